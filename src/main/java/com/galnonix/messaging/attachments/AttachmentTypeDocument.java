/*
 * Shows a document attachment as an icon, a title and a secondary line, laid out according to the
 * model's progress value. setup tags the view and the content holder with the message, applies
 * colors, then sets the view state. Colors must come first, because some states override the
 * secondary line's color with the accent color. Taps on the content holder or the progress holder
 * go to the listener's onMessageClick, and long presses open a context menu.
 */
package com.galnonix.messaging.attachments;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.message_models.DocumentMessageModel;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.views.IconFont;

import java.io.File;
import java.util.Locale;

public class AttachmentTypeDocument extends AttachmentViewBase<DocumentMessageModel, MessageListener>
{
    private TextView titleText;
    private TextView sizeText;
    /**
     * This is the progress view found in the document layout; it is toggled against
     * mainContentHolder in every state.
     */
    private View progressHolder3;
    private LinearLayout mainContentHolder;

    // region constructors

    public AttachmentTypeDocument(final Context context)
    {
        super(context);
    }

    public AttachmentTypeDocument(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AttachmentTypeDocument(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    // endregion

    @Override
    public void setup(final PresentableMessage<DocumentMessageModel, MessageListener> message)
    {
        setTag(message);
        setVisibility(VISIBLE);
        typeIcon.setText(R.string.icon_document);
        mainContentHolder.setTag(R.id.message_tag, message);

        setupColor(message);
        setupViewState(message);
    }

    private void setupViewState(final PresentableMessage<DocumentMessageModel, MessageListener> message)
    {
        // There is no default branch, so a progress value not listed here, such as 3, leaves the
        // layout as the previous setup left it.
        switch (message.getModel().getProgress())
        {
            // -2 and 0 share a centered vertical failure layout. The title reads failed for a sent
            // message and failed_to_download for a received one, and the secondary line is hidden.
            case -2:
            case 0:
                mainContentHolder.setGravity(Gravity.CENTER);
                mainContentHolder.setOrientation(LinearLayout.VERTICAL);
                mainContentHolder.setVisibility(VISIBLE);
                progressHolder3.setVisibility(GONE);
                titleText.setText(message.getModel().isSentMessage() ? R.string.failed : R.string.failed_to_download);
                // COMPLEX_UNIT_PX is used because getDimensionPixelSize has already converted the
                // dimension to pixels.
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.file_not_found_text_size));
                sizeText.setVisibility(GONE);
            break;

            // INVISIBLE rather than GONE keeps the content's space, so the bubble keeps its size
            // while the progress view is shown.
            case 4:
                mainContentHolder.setVisibility(INVISIBLE);
                progressHolder3.setVisibility(VISIBLE);
            break;

            // The horizontal row and the title size are set again because an earlier failure or
            // expired state may have centered the content and shrunk the title.
            case 1:
                mainContentHolder.setVisibility(VISIBLE);
                progressHolder3.setVisibility(GONE);
                mainContentHolder.setOrientation(LinearLayout.HORIZONTAL);
                mainContentHolder.setGravity(Gravity.START);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.attachment_document_title_text_size));
                // The path comes from getSource. When the file exists, the title is the file's
                // name on disk and the second line is the open text uppercased in the default
                // locale.
                File file = new File(message.getModel().getSource());
                if (file.exists())
                {
                    titleText.setText(file.getName());
                    sizeText.setText(getContext().getString(R.string.open).toUpperCase(Locale.getDefault()));
                    sizeText.setVisibility(VISIBLE);
                }
                else
                {
                    // If the file is missing, the title falls back to the model's file name, or to
                    // an empty string when that is null, and the second line shows file-not-found
                    // in the accent color.
                    titleText.setText(message.getModel().getFileName() != null ? message.getModel().getFileName() : "");
                    sizeText.setVisibility(VISIBLE);
                    sizeText.setText(R.string.file_not_found);
                    sizeText.setTextColor(getAccentColor(message));
                }
            break;

            // Same centered, vertical, small-title layout as the failure case, but showing the
            // expired-link text.
            case 5:
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.file_not_found_text_size));
                titleText.setText(getContext().getString(R.string.file_url_expired));
                mainContentHolder.setVisibility(VISIBLE);
                progressHolder3.setVisibility(GONE);
                mainContentHolder.setGravity(Gravity.CENTER);
                sizeText.setVisibility(GONE);
                mainContentHolder.setOrientation(LinearLayout.VERTICAL);
            break;


            // Shows the file name with a press-to-download prompt in the accent color.
            case 2:
                mainContentHolder.setGravity(Gravity.START);
                mainContentHolder.setOrientation(LinearLayout.HORIZONTAL);
                mainContentHolder.setVisibility(VISIBLE);
                progressHolder3.setVisibility(GONE);
                titleText.setText(message.getModel().getFileName() != null ? message.getModel().getFileName() : "");
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.attachment_document_title_text_size));
                sizeText.setVisibility(VISIBLE);
                sizeText.setText(R.string.press_to_download_cts);
                sizeText.setTextColor(getAccentColor(message));
            break;
        }
    }

    /**
     * The secondary line uses the detail color for sent messages and the fixed open_document_color
     * for received ones. The title uses the secondary color and the icon the detail color.
     */
    private void setupColor(final PresentableMessage<DocumentMessageModel, MessageListener> message)
    {
        int secondaryTextColor = getSecondaryTextColor(message);
        int detailTextColor = getDetailTextColor(message);
        int openDocumentColor = ContextCompat.getColor(getContext(), R.color.open_document_color);

        sizeText.setTextColor(message.getModel().isSentMessage() ? detailTextColor : openDocumentColor);
        titleText.setTextColor(secondaryTextColor);
        typeIcon.setTextColor(detailTextColor);
    }

    @Override
    void initViews(final Context context)
    {
        ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.attachment_document, this, true);

        mainContentHolder = (LinearLayout)findViewById(R.id.main_content_holder);
        mainContentHolder.setOnClickListener(this);
        mainContentHolder.setOnLongClickListener(this);

        typeIcon = (IconFont)findViewById(R.id.attachment_type_presenter);
        titleText = (TextView)findViewById(R.id.attachment_info_text_document);
        sizeText = (TextView)findViewById(R.id.size_text);

        // The progress holder is clickable too, so a tap during progress 4 still reaches
        // onAttachmentClick.
        progressHolder3 = findViewById(R.id.progressbar_holder);
        progressHolder3.setOnClickListener(this);
    }

    /**
     * Every tap, whichever child received it, reports onMessageClick with the model. Nothing
     * happens when the message has no listener.
     */
    @Override
    public void onAttachmentClick(final View view, final PresentableMessage message)
    {
        if (message.getListener() != null)
        {
            message.getListener().onMessageClick(view.getContext(), message.getModel());
        }
    }

    @Override
    public void onAttachmentLongClick(final View view, final PresentableMessage message)
    {
        // Open Popup menu.
        view.showContextMenu();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.attachment_base;
    }
}
