/*
 * Presents a recorded voice note by reusing the inherited audio attachment view and changing only
 * its labels. The info text gets a fixed recorded-audio title with uniform auto-sizing instead of
 * track details. The type icon becomes a microphone once the inherited setup has run.
 */
package com.galnonix.messaging.attachments;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.message_models.AudioMessageModel;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.messaging.views.R;

public class AttachmentTypeAudioNote extends AttachmentTypeAudio
{
    // region constructors

    public AttachmentTypeAudioNote(final Context context)
    {
        super(context);
    }

    public AttachmentTypeAudioNote(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AttachmentTypeAudioNote(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    // endregion

    @Override
    protected void setupSongInfoText(final AudioMessageModel message)
    {
        // The model is ignored here, so every voice note shows the same localized title whatever
        // metadata it carries.
        infoText.setText(R.string.attachment_recorded_audio_title);
        setTextAutoResizingParams(infoText);
    }

    @Override
    public void setup(final PresentableMessage<AudioMessageModel, MessageListener> message)
    {
        super.setup(message);
        // This runs after super.setup, so the microphone glyph replaces any icon text the parent
        // wrote during setup.
        typeIcon.setText(getAttachmentIcon());
    }

    @Override
    protected int getAttachmentIcon()
    {
        return R.string.icon_mic_default;
    }

    /**
     * Turns on uniform auto-sizing so the fixed title shrinks to fit its box instead of being cut
     * off.
     */
    private void setTextAutoResizingParams(TextView view)
    {
        int minTextSize = getContext().getResources().getInteger(R.integer.attachment_audio_note_auto_size_min_text_size);
        int maxTextSize = getContext().getResources().getInteger(R.integer.attachment_audio_note_auto_size_max_text_size);
        int step = getContext().getResources().getInteger(R.integer.attachment_audio_note_auto_size_granularity);
        // All three integer resources are read as sp values. With min 10, max 16 and step 2, for
        // example, the text may take the sizes 16, 14, 12 or 10.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(view, minTextSize, maxTextSize, step, TypedValue.COMPLEX_UNIT_SP);
    }
}
