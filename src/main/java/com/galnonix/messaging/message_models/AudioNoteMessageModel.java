/*
 * Models an audio note as a subclass of AudioMessageModel that adds no state, so it differs from
 * its parent only by runtime type, which casts such as the one in AudioNotePresentableMessage rely
 * on. Its builder extends AttachmentMessageModelBuilder directly rather than AudioMessageBuilder,
 * and each of its three build methods returns a fresh AudioNoteMessageModel. Parcel round trips go
 * entirely through AudioMessageModel and AttachmentMessageModel.
 */
package com.galnonix.messaging.message_models;

import android.net.Uri;
import android.os.Parcel;
import android.text.SpannableString;

import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageModel;

public class AudioNoteMessageModel extends AudioMessageModel {

    /**
     * Private, so outside code creates instances through the nested builder or the Parcel
     * constructor. Every argument is forwarded to AudioMessageModel, which fixes the remaining
     * superclass values at null, null and false.
     */
    private AudioNoteMessageModel(long id, String bigTextBottom, String smallTextBottom, SpannableString innerText,
                                  String state, int loadProgress, boolean loadError, boolean restoreError,
                                  Uri attachmentThumbnail, String description, String timestamp, boolean isOwner,
                                  int readCount, int replyColor, int replySender, String replyText, String replyDescription,
                                  String replyTimestamp, String repliedId, int replyComplexType, String packageId, String reaction,
                                  int complexType) {
        super(id, bigTextBottom, smallTextBottom, innerText, state, loadProgress, loadError, restoreError, attachmentThumbnail, description,
                timestamp, isOwner, readCount, replyColor, replySender, replyText, replyDescription, replyTimestamp, repliedId,
                replyComplexType, packageId, reaction, complexType);
    }

    @Override
    public String getSource() {
        return filePath;
    }

    public static class AudioNoteMessageBuilder extends AttachmentMessageModelBuilder {

        @Override
        public AttachmentMessageModel buildAttachment() {
            return build();
        }

        public MessageModel buildMessage() {
            return build();
        }


        /**
         * Arguments go to the constructor by position in AudioMessageModel's order, so any change
         * to that parameter list must be mirrored here.
         */
        public AudioNoteMessageModel build() {

            return new AudioNoteMessageModel(messageId, externalMessageId, conversationId, message, timestamp, status, isSentMessage, isNew, senderPhotoUri, senderId, conversationName, isGroup, systemMessageType, progress, fileSize, filePath, thumbnailPath, remoteUrl, senderName, transferType, caption, fileName, duration);


        }
    }

    /**
     * Everything is read by the superclass chain, and fields must come out in the order
     * AttachmentMessageModel wrote them.
     */
    protected AudioNoteMessageModel(Parcel in) {
        super(in);
    }

    /**
     * Android looks up CREATOR on the concrete class named in the Parcel, so this field makes a
     * read produce an AudioNoteMessageModel rather than its parent type.
     */
    public static final Creator<AudioNoteMessageModel> CREATOR = new Creator<AudioNoteMessageModel>() {
        @Override
        public AudioNoteMessageModel createFromParcel(Parcel in) {
            return new AudioNoteMessageModel(in);
        }

        @Override
        public AudioNoteMessageModel[] newArray(int size) {
            return new AudioNoteMessageModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Adds no fields, so writing stays symmetric with the Parcel constructor above.
        super.writeToParcel(parcel, i);
    }
}
