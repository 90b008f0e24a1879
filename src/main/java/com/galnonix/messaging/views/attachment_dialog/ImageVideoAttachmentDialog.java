package com.galnonix.messaging.views.attachment_dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.galnonix.messaging.attachment_dialog.BaseAttachmentDialog;
import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.helpers.IntentFactory;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.views.IconFont;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages the sharing of images and video messages.
 * Attachments list is passed trough the {@link AttachmentMessageModel} array argument of {@link #newInstance(AttachmentMessageModel...)} method.
 * The view uses the {@link ViewPager} widget, given that different attachments can be added and sent as a single message.
 * If the message have only one attachment the indicator won't be shown. Beside the title is adjusted to avoid an intermediate state where the quantity is set to one.
 * Right now this API have the implementation of:
 * <ul>
 * <li>Image</li>
 * <li>Video</li>
 * </ul>
 * Image and video attachments are displayed in a {@link ViewPager}.
 */

public class ImageVideoAttachmentDialog extends BaseAttachmentDialog {
    private static final String TAG = "ImageVideoAttachmentDialog";
    // Key to retrieve the List<AttachmentMessage> to send.
    private static final String EXTRA_KEY_ATTACHMENTS = "keyAttachmentsURI";
    // The model that holds the data to send.
    private List<AttachmentMessageModel> mMessagesToSend = new ArrayList<>();
    // This is used to update the selected indicator every time the page is changed.
    private ViewGroup mPagerIndicatorContainer;

    /**
     * Creates a {@link BaseAttachmentDialog} using the {@link AttachmentMessageModel} list {@code messageToShare} to
     * display them as preview and to be sent.
     *
     * @param messagesToShare the {@link AttachmentMessageModel} to use.
     * @return a new instance of {@link ImageVideoAttachmentDialog}
     */
    public static ImageVideoAttachmentDialog newInstance(AttachmentMessageModel... messagesToShare) {
        final ImageVideoAttachmentDialog attachmentDialog = new ImageVideoAttachmentDialog();
        final Bundle arg = new Bundle();
        // The array is stored as given. With no arguments it is empty, and getTitle would then
        // fail on get(0).
        arg.putParcelableArray(EXTRA_KEY_ATTACHMENTS, messagesToShare);
        // This is the same flag and value that SingleAttachmentDialog.setupArguments sets.
        arg.putBoolean("keyDialogIsSharingMode", true);
        attachmentDialog.setArguments(arg);
        return attachmentDialog;
    }

    public static ImageVideoAttachmentDialog newInstance(final MessageModel messageItem, final String ownerId) {
        final ImageVideoAttachmentDialog attachmentDialog = new ImageVideoAttachmentDialog();
        attachmentDialog.setupMessageItem(messageItem, ownerId);
        return attachmentDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The list must be filled before super.onCreateDialog: getTitle and getDialogView read it,
        // and getTitle calls get(0) when it holds one item or none.
        if (isSharingModeActive()) {
            final Parcelable[] parcelableArrayExtra = getArguments().getParcelableArray(EXTRA_KEY_ATTACHMENTS);
            // Each element is cast on its own, since a restored array may be a plain Parcelable[].
            for (final Parcelable parcelable : parcelableArrayExtra) {
                mMessagesToSend.add((AttachmentMessageModel) parcelable);
            }
        } else {
            // Outside sharing mode one model is read under the same key that
            // SingleAttachmentDialog.setupArguments writes.
            final AttachmentMessageModel messageToSend = getArguments().getParcelable("keyMessageToSend");
            mMessagesToSend.add(messageToSend);
        }
        return super.onCreateDialog(savedInstanceState);
    }


    @Override
    public void sendMessage() {
        // Every attachment still in the list after any deletions is sent in a single call.
        mListener.onSendAttachmentMessage(mMessagesToSend.toArray(new AttachmentMessageModel[mMessagesToSend.size()]));
    }

    @Override
    protected void cancelSendingMessage() {
        // This is also reached from the delete listener when the last attachment is removed, and
        // then the array is empty.
        mListener.onCancelMessage(mMessagesToSend.toArray(new AttachmentMessageModel[mMessagesToSend.size()]));
    }

    /**
     * Override because we have different logic for title for images / video or a list of both. So we override just this method and keep
     * the rest of implement as original.
     */
    @Override
    protected SpannableStringBuilder getTitle() {
        final Context context = getContext();
        int quantity = mMessagesToSend.size();
        SpannableStringBuilder title;
        // With more than one item the title is followed by a space and the count. For example,
        // three items give the title plus " (3)".
        if (quantity > 1) {
            final String titleString = getString(R.string.share_attachments);
            final String quantityString = "(" + quantity + ")";
            title = new SpannableStringBuilder(titleString + " " + quantityString);
            // The span starts at the space and covers the count. With a 10-character title and
            // quantity 3 it spans 10 to 14, which is " (3)".
            title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_tertiary_color_amm)), titleString.length(), titleString.length() + quantityString.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            // type 1 is a video attachment
            final int titleResource = mMessagesToSend.get(0).getFileSize() == 1 ? R.string.share_video : R.string.share_image;
            title = new SpannableStringBuilder(getString(titleResource));
        }
        return title;
    }

    /**
     * Builds the {@link View} inserted into the dialog.
     *
     * @return should never return null.
     */
    @Override
    protected View getDialogView() {
        final Context context = getContext();
        final View rootView = View.inflate(context, R.layout.image_video_attachment_preview, null);
        mPagerIndicatorContainer = rootView.findViewById(R.id.image_video_attachment_page_indicator_container);
        final ViewPager pager = rootView.findViewById(R.id.image_video_attachment_view_pager);
        // The adapter gets this same list object. The delete listener below reads the list's size
        // after a removal.
        final ImageVideoAdapter imageVideoAdapter = new ImageVideoAdapter(context, mMessagesToSend);
        imageVideoAdapter.setDeleteButtonSelectedListener(() -> {
            // update UI
            final int size = mMessagesToSend.size();
            switch (size) {
                // No attachments are left, so the dialog cancels and closes. It returns before
                // updateTitle because getTitle cannot handle an empty list.
                case 0:
                    cancelSendingMessage();
                    dismiss();
                    return;
                /* We use this to avoid the user to see the score with one attachment.*/
                case 1:
                    // With one page left the indicator is hidden rather than trimmed, which
                    // matches the single-item title that has no count.
                    mPagerIndicatorContainer.setVisibility(View.GONE);
                    break;
                default:
                    // Dropping the last dot keeps the number of dots equal to the list size.
                    mPagerIndicatorContainer.removeViewAt(mPagerIndicatorContainer.getChildCount() - 1);
            }
            updateTitle(getTitle());
        });
        imageVideoAdapter.setAttachmentClickListener(this::previewAttachment);
        pager.setAdapter(imageVideoAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // not used
            }

            @Override
            public void onPageSelected(int index) {
                // Every dot is recolored so that only the one at the new page index is
                // highlighted.
                setSelectedDot(index);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // not used
            }
        });
        int pageCount = imageVideoAdapter.getCount();
        // The indicator and its dots exist only when there are two or more pages.
        mPagerIndicatorContainer.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);
        if (pageCount > 1) {
            setupPageIndicators(pageCount);
        }
        return rootView;
    }

    /**
     * Updates the title of the {@link AlertDialog}.
     *
     * @param title the new {@link SpannableStringBuilder} title
     */
    private void updateTitle(@NonNull final SpannableStringBuilder title) {
        final TextView titleView = mAlertDialog.findViewById(R.id.attachment_dialog_title);
        titleView.setText(title);
    }


    // ------------------------------------ Internals -------------------------------------------------------------------

    /**
     * Updates the UI. Basically is to change the text colors of the pagination items. This is used to help the user to know where he / she is in the
     * attachments preview.
     *
     * @param selectedIndex the index that matches with the attachment preview on the {@link ViewPager}
     */
    private void setSelectedDot(int selectedIndex) {
        for (int i = 0; i < mPagerIndicatorContainer.getChildCount(); i++) {
            final View pager = mPagerIndicatorContainer.getChildAt(i);
            // Every child of the container must be an IconFont, or this cast throws.
            final IconFont iconFont = (IconFont) pager;
            final boolean selected = i == selectedIndex;
            setupItem(iconFont, selected);
        }
    }

    /**
     * Sets the size and text color of a pagination dot.
     *
     * @param dot the view to be updated.
     */
    private void setupItem(IconFont dot, boolean selected) {
        final Resources resources = getResources();
        final Context context = getContext();
        // Every dot gets the same size; only the color marks the selected one.
        dot.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.onboarding_dots_unselected));
        dot.setTextColor(ContextCompat.getColor(context, selected ? R.color.white_amm : R.color.transparent_white));
    }

    /**
     * Based on the quantity of items this method will create and add the pagination dot for each item on the {@link ViewPager}.
     * The colors are handled by the {@link #setSelectedDot(int)}.
     *
     * @param quantity number to be considered.
     */
    private void setupPageIndicators(final int quantity) {
        for (int i = 0; i < quantity; i++) {
            final IconFont iconFont = new IconFont(getContext());
            iconFont.setText(R.string.icon_dot);
            // The first dot starts selected because the pager opens on page 0.
            setupItem(iconFont, i == 0);
            mPagerIndicatorContainer.addView(iconFont);
        }
        mPagerIndicatorContainer.requestLayout();
    }

    /**
     * Creates the {@link Intent} to view the {@link AttachmentMessageModel}
     * passed as parameters and driven by {@link IntentFactory} to match with model type.
     *
     * @param attachment the attachment to be previewed
     */
    @Override
    protected Intent getAttachmentPreviewIntent(final AttachmentMessageModel attachment) {
        // The third argument is the same value that getTitle compares against 1.
        return IntentFactory.createViewIntent(getContext(), attachment.getFilePath(), attachment.getFileSize());
    }


    @Override
    protected String getTAG() {
        return TAG;
    }

//---------------------- Click Listeners ----------------------

    @Override
    public void onClick(View v) {

    }

}
