/*
 * Extends the base message model with attachment data: local file, thumbnail and preview paths,
 * inline thumbnail bytes, a remote URL, caption, name, size, duration, and transfer progress with
 * a completion flag. Instances come from the nested builder or from a Parcel. The parcel
 * constructor reads the base fields first, then these fields in exactly the order writeToParcel
 * writes them, so the two methods must change together. getMimeType and getDisplayName both derive
 * their answers from filePath, not from the stored fileName.
 */
package com.galnonix.messaging.core;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.webkit.MimeTypeMap;

import com.galnonix.messaging.core.files.FileExtensions;

import java.io.File;

public class AttachmentMessageModel extends MessageModel {

    private String caption;
    private String fileName;
    private int progress;
    /**
     * Final, so the size given at construction or read from the parcel stays fixed; there is no
     * setter.
     */
    private final int fileSize;
    /**
     * Set only by a constructor: models from buildAttachment start false, and only the parcel
     * constructor can carry true back in.
     */
    private boolean complete;
    private int duration;

    protected String filePath;
    protected String thumbnailPath;
    protected String previewPath;
    protected byte[] thumbnailData;

    private String remoteUrl;

    /**
     * The argument order differs from the field layout: senderName and transferType sit between
     * remoteUrl and caption, so callers must match positions exactly. The base fields go to the
     * superclass constructor that fills resentMessageId with INVALID_ID.
     */
    protected AttachmentMessageModel(long messageId,
                                     String externalMessageId,
                                     String conversationId,
                                     SpannableString message,
                                     String timestamp,
                                     int status,
                                     boolean isSentMessage,
                                     boolean isNew,
                                     Uri senderPhotoUri,
                                     String senderId,
                                     String conversationName,
                                     boolean isGroup,
                                     int systemMessageType,
                                     int progress,
                                     int fileSize,
                                     String filePath,
                                     String thumbnailPath,
                                     String remoteUrl,
                                     String senderName,
                                     int transferType,
                                     String caption,
                                     String fileName,
                                     int duration,
                                     String previewPath,
                                     byte[] thumbnailData,
                                     boolean isComplete) {
        super(messageId, externalMessageId, conversationId, message, timestamp, status, isSentMessage, isNew, senderPhotoUri, senderId, conversationName, isGroup, systemMessageType, senderName, transferType);
        this.progress = progress;
        this.fileSize = fileSize;
        this.filePath = filePath;
        this.thumbnailPath = thumbnailPath;
        this.previewPath = previewPath;
        this.remoteUrl = remoteUrl;
        this.caption = caption;
        this.fileName = fileName;
        this.duration = duration;
        this.thumbnailData = thumbnailData;
        this.complete = isComplete;
    }

