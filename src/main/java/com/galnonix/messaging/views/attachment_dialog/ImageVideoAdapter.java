/*
 * Supplies pager pages for a list of image and video attachments, building an ImageItem or a
 * VideoItem per position and using the page view itself as the page key. Pages report clicks back
 * to this adapter. A delete click removes the model from the list and rebuilds the affected pages,
 * while a tap on the media opens it through the click listener if its file exists. The list is the
 * caller's own instance, so deletions here also change it. Both listeners are used without null
 * checks, so they must be set before any click.
 */
package com.galnonix.messaging.views.attachment_dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.views.R;
import com.galnonix.messaging.views.attachment_dialog.view_items.BaseItem;
import com.galnonix.messaging.views.attachment_dialog.view_items.ImageItem;
import com.galnonix.messaging.views.attachment_dialog.view_items.VideoItem;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.Logger;

import java.io.File;
import java.util.List;

class ImageVideoAdapter extends PagerAdapter implements View.OnClickListener
{
    private static final String       TAG = "ImageVideoAdapter";
    private              List<AttachmentMessageModel>  mMessages;
    private final        Context      mContext;

    private OnAttachmentClickListener   mAttachmentClickListener;
    private OnDeleteButtonSelectedListener mDeleteButtonSelectedListener;

    ImageVideoAdapter(final Context context, List<AttachmentMessageModel> messageItems)
    {
        this.mContext = context;
        this.mMessages = messageItems;
    }

    void setDeleteButtonSelectedListener(final OnDeleteButtonSelectedListener deleteButtonSelectedListener)
    {
        this.mDeleteButtonSelectedListener = deleteButtonSelectedListener;
    }

    void setAttachmentClickListener(final OnAttachmentClickListener attachmentClickListener)
    {
        this.mAttachmentClickListener = attachmentClickListener;
    }

    @Override
    public int getCount()
    {
        return mMessages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        BaseItem view;
        final AttachmentMessageModel item = mMessages.get(position);

        // Value 0 builds an image page and any other value a video page; for example, 1 gives a
        // VideoItem.
        switch (item.getFileSize())
        {
        case 0:
            view = new ImageItem(mContext);
            break;
        default:
            view = new VideoItem(mContext);
            break;

        }
        // The flag is true only while more than one attachment remains; this adapter becomes the
        // page's click listener.
        view.setup(item, mMessages.size()>1, this);
        // The adapter must add the page to the container itself, and destroyItem removes the same
        // view.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        container.removeView((View) object);
    }


    @Override
    public int getItemPosition(@NonNull Object object)
    {
        // Reads the model from the page's tag; a model no longer in the list returns POSITION_NONE
        // so the pager drops that page. Once one or fewer items remain, every page is rebuilt,
        // since the multi-item flag given to setup has changed. Example: deleting B from [A, B]
        // leaves [A]; A's index is 0 but the size is 1, so A's page is recreated with the flag
        // false.
        final MessageModel messageItem = (MessageModel) ((ViewGroup) object).getTag();
        int position = mMessages.indexOf(messageItem);
        if (position<0 || mMessages.size()<=1)
        {
            position = POSITION_NONE;
        }
        return position;
    }

    @Override public void onClick(View v)
    {
        int id = v.getId();
        MessageModel item;
        if (id == R.id.delete_item)
        {
            item = (MessageModel) v.getTag();
            // remove matches the tagged model by equals and shrinks the caller's list;
            // notifyDataSetChanged then asks getItemPosition about every page.
            mMessages.remove(item);
            notifyDataSetChanged();
            mDeleteButtonSelectedListener.onAttachmentDeleted();
        }
        else if (id == R.id.image_video_holder || id == R.id.image_video_play_button)
        {

            final AttachmentMessageModel messageItem = (AttachmentMessageModel) v.getTag();

            // A missing file gives a toast instead of calling the listener.
            if (!new File(messageItem.getFilePath()).exists())
            {
                UiUtils.showToast(mContext, R.string.file_not_found);
            }
            else
            {
                mAttachmentClickListener.onAttachmentClick(messageItem);
            }
        }
        else
        {
            Logger.logDebug(TAG, "Undefined view clicked!");
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o)
    {
        return view == o;
    }

    public interface OnDeleteButtonSelectedListener
    {
        void onAttachmentDeleted();
    }

    public interface OnAttachmentClickListener
    {
        void onAttachmentClick(AttachmentMessageModel item);
    }
}
