package com.galnonix.cts.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Attachment {
    /**
     * Stays 0 until insert, and Room treats 0 as unset and assigns a new id. The column name must
     * stay attachmentId because the foreign keys in Message2 and AttachmentResponse name it as
     * their parent column.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "attachmentId")
    private int attachmentId;

    private String fileName;
    private String mimeType;

    /**
     * BLOB affinity stores the bytes as is. getData and setData hand over this same array without
     * copying, so changes to the array made outside this class show up here.
     */
    @ColumnInfo(typeAffinity = ColumnInfo.BLOB)
    private byte[] data;
    private String url;
    private String thumbnailUrl;
    private String description;

    private boolean downloaded;

    private int width;
    private int height;

    private int size;

    public int getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(int attachmentId) {
        this.attachmentId = attachmentId;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getHeight() {
        return height;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
