/*
 * Previews an attached vCard file: the dialog view holds a list, a loader parses the file at the
 * attachment's path into VCard objects, and the results fill that list with one row per contact.
 * Building the view starts the loader, so onCreateLoader and onLoadFinished run after
 * getDialogView. The first result creates the adapter and later results swap its data. An empty or
 * null result shows an error toast and dismisses the dialog. Rows show a name, a phone number, an
 * email or a fallback text, with the first embedded photo as the avatar.
 */
package com.galnonix.messaging.views.attachment_dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.loader.VCardContactsLoader;
import com.galnonix.messaging.views.AvatarView;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.UiUtils;

import ezvcard.VCard;
import ezvcard.property.Email;
import ezvcard.property.FormattedName;
import ezvcard.property.Photo;
import ezvcard.property.Telephone;

import java.util.List;

public class ContactAttachmentDialog extends SingleAttachmentDialog implements LoaderManager.LoaderCallbacks<List<VCard>>
{
    private static final String TAG                = "ContactAttachmentDialog";
    /**
     * Identifies this dialog's loader; onCreateLoader and onLoadFinished ignore any other id.
     */
    private static final int    V_CARD_LOADER_ID   = 998;
    private              RecyclerView       mContactList;
    private              VCardContactAdapter mAdapter;

    /**
     * Two entry points: one stores an attachment as arguments, the other a message with an
     * optional caption; both go through inherited setup methods.
     */
    public static ContactAttachmentDialog newInstance(AttachmentMessageModel attachment)
    {
        ContactAttachmentDialog dialog = new ContactAttachmentDialog();
        dialog.setupArguments(attachment);
        return dialog;
    }

    public static ContactAttachmentDialog newInstance(MessageModel messageModel, @Nullable String caption)
    {
        ContactAttachmentDialog dialog = new ContactAttachmentDialog();
        dialog.setupMessageItem(messageModel, caption);
        return dialog;
    }

    @Override protected SpannableStringBuilder getTitle()
    {
        return new SpannableStringBuilder(getString(R.string.share_contacts_label));
    }

    @Override protected View getDialogView()
    {
        Context context = getContext();
        View view = View.inflate(context, R.layout.contact_attachment_preview, null);
        mContactList = view.findViewById(R.id.contact_attachment_dialog_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Stacking from the end anchors the rows to the bottom when the contacts do not fill the
        // list.
        layoutManager.setStackFromEnd(true);
        mContactList.setLayoutManager(layoutManager);

        // If a loader with this id already exists in this manager, it is reused and its last
        // result is delivered again instead of parsing the file anew.
        getLoaderManager().initLoader(V_CARD_LOADER_ID, null, this);

        return view;
    }

    /**
     * Contacts offer no click handling and no preview intent, so both overrides do nothing.
     */
    @Override public void onClick(View view)
    {

    }

    @Override protected Intent getAttachmentPreviewIntent(AttachmentMessageModel attachment)
    {
        return null;
    }

    @Override public Loader<List<VCard>> onCreateLoader(int id, Bundle args)
    {
        if (id == V_CARD_LOADER_ID)
        {
            // The file path of the inherited mMessageToSend is parsed as a URI for the loader.
            Uri uri = Uri.parse(mMessageToSend.getFilePath());
            return new VCardContactsLoader(getContext(), uri);
        }
        return null;
    }

    @Override public void onLoadFinished(Loader<List<VCard>> loader, List<VCard> data)
    {
        if (loader.getId() == V_CARD_LOADER_ID)
        {
            if (data != null && !data.isEmpty())
            {
                // The adapter is created once and bound to the list; later deliveries, such as a
                // reload, only replace its data.
                if (mAdapter == null)
                {
                    mAdapter = new VCardContactAdapter(data);
                    mContactList.setAdapter(mAdapter);
                }
                else
                {
                    mAdapter.swapData(data);
                }
            }
            else
            {
                // With no contacts parsed there is nothing to show, so the user gets an error
                // toast and the dialog closes.
                UiUtils.showToast(getContext(), R.string.parsing_contact_error);
                dismiss();
            }
        }
    }

    @Override public void onLoaderReset(Loader<List<VCard>> loader)
    {

    }

    @Override protected String getTAG()
    {
        return TAG;
    }

    /**
     * Raw adapter type with a single row layout, so onBindViewHolder casts every holder to
     * VCardContactHolder.
     */
    private static class VCardContactAdapter extends RecyclerView.Adapter
    {
        private List<VCard> mVCardEntries;

        private VCardContactAdapter(List<VCard> data)
        {
            mVCardEntries = data;
        }

        /**
         * Replaces the list reference and redraws all rows; the list is kept as given, not copied.
         */
        private void swapData(List<VCard> data)
        {
            mVCardEntries = data;
            notifyDataSetChanged();
        }

        @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new VCardContactHolder(inflater.inflate(R.layout.vcard_contact_layout, parent, false));
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            ((VCardContactHolder) holder).setup(mVCardEntries.get(position));
        }

        @Override public int getItemCount()
        {
            // Reports zero rows while no list is set.
            if (mVCardEntries != null)
            {
                return mVCardEntries.size();
            }
            return 0;
        }

        private static class VCardContactHolder extends RecyclerView.ViewHolder
        {
            private final AvatarView mAvatarView;
            private final TextView    mContactName;

            private VCardContactHolder(View itemView)
            {
                super(itemView);
                mAvatarView = itemView.findViewById(R.id.vcard_avatar);
                mContactName = itemView.findViewById(R.id.vcard_contact_name);
            }

            /**
             * Label order is formatted name, then phone, then email, then the unknown text. Only
             * the formatted name also becomes the avatar initial; otherwise the avatar gets an
             * empty string. For example, a card with no formatted name and two phone numbers shows
             * the multiple-numbers text and an empty initial.
             */
            private void setup(VCard vCardEntry)
            {
                String initial = "";
                FormattedName nameTag = vCardEntry.getFormattedName();
                if (nameTag != null)
                {
                    initial = nameTag.getValue();
                    mContactName.setText(initial);
                }
                else
                {
                    List<Telephone> phoneNumbers = vCardEntry.getTelephoneNumbers();
                    List<Email> emails = vCardEntry.getEmails();

                    if (phoneNumbers != null && !phoneNumbers.isEmpty())
                    {
                        // More than one value shows a summary string instead of picking one.
                        if (phoneNumbers.size() > 1)
                        {
                            mContactName.setText(R.string.multiple_phone_numbers);
                        }
                        else
                        {
                            mContactName.setText(phoneNumbers.get(0).getText());
                        }
                    }
                    else if (emails != null && !emails.isEmpty())
                    {
                        if (emails.size() > 1)
                        {
                            mContactName.setText(R.string.multiple_emails);
                        }
                        else
                        {
                            mContactName.setText(emails.get(0).getValue());
                        }
                    }
                    else
                    {
                        mContactName.setText(R.string.unknown);
                    }
                }

                // Only the first photo is used; with none, the avatar receives null bytes along
                // with the initial.
                List<Photo> photos = vCardEntry.getPhotos();
                byte[] avatar = null;
                if (photos != null && photos.size() > 0)
                {
                    avatar = photos.get(0).getData();
                }

                mAvatarView.setImageWithByteArrayAvatar(avatar, initial);
            }
        }
    }
}
