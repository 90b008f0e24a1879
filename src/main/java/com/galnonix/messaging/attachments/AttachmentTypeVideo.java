/*
 * Renders a video attachment inside a message bubble. setup picks which child views to show from
 * the model's progress code, and loadInto fetches a preview bitmap through Glide. Before the
 * switch, setup hides the progress and type holders and sets the default icons, so each case only
 * turns on what its code needs. Taps on the type holder reach onAttachmentClick through the base
 * onClick, which reads back the presentable that setup stored as the view tag. A failed Glide load
 * rewrites the model's progress to 6 and reports it, so the next setup shows the unsupported
 * state.
 */
package com.galnonix.messaging.attachments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.message_models.VideoMessageModel;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.views.IconFont;

public class AttachmentTypeVideo extends AttachmentImageVideoBase<VideoMessageModel, MessageListener> {

    /**
     * Shows the play glyph by default and the download glyph when progress is 2.
     */
    private IconFont playButton;

    public AttachmentTypeVideo(Context context) {
        super(context);
    }

    public AttachmentTypeVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttachmentTypeVideo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    void initViews(Context context) {
        super.initViews(context);

        playButton = findViewById(R.id.amm_play_button);

        typeIcon = findViewById(R.id.attachment_type_presenter);
        typeHolder = findViewById(R.id.attachment_type_presenter_holder);
        typeHolder.setOnClickListener(this);
        typeHolder.setOnLongClickListener(this);
    }

    @Override
    @DrawableRes
    int getPlaceholder() {
        return R.drawable.video_loading;
    }

    @Override
    public void setup(final PresentableMessage<VideoMessageModel, MessageListener> presentable) {
        super.setup(presentable);

        setVisibility(VISIBLE);
        applyIconColors(presentable.getModel().isSentMessage(), playButton);
        playButton.setText(R.string.icon_play_audio);

        // progress state of the attachment
        final int state = presentable.getModel().getProgress();
        progressHolder.setVisibility(GONE);

        // Hidden by default; only the failure codes -2 and 0 show it again.
        typeHolder.setVisibility(GONE);

        typeIcon.setVisibility(VISIBLE);
        typeIcon.setText(R.string.icon_camera);

        infoText.setTextColor(getInfoTextColor(presentable));
        infoText.setTag(presentable);
        typeIcon.setTextColor(getTertiaryTextColor(presentable));

        // Example: code 2 with preview bytes available shows the preview, the open button and the
        // download glyph; without bytes the preview is hidden but the open button stays. Codes
        // without a case keep the defaults set above.
        switch (state) {
            case 4:
                bindMessage(presentable);
                openButton.setVisibility(GONE);
                break;
            // -2 and 0 share one layout: the type holder with the failed-to-download text in the
            // secondary colour.
            case -2:
            case 0:
                typeHolder.setVisibility(VISIBLE);
                infoText.setText(R.string.failed_to_download);
                infoText.setTextColor(getSecondaryTextColor(presentable));
                typeHolder.setVisibility(View.VISIBLE);
                openButton.setVisibility(GONE);
                break;
            case 2:
                typeHolder.setVisibility(GONE);
                playButton.setText(R.string.icon_file_download);
                openButton.setVisibility(VISIBLE);
                previewImage.setVisibility(loadImageBytes(presentable) ? VISIBLE : GONE);
                break;
            // With preview bytes the preview and open button are shown; otherwise bindMessage
            // runs, as for code 4.
            case 1:
                if (loadImageBytes(presentable)) {
                    previewImage.setVisibility(VISIBLE);
                    openButton.setVisibility(VISIBLE);
                } else {
                    bindMessage(presentable);
                }
                break;
            // 6 is also the code that loadInto's failure listener writes into the model.
            case 5:
                openButton.setVisibility(GONE);
                showExpiredState();
                break;
            case 6:
                openButton.setVisibility(GONE);
                showUnsupportedState();
                break;
            default:
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.attachment_video;
    }

    @Override
    public void onAttachmentClick(View view, PresentableMessage message) {
        if (message.getListener() != null) {
            message.getListener().onMessageClick(view.getContext(), message.getModel());
        }
    }

    @Override
    public void onAttachmentLongClick(View view, PresentableMessage message) {
        view.showContextMenu();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void loadInto(AttachmentMessageModel m, RequestOptions options, MessageListener listener) {
        Glide.with(previewImage.getContext())
                .asBitmap()
                .load(m.getFilePath())
                .apply(options)
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean b) {
                        showLoadFailure();
                        m.setProgress(6);
                        listener.onMessageUpdated(m);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean b) {
                        return onBitmapReady((Bitmap) resource, model, target, dataSource, b);
                    }

                    // Returning true tells Glide the resource was handled, so it does not set it
                    // on the target itself. That is why the bitmap is set on previewImage here,
                    // after the rounded transparent background is applied and the type icon
                    // hidden.
                    public boolean onBitmapReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        Drawable back = ContextCompat.getDrawable(getContext(), R.drawable.message_rounded_outline_transparent);
                        setBackground(back);
                        typeIcon.setVisibility(GONE);
                        previewImage.setImageBitmap(resource);
                        return true;
                    }
                })
                .into(previewImage);
    }
}
