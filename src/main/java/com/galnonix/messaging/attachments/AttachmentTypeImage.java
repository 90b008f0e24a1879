/*
 * Shows an image attachment as a preview loaded with Glide, with failure, expired and unsupported
 * states chosen by the model's progress value. setup runs the inherited image/video setup, hides
 * the preview and the info button, then lets each progress case turn back on what it needs.
 * loadInto performs the Glide request into previewImage. When that request fails, it marks the
 * model with progress 6 and notifies the listener, so the next setup for that model takes the
 * unsupported branch.
 */
package com.galnonix.messaging.attachments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.message_models.ImageMessageModel;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.views.IconFont;

public class AttachmentTypeImage extends AttachmentImageVideoBase<ImageMessageModel, MessageListener>
{
    private IconFont infoButton;

    public AttachmentTypeImage(final Context context)
    {
        super(context);
    }

    @Override
    void initViews(final Context context)
    {
        // The inherited initialization runs before the info button is looked up; setup then reads
        // that button on every call.
        super.initViews(context);
        infoButton = findViewById(R.id.info_button);
    }

    public AttachmentTypeImage(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AttachmentTypeImage(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setup(final PresentableMessage<ImageMessageModel, MessageListener> message)
    {
        // Every visibility write below runs after the inherited setup, so these values are the
        // ones that take effect.
        super.setup(message);
        setVisibility(VISIBLE);
        previewImage.setVisibility(VISIBLE);
        progressHolder.setVisibility(GONE);
        typeHolder.setVisibility(GONE);
        typeIcon.setText(R.string.icon_panorama);

        infoText.setTextColor(getInfoTextColor(message));
        typeIcon.setTextColor(getTertiaryTextColor(message));
        applyIconColors(message.getModel().isSentMessage(), infoButton);

        // The preview and the info button start hidden. Only case 2 shows the info button, and
        // only cases 2 and 3, or the image-ready callback, show the preview.
        infoButton.setVisibility(View.GONE);

        previewImage.setVisibility(GONE);

        // There is no default branch, so an unlisted value leaves the preview, the type holder and
        // the info button all hidden.
        switch (message.getModel().getProgress())
        {
            case 0:
                typeHolder.setVisibility(VISIBLE);
                infoText.setText(R.string.failed_to_download);
            break;
            // The open button stays hidden here until onImageReady shows it together with the
            // loaded preview.
            case 1:
                openButton.setVisibility(GONE);
                bindMessage(message);
            break;
            case 2:
                typeHolder.setVisibility(GONE);
                openButton.setVisibility(VISIBLE);
                // The boolean from loadImageBytes decides whether the preview is visible; false
                // keeps it gone.
                previewImage.setVisibility(loadImageBytes(message) ? VISIBLE : GONE);
                infoButton.setVisibility(View.VISIBLE);
            break;

            case 3:
                previewImage.setVisibility(loadImageBytes(message) ? VISIBLE : GONE);
            break;

            case 4:
                showImageState(message);
            break;

            case 5:
                showExpiredState();
            break;

            case 6:
                showUnsupportedState();
            break;
        }
    }

    /**
     * This drawable is the image-specific placeholder the inherited base asks for through this
     * override.
     */
    @Override
    int getPlaceholder()
    {
        return R.drawable.image_loading;
    }

    @Override
    public void onAttachmentClick(final View view, final PresentableMessage message)
    {
        if (message.getListener() != null)
        {
            message.getListener().onMessageClick(view.getContext(), message.getModel());
        }
    }

    /**
     * The context menu opened here belongs to this attachment view itself, not to the long-pressed
     * child.
     */
    @Override
    public void onAttachmentLongClick(final View view, final PresentableMessage message)
    {
        // Open Popup menu.
        showContextMenu();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.attachment_base;
    }

    /**
     * A raw RequestListener is used, so its callbacks receive plain Objects and cast them to
     * Drawable and Target<Drawable>.
     */
    @Override
    protected void loadInto(final AttachmentMessageModel model, final RequestOptions options, final MessageListener listener)
    {
        Glide.with(previewImage.getContext())
                .load(model.getFilePath())
                .apply(options).listener(new RequestListener()
        {
            @Override
            public boolean onResourceReady(Object resource, Object requestModel, Target target, DataSource dataSource, boolean isFirstResource)
            {
                return onImageReady((Drawable)resource, requestModel, (Target<Drawable>)target, dataSource, isFirstResource);
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object requestModel, Target target, boolean isFirstResource)
            {
                // A failed load shows the failure state, stores progress 6 on the model and
                // reports the change through the listener. Returning false lets Glide go on with
                // its own error handling on the target.
                showLoadFailure();
                model.setProgress(6);
                listener.onMessageUpdated(model);
                return false;
            }

            public boolean onImageReady(Drawable resource, Object requestModel, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
            {
                // Shows the preview and the open button and swaps the background for the
                // transparent rounded outline. Returning false lets Glide still place the drawable
                // into previewImage.
                previewImage.setVisibility(VISIBLE);
                openButton.setVisibility(VISIBLE);
                Drawable transparent = getContext().getResources().getDrawable(R.drawable.message_rounded_outline_transparent);
                setBackground(transparent);

                return false;
            }
        }).into(previewImage);
    }
}
