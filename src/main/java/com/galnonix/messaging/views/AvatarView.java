package com.galnonix.messaging.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.utilitylibrary.views.CircleImageView;

import java.util.Locale;

/**
 * Custom view for displaying avatars, either as an image or as initials generated from a name.
 * <p>
 * Text version, set through the attributes:
 *          app:avatar_view_text_size
 *          app:avatar_view_text_input
 * <p>
 * Image version, set through the attribute:
 *          app:avatar_view_image
 */
public class AvatarView extends FrameLayout {

    /**
     * Emoji-like symbols (Unicode category So) are stripped first. The second pattern then drops
     * every remaining character that is not a letter or a space, so a name made only of digits,
     * punctuation or symbols cleans to empty and falls back to the default icon.
     */
    public static final String REGEX_REMOVE_EMOJIS = "\\p{So}+";
    public static final String REGEX_REMOVE_NON_LETTERS = "[^\\p{Alpha} ]";
    private static final String TAG = "AvatarView";
    private static final int UNDEFINED_RESOURCE_ID = 0;
    /**
     * The limit counts word positions, not appended initials; see the break in
     * generateInitialsFromName.
     */
    private static final int MAX_NUMBER_OF_INITIALS = 2;
    private final Context context;
    private String avatarNameViewInputValue;
    /**
     * This is android:layout_width in pixels, read once in the constructor, or
     * Target.SIZE_ORIGINAL when it is not a positive pixel size. It fixes the size
     * requested by simpleTarget and is not updated when the layout changes later.
     */
    private int avatarSize;
    private int avatarNameViewSize;
    private int avatarNameViewColor;
    private int avatarNameViewBackgroundColor;
    /**
     * This stays UNDEFINED_RESOURCE_ID (0) unless avatar_view_image is set in XML, and then the
     * image wins over any name in initializeLayout.
     */
    private int avatarDrawableResourceId;

    private AppCompatTextView avatarNameTextView;
    private CircleImageView avatarImageView;
    private SimpleTarget<Bitmap> simpleTarget;

    /**
     * Static, so the palette is loaded once from the first instance's resources and shared by
     * every AvatarView afterwards.
     */
    private static int[] backgroundColorsArray;

    /**
     * With no attributes nothing is read: sizes and colours stay 0 and simpleTarget stays null.
     */
    public AvatarView(@NonNull Context context) {
        super(context);
        this.context = context;
        loadStateFromAttrs(null);
    }

