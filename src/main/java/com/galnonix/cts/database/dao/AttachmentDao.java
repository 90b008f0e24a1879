/*
 * Room data access operations for the Attachment table: insert, update by primary key, and
 * single-row lookup by attachmentId or by attachmentUid, with each lookup returning null when no
 * row matches.
 */
package com.galnonix.cts.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.galnonix.cts.database.entity.Attachment;

@Dao
public interface AttachmentDao {
    @Insert
    long insert(Attachment attachment);

    @Update
    int update(Attachment attachment);

    @Query("SELECT * FROM Attachment WHERE attachmentId = :attachmentId")
    Attachment findById(int attachmentId);

    @Query("SELECT * FROM Attachment WHERE attachmentUid = :attachmentUid")
    Attachment findByUid(String attachmentUid);
}
