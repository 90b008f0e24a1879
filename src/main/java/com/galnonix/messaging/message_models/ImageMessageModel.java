/*
 * Models an image attachment message. It is the only model here that fills the last three
 * AttachmentMessageModel arguments with a file path, a byte array and a cropped flag, where the
 * other attachment models pass null, null and false. ImageMessageBuilder adds the cropped flag,
 * set through setCropped, to the inherited builder state and supplies previewPath and
 * thumbnailData for the other two. All Parcel data is handled by the superclass, and CREATOR
 * rebuilds the model from it.
 */
package com.galnonix.messaging.message_models;

import android.net.Uri;
import android.os.Parcel;
import android.text.SpannableString;

import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageModel;

public class ImageMessageModel extends AttachmentMessageModel {

    private ImageMessageModel(long id, String bigTextBottom, String smallTextBottom, SpannableString innerText,
                                                  String state, int loadProgress, boolean loadError, boolean restoreError,
                                                  Uri attachmentThumbnail, String description, String timestamp, boolean isOwner,
                                                  int readCount, int replyColor, int replySender, String replyText, String replyDescription,
                                                  String replyTimestamp, String repliedId, int replyComplexType, String packageId, String reaction,
                                                  int complexType, String filePath, byte[] bytesArray, boolean cropped) {
        // filePath, bytesArray and cropped go straight to the superclass; this class keeps no
        // fields of its own.
        super(id, bigTextBottom, smallTextBottom, innerText, state, loadProgress, loadError, restoreError, attachmentThumbnail, description,
                timestamp, isOwner, readCount, replyColor, replySender, replyText, replyDescription, replyTimestamp, repliedId,
                replyComplexType, packageId, reaction, complexType, filePath, bytesArray, cropped);
    }
    //Parcelable
    protected ImageMessageModel(Parcel in) {
        // All restoring is done by the superclass reader, in the order its writeToParcel wrote.
        super(in);
    }
    /**
     * Android finds this static field on the class recorded in the Parcel, so it is what makes a
     * read produce an ImageMessageModel.
     */
    public static final Creator<ImageMessageModel> CREATOR = new Creator<ImageMessageModel>() {
        @Override
        public ImageMessageModel createFromParcel(Parcel in) {
            return new ImageMessageModel(in);
        }

        @Override
        public ImageMessageModel[] newArray(int size) {
            return new ImageMessageModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
    }
    //Parcelable

    public static class ImageMessageBuilder extends AttachmentMessageModelBuilder {

        /**
         * Starts false, so a built image is uncropped unless setCropped(true) is called first.
         */
        private boolean cropped;

        @Override
        public AttachmentMessageModel buildAttachment() {
            return build();
        }

        public MessageModel buildMessage() {
            return build();
        }

        /**
         * Call this before build, which copies the flag into the new model; later calls do not
         * affect models already built.
         */
        public void setCropped(boolean cropped) {
            this.cropped = cropped;
        }

        public ImageMessageModel build() {

            // Appends previewPath, thumbnailData and cropped after the 23 positional fields, so
            // they land in the constructor's filePath, bytesArray and cropped parameters.
            return new ImageMessageModel(messageId, externalMessageId, conversationId, message, timestamp, status, isSentMessage, isNew, senderPhotoUri, senderId, conversationName, isGroup, systemMessageType, progress, fileSize, filePath, thumbnailPath, remoteUrl, senderName, transferType, caption, fileName, duration, previewPath, thumbnailData, cropped);


        }
    }
}
