package com.galnonix.messaging.views.attachment_dialog.view_items;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.views.R;

/**
 * One page of the image and video preview pager: the picture of the file, and a delete button
 * when more than one item is previewed. The page, the picture and the button carry the model as
 * their tag, and clicks go to the listener given to setup.
 */
public abstract class BaseItem extends FrameLayout {

    protected ImageView preview;

    public BaseItem(Context context) {
        super(context);
    }

    public void setup(AttachmentMessageModel item, boolean removable, View.OnClickListener listener) {
        setTag(item);
        preview = new ImageView(getContext());
        preview.setId(R.id.image_video_holder);
        preview.setTag(item);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        preview.setOnClickListener(listener);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Glide.with(getContext()).load(item.getFilePath()).into(preview);
        if (removable) {
            TextView delete = new TextView(getContext());
            delete.setId(R.id.delete_item);
            delete.setTag(item);
            delete.setText(R.string.cancel);
            delete.setOnClickListener(listener);
            addView(delete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }
}
