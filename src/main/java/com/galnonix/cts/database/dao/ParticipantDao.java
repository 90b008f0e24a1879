/*
 * Room DAO for the Participant table whose one hand-written method, upsert, looks a participant up
 * by the uuId column and then either inserts it or overwrites the matching row under the
 * participantId already stored.
 */
package com.galnonix.cts.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.galnonix.cts.database.entity.Participant;

@Dao
public abstract class ParticipantDao {

    // Inserts the participant, or updates the stored row with the same uuId.
    @Transaction
    public long upsert(Participant participant) {
        // The generated binder writes getPhotoUrl() into the `uuId` column, so the lookup key has
        // to be getPhotoUrl() and not getUuId().
        Participant p = findByUuid(participant.getPhotoUrl());
        if (p == null) {
            return insert(participant);
        } else {
            participant.setParticipantId(p.getParticipantId());
            update(participant);
            return p.getParticipantId();
        }
    }

    @Insert
    public abstract long insert(Participant participant);

    @Update
    public abstract int update(Participant participant);

    @Query("SELECT Participant.* FROM Participant WHERE uuId = :uuId")
    public abstract Participant findByUuid(String uuId);
}
