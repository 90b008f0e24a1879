/*
 * Gives the process one Room database for messages, threads, attachments, participants and canned
 * responses. The database is built on the first getInstance call, and its DAOs come from abstract
 * accessors that Room implements.
 */
package com.galnonix.cts.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.galnonix.cts.database.dao.AttachmentDao;
import com.galnonix.cts.database.dao.MessageDao;
import com.galnonix.cts.database.dao.ParticipantDao;
import com.galnonix.cts.database.dao.ThreadDao;
import com.galnonix.cts.database.entity.Attachment;
import com.galnonix.cts.database.entity.CannedResponse;
import com.galnonix.cts.database.entity.Message2;
import com.galnonix.cts.database.entity.Participant;
import com.galnonix.cts.database.entity.Thread;

/**
 * The chat store. CtsDatabase_Impl holds the schema (version 10) and the DAOs; one instance is
 * kept per process, in memory when asked for.
 */
@Database(entities = {Message2.class, Thread.class, Attachment.class, Participant.class, CannedResponse.class}, version = 10)
@TypeConverters(DateConverter.class)
public abstract class CtsDatabase extends RoomDatabase {

    // File name of the on-disk database; an in-memory build ignores it.
    private static final String DATABASE_NAME = "cts_database";

    private static volatile CtsDatabase instance;

    // Only the first call decides in-memory or on-disk; later calls return the existing instance
    // whatever inMemory they pass.
    public static CtsDatabase getInstance(Context context, boolean inMemory) {
        if (instance == null) {
            synchronized (CtsDatabase.class) {
                if (instance == null) {
                    // The application context is stored so the database outlives any Activity
                    // passed in.
                    Context appContext = context.getApplicationContext();
                    RoomDatabase.Builder<CtsDatabase> builder = inMemory
                            ? Room.inMemoryDatabaseBuilder(appContext, CtsDatabase.class)
                            : Room.databaseBuilder(appContext, CtsDatabase.class, DATABASE_NAME);
                    // When the schema version changes without a migration, Room drops and
                    // recreates the tables, so the stored chats are lost.
                    instance = builder.fallbackToDestructiveMigration().build();
                }
            }
        }
        return instance;
    }

    public abstract MessageDao messageDao();

    public abstract ThreadDao threadDao();

    public abstract AttachmentDao attachmentDao();

    // participantDao and getParticipantDao below both return what this accessor returns.
    public abstract ParticipantDao cannedResponseDao();

    public ParticipantDao participantDao() {
        return cannedResponseDao();
    }

    public ParticipantDao getParticipantDao() {
        return cannedResponseDao();
    }
}
