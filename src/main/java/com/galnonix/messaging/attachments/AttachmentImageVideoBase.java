/*
 * Shared base view for image and video attachments: it shows a preview image and an open button.
 * `bindMessage` chooses among three states: file missing, storage permission missing, or a preview
 * loaded through the subclass's `loadInto`. Thumbnail bytes are decoded with Glide into the
 * preview, and a failed load switches to the "not supported" state. The state helpers only toggle
 * visibility and text on views owned by `AttachmentViewBase`, and some of them change the preview
 * and open button as well.
 */
package com.galnonix.messaging.attachments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.views.IconFont;

import java.io.File;

public abstract class AttachmentImageVideoBase<T extends AttachmentMessageModel, L extends MessageListener> extends AttachmentViewBase<T, L> {
    protected ImageView previewImage;
    protected View openButton;

    public AttachmentImageVideoBase(Context context) {
        super(context);
    }

    public AttachmentImageVideoBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttachmentImageVideoBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void initViews(Context context) {
        super.initViews(context);

        previewImage = findViewById(R.id.attachment_preview);
        openButton = findViewById(R.id.open);

        // The view itself handles both clicks and long clicks on the open button.
        openButton.setOnClickListener(this);
        openButton.setOnLongClickListener(this);
    }

    protected void loadImage(byte[] thumbnailImage) {
        // Glide decodes the byte array as a bitmap and center-crops it. The target is a raw
        // `SimpleTarget`, so the resource arrives as an `Object` and is cast to `Bitmap`.
        Glide.with(previewImage.getContext())
                .asBitmap()
                .load(thumbnailImage)
                .apply(new RequestOptions().centerCrop())
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        showBitmap((Bitmap) resource, transition);
                    }

                    public void showBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // A successful load swaps in the rounded outline background, hides the
                        // type icon and shows the bitmap.
                        Drawable bg = ContextCompat.getDrawable(getContext(), R.drawable.message_rounded_outline_transparent);
                        setBackground(bg);
                        typeIcon.setVisibility(View.GONE);
                        previewImage.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        AttachmentImageVideoBase.this.showLoadFailure();
                    }
                });
    }

    protected void showLoadFailure() {
        AttachmentImageVideoBase.this.typeHolder.setVisibility(VISIBLE);
        AttachmentImageVideoBase.this.typeIcon.setVisibility(VISIBLE);
        AttachmentImageVideoBase.this.infoText.setText(R.string.file_not_supported);
        // `getTag()` must be null or a `PresentableMessage`; any other tag makes this cast throw
        // `ClassCastException`.
        int textColor = getSecondaryTextColor((PresentableMessage) getTag());
        AttachmentImageVideoBase.this.infoText.setTextColor(textColor);
        AttachmentImageVideoBase.this.previewImage.setVisibility(GONE);
        AttachmentImageVideoBase.this.openButton.setVisibility(GONE);
    }

    /**
     * Picks the start button's background tint and icon color from the sent/received colors,
     * depending on `isSentMessage`.
     */
    protected void applyIconColors(boolean isSentMessage, IconFont startButton) {
        int backgroundColorId = isSentMessage ? R.color.attachment_start_background_color_sent : R.color.attachment_start_background_color_received;
        ViewCompat.setBackground(startButton, UiUtils.tintDrawable(getContext(), startButton.getBackground(), backgroundColorId, null));
        int textColorId = isSentMessage ? R.color.attachment_start_icon_color_sent : R.color.attachment_start_icon_color_received;
        startButton.setTextColor(ContextCompat.getColor(getContext(), textColorId));
    }

    /**
     * Toggles the visibility of the file type holder, the preview image and the open button,
     * depending on whether the file exists and the storage permission is granted.
     *
     * @param message Presentable that wraps an attachment message
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void bindMessage(PresentableMessage message) {
        T model = (T) message.getModel();
        String filePath = model.getFilePath();
        // File existence is checked before permissions, so a missing file always shows "not found"
        // even when permissions are also missing.
        File fileUrl = new File(filePath);
        if (!fileUrl.exists()) {
            previewImage.setVisibility(GONE);
            infoText.setText(getContext().getString(R.string.file_not_found));
            typeHolder.setVisibility(VISIBLE);
            openButton.setVisibility(GONE);
        } else if (!PermissionHelper.hasAllPermissions(getContext(), PermissionHelper.storagePermissions)) {
            typeHolder.setVisibility(VISIBLE);
            infoText.setText(R.string.permission_not_granted);
            int textColor = getSecondaryTextColor(message);
            infoText.setTextColor(textColor);
            typeHolder.setVisibility(VISIBLE);
            previewImage.setVisibility(GONE);
            openButton.setVisibility(GONE);
        } else {
            previewImage.setVisibility(VISIBLE);
            openButton.setVisibility(VISIBLE);
            // Only this branch starts a load; it passes a placeholder from the subclass plus
            // center-crop, and forwards the message's listener.
            loadInto(model, new RequestOptions().placeholder(getPlaceholder()).centerCrop(), message.getListener());
        }
    }

    protected void showUnsupportedState() {
        typeHolder.setVisibility(VISIBLE);
        previewImage.setVisibility(GONE);
        infoText.setText(getContext().getString(R.string.file_not_supported));
    }

    protected void showExpiredState() {
        previewImage.setVisibility(GONE);
        infoText.setText(getContext().getString(R.string.file_url_expired));
        typeHolder.setVisibility(VISIBLE);
    }

    /**
     * Shows the progress holder, hides the file type holder and shows the preview image
     * only when thumbnail data is available.
     *
     * @param message Presentable that wraps an attachment message
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void showImageState(PresentableMessage message) {
        progressHolder.setVisibility(VISIBLE);
        typeHolder.setVisibility(GONE);

        // The preview is visible only when thumbnail bytes exist; otherwise it is hidden and no
        // Glide request is made.
        boolean hasData = loadImageBytes(message);
        previewImage.setVisibility(hasData ? VISIBLE : GONE);
    }

    protected boolean loadImageBytes(PresentableMessage<T, MessageListener> message) {
        T model = message.getModel();
        byte[] data = model.getThumbnailData();
        // A null or zero-length array counts as no data.
        boolean hasData = data != null && data.length > 0;
        if (hasData) {
            loadImage(data);
        }
        return hasData;
    }

    protected abstract void loadInto(AttachmentMessageModel model, RequestOptions requestOptions, MessageListener listener);

    @DrawableRes
    abstract int getPlaceholder();
}
