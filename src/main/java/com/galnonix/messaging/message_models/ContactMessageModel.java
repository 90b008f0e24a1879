/*
 * Models a shared contact card as an attachment message carrying a name, email, phone, avatar
 * bytes and two flags on top of the fields AttachmentMessageModel keeps. ContactMessageBuilder
 * collects the contact fields alongside the inherited builder state and passes them to the private
 * constructor. For Parcel transport the superclass writes its fields first, then this class
 * appends the contact fields in a fixed order that the Parcel constructor reads back in the same
 * order. Callers get the avatar through getAvatar, which returns a copy.
 */
package com.galnonix.messaging.message_models;

import android.net.Uri;
import android.os.Parcel;
import android.text.SpannableString;

import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageModel;

public class ContactMessageModel extends AttachmentMessageModel {

    private String name;
    /**
     * Set independently of avatar; nothing here derives the flag from whether avatar is null.
     */
    private boolean hasAvatar;
    private String email;
    private String phone;
    private boolean verified;
    /**
     * Null when absent. An empty array becomes null after a Parcel round trip, because a zero
     * length is written with no array after it.
     */
    private byte[] avatar;

    private ContactMessageModel(long id, String bigTextBottom, String smallTextBottom, SpannableString innerText,
                                String state, int loadProgress, boolean loadError, boolean restoreError,
                                Uri attachmentThumbnail, String description, String timestamp, boolean isOwner,
                                int readCount, int replyColor, int replySender, String replyText, String replyDescription,
                                String replyTimestamp, String repliedId, int replyComplexType, String packageId, String reaction,
                                int complexType, String name, boolean hasAvatar, String email, String phone, boolean verified, byte[] avatar) {
        // The contact fields are assigned after super returns. For contacts the last three
        // superclass arguments are fixed at null, null and false.
        super(id, bigTextBottom, smallTextBottom, innerText, state, loadProgress, loadError, restoreError, attachmentThumbnail, description,
                timestamp, isOwner, readCount, replyColor, replySender, replyText, replyDescription, replyTimestamp, repliedId,
                replyComplexType, packageId, reaction, complexType, null, null, false);
        this.name = name;
        this.hasAvatar = hasAvatar;
        this.email = email;
        this.phone = phone;
        this.verified = verified;
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public boolean hasAvatar() {
        return hasAvatar;
    }

    public String getEmail() {
        return email;
    }

    public boolean isVerified() {
        return verified;
    }

    public byte[] getAvatar() {
        // Hands out a clone so a caller changing the returned array cannot alter this model's
        // bytes; null stays null.
        return avatar != null ? avatar.clone() : null;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    public static class ContactMessageBuilder extends AttachmentMessageModelBuilder {

        private String name;
        private boolean hasAvatar;
        private String email;
        private String phone;
        private boolean verified;
        private byte[] avatar;

        @Override
        public AttachmentMessageModel buildAttachment() {
            return build();
        }

        public MessageModel buildMessage() {
            return build();
        }

        /**
         * Inherited builder fields fill the constructor's first 23 parameters by position, and the
         * six contact fields follow in declaration order, so both lists must stay in step with the
         * constructor.
         */
        public ContactMessageModel build() {

            return new ContactMessageModel(messageId, externalMessageId, conversationId, message, timestamp, status, isSentMessage, isNew, senderPhotoUri, senderId, conversationName, isGroup, systemMessageType, progress, fileSize, filePath, thumbnailPath, remoteUrl, senderName, transferType, caption, fileName, duration,
                    name, hasAvatar, email, phone, verified, avatar);
        }
    }

    //Parcelable
    protected ContactMessageModel(Parcel in) {
        // Must mirror writeToParcel: superclass data first, then name, hasAvatar, email, phone,
        // verified and the avatar length, each read in the order it was written.
        super(in);
        name = in.readString();
        // Booleans travel as ints, 1 for true and 0 for false, so any nonzero value reads back as
        // true.
        hasAvatar = in.readInt() != 0;
        email = in.readString();
        phone = in.readString();
        verified = in.readInt() != 0;
        // The length prefix decides whether an array follows. For example, a 3-byte avatar is
        // written as 3 followed by the array, and here a 3-byte buffer is allocated and filled. A
        // length of 0 means no array was written, so nothing more is read and avatar stays null.
        int avatarSize = in.readInt();
        if(avatarSize > 0){
            avatar = new byte[avatarSize];
            // readByteArray fills the preallocated buffer and expects the stored array to have the
            // same length.
            in.readByteArray(avatar);
        }
    }

    public static final Creator<ContactMessageModel> CREATOR = new Creator<ContactMessageModel>() {
        @Override
        public ContactMessageModel createFromParcel(Parcel in) {
            return new ContactMessageModel(in);
        }

        @Override
        public ContactMessageModel[] newArray(int size) {
            return new ContactMessageModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(name);
        parcel.writeInt(hasAvatar ? 1 : 0);
        parcel.writeString(email);
        parcel.writeString(phone);
        parcel.writeInt(verified ? 1 :0);
        // Null and empty avatars both write 0, which the reader treats as no avatar.
        parcel.writeInt(avatar == null ? 0 : avatar.length);
        // Skipped for a zero length so the stream holds exactly what the reader expects after a 0
        // count.
        if(avatar != null && avatar.length > 0)
            parcel.writeByteArray(avatar);
    }

    public String getName() {
        return name;
    }
}
