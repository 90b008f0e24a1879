/*
 * Base frame for message attachment views. Each constructor inflates the subclass's layout into
 * this frame, tints the progress bar where needed and looks up the shared child views. setup
 * stores the presentable message as the view tag. Clicks and long clicks funnel through onClick
 * and onLongClick, which read that tag back and pass it to the AttachmentActionListener methods a
 * subclass implements, so setup must run before any click arrives. The colour helpers pick one
 * colour for sent messages and another for received ones.
 */
package com.galnonix.messaging.attachments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.views.IconFont;

public abstract class AttachmentViewBase<T extends AttachmentMessageModel, L extends MessageListener> extends FrameLayout implements View.OnClickListener,
        View.OnLongClickListener, AttachmentActionListener {

    protected TextView infoText;
    protected View progressHolder;
    protected IconFont typeIcon;
    protected LinearLayout typeHolder;

    public AttachmentViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public AttachmentViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AttachmentViewBase(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Called from every constructor, so getLayoutId runs while the subclass is still being built
     * and must not depend on its fields. The layout must hold the four looked-up ids with these
     * types, and progress_bar when tinting applies, or the casts and the tint call fail.
     */
    void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes the inflated layout a child of this frame rather than returning
        // it detached.
        inflater.inflate(getLayoutId(), this, true);

        tintProgressBar();

        typeIcon = (IconFont) findViewById(R.id.attachment_type_presenter);
        typeHolder = (LinearLayout) findViewById(R.id.attachment_type_presenter_holder);
        infoText = (TextView) findViewById(R.id.attachment_info_text_file_deleted);
        progressHolder = findViewById(R.id.progressbar_holder);
    }

    public void setup(PresentableMessage<T, L> message) {
        // The tag is the only link from this view to its message; onClick and onLongClick cast it
        // back.
        setTag(message);
        typeIcon.setTextColor(getSecondaryTextColor(message));
        typeIcon.setVisibility(View.VISIBLE);
    }

    /**
     * For sent messages every colour helper returns text_secondary_color_inverse, except
     * getTimerColor, which uses audio_timer_sent; received messages get a colour specific to each
     * helper.
     */
    @ColorInt
    protected int getSecondaryTextColor(PresentableMessage m) {
        return (m.getModel().isSentMessage())
                ? ContextCompat.getColor(getContext(), R.color.text_secondary_color_inverse)
                : ContextCompat.getColor(getContext(), R.color.text_secondary_color_amm);
    }

    @ColorInt
    protected int getInfoTextColor(PresentableMessage m) {
        return (m.getModel().isSentMessage())
                ? ContextCompat.getColor(getContext(), R.color.text_secondary_color_inverse)
                : ContextCompat.getColor(getContext(), R.color.attachment_info_text_color);
    }

    @ColorInt
    protected int getTertiaryTextColor(PresentableMessage m) {
        return (m.getModel().isSentMessage())
                ? ContextCompat.getColor(getContext(), R.color.text_secondary_color_inverse)
                : ContextCompat.getColor(getContext(), R.color.text_tertiary_color_amm);
    }

    /**
     * Resolves to the same colours as getTertiaryTextColor.
     */
    @ColorInt
    protected int getDetailTextColor(PresentableMessage m) {
        return (m.getModel().isSentMessage())
                ? ContextCompat.getColor(getContext(), R.color.text_secondary_color_inverse)
                : ContextCompat.getColor(getContext(), R.color.text_tertiary_color_amm);
    }

    @ColorInt
    protected int getTimerColor(PresentableMessage m) {
        return (m.getModel().isSentMessage())
                ? ContextCompat.getColor(getContext(), R.color.audio_timer_sent)
                : ContextCompat.getColor(getContext(), R.color.text_tertiary_color_amm);
    }

    @ColorInt
    protected int getPrimaryColor(PresentableMessage m) {
        return (m.getModel().isSentMessage())
                ? ContextCompat.getColor(getContext(), R.color.text_secondary_color_inverse)
                : ContextCompat.getColor(getContext(), R.color.primary_amm);
    }

    @ColorInt
    protected int getContrastColor(PresentableMessage m) {
        return (m.getModel().isSentMessage())
                ? ContextCompat.getColor(getContext(), R.color.text_secondary_color_inverse)
                : ContextCompat.getColor(getContext(), R.color.contrast_color);
    }

    /**
     * Resolves to the same colours as getPrimaryColor.
     */
    @ColorInt
    protected int getAccentColor(PresentableMessage m) {
        return (m.getModel().isSentMessage())
                ? ContextCompat.getColor(getContext(), R.color.text_secondary_color_inverse)
                : ContextCompat.getColor(getContext(), R.color.primary_amm);
    }

    @Override
    public void setBackground(Drawable drawable) {
        // setBackground exists only from API 16, so older versions fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            super.setBackgroundDrawable(drawable);
        } else {
            super.setBackground(drawable);
        }
    }

    protected void tintProgressBar() {
        if (AndroidVersion.needsProgressTint()) {
            ProgressBar progressBar = findViewById(R.id.progress_bar);
            // SRC_IN keeps the drawable's shape and replaces its colour with primary_amm.
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.primary_amm), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void onClick(View v) {
        //noinspection unchecked
        onAttachmentClick(v, (PresentableMessage<T, L>) getTag());
    }

    @Override
    public boolean onLongClick(View v) {
        //noinspection unchecked
        onAttachmentLongClick(v, (PresentableMessage<T, L>) getTag());
        // Returning true consumes the long press, so no click is fired after it.
        return true;
    }

    @LayoutRes
    protected abstract int getLayoutId();



}
