/*
 * Models an audio attachment message on top of AttachmentMessageModel and adds no fields of its
 * own, so all state and Parcel data live in the superclass. Instances come from
 * AudioMessageBuilder, whose build, buildAttachment and buildMessage each return a new model, or
 * from CREATOR when a Parcel is read back. AudioNoteMessageModel extends this class through its
 * package-private constructor.
 */
package com.galnonix.messaging.message_models;

import android.net.Uri;
import android.os.Parcel;
import android.text.SpannableString;

import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageModel;

public class AudioMessageModel extends AttachmentMessageModel {

    /**
     * Package-private so AudioNoteMessageModel in the same package can chain to it. The last three
     * superclass arguments are always null, null and false here, unlike ImageMessageModel, which
     * supplies its own values there.
     */
    AudioMessageModel(long id, String bigTextBottom, String smallTextBottom, SpannableString innerText,
                      String state, int loadProgress, boolean loadError, boolean restoreError,
                      Uri attachmentThumbnail, String description, String timestamp, boolean isOwner,
                      int readCount, int replyColor, int replySender, String replyText, String replyDescription,
                      String replyTimestamp, String repliedId, int replyComplexType, String packageId, String reaction,
                      int complexType) {
        super(id, bigTextBottom, smallTextBottom, innerText, state, loadProgress, loadError, restoreError, attachmentThumbnail, description,
                timestamp, isOwner, readCount, replyColor, replySender, replyText, replyDescription, replyTimestamp, repliedId,
                replyComplexType, packageId, reaction, complexType, null, null, false);
    }

    /**
     * Returns the inherited filePath; there is no separate source field.
     */
    public String getSource() {
        return filePath;
    }

    public static class AudioMessageBuilder extends AttachmentMessageModelBuilder {

        @Override
        public AttachmentMessageModel buildAttachment() {
            return build();
        }

        public MessageModel buildMessage() {
            return build();
        }


        /**
         * Passes the fields inherited from AttachmentMessageModelBuilder to the constructor
         * strictly by position, so adding or reordering a constructor parameter means updating
         * this call to match.
         */
        public AudioMessageModel build() {

            return new AudioMessageModel(messageId, externalMessageId, conversationId, message, timestamp, status, isSentMessage, isNew, senderPhotoUri, senderId, conversationName, isGroup, systemMessageType, progress, fileSize, filePath, thumbnailPath, remoteUrl, senderName, transferType, caption, fileName, duration);


        }
    }
    //Parcelable
    protected AudioMessageModel(Parcel in) {
        // All restoring is done by the superclass reader, which must consume fields in the order
        // the superclass writeToParcel wrote them; this class reads nothing extra.
        super(in);
    }
    /**
     * Required by the Parcelable contract: Android finds this static field on the class recorded
     * in the Parcel to rebuild an AudioMessageModel, and newArray sizes typed arrays for bulk
     * reads.
     */
    public static final Creator<AudioMessageModel> CREATOR = new Creator<AudioMessageModel>() {
        @Override
        public AudioMessageModel createFromParcel(Parcel in) {
            return new AudioMessageModel(in);
        }

        @Override
        public AudioMessageModel[] newArray(int size) {
            return new AudioMessageModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Adds nothing after the superclass data, which keeps writing symmetric with the Parcel
        // constructor.
        super.writeToParcel(parcel, i);
    }
    //Parcelable
}
