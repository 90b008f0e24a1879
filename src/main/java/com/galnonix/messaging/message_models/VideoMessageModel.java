/*
 * Video variant of the attachment message model that adds no state of its own, so every field
 * lives in AttachmentMessageModel. Instances come either from the builder's build(), which
 * buildAttachment() and buildMessage() both return, or from CREATOR when a Parcel is read.
 * writeToParcel leaves all writing to the superclass, so the Parcel constructor reads back exactly
 * what the superclass wrote.
 */
package com.galnonix.messaging.message_models;

import android.net.Uri;
import android.os.Parcel;
import android.text.SpannableString;

import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageModel;

public class VideoMessageModel extends AttachmentMessageModel {

    private VideoMessageModel(long messageId, String conversationId, String senderId, SpannableString message, String senderName, int status, boolean sentMessage, boolean group, Uri senderPhotoUri, String senderColorId, String filePath, boolean downloaded, int filesize, int version, int size, String thumbPath, String faildedImageUrl, String contentLocation, String failedThumbnailUrl, int pdu_dateCounter, String timedImagePath, String originalFileName, int offlineRetries, String detailBlobInfo, byte[] attachment) {
        // Forwards every argument in its original order and fixes the superclass's trailing flag
        // to false for this type.
        super(messageId,conversationId, senderId, message, senderName, status, sentMessage, group, senderPhotoUri, senderColorId, filePath, downloaded, filesize, version, size, thumbPath, faildedImageUrl, contentLocation, failedThumbnailUrl, pdu_dateCounter, timedImagePath, originalFileName, offlineRetries, detailBlobInfo, attachment, false);
    }

    protected VideoMessageModel(Parcel in) {
        super(in);
    }


    /**
     * Factory Android uses to rebuild instances from a Parcel; createFromParcel goes through the
     * protected Parcel constructor, so AttachmentMessageModel alone decides the field order.
     */
    public static final Creator<VideoMessageModel> CREATOR = new Creator<VideoMessageModel>() {
        @Override
        public VideoMessageModel createFromParcel(Parcel in) {
            return new VideoMessageModel(in);
        }

        @Override
        public VideoMessageModel[] newArray(int size) {
            return new VideoMessageModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static class VideoMessageModelBuilder extends AttachmentMessageModelBuilder {

        public VideoMessageModelBuilder() {
            super();
        }

        /**
         * buildAttachment and buildMessage both return the object from build(), so callers asking
         * for either base type still receive a VideoMessageModel.
         */
        @Override
        public AttachmentMessageModel buildAttachment() {
            return build();
        }

        public MessageModel buildMessage() {
            return build();
        }

        /**
         * Passes the builder's inherited fields by position, so their order must line up one for
         * one with the constructor parameters.
         */
        public VideoMessageModel build(){
            return new VideoMessageModel(messageId, externalMessageId, conversationId, message, timestamp, status, isSentMessage, isNew, senderPhotoUri, senderId, conversationName, isGroup, systemMessageType, progress, fileSize, filePath, thumbnailPath, remoteUrl, senderName, transferType, caption, fileName, duration, previewPath, thumbnailData);
        }
    }
}
