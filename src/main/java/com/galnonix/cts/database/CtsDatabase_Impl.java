/*
 * Builds the Room open helper for a five-table SQLite schema at version 10, and hands out one
 * lazily created DAO per accessor. On first creation the delegate runs the CREATE statements and
 * stamps room_master_table with the identity hash. After migrations, validateMigration compares
 * each table's live shape with the expected TableInfo and throws IllegalStateException on any
 * mismatch. onOpen turns on foreign-key enforcement and starts the invalidation tracker, which
 * watches the same five tables. clearAllTables empties every table in one transaction, then
 * checkpoints the WAL and vacuums. The DAO fields are shared across threads and published through
 * double-checked locking on this instance.
 */
package com.galnonix.cts.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galnonix.cts.database.dao.AttachmentDao;
import com.galnonix.cts.database.dao.AttachmentDaoImpl;
import com.galnonix.cts.database.dao.MessageDao;
import com.galnonix.cts.database.dao.MessageDaoImpl;
import com.galnonix.cts.database.dao.ParticipantDao;
import com.galnonix.cts.database.dao.ParticipantDaoImpl;
import com.galnonix.cts.database.dao.ThreadDao;
import com.galnonix.cts.database.dao.ThreadDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class CtsDatabase_Impl extends CtsDatabase {
  /**
   * Cached DAO, null until first requested; volatile so a reference written inside the
   * synchronized block is seen by threads that read it without taking the lock.
   */
  private volatile MessageDao _messageDao;

  private volatile ThreadDao _threadDao;

  private volatile AttachmentDao _attachmentDao;

  /**
   * Holds the ParticipantDao returned by cannedResponseDao; it follows the same lazy, volatile
   * publication rule as the fields above.
   */
  private volatile ParticipantDao _cannedResponseDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 10 is compared with the file's stored user version to choose between onCreate,
    // migrations or a plain open. The two hash strings passed at the end are checked against
    // room_master_table on open, so a schema change without a version bump is refused.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Message references Thread, Participant and Attachment with ON DELETE CASCADE, so
        // deleting a thread, sender or attachment row removes its messages once foreign keys are
        // on (see onOpen). SQLite does not require referenced tables to exist at CREATE time, so
        // Message can be created before the tables it points at.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `externalId` TEXT, `conversationId` TEXT, `conversationName` TEXT, `messageText` TEXT, `timestamp` INTEGER, `messageType` INTEGER NOT NULL, `status` INTEGER NOT NULL, `isSentMessage` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL, `isSystemMessage` INTEGER NOT NULL, `isAppSpecificMessage` INTEGER NOT NULL, `isLocalMessage` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `title` TEXT, `payload` TEXT, `threadId` INTEGER, `senderId` INTEGER, `attachmentId` INTEGER, FOREIGN KEY(`threadId`) REFERENCES `Thread`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`senderId`) REFERENCES `Participant`(`participantId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`attachmentId`) REFERENCES `Attachment`(`attachmentId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Each foreign-key column gets its own index so cascades and lookups by that column avoid
        // full table scans.
        _db.execSQL("CREATE  INDEX `index_Message_threadId` ON `Message` (`threadId`)");
        _db.execSQL("CREATE  INDEX `index_Message_senderId` ON `Message` (`senderId`)");
        _db.execSQL("CREATE  INDEX `index_Message_attachmentId` ON `Message` (`attachmentId`)");
        // externalId is unique, but the column is nullable and SQLite lets any number of rows hold
        // NULL in a unique index.
        _db.execSQL("CREATE UNIQUE INDEX `index_Message_externalId` ON `Message` (`externalId`)");
        // Thread points at Participant twice, once as partner and once as end user. Deleting
        // either participant cascades to the thread and, through Message.threadId, on to its
        // messages.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Thread` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `threadUid` TEXT, `unreadCount` INTEGER NOT NULL, `lastMessageText` TEXT, `lastMessageTime` INTEGER, `lastMessageType` INTEGER NOT NULL, `lastMessageAttachmentType` INTEGER NOT NULL, `payload` TEXT, `status` INTEGER NOT NULL, `createdAt` TEXT, `lastMessageStatus` INTEGER NOT NULL, `isActivatedOnServer` INTEGER NOT NULL, `partnerParticipantId` INTEGER, `endUserParticipantId` INTEGER, `groupChatUid` TEXT, FOREIGN KEY(`partnerParticipantId`) REFERENCES `Participant`(`participantId`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`endUserParticipantId`) REFERENCES `Participant`(`participantId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_Thread_partnerParticipantId` ON `Thread` (`partnerParticipantId`)");
        _db.execSQL("CREATE  INDEX `index_Thread_endUserParticipantId` ON `Thread` (`endUserParticipantId`)");
        _db.execSQL("CREATE UNIQUE INDEX `index_Thread_threadUid` ON `Thread` (`threadUid`)");
        // Attachment and Participant have no outgoing foreign keys; Message, Thread and
        // CannedResponse rows depend on them instead.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Attachment` (`attachmentId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `url` TEXT, `path` TEXT, `thumbnail` BLOB, `attachmentStatus` INTEGER NOT NULL, `attachmentPayload` TEXT, `fileSize` INTEGER NOT NULL, `thumbnailUrl` TEXT, `attachmentUid` TEXT, `isPersistent` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Participant` (`participantId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuId` TEXT, `name` TEXT, `username` TEXT, `type` INTEGER NOT NULL, `photoUrl` TEXT, `photo` BLOB)");
        _db.execSQL("CREATE UNIQUE INDEX `index_Participant_uuId` ON `Participant` (`uuId`)");
        // CannedResponse rows are deleted along with their Attachment; responseUid is unique apart
        // from NULLs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CannedResponse` (`cannedResponseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryUid` TEXT, `categoryTitle` TEXT, `responseUid` TEXT, `responseTitle` TEXT, `responseMessage` TEXT, `attachmentId` INTEGER, FOREIGN KEY(`attachmentId`) REFERENCES `Attachment`(`attachmentId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_CannedResponse_attachmentId` ON `CannedResponse` (`attachmentId`)");
        _db.execSQL("CREATE UNIQUE INDEX `index_CannedResponse_responseUid` ON `CannedResponse` (`responseUid`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps this step idempotent when createAllTables runs again after
        // dropAllTables.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1c3aecc7e84e040a31526bb47b4fb566')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the five entity tables. room_master_table is left in place and its row is
        // rewritten by the following createAllTables call during a destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `Message`");
        _db.execSQL("DROP TABLE IF EXISTS `Thread`");
        _db.execSQL("DROP TABLE IF EXISTS `Attachment`");
        _db.execSQL("DROP TABLE IF EXISTS `Participant`");
        _db.execSQL("DROP TABLE IF EXISTS `CannedResponse`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks registered on the database builder and can be null when
        // none were added; they run in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection in the base class before the tracker and callbacks run, since they
        // may issue statements through it.
        mDatabase = _db;
        // SQLite leaves foreign-key enforcement off per connection by default. Without this
        // statement none of the CASCADE clauses above would fire and dangling references would be
        // accepted.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares this connection for the InvalidationTracker built in createInvalidationTracker,
        // which reports writes to the five tables to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears any full-text-search sync triggers before migrations alter tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after migrations. For each table it builds the expected columns, foreign keys and
      // indices, reads the actual ones with TableInfo.read, and throws on any difference. A
      // migration that misses a column, index or cascade rule therefore stops the open instead of
      // leaving a mismatched schema.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(19);
        // Column arguments are name, declared type, NOT NULL flag and primary-key position: 1
        // makes id the first and only key column, and 0 means a column is not part of the key.
        _columnsMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMessage.put("externalId", new TableInfo.Column("externalId", "TEXT", false, 0));
        _columnsMessage.put("conversationId", new TableInfo.Column("conversationId", "TEXT", false, 0));
        _columnsMessage.put("conversationName", new TableInfo.Column("conversationName", "TEXT", false, 0));
        _columnsMessage.put("messageText", new TableInfo.Column("messageText", "TEXT", false, 0));
        _columnsMessage.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0));
        _columnsMessage.put("messageType", new TableInfo.Column("messageType", "INTEGER", true, 0));
        _columnsMessage.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsMessage.put("isSentMessage", new TableInfo.Column("isSentMessage", "INTEGER", true, 0));
        _columnsMessage.put("isGroup", new TableInfo.Column("isGroup", "INTEGER", true, 0));
        _columnsMessage.put("isSystemMessage", new TableInfo.Column("isSystemMessage", "INTEGER", true, 0));
        _columnsMessage.put("isAppSpecificMessage", new TableInfo.Column("isAppSpecificMessage", "INTEGER", true, 0));
        _columnsMessage.put("isLocalMessage", new TableInfo.Column("isLocalMessage", "INTEGER", true, 0));
        _columnsMessage.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0));
        _columnsMessage.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsMessage.put("payload", new TableInfo.Column("payload", "TEXT", false, 0));
        _columnsMessage.put("threadId", new TableInfo.Column("threadId", "INTEGER", false, 0));
        _columnsMessage.put("senderId", new TableInfo.Column("senderId", "INTEGER", false, 0));
        _columnsMessage.put("attachmentId", new TableInfo.Column("attachmentId", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(3);
        // ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the local columns and the referenced columns. Both actions must read CASCADE to
        // match the CREATE statement.
        _foreignKeysMessage.add(new TableInfo.ForeignKey("Thread", "CASCADE", "CASCADE", Arrays.asList("threadId"), Arrays.asList("id")));
        _foreignKeysMessage.add(new TableInfo.ForeignKey("Participant", "CASCADE", "CASCADE", Arrays.asList("senderId"), Arrays.asList("participantId")));
        _foreignKeysMessage.add(new TableInfo.ForeignKey("Attachment", "CASCADE", "CASCADE", Arrays.asList("attachmentId"), Arrays.asList("attachmentId")));
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(4);
        _indicesMessage.add(new TableInfo.Index("index_Message_threadId", false, Arrays.asList("threadId")));
        _indicesMessage.add(new TableInfo.Index("index_Message_senderId", false, Arrays.asList("senderId")));
        _indicesMessage.add(new TableInfo.Index("index_Message_attachmentId", false, Arrays.asList("attachmentId")));
        // The boolean marks uniqueness; only externalId is unique here, matching the CREATE UNIQUE
        // INDEX above.
        _indicesMessage.add(new TableInfo.Index("index_Message_externalId", true, Arrays.asList("externalId")));
        final TableInfo _infoMessage = new TableInfo("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "Message");
        // Equality covers the columns, including NOT NULL flags and key positions, plus the
        // foreign keys and indices. For example, a migration that left status nullable fails here,
        // and both shapes are printed in the message.
        if (! _infoMessage.equals(_existingMessage)) {
          throw new IllegalStateException("Migration didn't properly handle Message(com.galnonix.cts.database.entity.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsThread = new HashMap<String, TableInfo.Column>(15);
        _columnsThread.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsThread.put("threadUid", new TableInfo.Column("threadUid", "TEXT", false, 0));
        _columnsThread.put("unreadCount", new TableInfo.Column("unreadCount", "INTEGER", true, 0));
        _columnsThread.put("lastMessageText", new TableInfo.Column("lastMessageText", "TEXT", false, 0));
        _columnsThread.put("lastMessageTime", new TableInfo.Column("lastMessageTime", "INTEGER", false, 0));
        _columnsThread.put("lastMessageType", new TableInfo.Column("lastMessageType", "INTEGER", true, 0));
        _columnsThread.put("lastMessageAttachmentType", new TableInfo.Column("lastMessageAttachmentType", "INTEGER", true, 0));
        _columnsThread.put("payload", new TableInfo.Column("payload", "TEXT", false, 0));
        _columnsThread.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsThread.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0));
        _columnsThread.put("lastMessageStatus", new TableInfo.Column("lastMessageStatus", "INTEGER", true, 0));
        _columnsThread.put("isActivatedOnServer", new TableInfo.Column("isActivatedOnServer", "INTEGER", true, 0));
        _columnsThread.put("partnerParticipantId", new TableInfo.Column("partnerParticipantId", "INTEGER", false, 0));
        _columnsThread.put("endUserParticipantId", new TableInfo.Column("endUserParticipantId", "INTEGER", false, 0));
        _columnsThread.put("groupChatUid", new TableInfo.Column("groupChatUid", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThread = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysThread.add(new TableInfo.ForeignKey("Participant", "CASCADE", "CASCADE", Arrays.asList("partnerParticipantId"), Arrays.asList("participantId")));
        // Both keys target Participant and differ only in the local column, so they stay separate
        // entries in the set.
        _foreignKeysThread.add(new TableInfo.ForeignKey("Participant", "CASCADE", "CASCADE", Arrays.asList("endUserParticipantId"), Arrays.asList("participantId")));
        final HashSet<TableInfo.Index> _indicesThread = new HashSet<TableInfo.Index>(3);
        _indicesThread.add(new TableInfo.Index("index_Thread_partnerParticipantId", false, Arrays.asList("partnerParticipantId")));
        _indicesThread.add(new TableInfo.Index("index_Thread_endUserParticipantId", false, Arrays.asList("endUserParticipantId")));
        _indicesThread.add(new TableInfo.Index("index_Thread_threadUid", true, Arrays.asList("threadUid")));
        final TableInfo _infoThread = new TableInfo("Thread", _columnsThread, _foreignKeysThread, _indicesThread);
        final TableInfo _existingThread = TableInfo.read(_db, "Thread");
        if (! _infoThread.equals(_existingThread)) {
          throw new IllegalStateException("Migration didn't properly handle Thread(com.galnonix.cts.database.entity.Thread).\n"
                  + " Expected:\n" + _infoThread + "\n"
                  + " Found:\n" + _existingThread);
        }
        final HashMap<String, TableInfo.Column> _columnsAttachment = new HashMap<String, TableInfo.Column>(11);
        _columnsAttachment.put("attachmentId", new TableInfo.Column("attachmentId", "INTEGER", true, 1));
        _columnsAttachment.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsAttachment.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsAttachment.put("path", new TableInfo.Column("path", "TEXT", false, 0));
        _columnsAttachment.put("thumbnail", new TableInfo.Column("thumbnail", "BLOB", false, 0));
        _columnsAttachment.put("attachmentStatus", new TableInfo.Column("attachmentStatus", "INTEGER", true, 0));
        _columnsAttachment.put("attachmentPayload", new TableInfo.Column("attachmentPayload", "TEXT", false, 0));
        _columnsAttachment.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0));
        _columnsAttachment.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0));
        _columnsAttachment.put("attachmentUid", new TableInfo.Column("attachmentUid", "TEXT", false, 0));
        _columnsAttachment.put("isPersistent", new TableInfo.Column("isPersistent", "INTEGER", true, 0));
        // An empty set still takes part in the comparison, so a migration that added any foreign
        // key to Attachment would fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttachment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAttachment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAttachment = new TableInfo("Attachment", _columnsAttachment, _foreignKeysAttachment, _indicesAttachment);
        final TableInfo _existingAttachment = TableInfo.read(_db, "Attachment");
        if (! _infoAttachment.equals(_existingAttachment)) {
          throw new IllegalStateException("Migration didn't properly handle Attachment(com.galnonix.cts.database.entity.Attachment).\n"
                  + " Expected:\n" + _infoAttachment + "\n"
                  + " Found:\n" + _existingAttachment);
        }
        final HashMap<String, TableInfo.Column> _columnsParticipant = new HashMap<String, TableInfo.Column>(7);
        _columnsParticipant.put("participantId", new TableInfo.Column("participantId", "INTEGER", true, 1));
        _columnsParticipant.put("uuId", new TableInfo.Column("uuId", "TEXT", false, 0));
        _columnsParticipant.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsParticipant.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        _columnsParticipant.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsParticipant.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", false, 0));
        _columnsParticipant.put("photo", new TableInfo.Column("photo", "BLOB", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParticipant = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParticipant = new HashSet<TableInfo.Index>(1);
        // uuId must be unique across participants; like the other unique indices it still allows
        // repeated NULLs.
        _indicesParticipant.add(new TableInfo.Index("index_Participant_uuId", true, Arrays.asList("uuId")));
        final TableInfo _infoParticipant = new TableInfo("Participant", _columnsParticipant, _foreignKeysParticipant, _indicesParticipant);
        final TableInfo _existingParticipant = TableInfo.read(_db, "Participant");
        if (! _infoParticipant.equals(_existingParticipant)) {
          throw new IllegalStateException("Migration didn't properly handle Participant(com.galnonix.cts.database.entity.Participant).\n"
                  + " Expected:\n" + _infoParticipant + "\n"
                  + " Found:\n" + _existingParticipant);
        }
        final HashMap<String, TableInfo.Column> _columnsCannedResponse = new HashMap<String, TableInfo.Column>(7);
        _columnsCannedResponse.put("cannedResponseId", new TableInfo.Column("cannedResponseId", "INTEGER", true, 1));
        _columnsCannedResponse.put("categoryUid", new TableInfo.Column("categoryUid", "TEXT", false, 0));
        _columnsCannedResponse.put("categoryTitle", new TableInfo.Column("categoryTitle", "TEXT", false, 0));
        _columnsCannedResponse.put("responseUid", new TableInfo.Column("responseUid", "TEXT", false, 0));
        _columnsCannedResponse.put("responseTitle", new TableInfo.Column("responseTitle", "TEXT", false, 0));
        _columnsCannedResponse.put("responseMessage", new TableInfo.Column("responseMessage", "TEXT", false, 0));
        _columnsCannedResponse.put("attachmentId", new TableInfo.Column("attachmentId", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCannedResponse = new HashSet<TableInfo.ForeignKey>(1);
        // A CannedResponse row must reference an existing Attachment when attachmentId is set, and
        // it cascades on that row's delete or key update.
        _foreignKeysCannedResponse.add(new TableInfo.ForeignKey("Attachment", "CASCADE", "CASCADE", Arrays.asList("attachmentId"), Arrays.asList("attachmentId")));
        final HashSet<TableInfo.Index> _indicesCannedResponse = new HashSet<TableInfo.Index>(2);
        _indicesCannedResponse.add(new TableInfo.Index("index_CannedResponse_attachmentId", false, Arrays.asList("attachmentId")));
        _indicesCannedResponse.add(new TableInfo.Index("index_CannedResponse_responseUid", true, Arrays.asList("responseUid")));
        final TableInfo _infoCannedResponse = new TableInfo("CannedResponse", _columnsCannedResponse, _foreignKeysCannedResponse, _indicesCannedResponse);
        final TableInfo _existingCannedResponse = TableInfo.read(_db, "CannedResponse");
        if (! _infoCannedResponse.equals(_existingCannedResponse)) {
          throw new IllegalStateException("Migration didn't properly handle CannedResponse(com.galnonix.cts.database.entity.CannedResponse).\n"
                  + " Expected:\n" + _infoCannedResponse + "\n"
                  + " Found:\n" + _existingCannedResponse);
        }
      }
    }, "1c3aecc7e84e040a31526bb47b4fb566", "9a1add3514d827e14f9990ad68cc0114");
    // Wires the callback above into the SQLite helper factory chosen on the builder, under the
    // builder's database name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper is returned unopened; the callbacks above run only when Room first opens the
    // database through it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No full-text shadow tables and no views exist, so both maps are empty and only the five
    // listed tables are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Message","Thread","Attachment","Participant","CannedResponse");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // From Lollipop on, foreign-key checks are deferred to commit. Older devices switch
    // enforcement off instead, which has to happen before beginTransaction because SQLite ignores
    // foreign_keys changes inside a transaction.
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Deferred checks let the deletes below leave references dangling midway; by commit every
        // table is empty, so no violation remains.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // With checks deferred or disabled the delete order does not affect the result; Message goes
      // first as it holds references to three of the others.
      _db.execSQL("DELETE FROM `Message`");
      _db.execSQL("DELETE FROM `Thread`");
      _db.execSQL("DELETE FROM `Attachment`");
      _db.execSQL("DELETE FROM `Participant`");
      _db.execSQL("DELETE FROM `CannedResponse`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction rolls back when setTransactionSuccessful was not reached, for example when
      // a DELETE throws, and the cleanup below still runs.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full checkpoint copies the WAL into the main file; the returned cursor is closed at once
      // because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller already holds
      // one; otherwise it rebuilds the file to reclaim the freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second null check
    // under the lock stops two racing threads from each building a MessageDaoImpl.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public ThreadDao threadDao() {
    // Same lazy single-instance pattern as messageDao, locking on this database object.
    if (_threadDao != null) {
      return _threadDao;
    } else {
      synchronized(this) {
        if(_threadDao == null) {
          _threadDao = new ThreadDaoImpl(this);
        }
        return _threadDao;
      }
    }
  }

  @Override
  public AttachmentDao attachmentDao() {
    // Same lazy single-instance pattern; AttachmentDaoImpl is built at most once per database
    // instance.
    if (_attachmentDao != null) {
      return _attachmentDao;
    } else {
      synchronized(this) {
        if(_attachmentDao == null) {
          _attachmentDao = new AttachmentDaoImpl(this);
        }
        return _attachmentDao;
      }
    }
  }

  @Override
  public ParticipantDao cannedResponseDao() {
    // Returns a ParticipantDaoImpl cached in _cannedResponseDao, created at most once under the
    // same lock.
    if (_cannedResponseDao != null) {
      return _cannedResponseDao;
    } else {
      synchronized(this) {
        if(_cannedResponseDao == null) {
          _cannedResponseDao = new ParticipantDaoImpl(this);
        }
        return _cannedResponseDao;
      }
    }
  }
}
