/*
 * Models a document attachment message that adds no fields to AttachmentMessageModel, so all state
 * and Parcel data live in the superclass. DocumentMessageBuilder's build, buildAttachment and
 * buildMessage each return a new DocumentMessageModel, and CREATOR rebuilds one from a Parcel.
 * getSource exposes the inherited filePath.
 */
package com.galnonix.messaging.message_models;

import android.net.Uri;
import android.os.Parcel;
import android.text.SpannableString;

import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageModel;

public class DocumentMessageModel extends AttachmentMessageModel {

    /**
     * Private, so outside code goes through the builder or the Parcel constructor. The last three
     * superclass arguments are always null, null and false here, unlike ImageMessageModel, which
     * supplies its own values there.
     */
    private DocumentMessageModel(long id, String bigTextBottom, String smallTextBottom, SpannableString innerText,
                                  String state, int loadProgress, boolean loadError, boolean restoreError,
                                  Uri attachmentThumbnail, String description, String timestamp, boolean isOwner,
                                  int readCount, int replyColor, int replySender, String replyText, String replyDescription,
                                  String replyTimestamp, String repliedId, int replyComplexType, String packageId, String reaction,
                                  int complexType) {
        super(id, bigTextBottom, smallTextBottom, innerText, state, loadProgress, loadError, restoreError, attachmentThumbnail, description,
                timestamp, isOwner, readCount, replyColor, replySender, replyText, replyDescription, replyTimestamp, repliedId,
                replyComplexType, packageId, reaction, complexType, null, null, false);
    }

    public String getSource() {
        return filePath;
    }

    public static class DocumentMessageBuilder extends AttachmentMessageModelBuilder {

        @Override
        public AttachmentMessageModel buildAttachment() {
            return build();
        }

        public MessageModel buildMessage() {
            return build();
        }


        /**
         * Passes the inherited builder fields positionally, so their order must track the
         * constructor's 23 parameters; a reorder on either side shifts every later value.
         */
        public DocumentMessageModel build() {

            return new DocumentMessageModel(messageId, externalMessageId, conversationId, message, timestamp, status, isSentMessage, isNew, senderPhotoUri, senderId, conversationName, isGroup, systemMessageType, progress, fileSize, filePath, thumbnailPath, remoteUrl, senderName, transferType, caption, fileName, duration);


        }
    }
    //Parcelable
    protected DocumentMessageModel(Parcel in) {
        // Delegates entirely to the superclass reader, which consumes fields in the order the
        // superclass writeToParcel produced them.
        super(in);
    }

    /**
     * Android looks up this static field on the concrete class recorded in the Parcel, so it is
     * what makes a read yield a DocumentMessageModel.
     */
    public static final Creator<DocumentMessageModel> CREATOR = new Creator<DocumentMessageModel>() {
        @Override
        public DocumentMessageModel createFromParcel(Parcel in) {
            return new DocumentMessageModel(in);
        }

        @Override
        public DocumentMessageModel[] newArray(int size) {
            return new DocumentMessageModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // No extra fields, so this stays symmetric with the Parcel constructor.
        super.writeToParcel(parcel, i);
    }
    //Parcelable
}
