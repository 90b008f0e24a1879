/*
 * Renders a shared contact card inside a message and sends taps on its buttons to the message's
 * listener. setup tags the view and each clickable child with the message, hides every state view,
 * then shows the ones that match the model's progress value. Only progress 1 with an existing file
 * shows the card, with a name, a phone-or-email line and an avatar. initViews must have run first,
 * because it inflates the layout and binds every field setup writes to. Clicks are told apart by
 * comparing the tapped view's id with the three button ids.
 */
package com.galnonix.messaging.attachments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnonix.messaging.listeners.ContactMessageListener;
import com.galnonix.messaging.message_models.ContactMessageModel;
import com.galnonix.messaging.message_models.ContactPresentableMessage;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.messaging.views.AvatarView;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.views.IconFont;

import java.io.File;

public class AttachmentTypeContact extends AttachmentViewBase<ContactMessageModel, ContactMessageListener>
{
    private AvatarView contactImage;
    private IconFont callButton;
    private IconFont chatButton;
    private IconFont addContactButton;
    private TextView displayName;
    private TextView phoneNumber;
    /**
     * Holds the contact card. It is shown only for progress 1 with an existing file, and it has a
     * long-click listener but no click listener.
     */
    private View presenter;
    private IconFont notAvailableIcon;

    // region constructors

    public AttachmentTypeContact(final Context context)
    {
        super(context);
    }

