/*
 * Builds the base page, then adds a play label centred over the picture. Like the picture, the
 * label carries the model as its tag and uses the same click listener.
 */
package com.galnonix.messaging.views.attachment_dialog.view_items;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.views.R;

/**
 * A previewed video: its first frame with a play button over it.
 */
public class VideoItem extends BaseItem {

    public VideoItem(Context context) {
        super(context);
    }

    @Override
    public void setup(AttachmentMessageModel item, boolean removable, View.OnClickListener listener) {
        super.setup(item, removable, listener);
        TextView play = new TextView(getContext());
        play.setId(R.id.image_video_play_button);
        play.setTag(item);
        play.setText(R.string.icon_play_audio);
        play.setOnClickListener(listener);
        // The label is added after the picture and the optional delete button, so it draws on top
        // of both.
        addView(play, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
