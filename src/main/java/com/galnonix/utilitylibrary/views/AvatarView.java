package com.galnonix.utilitylibrary.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.galnonix.utilitylibrary.AppResources;
import com.galnonix.utilitylibrary.PreferenceHelper;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.Logger;

import java.io.File;

/**
 * This view will show an avatar image based on different conditions. If the image is provided using
 * {@link AppResources.Styleable#AvatarView_avatar_view_image} attribute then the image will be shown. <br \>
 * If the image is not provided, then text will be used to construct the image avatar.
 * Text can be passed either using {@link AppResources.Styleable#AvatarView_avatar_view_text_input}
 * attribute or by calling {@link #setupAvatar(boolean, Uri, ObjectKey, String, boolean)} method. <br \>
 * If the text is not provided as well, then a default image will be shown.
 */
public class AvatarView extends FrameLayout {

    /**
     * Built only in onFinishInflate, so every public setter below needs XML inflation to have
     * finished first.
     */
    private AppCompatTextView textView;
    private CircleImageView imageView;
    private int backgroundColor;
    private int textColor;
    private int textSize;
    private int imageResId;
    private int imageSize;
    private final Context context;
    private String initialsText;
    /**
     * Shared by setupAvatar and setupThumbnailAvatar. Glide clears a running request when a new
     * one goes into the same target, so only the latest image lands. Created in readAttributes
     * with the size read just before it.
     */
    private SimpleTarget<Bitmap> target;
    /**
     * Latest target used by setupSingleAvatar, cleared before the next call loads again.
     */
    private SimpleTarget<Bitmap> singleTarget;

    /**
     * Loaded on the first pickColor call and then shared by every AvatarView in the process.
     */
    private static int[] predefinedColors;

    public AvatarView(@NonNull Context context) {
        super(context);
        this.context = context;
        readAttributes(null);
    }