    public AttachmentTypeContact(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AttachmentTypeContact(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    // endregion

    @Override
    @SuppressLint("SwitchIntDef")
    public void setup(final PresentableMessage<ContactMessageModel, ContactMessageListener> message)
    {
        // The same message goes on the root tag and on each clickable child under message_tag, so
        // whichever child is tapped carries the message.
        setTag(message);
        callButton.setTag(R.id.message_tag, message);
        chatButton.setTag(R.id.message_tag, message);
        addContactButton.setTag(R.id.message_tag, message);
        presenter.setTag(R.id.message_tag, message);

        // Everything starts hidden so that, when setup is called again for another message, no
        // view stays visible from the earlier state; each case then turns on only what it needs.
        progressHolder.setVisibility(GONE);
        contactImage.setVisibility(GONE);
        typeHolder.setVisibility(GONE);
        presenter.setVisibility(GONE);

        // The File is built for every progress value, but it is checked only in the progress 1
        // branch.
        File file = new File(message.getModel().getFilePath());

        // Progress 0 and any value not listed both show the failed-to-download text. Progress 5
        // shows the expired-link text, 4 shows the progress holder, and 1 shows either the card or
        // file-not-found.
        switch (message.getModel().getProgress())
        {
            case 0:
                typeHolder.setVisibility(VISIBLE);
                infoText.setText(R.string.failed_to_download);
            break;

            case 5:
                infoText.setText(getContext().getString(R.string.file_url_expired));
                typeHolder.setVisibility(VISIBLE);
            break;

            case 4:
                progressHolder.setVisibility(VISIBLE);
                typeHolder.setVisibility(GONE);
            break;

            case 1:
                if (file.exists())
                {
                    presenter.setVisibility(VISIBLE);
                    contactImage.setVisibility(VISIBLE);
                    typeHolder.setVisibility(GONE);

                    String name = message.getModel().getName();

                    // The second line prefers the phone label and falls back to the email label
                    // only when getPhoneLabel returns null. So `email` may hold a phone number,
                    // the multiple-numbers text, an email, the multiple-emails text or null.
                    String number = getPhoneLabel(message.getModel());

                    String email = null;
                    if (number != null)
                    {
                        email = number;
                    }
                    else
                    {
                        email = getEmailLabel(message.getModel());
                    }

                    // We vill not show a call button if there isn't a number for it.
                    int visibility = TextUtils.isEmpty(number) ? INVISIBLE : VISIBLE;
                    // Chat and call always share one visibility. INVISIBLE keeps their space in
                    // the layout, so the card does not reflow when there is no number.
                    callButton.setVisibility(visibility);
                    chatButton.setVisibility(visibility);

                    // Title fallback works in three steps. A name goes on top with the phone/email
                    // line beneath it. With no name, the phone/email line moves up to the title
                    // and the second line is emptied. With neither, the localized unknown text is
                    // used. For example, an empty name with phone 555 gives the title 555 and a
                    // blank second line.
                    if (!TextUtils.isEmpty(name))
                    {
                        displayName.setText(name);
                        phoneNumber.setText(email);
                    }
                    else if (!TextUtils.isEmpty(email))
                    {
                        displayName.setText(email);
                        phoneNumber.setText("");
                    }
                    else
                    {
                        displayName.setText(getContext().getString(R.string.unknown));
                        phoneNumber.setText("");
                    }

                    // The name is passed along with the avatar bytes even when it is empty, which
                    // is the case whenever the fallback titles above were used.
                    contactImage.setImageWithByteArray(message.getModel().getAvatar(), name);
                }
                else
                {
                    typeHolder.setVisibility(VISIBLE);
                    infoText.setText(getContext().getString(R.string.file_not_found));
                }
            break;
            default:
                typeHolder.setVisibility(VISIBLE);
                infoText.setText(R.string.failed_to_download);
            break;
        }

        // Colors are applied after the switch for every progress value, so the failure and expired
        // states also get themed text.
        setupColors(message);
    }

    /**
     * The name, the number and the info text take the secondary color, the three action icons take
     * the accent color, and the not-available icon takes the tertiary color.
     */
    private void setupColors(final PresentableMessage message)
    {
        int secondaryTextColor = getSecondaryTextColor(message);

        displayName.setTextColor(secondaryTextColor);
        phoneNumber.setTextColor(secondaryTextColor);

        int detailTextColor = getAccentColor(message);

        callButton.setTextColor(detailTextColor);
        chatButton.setTextColor(detailTextColor);
        addContactButton.setTextColor(detailTextColor);
        infoText.setTextColor(getSecondaryTextColor(message));
        notAvailableIcon.setTextColor(getTertiaryTextColor(message));
    }

    /**
     * add-contact goes to onAction, call goes to onPreview, chat goes to onOpen, and any other id
     * falls through to openContact, which also calls onPreview. Each cast assumes a
     * ContactPresentableMessage, so any other message type throws ClassCastException.
     */
    @Override
    public void onAttachmentClick(final View view, final PresentableMessage message)
    {
        final Context ctx = view.getContext();

        if (view.getId() == addContactButton.getId())
        {
            addContact(ctx, (ContactPresentableMessage)message);
        }
        else if (view.getId() == callButton.getId())
        {
            makeCall(ctx, (ContactPresentableMessage)message);
        }
        else if (view.getId() == chatButton.getId())
        {
            startChat(ctx, (ContactPresentableMessage)message);
        }
        else
        {
            openContact(ctx, (ContactPresentableMessage)message);
        }
    }

    /**
     * The context menu shown belongs to the long-pressed child view, not to this attachment view
     * as a whole.
     */
    @Override
    public void onAttachmentLongClick(final View view, final PresentableMessage message)
    {
        // Open Popup menu.
        view.showContextMenu();
    }

    /**
     * This helper and the three below it do nothing when the message has no listener attached.
     */
    private void addContact(final Context context, final ContactPresentableMessage message)
    {
        if (message.getListener() != null)
        {
            message.getListener().onAction(context, message.getModel());
        }
    }

    private void makeCall(final Context context, final ContactPresentableMessage message)
    {
        if (message.getListener() != null)
        {
            message.getListener().onPreview(context, message.getModel());
        }
    }

    private void openContact(final Context context, final ContactPresentableMessage message)
    {
        if (message.getListener() != null)
        {
            message.getListener().onPreview(context, message.getModel());
        }
    }

    private void startChat(final Context context, final ContactPresentableMessage message)
    {
        if (message.getListener() != null)
        {
            message.getListener().onOpen(context, message.getModel());
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.attachment_contact;
    }

    @Override
    void initViews(final Context context)
    {
        // The layout is inflated with attachToRoot true, so its children become children of this
        // view. If the inflater service returns null, nothing is inflated and the lookups below
        // find no views.
        LayoutInflater inf = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inf != null)
        {
            inf.inflate(R.layout.attachment_contact, this, true);
        }

        tintProgressBar();
        presenter = findViewById(R.id.presenter);
        typeHolder = (LinearLayout)findViewById(R.id.attachment_not_found);
        infoText = (TextView)findViewById(R.id.attachment_info);
        notAvailableIcon = (IconFont)findViewById(R.id.attachment_not_available_icon);
        callButton = (IconFont)findViewById(R.id.call);
        chatButton = (IconFont)findViewById(R.id.chat);
        addContactButton = (IconFont)findViewById(R.id.add_contact);
        displayName = (TextView)findViewById(R.id.display_name);
        phoneNumber = (TextView)findViewById(R.id.phone_number);

        // Click listeners go only on the three buttons and the display name. The presenter gets
        // just a long-click listener, so taps elsewhere on the card reach onAttachmentClick only
        // through the display name.
        callButton.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        addContactButton.setOnClickListener(this);

        callButton.setOnLongClickListener(this);
        chatButton.setOnLongClickListener(this);
        addContactButton.setOnLongClickListener(this);

        presenter.setOnLongClickListener(this);

        progressHolder = findViewById(R.id.progressbar_holder);
        contactImage = (AvatarView)findViewById(R.id.contact_image);

        displayName.setOnClickListener(this);
    }

    /**
     * Returns the multiple-numbers text when isVerified is true, otherwise the phone if it is
     * non-empty, otherwise null, which tells the caller to try the email label.
     */
    private String getPhoneLabel(final ContactMessageModel message)
    {
        if (message.isVerified())
        {
            return getContext().getString(R.string.multiple_phone_numbers);
        }

        if (!TextUtils.isEmpty(message.getPhone()))
        {
            return message.getPhone();
        }

        return null;
    }

    /**
     * Returns the multiple-emails text when hasAvatar is true, otherwise the email if it is
     * non-empty, otherwise null, which leads the caller to the unknown title.
     */
    private String getEmailLabel(final ContactMessageModel message)
    {
        if (message.hasAvatar())
        {
            return getContext().getString(R.string.multiple_emails);
        }

        if (!TextUtils.isEmpty(message.getEmail()))
        {
            return message.getEmail();
        }

        return null;
    }
}