    public AvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadStateFromAttrs(attrs);
    }

    public AvatarView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        loadStateFromAttrs(attrs);
    }

    /**
     * The child views exist only after this runs, so every public setter needs the view to have
     * been inflated from XML first. The attributes were already read in the constructor, so the
     * initial state reflects them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initializeLayout();
    }

    /**
     * The image view is added after the text view, so it draws above it. Both fill the frame, and
     * only the visibility flags decide which one is seen.
     */
    private void initializeLayout() {
        // initialize text view that will be used to display initials of the name
        // data set to it later is controlled by the state of this view
        avatarNameTextView = new AppCompatTextView(context);
        avatarNameTextView.setId(R.id.avatar_view_text_component);
        // layout params for centring the text inside the view
        FrameLayout.LayoutParams textViewLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        textViewLayoutParams.gravity = Gravity.CENTER;
        avatarNameTextView.setLayoutParams(textViewLayoutParams);
        addView(avatarNameTextView);
        // Pixel unit because the size came from getDimensionPixelSize; without the text size
        // attribute it is 0.
        avatarNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, avatarNameViewSize);
        // Without avatar_view_text_color this is the default text colour resource.
        avatarNameTextView.setTextColor(avatarNameViewColor);
        avatarNameTextView.setGravity(Gravity.CENTER);

        // initialize image view that will be used to display the avatar image
        avatarImageView = new CircleImageView(context);
        avatarImageView.setId(R.id.avatar_view_image_component);
        // layout params for centring the image inside the view
        FrameLayout.LayoutParams imageViewLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        imageViewLayoutParams.gravity = Gravity.CENTER;
        avatarImageView.setLayoutParams(imageViewLayoutParams);
        addView(avatarImageView);

        // if res id is specified in xml during using the view then decide how should
        // it be displayed; the following scenarios can be distinguished:
        //      1. There is avatarDrawableResourceId then:
        //              - text view should be invisible
        //              - image view should be visible and use this resource id
        //      2. In avatarDrawableResourceId is absent but avatarNameViewInputValue is present
        //         then:
        //              - text view should be visible and initials should be generated from
        //                the name and used as data set for it
        //              - image view should be invisible
        //      3. In case if avatarDrawableResourceId and avatarNameViewInputValue is absent.
        //         then display default avatar icon for single person in the image view
        if (avatarDrawableResourceId != UNDEFINED_RESOURCE_ID) {
            avatarImageView.setVisibility(View.VISIBLE);
            avatarNameTextView.setVisibility(View.GONE);
            avatarImageView.setImageResource(avatarDrawableResourceId);
            avatarImageView.setContentDescription(getResources().getString(R.string.avatar_view_single_photo_description));
        } else if (!TextUtils.isEmpty(avatarNameViewInputValue)) {
            setInitialsImage(avatarNameViewInputValue);
        } else {
            avatarImageView.setVisibility(View.VISIBLE);
            avatarNameTextView.setVisibility(View.GONE);
            avatarImageView.setImageResource(R.drawable.default_avatar_icon_transparent);
            avatarImageView.setContentDescription(context.getResources().getString(R.string.avatar_view_default_single_photo_description));
        }
    }

    /**
     * Besides building the initials, this switches the view to the default single-person icon when
     * nothing usable is left. It then returns null so callers stop.
     */
    private String generateInitialsFromName(String name) {

        /* Remove Emojis and any non-letter chars that should not be used for Initials */
        name = name.replaceAll(REGEX_REMOVE_EMOJIS, "").replaceAll(REGEX_REMOVE_NON_LETTERS, "").trim();

        if (TextUtils.isEmpty(name)) {
            avatarNameTextView.setVisibility(View.GONE);
            avatarImageView.setVisibility(View.VISIBLE);
            avatarImageView.setImageResource(R.drawable.default_avatar_icon_transparent);
            avatarImageView.setContentDescription(context.getResources().getString(R.string.avatar_view_default_single_photo_description));
            return null;
        }

        StringBuilder initialsBuilder = new StringBuilder();
        // Splitting on a single space keeps empty strings for repeated spaces. They are skipped
        // but still count towards the two-word limit, so "john  smith" gives only "J". "Anna-Maria
        // Lee" loses the hyphen and gives "AL".
        String[] names = name.split(" ");
        int namesCount = names.length;
        for (int i = 0; i < namesCount; i++) {
            if (names[i].length() > 0) {
                char initial = names[i].charAt(0);
                initialsBuilder.append(initial);
            }
            // generate initials using the first letters of the first two names only
            if (i == (MAX_NUMBER_OF_INITIALS - 1)) {
                break;
            }
        }
        String initials = initialsBuilder.toString();

        // capitalize all initials before assigning
        initials = initials.toUpperCase(Locale.getDefault());
        return initials;
    }

    /**
     * The same name always maps to the same palette entry: the sum of its UTF-16 char values
     * modulo the palette size. For "Al" that is 65 + 108 = 173, which with five colours picks
     * index 3. The palette must not be empty, or the modulo divides by zero.
     */
    private int getColorDependingOnName(String name) {

        if (backgroundColorsArray == null) {
            backgroundColorsArray = context.getResources().getIntArray(R.array.avatar_predefined_colors);
        }

        int colorCount = backgroundColorsArray.length;
        int sumOfCharactersOfName = 0;
        for (int i = 0; i < name.length(); i++) {
            char letter = name.charAt(i);
            sumOfCharactersOfName += letter;
        }

        return backgroundColorsArray[sumOfCharactersOfName % colorCount];
    }

    /**
     * Only attributes actually present in XML are visited. The text colour starts at its resource
     * default; any other missing attribute leaves its field at 0, not at the default passed to
     * getColor below.
     */
    private void loadStateFromAttrs(AttributeSet attrs) {

        if (attrs == null) {
            // do not attempt to read attributes of view if there is no attrs provided
            return;
        }

        // load view size first to set it in the constructor of a SimpleTarget<Bitmap>
        loadViewSize(attrs);
        // This must follow loadViewSize, because the target captures avatarSize when it is
        // constructed.
        generateSimpleTarget();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AvatarView);
        avatarNameViewColor = ContextCompat.getColor(context, R.color.avatar_text_color);
        int attributeCount = typedArray.getIndexCount();
        for (int i = 0; i < attributeCount; i++) {
            int attrId = typedArray.getIndex(i);

            if (attrId == R.styleable.AvatarView_avatar_view_image) {
                avatarDrawableResourceId = typedArray.getResourceId(attrId, -1);
            } else if (attrId == R.styleable.AvatarView_avatar_view_text_size) {
                avatarNameViewSize = typedArray.getDimensionPixelSize(R.styleable.AvatarView_avatar_view_text_size, 0);
            } else if (attrId == R.styleable.AvatarView_avatar_view_text_input) {
                avatarNameViewInputValue = typedArray.getString(attrId);
            } else if (attrId == R.styleable.AvatarView_avatar_view_text_color) {
                avatarNameViewColor = typedArray.getColor(attrId, ContextCompat.getColor(context, R.color.avatar_text_color));
            } else if (attrId == R.styleable.AvatarView_avatar_view_text_background) {
                avatarNameViewBackgroundColor = typedArray.getColor(attrId, ContextCompat.getColor(context, R.color.avatar_background_color));
            } else {
                Logger.logDebug(TAG, "undefined custom attribute used!");
            }
        }
        // TypedArray instances are pooled; this one must not be read after recycle.
        typedArray.recycle();
    }

    /**
     * One shared target serves setupAvatar and setupSingleThumbnailAvatar. Glide clears the
     * previous request on a target when a new one is started into it, so only the latest load
     * reaches setImage. Only success is handled, so a failed load leaves whatever was shown
     * before, usually the initials.
     */
    private void generateSimpleTarget() {
        simpleTarget = new SimpleTarget<Bitmap>(avatarSize, avatarSize) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                setImage(resource);
            }
        };
    }

    private void loadViewSize(AttributeSet attrs) {
        final int[] attributes = new int[]{
                android.R.attr.layout_width
        };
        TypedArray typedArray = context.obtainStyledAttributes(attrs, attributes);
        // Index 0 refers to the single entry of the array above; match_parent, wrap_content or a
        // missing value fall back to Target.SIZE_ORIGINAL.
        int layoutWidth = typedArray.getLayoutDimension(0, Target.SIZE_ORIGINAL);
        avatarSize = layoutWidth > 0 ? layoutWidth : Target.SIZE_ORIGINAL;
        typedArray.recycle();
    }

    /**
     * This always switches to the image; a null bitmap shows the default single-person icon
     * instead.
     */
    public void setImage(Bitmap bitmap) {
        avatarImageView.setVisibility(View.VISIBLE);
        avatarNameTextView.setVisibility(View.GONE);

        if (bitmap != null) {
            avatarImageView.setImageBitmap(bitmap);
            avatarImageView.setContentDescription(getResources().getString(R.string.avatar_view_single_photo_description));
        } else {
            // in case if state of the view requires loading of the real image but it is null
            // then set a default drawable resource to the avatarImageView
            avatarImageView.setImageResource(R.drawable.default_avatar_icon_transparent);
            avatarImageView.setContentDescription(context.getResources().getString(R.string.avatar_view_default_single_photo_description));
        }
    }

    /**
     * Method generates initials using the first letters of the first two words of the parameter.
     *
     * The input value is used for generating a colour depending on it.
     *
     * @param displayName name that should be used as initials input
     */
    public void setInitialsImage(String displayName) {
        if (!TextUtils.isEmpty(displayName)) {
            avatarNameTextView.setVisibility(View.VISIBLE);

            String initials = generateInitialsFromName(displayName);
            if (TextUtils.isEmpty(initials)) {
                return;
            }

            avatarNameTextView.setText(initials);
            // A value of 0 means no background colour was set in XML, so a colour is derived from
            // the name. An explicitly transparent colour also counts as unset.
            if (avatarNameViewBackgroundColor == 0) {
                // The colour uses the raw display name, emoji and punctuation included, while the
                // initials use the cleaned one.
                ViewCompat.setBackground(avatarNameTextView, UiUtils.createCircleShape(getColorDependingOnName(displayName)));
            } else {
                ViewCompat.setBackground(avatarNameTextView, UiUtils.createCircleShape(avatarNameViewBackgroundColor));
            }
            avatarNameTextView.setTextColor(avatarNameViewColor);

            avatarImageView.setVisibility(View.GONE);
        } else {
            // text view requested for a single avatar view but name is absent
            avatarNameTextView.setVisibility(View.GONE);
            avatarImageView.setVisibility(View.VISIBLE);
            avatarImageView.setImageResource(R.drawable.default_avatar_icon_transparent);
            avatarImageView.setContentDescription(context.getResources().getString(R.string.avatar_view_default_single_photo_description));
        }
    }

    /**
     * Methods that should be used for displaying a group avatar.
     *
     * @param uri uri of the group avatar
     */
    public void setGroupImage(Uri uri) {
        avatarNameTextView.setVisibility(View.GONE);
        avatarImageView.setVisibility(View.VISIBLE);

        if (uri != null) {
            Glide.with(context)
                    .asBitmap()
                    .load(uri)
                    .apply(RequestOptions.placeholderOf(R.drawable.default_group_avatar_icon_transparent))
                    .into(avatarImageView);
        } else {
            avatarImageView.setImageResource(R.drawable.default_group_avatar_icon_transparent);
        }

        avatarImageView.setContentDescription(context.getResources().getString(R.string.avatar_view_default_group_photo_description));
    }

    /**
     *
     * @param imageData byte array of image;
     *                  uses {@link AvatarView#setImage(Bitmap)} method to set resource to the view
     */
    public void setImageWithByteArray(byte[] imageData, String displayName) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_avatar_icon_transparent)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(context)
                .asBitmap()
                .load(imageData)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        setImage(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        setInitialsImage(displayName);
                    }
                });
    }

	public void setupAvatar(boolean isGroup, Uri avatarUri, ObjectKey signature,
                            String displayName) {
        // Uses the transparent placeholder by default.
        setupAvatar(isGroup, avatarUri, signature, displayName, true);
	}

	/**
	 * Initials are shown first and stay as the fallback, and the image request starts only when
	 * both uri and signature are present. The signature is part of the Glide cache key, so a new
	 * signature forces a fresh load of the same uri. Group avatars ignore signature and
	 * displayName.
	 */
	public void setupAvatar(boolean isGroup, Uri avatarUri, ObjectKey signature,
                            String displayName, boolean showTransparentImagePlaceholder) {
        Glide.with(context).clear(simpleTarget);
        if (isGroup) {
            setGroupImage(avatarUri);
        } else {
            setInitialsImage(displayName);
            if (avatarUri != null && signature != null) {
                RequestOptions requestOptions = new RequestOptions()
                        .signature(signature)
                        .placeholder(showTransparentImagePlaceholder ? R.drawable.default_avatar_icon_transparent : R.drawable.default_avatar_icon);
                Glide.with(context).asBitmap().load(avatarUri).apply(requestOptions).into(simpleTarget);
            }
        }
    }

    /**
     *
     * @param imageData byte array of image;
     *                  uses {@link AvatarView#setImageAvatar(Bitmap)} method to set resource to the view
     */
    public void setImageWithByteArrayAvatar(byte[] imageData, String displayName) {
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.default_avatar_icon_transparent)
                .placeholder(R.drawable.default_avatar_icon_transparent)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(context)
                .asBitmap()
                .load(imageData)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        setImageAvatar(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        setInitialsImageAvatar(displayName);
                    }
                });
    }

    /**
     * Same behaviour as setImage.
     */
    public void setImageAvatar(Bitmap bitmap) {
        avatarImageView.setVisibility(View.VISIBLE);
        avatarNameTextView.setVisibility(View.GONE);

        if (bitmap != null) {
            avatarImageView.setImageBitmap(bitmap);
            avatarImageView.setContentDescription(
                    getResources().getString(R.string.avatar_view_single_photo_description));
        } else {
            // in case if state of the view requires loading of the real image but it is null
            // then set a default drawable resource to the avatarImageView
            avatarImageView.setImageResource(R.drawable.default_avatar_icon_transparent);
            avatarImageView.setContentDescription(context.getResources().getString(
                    R.string.avatar_view_default_single_photo_description));
        }
    }

    /**
     * Method generates initials using the first letters of the first two words of the parameter.
     *
     * The input value is used for generating a colour depending on it.
     *
     * @param displayName name that should be used as initials input
     */
    public void setInitialsImageAvatar(String displayName) {
        if (!TextUtils.isEmpty(displayName)) {
            avatarNameTextView.setVisibility(View.VISIBLE);

            String initials = generateInitialsFromName(displayName);
            if (TextUtils.isEmpty(initials)) {
                return;
            }

            avatarNameTextView.setText(initials);
            if (avatarNameViewBackgroundColor == 0) {
                ViewCompat.setBackground(avatarNameTextView,
                        UiUtils.createCircleShape(getColorDependingOnName(displayName)));
            } else {
                ViewCompat.setBackground(avatarNameTextView,
                        UiUtils.createCircleShape(avatarNameViewBackgroundColor));
            }
            avatarNameTextView.setTextColor(avatarNameViewColor);

            avatarImageView.setVisibility(View.GONE);
        } else {
            // text view requested for a single avatar view but name is absent
            avatarNameTextView.setVisibility(View.GONE);
            avatarImageView.setVisibility(View.VISIBLE);
            avatarImageView.setImageResource(R.drawable.default_avatar_icon_transparent);
            avatarImageView.setContentDescription(context.getResources()
                    .getString(R.string.avatar_view_default_single_photo_description));
        }
    }

    /**
     * Methods that should be used for displaying a group avatar.
     *
     * @param uri uri of the group avatar
     */
    public void setGroupImageAvatar(Uri uri) {
        avatarNameTextView.setVisibility(View.GONE);
        avatarImageView.setVisibility(View.VISIBLE);

        if (uri != null) {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.default_group_avatar_icon_transparent)
                    .error(R.drawable.default_group_avatar_icon_transparent);
            Glide.with(context).load(uri).apply(requestOptions).into(avatarImageView);
        } else {
            avatarImageView.setImageResource(R.drawable.default_group_avatar_icon_transparent);
        }

        avatarImageView.setContentDescription(context.getResources()
                .getString(R.string.avatar_view_default_group_photo_description));
    }

    /**
     * Shows initials from the full name and loads the single thumbnail
     * when both the uri and the signature are present.
     */
    public void setupSingleThumbnailAvatar(Uri imageData, ObjectKey signature, String displayName) {
        setInitialsImageAvatar(displayName);
        // The result goes through the shared simpleTarget to setImage, replacing the initials;
        // without both values the initials stay.
        if (signature != null && imageData != null) {
            RequestOptions requestOptions = new RequestOptions()
                    .signature(signature)
                    .placeholder(R.drawable.default_avatar_icon_transparent);
            Glide.with(context).asBitmap().load(imageData).apply(requestOptions).into(simpleTarget);
        }
    }
}