    public AvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    public AvatarView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
    }

    /**
     * Returns at most two upper-case initials. If nothing usable is left, it switches the view to
     * the default single avatar and returns null. Symbols are dropped, and only ASCII letters and
     * spaces are kept, because Java's \p{Alpha} is ASCII-only. For example, "Émile Zola" becomes
     * "mile Zola" and gives "MZ".
     */
    private String getInitials(String text) {
        text = text.replaceAll("\\p{So}+", "")
                .replaceAll("[^\\p{Alpha} ]", "")
                .trim();
        if (!TextUtils.isEmpty(text)) {
            String[] params = text.split(" ");
            String result = "";
            // Only the first two space-separated words count, so "anna maria lee" gives "AM". Two
            // spaces in a row leave an empty second word, so "anna  lee" gives only "A".
            for (int i = 0; i < params.length; i++) {
                if (params[i].length() > 0) {
                    result += params[i].charAt(0);
                }
                if (i == 1) break;
            }
            return result.toUpperCase();
        } else {
            // setInitialsImageAvatar has already made the text visible before calling here, and
            // this hides it again.
            textView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
            imageView.setImageResource(AppResources.DrawableRes.default_avatar_icon_transparent);
            imageView.setContentDescription(context.getResources().getString(AppResources.StringResources.avatar_view_default_single_photo_description));
            return null;
        }
    }

    /**
     * The text view is added first and the image view second, and both fill the parent, so
     * visibility alone decides which one shows. Priority is the image attribute, then the text
     * attribute, then the default icon.
     */
    private void createChildViews() {
        textView = new AppCompatTextView(context);
        textView.setId(AppResources.IdRes.avatar_view_text_component);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        textParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(textParams);
        addView(textView);
        // textSize already holds pixels from getDimensionPixelSize, so the unit has to stay PX.
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);

        imageView = new CircleImageView(context);
        imageView.setId(AppResources.IdRes.avatar_view_image_component);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(imageParams);
        addView(imageView);
        if (imageResId != 0) {
            imageView.setVisibility(VISIBLE);
            textView.setVisibility(GONE);
            imageView.setImageResource(imageResId);
            imageView.setContentDescription(getResources().getString(AppResources.StringResources.avatar_view_single_photo_description));
        } else if (!TextUtils.isEmpty(initialsText)) {
            setInitialsImageAvatar(initialsText);
        } else {
            imageView.setVisibility(VISIBLE);
            textView.setVisibility(GONE);
            imageView.setImageResource(AppResources.DrawableRes.default_avatar_icon_transparent);
            imageView.setContentDescription(context.getResources().getString(AppResources.StringResources.avatar_view_default_single_photo_description));
        }
    }

    /**
     * With no attributes only the default text colour is set, and target is not created here.
     */
    private void readAttributes(AttributeSet attrs) {
        textColor = ContextCompat.getColor(context, android.R.color.white);
        if (attrs == null) {
            return;
        }
        // imageSize must be read before createTarget, because the target fixes its request size
        // when it is built.
        readLayoutWidth(attrs);
        createTarget();
        TypedArray attributes = context.obtainStyledAttributes(attrs, AppResources.Styleable.AvatarView);
        int attrsCount = attributes.getIndexCount();
        for (int i = 0; i < attrsCount; i++) {
            int attr = attributes.getIndex(i);
            if (attr == AppResources.Styleable.AvatarView_avatar_view_image) {
                imageResId = attributes.getResourceId(attr, -1);
            } else if (attr == AppResources.Styleable.AvatarView_avatar_view_text_size) {
                textSize = attributes.getDimensionPixelSize(attr, 0);
            } else if (attr == AppResources.Styleable.AvatarView_avatar_view_text_input) {
                initialsText = attributes.getString(attr);
            } else if (attr == AppResources.Styleable.AvatarView_avatar_view_text_color) {
                textColor = attributes.getColor(attr, ContextCompat.getColor(context, android.R.color.white));
            } else if (attr == AppResources.Styleable.AvatarView_avatar_view_text_background) {
                backgroundColor = attributes.getColor(attr, ContextCompat.getColor(context, AppResources.ColorRes.primary_oip));
            } else {
                Logger.logDebug("AvatarView", "undefined custom attribute used!");
            }
        }
        // The TypedArray goes back to the pool and must not be read after this.
        attributes.recycle();
    }

    /**
     * The colour depends only on the full unfiltered text, so the same name always gets the same
     * colour. Example with eight colours: "Al" sums to 65 + 108 = 173, and 173 % 8 = 5.
     */
    private int pickColor(String text) {
        if (predefinedColors == null) {
            predefinedColors = context.getResources().getIntArray(AppResources.ArrayRes.avatar_predefined_colors);
        }
        int numColors = predefinedColors.length;
        int sum = 0;
        for (int i = 0; i < text.length(); i++) {
            sum += text.charAt(i);
        }
        return predefinedColors[sum % numColors];
    }

    private void createTarget() {
        // Bitmaps are requested as an imageSize by imageSize square.
        target = new SimpleTarget<Bitmap>(imageSize, imageSize) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                setImageAvatar(resource);
            }
        };
    }

    private void readLayoutWidth(AttributeSet attrs) {
        int[] set = {
                android.R.attr.layout_width      // This is the 'magic' index. As the array is length = 1, the layout_width attribute will be at index = 0.
        };
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, set);
        // Gives -1 when layout_width is not present.
        imageSize = styledAttrs.getDimensionPixelSize(0, -1);
        styledAttrs.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Attributes were already read in the constructor, so the children get the final size,
        // colour and text here.
        createChildViews();
    }

    /**
     * This will load the supplied uri into the {@link CircleImageView}
     *
     * @param groupImageUri local uri for the group image
     */
    public void setGroupImageAvatar(Uri groupImageUri) {
        textView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        if (groupImageUri != null) {
            // The group icon is used both while loading and on failure, so a bad uri still shows a
            // group avatar.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(AppResources.DrawableRes.default_group_avatar_icon_transparent)
                    .error(AppResources.DrawableRes.default_group_avatar_icon_transparent);
            Glide.with(context)
                    .load(groupImageUri)
                    .apply(requestOptions).into(imageView);
        } else {
            imageView.setImageResource(AppResources.DrawableRes.default_group_avatar_icon_transparent);
        }
        // The group description is set on every path, including the null uri path.
        imageView.setContentDescription(context.getResources().getString(AppResources.StringResources.avatar_view_default_group_photo_description));
    }

    /**
     * This will load the supplied bitmap into the {@link CircleImageView}
     *
     * @param bitmap to be loaded to {@link CircleImageView}
     */
    public void setImageAvatar(Bitmap bitmap) {
        imageView.setVisibility(VISIBLE);
        textView.setVisibility(GONE);
        // A null bitmap falls back to the default single avatar instead of an empty image.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            imageView.setContentDescription(getResources().getString(AppResources.StringResources.avatar_view_single_photo_description));
        } else {
            imageView.setImageResource(AppResources.DrawableRes.default_avatar_icon_transparent);
            imageView.setContentDescription(context.getResources().getString(AppResources.StringResources.avatar_view_default_single_photo_description));
        }
    }

    /**
     * This will load the supplied byte array into the {@link CircleImageView}
     *
     * @param byteArray to be loaded into {@link CircleImageView}
     * @param text      will be used in case {@param byteArray} could not be loaded
     */
    public void setImageWithByteArrayAvatar(byte[] byteArray, String text) {
        // DATA keeps the source bytes in the disk cache rather than the decoded bitmap.
        RequestOptions options = new RequestOptions()
                .error(AppResources.DrawableRes.default_avatar_icon_transparent)
                .placeholder(AppResources.DrawableRes.default_avatar_icon_transparent)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(context).asBitmap().load(byteArray).apply(options).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                setImageAvatar(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed decode shows the initials of text. If text is empty too, the default
                // icon appears.
                setInitialsImageAvatar(text);
            }
        });
    }

    /**
     * This will use the supplied text to build an image and load it into the {@link CircleImageView}
     *
     * @param text that will be used to build the image
     */
    public void setInitialsImageAvatar(String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(VISIBLE);
            // The text is made visible before getInitials. When no initials remain, getInitials
            // hides it again and shows the default icon, and the early return keeps that state.
            String initials = getInitials(text);
            if (TextUtils.isEmpty(initials)) {
                return;
            }
            textView.setText(initials);
            // 0 means no background colour attribute was read, so the colour is derived from the
            // text. A fully transparent colour attribute also ends up here.
            if (backgroundColor != 0) {
                ViewCompat.setBackground(textView, UiUtils.createCircleShape(backgroundColor));
            } else {
                ViewCompat.setBackground(textView, UiUtils.createCircleShape(pickColor(text)));
            }
            textView.setTextColor(textColor);
            imageView.setVisibility(GONE);
        } else {
            textView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
            imageView.setImageResource(AppResources.DrawableRes.default_avatar_icon_transparent);
            imageView.setContentDescription(context.getResources().getString(AppResources.StringResources.avatar_view_default_single_photo_description));
        }
    }

    /**
     * This will setup the type of avatar based on {@param isGroup}. If it's {@code true} then
     * {@link AvatarView#setGroupImageAvatar(Uri)} will be used, otherwise the initials avatar is
     * shown and the image is loaded over it.
     *
     * @param isGroup             boolean value to determine whether the avatar will be constructed for a group or single contact
     * @param groupImageUri           image uri
     * @param byteArrayKey        cache signature for the image
     * @param text                text that will be used to build the image
     * @param showTransparentImage flag to determine whether a transparent or opaque image will be used as placeholder
     */
    public void setupAvatar(boolean isGroup, Uri groupImageUri, ObjectKey byteArrayKey, String text, boolean showTransparentImage) {
        Glide.with(context).clear(target);
        if (isGroup) {
            setGroupImageAvatar(groupImageUri);
        } else {
            // Initials are shown first, so they stay while the image loads and remain if loading
            // fails.
            setInitialsImageAvatar(text);
            // An image is loaded only when both uri and key are given. The key is the Glide
            // signature, so a new key forces a fresh load of the same uri.
            if (groupImageUri != null && byteArrayKey != null) {
                RequestOptions requestOptions = new RequestOptions()
                        .signature(byteArrayKey)
                        .placeholder(showTransparentImage ? AppResources.DrawableRes.default_avatar_icon_transparent : AppResources.DrawableRes.default_avatar_icon);
                Glide.with(context).asBitmap().load(groupImageUri).apply(requestOptions).into(target);
            }
        }
    }
    /**
     * This will setup the single avatar and ignore if the contact is Group or not.
     *
     * @param contactImageUri           contact image uri
     * @param defaultImageUri          uri loaded when the contact image fails to load
     * @param imageCacheKey        cache signature for the image
     * @param text                text that will be used to build the image
     * @param showTransparentImage flag to determine whether a transparent or opaque image will be used as placeholder
     */
    public void setupSingleAvatar(Uri contactImageUri, Uri defaultImageUri, ObjectKey imageCacheKey, String text, boolean showTransparentImage) {
        if (singleTarget != null) {
            Glide.with(context).clear(singleTarget);
        }
        setInitialsImageAvatar(text);
        // Without a cache key no image is loaded at all, even when a uri is given.
        if (imageCacheKey != null) {
            RequestOptions requestOptions = new RequestOptions()
                    .signature(imageCacheKey)
                    .placeholder(showTransparentImage ? AppResources.DrawableRes.default_avatar_icon_transparent : AppResources.DrawableRes.default_avatar_icon);
            Glide.with(context).asBitmap().load(contactImageUri).apply(requestOptions).into(singleTarget = new SimpleTarget<Bitmap>(imageSize, imageSize)  {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    setImageAvatar(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // The fallback load reuses the same key and placeholder. If it fails too, the
                    // initials set at the start stay visible.
                    RequestOptions requestOptions = new RequestOptions()
                            .signature(imageCacheKey)
                            .placeholder(showTransparentImage ? AppResources.DrawableRes.default_avatar_icon_transparent : AppResources.DrawableRes.default_avatar_icon);
                    Glide.with(context).asBitmap().load(defaultImageUri).apply(requestOptions).into(singleTarget = new SimpleTarget<Bitmap>(imageSize, imageSize)  {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            setImageAvatar(resource);
                        }
                    });
                }
            });
        }
    }

    /**
     * Shows the thumbnail avatar for a single contact.
     *
     * @param groupImageUri           image uri
     * @param contactImageKey           cache signature for the image
     * @param text                   text that will be used to build the image
     */
    public void setupSingleThumbnailAvatar(Uri groupImageUri, ObjectKey contactImageKey, String text) {
        // Always takes the single-contact path of setupThumbnailAvatar.
        setupThumbnailAvatar(false, groupImageUri, contactImageKey, text);
    }

    /**
     * Shows the thumbnail avatar. For a group {@link AvatarView#setGroupImageAvatar(Uri)} is used,
     * otherwise the initials avatar is shown and the image is loaded over it with
     * {@link AppResources.DrawableRes#default_avatar_icon_transparent} as placeholder.
     *
     * @param isGroup             boolean value to determine whether the avatar will be constructed for a group or single contact
     * @param groupImageUri           image uri
     * @param groupImageKey        cache signature for the image
     * @param text                text that will be used to build the image
     */
    public void setupThumbnailAvatar(boolean isGroup, Uri groupImageUri, ObjectKey groupImageKey, String text) {
        Glide.with(context).clear(target);
        if (isGroup) {
            setGroupImageAvatar(groupImageUri);
        } else {
            setInitialsImageAvatar(text);
            if (groupImageKey != null && groupImageUri != null) {
                RequestOptions requestOptions = new RequestOptions()
                        .signature(groupImageKey)
                        .placeholder(AppResources.DrawableRes.default_avatar_icon_transparent);
                Glide.with(context).asBitmap().load(groupImageUri).apply(requestOptions).into(target);
            }
        }
    }

    /**
     * This will use the user's local image path to show the user profile image avatar. It will use
     * the result for {@link PreferenceHelper#getLocalImagePath()} to load the correct path as well as
     * {@link PreferenceHelper#getUsername()} to show the initials avatar, in case profile image
     * was not found.
     */
    public void setupUserProfileAvatar() {
        // The path is read from preferences on every call, so a changed path is picked up the next
        // time this runs.
        String profileImagePath = PreferenceHelper.getInstance().getLocalImagePath();
        if (!TextUtils.isEmpty(profileImagePath)) {
            File file = new File(profileImagePath);
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(AppResources.DrawableRes.default_avatar_icon_transparent)
                    .signature(new ObjectKey(String.valueOf(file.lastModified())));
            Glide.with(context).asBitmap().apply(requestOptions).load(file)
                    .into(new SimpleTarget<Bitmap>(imageSize, imageSize) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            setImageAvatar(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // The username is read again when the failure happens, not when the
                            // load starts.
                            setInitialsImageAvatar(PreferenceHelper.getInstance().getUsername());
                        }
                    });
        } else {
            setInitialsImageAvatar(PreferenceHelper.getInstance().getUsername());
        }
    }

    /**
     * This will use the provided params to show the user profile image avatar. It will use
     * the {@param profileImagePath} to load the correct path as well as
     * {@param text} to show the initials avatar, in case profile image was not found.
     *
     * @param profileImagePath profile image path
     * @param text             text that is to be used
     */
    public void setupUserProfileAvatar(String profileImagePath, String text) {
        if (!TextUtils.isEmpty(profileImagePath)) {
            File file = new File(profileImagePath);
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(AppResources.DrawableRes.default_avatar_icon_transparent)
                    .signature(new ObjectKey(String.valueOf(file.lastModified())));
            Glide.with(context)
                    .asBitmap()
                    .apply(requestOptions)
                    .load(file)
                    .into(new SimpleTarget<Bitmap>(imageSize, imageSize) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            setImageAvatar(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            setInitialsImageAvatar(text);
                        }
                    });
        } else {
            setInitialsImageAvatar(text);
        }
    }
}
