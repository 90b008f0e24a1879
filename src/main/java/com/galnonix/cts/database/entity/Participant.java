package com.galnonix.cts.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A second row with the same non-null uuId breaks the unique index. Rows with a NULL uuId do not
 * conflict.
 */
@Entity(indices = {@Index(value = "uuId", unique = true)})
public class Participant {


    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    private String uuId;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    private String username;


    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    // Raw bytes in a BLOB column. The accessors share this array rather than copying it.
    @ColumnInfo(typeAffinity = ColumnInfo.BLOB)
    private byte[] photo;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    private String photoUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;

    // The column name participantId has to match the parentColumns given in Message2 and Thread.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "participantId")
    private int participantId;

    public int getParticipantId() {
        return participantId;
    }

    public void setParticipantId(int participantId) {
        this.participantId = participantId;
    }
}
