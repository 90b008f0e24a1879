package com.galnonix.cts.database.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A stored quick answer of the CannedResponse table (see CtsDatabase_Impl), grouped by category
 * and optionally carrying an attachment.
 */
@Entity(foreignKeys = @ForeignKey(entity = Attachment.class, parentColumns = "attachmentId", childColumns = "attachmentId", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE),
        indices = {@Index("attachmentId"), @Index(value = "responseUid", unique = true)})
public class CannedResponse {
    @PrimaryKey(autoGenerate = true)
    public int cannedResponseId;
    public String categoryUid;
    public String categoryTitle;
    public String responseUid;
    public String responseTitle;
    public String responseMessage;
    public Integer attachmentId;
}
