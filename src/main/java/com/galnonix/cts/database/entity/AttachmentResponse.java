/*
 * Room entity for responses tied to an attachment. Its attachmentId column references Attachment
 * with cascading delete and update, and responseUid is indexed as unique.
 */
package com.galnonix.cts.database.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

@Entity(foreignKeys = @ForeignKey(entity = Attachment.class, parentColumns = "attachmentId", childColumns = "attachmentId", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE),
        indices = {@Index("attachmentId"), @Index(value = "responseUid", unique = true)})

public final class AttachmentResponse {

}
