/*
 * Models a location message as an AttachmentMessageModel with no fields of its own, passing null,
 * null and false for the superclass's last three values. Unlike the audio and document models, it
 * has no getSource accessor, so callers reach its data only through inherited members.
 * LocationMessageBuilder's three build methods each return a new LocationMessageModel, and Parcel
 * support is delegated entirely to the superclass.
 */
package com.galnonix.messaging.message_models;

import android.net.Uri;
import android.os.Parcel;
import android.text.SpannableString;

import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageModel;

public class LocationMessageModel extends AttachmentMessageModel {

    /**
     * Private, so outside code creates instances through the builder or the Parcel constructor.
     */
    private LocationMessageModel(long id, String bigTextBottom, String smallTextBottom, SpannableString innerText,
                                 String state, int loadProgress, boolean loadError, boolean restoreError,
                                 Uri attachmentThumbnail, String description, String timestamp, boolean isOwner,
                                 int readCount, int replyColor, int replySender, String replyText, String replyDescription,
                                 String replyTimestamp, String repliedId, int replyComplexType, String packageId, String reaction,
                                 int complexType) {
        super(id, bigTextBottom, smallTextBottom, innerText, state, loadProgress, loadError, restoreError, attachmentThumbnail, description,
                timestamp, isOwner, readCount, replyColor, replySender, replyText, replyDescription, replyTimestamp, repliedId,
                replyComplexType, packageId, reaction, complexType, null, null, false);
    }

    public static class LocationMessageBuilder extends AttachmentMessageModelBuilder {

        @Override
        public AttachmentMessageModel buildAttachment() {
            return build();
        }

        public MessageModel buildMessage() {
            return build();
        }


        public LocationMessageModel build() {

            // Inherited builder fields fill the constructor's 23 parameters strictly by position,
            // so any change to that parameter list must be mirrored here.
            return new LocationMessageModel(messageId, externalMessageId, conversationId, message, timestamp, status, isSentMessage, isNew, senderPhotoUri, senderId, conversationName, isGroup, systemMessageType, progress, fileSize, filePath, thumbnailPath, remoteUrl, senderName, transferType, caption, fileName, duration);
        }
    }


    //Parcelable
    protected LocationMessageModel(Parcel in) {
        // The superclass reader restores every field, in the order the superclass writeToParcel
        // wrote them.
        super(in);
    }

    /**
     * Android looks up this static field on the class recorded in the Parcel, so it is what makes
     * a read yield a LocationMessageModel.
     */
    public static final Creator<LocationMessageModel> CREATOR = new Creator<LocationMessageModel>() {
        @Override
        public LocationMessageModel createFromParcel(Parcel in) {
            return new LocationMessageModel(in);
        }

        @Override
        public LocationMessageModel[] newArray(int size) {
            return new LocationMessageModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Adds no fields, which keeps writing symmetric with the Parcel constructor.
        super.writeToParcel(parcel, i);
    }
    //Parcelable

}