    /**
     * super(in) must run first because the base fields come before these in the stream; the reads
     * below follow writeToParcel's order one for one.
     */
    public AttachmentMessageModel(Parcel in) {
        super(in);
        progress = in.readInt();
        fileSize = in.readInt();
        filePath = in.readString();
        thumbnailPath = in.readString();
        previewPath = in.readString();
        remoteUrl = in.readString();
        caption = in.readString();
        fileName = in.readString();
        duration = in.readInt();
        complete = in.readByte() != 0;
        // The length prefix decides whether bytes follow: a zero length leaves thumbnailData null,
        // so an empty array comes back as null after a round trip.
        int thumbnailDataLength = in.readInt();
        if (thumbnailDataLength > 0) {
            thumbnailData = new byte[thumbnailDataLength];
            // The array is sized from the prefix, and readByteArray fills it from the array record
            // that writeByteArray left.
            in.readByteArray(thumbnailData);
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public boolean isComplete() {
        return complete;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Base fields are written first, matching the parcel constructor, which calls super(in)
        // before reading anything else.
        super.writeToParcel(out, flags);
        out.writeInt(progress);
        out.writeInt(fileSize);
        out.writeString(filePath);
        out.writeString(thumbnailPath);
        out.writeString(previewPath);
        out.writeString(remoteUrl);
        out.writeString(caption);
        out.writeString(fileName);
        out.writeInt(duration);
        out.writeByte((byte) (complete ? 1 : 0));
        // Writes 0 for both a null and an empty array. For example, a 3-byte thumbnail writes 3
        // and then the array record, while null writes only 0.
        out.writeInt(thumbnailData == null ? 0 : thumbnailData.length);
        if (thumbnailData != null && thumbnailData.length > 0) {
            out.writeByteArray(thumbnailData);
        }
    }

    /**
     * Looks up the extension of filePath in the platform MimeTypeMap. An extension it does not
     * know yields null, which falls back to the generic binary type.
     */
    public String getMimeType() {
        String fileExtension = FileExtensions.getFileExtension(this.filePath);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String mimeType = mimeTypeMap.getMimeTypeFromExtension(fileExtension);

        if (mimeType == null) {
            mimeType = "application/octet-stream";
        }

        return mimeType;
    }

    /**
     * Takes the last path segment of filePath, not the fileName field, and cuts it to at most 100
     * characters; for example, a 130-character name keeps its first 100 and loses its extension. A
     * null filePath makes the File constructor throw NullPointerException.
     */
    public String getDisplayName() {
        File imageFile = new File(this.filePath);
        final int MAX_NAME_LENGTH = 100;
        String fileName = imageFile.getName();
        if (fileName.length() > MAX_NAME_LENGTH) {
            fileName = fileName.substring(0, MAX_NAME_LENGTH);
        }
        return fileName;
    }

    public void setRemoteUrl(String url) {
        this.remoteUrl = url;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    /**
     * Gets the thumbnail data.
     *
     * @return the thumbnail
     */
    public byte[] getThumbnailData() {
        return thumbnailData;
    }

    /**
     * Adds the attachment fields to the base builder. build() is overridden, so a caller holding
     * this as a MessageModelBuilder, including through create(), still receives an
     * AttachmentMessageModel.
     */
    public static class AttachmentMessageModelBuilder extends MessageModelBuilder {

        protected int progress;
        protected int fileSize;
        protected String filePath;
        protected String thumbnailPath;
        protected String previewPath;
        protected String remoteUrl;
        protected String caption;
        protected String fileName;
        protected byte[] thumbnailData;
        protected int duration;

        public AttachmentMessageModelBuilder setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        public AttachmentMessageModelBuilder setFileSize(int fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        public AttachmentMessageModelBuilder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public AttachmentMessageModelBuilder setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
            return this;
        }

        public AttachmentMessageModelBuilder setPreviewPath(String previewPath) {
            this.previewPath = previewPath;
            return this;
        }

        public AttachmentMessageModelBuilder setRemoteUrl(String remoteUrl) {
            this.remoteUrl = remoteUrl;
            return this;
        }

        public AttachmentMessageModelBuilder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        public AttachmentMessageModelBuilder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public AttachmentMessageModelBuilder setThumbnailData(byte[] data) {
            thumbnailData = data;
            return this;
        }

        @Override
        public MessageModel build() {
            return buildAttachment();
        }

        /**
         * Always passes false for completion, and takes the constructor path that fixes
         * resentMessageId to INVALID_ID. transferType is the inherited field, left at 0 unless a
         * subclass assigns it.
         */
        public AttachmentMessageModel buildAttachment() {
            AttachmentMessageModel model = new AttachmentMessageModel(
                    messageId,
                    externalMessageId,
                    conversationId,
                    message,
                    timestamp,
                    status,
                    isSentMessage,
                    isNew,
                    senderPhotoUri,
                    senderId,
                    conversationName,
                    isGroup,
                    systemMessageType,
                    progress,
                    fileSize,
                    filePath,
                    thumbnailPath,
                    remoteUrl,
                    senderName,
                    transferType,
                    caption,
                    fileName,
                    duration,
                    previewPath,
                    thumbnailData,
                    false);
            return model;
        }
    }

    /**
     * Rebuilds instances through the parcel constructor, so the subclass fields are read after the
     * base ones.
     */
    public static final Parcelable.Creator<AttachmentMessageModel> CREATOR = new Parcelable.Creator<AttachmentMessageModel>() {
        @Override
        public AttachmentMessageModel createFromParcel(Parcel in) {
            return new AttachmentMessageModel(in);
        }

        @Override
        public AttachmentMessageModel[] newArray(int size) {
            return new AttachmentMessageModel[size];
        }
    };
}
