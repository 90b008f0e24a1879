/*
 * Stores and reads messages in the Message table of a Room database, behind the abstract
 * MessageDao contract. Writes go through three entity adapters (insert that aborts on conflict,
 * batch insert that ignores conflicts, and update by id) or through shared compiled statements.
 * Every write method shown runs inside a beginTransaction, setTransactionSuccessful,
 * endTransaction bracket, so an exception rolls the change back. Reads bind arguments into pooled
 * RoomSQLiteQuery objects, walk the cursor, and copy columns into Message2 for plain table reads
 * or into MessageEntity for reads that LEFT JOIN Participant and Attachment. Two readers return
 * LiveData, which Room's invalidation tracker re-runs whenever a watched table changes. Everything
 * shares the one RoomDatabase passed to the constructor.
 */
package com.galnonix.cts.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galnonix.cts.database.DateConverter;
import com.galnonix.cts.database.entity.Message2;
import com.galnonix.cts.database.message.MessageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete MessageDao. The methods that return plain values run their SQL on the calling thread.
 * Only the two LiveData readers defer their query until Room evaluates the LiveData.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDaoImpl extends MessageDao {
  // Owns the connection that every adapter, shared statement, cursor and transaction in this class
  // goes through.
  private final RoomDatabase __db;

  // Single-row insert used by insert. A row that breaks a constraint makes the statement fail
  // instead of being skipped.
  private final EntityInsertionAdapter<Message2> __insertionAdapterOfMessage;

  // Batch insert used by insertAll. A row that breaks a constraint is skipped, and the rest of the
  // batch still goes in.
  private final EntityInsertionAdapter<Message2> __insertionAdapterOfMessage_1;

  // Rewrites one row found by its id. Used by update, which reports how many rows changed.
  private final EntityDeletionOrUpdateAdapter<Message2> __updateAdapterOfMessage;

  // Deletes by id for deleteById. Acquire and release must pair so the compiled statement can be
  // handed out again on the next call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMessageById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfMarkOlderAsRead;

  // Clears isNew for the thread named by a Thread.threadUid value. Used by markAsRead.
  private final SharedSQLiteStatement __preparedStmtOfMarkThreadAsRead;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusBefore;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSentStatus;

  // Removes one conversation's rows whose status is 8. Used by deletePendingByConversation.
  private final SharedSQLiteStatement __preparedStmtOfDeletePendingByConversation;

  // Builds every adapter and shared statement against the given database, so later calls only bind
  // arguments and execute.
  public MessageDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message2>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR ABORT INTO `Message`(`id`,`externalId`,`conversationId`,`conversationName`,`messageText`,`timestamp`,`messageType`,`status`,`isSentMessage`,`isGroup`,`isSystemMessage`,`isAppSpecificMessage`,`isLocalMessage`,`isNew`,`title`,`payload`,`threadId`,`senderId`,`attachmentId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Message2 entity) {
        // Getters fill the columns in list order, not by matching names: getBody goes into
        // conversationId, getAuthor into conversationName and getRecipient into messageText. Every
        // read in this class maps those same columns back to the matching setters, so a round trip
        // returns each value to the field it came from.
        statement.bindLong(1, entity.getMessageId());
        // Every position is bound on each call, with NULL when the getter returns null. insertAll
        // binds many entities into one statement, so no position can keep the previous entity's
        // value.
        if (entity.getExternalId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getExternalId());
        }
        if (entity.getBody() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBody());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAuthor());
        }
        if (entity.getRecipient() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRecipient());
        }
        // DateConverter supplies the stored timestamp. A null result is stored as NULL, and SQLite
        // sorts NULL before all other values under ORDER BY timestamp ASC.
        final Long _tmp = DateConverter.dateToTimestamp(entity.getSentDate());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp);
        }
        // getRetryCount fills messageType and getDeliveryStatus fills status. status is the column
        // the "status = 8" and "status != 8" filters below test.
        statement.bindLong(7, entity.getRetryCount());
        statement.bindLong(8, entity.getDeliveryStatus());
        // Booleans are stored as 1 or 0, and reads treat any non-zero value as true, so a stored 2
        // comes back as true. The pairs are: isRead to isSentMessage, isSent to isGroup,
        // isDelivered to isSystemMessage, isStarred to isAppSpecificMessage, isPinned to
        // isLocalMessage, and isDeleted to isNew.
        final int _tmp_1 = entity.isRead() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        final int _tmp_2 = entity.isSent() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        final int _tmp_3 = entity.isDelivered() ? 1 : 0;
        statement.bindLong(11, _tmp_3);
        final int _tmp_4 = entity.isStarred() ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        final int _tmp_5 = entity.isPinned() ? 1 : 0;
        statement.bindLong(13, _tmp_5);
        final int _tmp_6 = entity.isDeleted() ? 1 : 0;
        statement.bindLong(14, _tmp_6);
        // getQuotedText fills title and getForwardedFrom fills payload. Both are bound as text, or
        // as NULL when absent.
        if (entity.getQuotedText() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getQuotedText());
        }
        if (entity.getForwardedFrom() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getForwardedFrom());
        }
        // The three nullable Integer keys are unboxed and widened into bindLong. A null key stays
        // NULL, so the LEFT JOIN readers find no matching Participant or Attachment row for it.
        if (entity.getThreadId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getThreadId());
        }
        // A NULL senderId also means the joined readers report a null senderId, because they take
        // that value from the Participant side of the join.
        if (entity.getSenderId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getSenderId());
        }
        if (entity.getAttachmentId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getAttachmentId());
        }
      }
    };
    // Same column list, nullif handling and bind order as the first adapter. Only the conflict
    // clause differs: IGNORE drops an offending row without raising an error.
    this.__insertionAdapterOfMessage_1 = new EntityInsertionAdapter<Message2>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR IGNORE INTO `Message`(`id`,`externalId`,`conversationId`,`conversationName`,`messageText`,`timestamp`,`messageType`,`status`,`isSentMessage`,`isGroup`,`isSystemMessage`,`isAppSpecificMessage`,`isLocalMessage`,`isNew`,`title`,`payload`,`threadId`,`senderId`,`attachmentId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binding mirrors the first adapter position by position. Adding or reordering a column
      // means editing all three adapters and every cursor mapping in the read methods.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Message2 entity) {
        statement.bindLong(1, entity.getMessageId());
        if (entity.getExternalId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getExternalId());
        }
        if (entity.getBody() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBody());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAuthor());
        }
        if (entity.getRecipient() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRecipient());
        }
        final Long _tmp = DateConverter.dateToTimestamp(entity.getSentDate());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp);
        }
        statement.bindLong(7, entity.getRetryCount());
        statement.bindLong(8, entity.getDeliveryStatus());
        final int _tmp_1 = entity.isRead() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        final int _tmp_2 = entity.isSent() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        final int _tmp_3 = entity.isDelivered() ? 1 : 0;
        statement.bindLong(11, _tmp_3);
        final int _tmp_4 = entity.isStarred() ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        final int _tmp_5 = entity.isPinned() ? 1 : 0;
        statement.bindLong(13, _tmp_5);
        final int _tmp_6 = entity.isDeleted() ? 1 : 0;
        statement.bindLong(14, _tmp_6);
        if (entity.getQuotedText() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getQuotedText());
        }
        if (entity.getForwardedFrom() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getForwardedFrom());
        }
        // A null threadId also keeps the row out of getMessagesByThread and markAsRead, because
        // both match threadId by equality and NULL never equals a value.
        if (entity.getThreadId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getThreadId());
        }
        if (entity.getSenderId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getSenderId());
        }
        if (entity.getAttachmentId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getAttachmentId());
        }
      }
    };
    // The update targets the row whose id equals the entity's id. A constraint failure raises an
    // error, and the enclosing transaction in update then rolls back.
    this.__updateAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message2>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // All 19 columns are rewritten, id included, so any field left unset on the entity
        // overwrites the stored value with its default or NULL.
        return "UPDATE OR ABORT `Message` SET `id` = ?,`externalId` = ?,`conversationId` = ?,`conversationName` = ?,`messageText` = ?,`timestamp` = ?,`messageType` = ?,`status` = ?,`isSentMessage` = ?,`isGroup` = ?,`isSystemMessage` = ?,`isAppSpecificMessage` = ?,`isLocalMessage` = ?,`isNew` = ?,`title` = ?,`payload` = ?,`threadId` = ?,`senderId` = ?,`attachmentId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Message2 entity) {
        // Positions 1 to 19 use the same getter-to-column mapping as the inserts. There is no
        // nullif here, so an id of 0 is written as 0.
        statement.bindLong(1, entity.getMessageId());
        if (entity.getExternalId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getExternalId());
        }
        if (entity.getBody() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBody());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAuthor());
        }
        if (entity.getRecipient() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRecipient());
        }
        final Long _tmp = DateConverter.dateToTimestamp(entity.getSentDate());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp);
        }
        statement.bindLong(7, entity.getRetryCount());
        statement.bindLong(8, entity.getDeliveryStatus());
        final int _tmp_1 = entity.isRead() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        final int _tmp_2 = entity.isSent() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        final int _tmp_3 = entity.isDelivered() ? 1 : 0;
        statement.bindLong(11, _tmp_3);
        final int _tmp_4 = entity.isStarred() ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        final int _tmp_5 = entity.isPinned() ? 1 : 0;
        statement.bindLong(13, _tmp_5);
        final int _tmp_6 = entity.isDeleted() ? 1 : 0;
        statement.bindLong(14, _tmp_6);
        if (entity.getQuotedText() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getQuotedText());
        }
        if (entity.getForwardedFrom() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getForwardedFrom());
        }
        if (entity.getThreadId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getThreadId());
        }
        if (entity.getSenderId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getSenderId());
        }
        if (entity.getAttachmentId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getAttachmentId());
        }
        // Position 20 is the WHERE key and repeats getMessageId. An entity whose id matches no row
        // changes nothing, and handle then returns 0.
        statement.bindLong(20, entity.getMessageId());
      }
    };
    this.__preparedStmtOfDeleteMessageById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // One positional parameter, filled with a long by deleteById.
        final String _query = "DELETE FROM Message where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM Message";
        return _query;
      }
    };
    this.__preparedStmtOfMarkOlderAsRead = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE Message SET isNew = 0 WHERE ? > timestamp";
        return _query;
      }
    };
    this.__preparedStmtOfMarkThreadAsRead = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The subquery turns a threadUid into the Thread row's id. If no Thread row matches, the
        // subquery yields NULL, threadId = NULL matches nothing, and the update changes no rows.
        // If several Thread rows match, SQLite uses the first one the subquery returns. "AND
        // isNew=1" limits the write to rows that still need clearing.
        final String _query = "UPDATE Message SET isNew = 0 WHERE threadId = (SELECT id FROM Thread WHERE threadUid = ?) AND isNew=1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatusBefore = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE Message SET status = ? WHERE message.conversationId = ? AND message.isSentMessage=1 AND message.timestamp < (SELECT timestamp FROM MESSAGE where message.externalId <= ?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSentStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE Message SET status = ? WHERE message.conversationId = ? AND message.isSentMessage=1 AND message.status != 8 AND message.status != 2";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePendingByConversation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Both conditions must hold. Only rows of this conversation whose status is exactly 8 are
        // removed, and a row with a NULL status never matches.
        final String _query = "DELETE FROM Message  WHERE conversationId = ? AND Message.status = 8";
        return _query;
      }
    };
  }

  // Inserts one message and returns the row id read back from the insert. When the bound id was 0,
  // this is the key SQLite chose.
  @Override
  public long insert(final Message2 message) {
    // This Room check throws if a blocking call like this one is made from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the insert back, so no partial row is left.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfMessage.insertAndReturnId(message);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction runs on both the success and failure paths. Without it the transaction
      // would stay open on the connection.
      __db.endTransaction();
    }
  }

  // Inserts the whole list in one transaction and returns one id per element, in list order. An
  // element skipped by IGNORE yields -1. An empty list writes nothing and returns an empty list.
  @Override
  public List<Long> insertAll(final List<Message2> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // IGNORE absorbs only constraint conflicts. Any other exception thrown while binding or
      // inserting rolls back every row of the batch inserted before it.
      final List<Long> _result = __insertionAdapterOfMessage_1.insertAndReturnIdsList(messages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows the update changed, which is 0 when no stored row has the entity's
  // id.
  @Override
  public int update(final Message2 message) {
    // handle returns the row count for one entity. The total is summed, and with a single entity
    // it equals that count.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The update runs inside its own transaction, so a failure under the ABORT clause leaves the
      // row as it was.
      _total += __updateAdapterOfMessage.handle(message);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the inherited implementation inside a single transaction.
  @Override
  public long upsert(final Message2 message) {
    // Holds the inherited method's return value so it can be returned after the commit mark is
    // set.
    long _result = 0L;
    __db.beginTransaction();
    try {
      // The body comes from MessageDao through super. Android SQLite joins a nested
      // beginTransaction to this outer one, so any writes the inherited code makes through this
      // object commit or roll back together.
      _result = MessageDaoImpl.super.upsert(message);
      __db.setTransactionSuccessful();
      // The value is returned from inside try, but finally still runs endTransaction, which
      // commits because the success mark was set just before.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the inherited implementation inside a single transaction.
  @Override
  public int replace(final Message2 message) {
    // Holds the inherited method's int result so it can be returned after the commit mark.
    int _result = 0;
    __db.beginTransaction();
    try {
      // An exception from the inherited code skips setTransactionSuccessful, so endTransaction
      // discards every change that code made through this connection.
      _result = MessageDaoImpl.super.replace(message);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row with this id. A missing id deletes nothing and raises no error.
  @Override
  public void deleteById(final long messageId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. The matching release in finally returns it;
    // without that release, later acquire calls could not reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessageById.acquire();
    int _argIndex = 1;
    // Binding happens before the transaction starts, and positions count from 1.
    _stmt.bindLong(_argIndex, messageId);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of affected rows, which this method does not pass
      // on.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessageById.release(_stmt);
    }
  }

  // Clears isNew on every message of the thread whose threadUid equals uid. A null uid is bound as
  // NULL, and because threadUid = NULL is never true, nothing changes.
  @Override
  public void markAsRead(final String uid) {
    __db.assertNotSuspendingTransaction();
    // Uses the shared statement, which is acquired here and returned in finally after the
    // transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkThreadAsRead.acquire();
    int _argIndex = 1;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    __db.beginTransaction();
    try {
      // Runs as one statement inside a transaction, so all the thread's rows are cleared together
      // or none are.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkThreadAsRead.release(_stmt);
    }
  }

  // Deletes this conversation's rows whose status is 8. A null conversationId binds NULL, and
  // because conversationId = NULL never holds, nothing is deleted.
  @Override
  public void deletePendingByConversation(final String conversationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePendingByConversation.acquire();
    int _argIndex = 1;
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
    }
    __db.beginTransaction();
    try {
      // The multi-row delete sits inside a transaction, so a failure part way through leaves every
      // targeted row in place.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement is back in the shared slot even when
      // the delete threw.
      __preparedStmtOfDeletePendingByConversation.release(_stmt);
    }
  }

  // Returns the message with this id, or null when no row has it.
  @Override
  public Message2 findById(final long messageId) {
    final String _sql = "SELECT * FROM Message WHERE message.id = ?";
    // Takes a pooled query object sized for one argument. The count must match the placeholders in
    // the SQL, and release in finally hands the object back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, messageId);
    __db.assertNotSuspendingTransaction();
    // The cursor is opened outside any transaction started here, and it must be closed in finally
    // even when mapping throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws if the result lacks a named column, for example after a schema change with no
      // matching edit here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      // Columns come back through the same pairing the inserts used: conversationId to setBody,
      // conversationName to setAuthor, messageText to setRecipient, messageType to setRetryCount,
      // and status to setDeliveryStatus.
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationName");
      final int _cursorIndexOfRecipient = CursorUtil.getColumnIndexOrThrow(_cursor, "messageText");
      final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfDeliveryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isSentMessage");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
      final int _cursorIndexOfIsDelivered = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemMessage");
      final int _cursorIndexOfIsStarred = CursorUtil.getColumnIndexOrThrow(_cursor, "isAppSpecificMessage");
      final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocalMessage");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final int _cursorIndexOfQuotedText = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfForwardedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
      final Message2 _result;
      // moveToFirst returns false for an empty result, which is turned into a null return below.
      if (_cursor.moveToFirst()) {
        _result = new Message2();
        _result.setMessageId(_cursor.getInt(_cursorIndexOfId));
        _result.setExternalId(_cursor.getString(_cursorIndexOfExternalId));
        _result.setBody(_cursor.getString(_cursorIndexOfBody));
        _result.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _result.setRecipient(_cursor.getString(_cursorIndexOfRecipient));
        final Long _tmp;
        // A NULL timestamp is passed to DateConverter as null instead of being read as 0, so an
        // unset date survives the round trip.
        if (_cursor.isNull(_cursorIndexOfSentDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfSentDate);
        }
        _result.setSentDate(DateConverter.fromTimestamp(_tmp));
        _result.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
        _result.setDeliveryStatus(_cursor.getInt(_cursorIndexOfDeliveryStatus));
        final boolean _tmp_1;
        // Reverse of the insert pairing: isSentMessage sets read, isGroup sets sent,
        // isSystemMessage sets delivered, isAppSpecificMessage sets starred, isLocalMessage sets
        // pinned, and isNew sets deleted.
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead) != 0;
        _result.setRead(_tmp_1);
        final boolean _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSent) != 0;
        _result.setSent(_tmp_2);
        final boolean _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDelivered) != 0;
        _result.setDelivered(_tmp_3);
        final boolean _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsStarred) != 0;
        _result.setStarred(_tmp_4);
        final boolean _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsPinned) != 0;
        _result.setPinned(_tmp_5);
        final boolean _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
        _result.setDeleted(_tmp_6);
        // title becomes the quoted text and payload becomes the forwarded-from value. getString
        // returns null for NULL.
        _result.setQuotedText(_cursor.getString(_cursorIndexOfQuotedText));
        _result.setForwardedFrom(_cursor.getString(_cursorIndexOfForwardedFrom));
        final Integer _tmp_7;
        // Integer keys are checked for NULL first, because an Android cursor reads NULL through
        // getInt as 0, which would turn a missing thread into thread 0.
        if (_cursor.isNull(_cursorIndexOfThreadId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfThreadId);
        }
        _result.setThreadId(_tmp_7);
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfSenderId);
        }
        _result.setSenderId(_tmp_8);
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfAttachmentId);
        }
        _result.setAttachmentId(_tmp_9);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every message of the thread in ascending timestamp order, or an empty list when none
  // match. Rows with a NULL timestamp come first.
  @Override
  public List<Message2> getMessagesByThread(final int threadId) {
    final String _sql = "SELECT * FROM Message WHERE message.threadId = ? ORDER BY Message.timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // threadId is a Java int, so a NULL-thread row can never be requested here.
    _statement.bindLong(_argIndex, threadId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationName");
      final int _cursorIndexOfRecipient = CursorUtil.getColumnIndexOrThrow(_cursor, "messageText");
      final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfDeliveryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isSentMessage");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
      final int _cursorIndexOfIsDelivered = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemMessage");
      final int _cursorIndexOfIsStarred = CursorUtil.getColumnIndexOrThrow(_cursor, "isAppSpecificMessage");
      final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocalMessage");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final int _cursorIndexOfQuotedText = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfForwardedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
      // The list is presized from getCount, so adding one item per row does not regrow it.
      final List<Message2> _result = new ArrayList<Message2>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row exactly once and skips
      // the body entirely for an empty result.
      while (_cursor.moveToNext()) {
        final Message2 _item;
        _item = new Message2();
        _item.setMessageId(_cursor.getInt(_cursorIndexOfId));
        _item.setExternalId(_cursor.getString(_cursorIndexOfExternalId));
        _item.setBody(_cursor.getString(_cursorIndexOfBody));
        _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _item.setRecipient(_cursor.getString(_cursorIndexOfRecipient));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfSentDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfSentDate);
        }
        _item.setSentDate(DateConverter.fromTimestamp(_tmp));
        _item.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
        _item.setDeliveryStatus(_cursor.getInt(_cursorIndexOfDeliveryStatus));
        final boolean _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead) != 0;
        _item.setRead(_tmp_1);
        final boolean _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSent) != 0;
        _item.setSent(_tmp_2);
        final boolean _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDelivered) != 0;
        _item.setDelivered(_tmp_3);
        final boolean _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsStarred) != 0;
        _item.setStarred(_tmp_4);
        final boolean _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsPinned) != 0;
        _item.setPinned(_tmp_5);
        final boolean _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
        _item.setDeleted(_tmp_6);
        _item.setQuotedText(_cursor.getString(_cursorIndexOfQuotedText));
        _item.setForwardedFrom(_cursor.getString(_cursorIndexOfForwardedFrom));
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfThreadId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfThreadId);
        }
        _item.setThreadId(_tmp_7);
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfSenderId);
        }
        _item.setSenderId(_tmp_8);
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfAttachmentId);
        }
        _item.setAttachmentId(_tmp_9);
        // Items are added in cursor order, which keeps the ascending timestamp order from the SQL.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the externalId of the newest message in the conversation that has an externalId, has
  // isSentMessage 0 (written from isRead false) and has isLocalMessage 0 (written from isPinned
  // false). Returns null when no row qualifies. For example, if qualifying rows at timestamps 100
  // and 200 carry "a" and "b", the result is "b".
  @Override
  public String findLatestExternalId(final String convId) {
    final String _sql = "SELECT externalId FROM Message WHERE message.conversationId = ? AND message.externalId IS NOT NULL AND message.isSentMessage = 0 AND message.isLocalMessage = 0  ORDER BY Message.timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null convId binds NULL, which matches no conversation, so the result is null.
    if (convId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, convId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // Index 0 is the only column selected.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the newest message of the thread whose isSystemMessage is 0 (the column isDelivered
  // writes), or null when there is none.
  @Override
  public Message2 findLatestNonSystemInThread(final int threadId) {
    // ORDER BY timestamp DESC with LIMIT 1 returns at most one row. NULL timestamps sort last in
    // descending order, so they are chosen only when no dated row qualifies.
    final String _sql = "SELECT * FROM Message WHERE message.threadId = ? AND isSystemMessage = 0  ORDER BY Message.timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, threadId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationName");
      final int _cursorIndexOfRecipient = CursorUtil.getColumnIndexOrThrow(_cursor, "messageText");
      final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfDeliveryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isSentMessage");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
      final int _cursorIndexOfIsDelivered = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemMessage");
      final int _cursorIndexOfIsStarred = CursorUtil.getColumnIndexOrThrow(_cursor, "isAppSpecificMessage");
      final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocalMessage");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final int _cursorIndexOfQuotedText = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfForwardedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
      final Message2 _result;
      // A single row is expected because of LIMIT 1. Mapping follows the same column-to-setter
      // pairing as findById.
      if (_cursor.moveToFirst()) {
        _result = new Message2();
        _result.setMessageId(_cursor.getInt(_cursorIndexOfId));
        _result.setExternalId(_cursor.getString(_cursorIndexOfExternalId));
        _result.setBody(_cursor.getString(_cursorIndexOfBody));
        _result.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _result.setRecipient(_cursor.getString(_cursorIndexOfRecipient));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfSentDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfSentDate);
        }
        _result.setSentDate(DateConverter.fromTimestamp(_tmp));
        _result.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
        _result.setDeliveryStatus(_cursor.getInt(_cursorIndexOfDeliveryStatus));
        final boolean _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead) != 0;
        _result.setRead(_tmp_1);
        final boolean _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSent) != 0;
        _result.setSent(_tmp_2);
        final boolean _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDelivered) != 0;
        _result.setDelivered(_tmp_3);
        final boolean _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsStarred) != 0;
        _result.setStarred(_tmp_4);
        final boolean _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsPinned) != 0;
        _result.setPinned(_tmp_5);
        final boolean _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
        _result.setDeleted(_tmp_6);
        _result.setQuotedText(_cursor.getString(_cursorIndexOfQuotedText));
        _result.setForwardedFrom(_cursor.getString(_cursorIndexOfForwardedFrom));
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfThreadId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfThreadId);
        }
        _result.setThreadId(_tmp_7);
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfSenderId);
        }
        _result.setSenderId(_tmp_8);
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfAttachmentId);
        }
        _result.setAttachmentId(_tmp_9);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the newest message of the conversation that has an externalId, together with its
  // sender's Participant columns and its Attachment columns, or null. Unlike findLatestExternalId,
  // this query does not filter on isSentMessage or isLocalMessage.
  @Override
  public MessageEntity findLatestByConversation(final String convId) {
    // The LEFT JOINs keep the message when senderId or attachmentId is NULL or points at no row.
    // The joined columns then read as NULL.
    final String _sql = "SELECT Message.*, Participant.*, Attachment.* FROM Message LEFT JOIN Participant ON Message.senderId = Participant.participantId LEFT JOIN Attachment ON Message.attachmentId = Attachment.attachmentId WHERE message.conversationId = ? AND message.externalId IS NOT NULL ORDER BY Message.timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (convId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, convId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Indexes cover Message columns first, then Participant and Attachment columns. Names such
      // as participantId, uuId or fileSize must exist in the joined result or the lookup throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfConversationName = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationName");
      final int _cursorIndexOfMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "messageText");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIsSentMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isSentMessage");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
      final int _cursorIndexOfIsSystemMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemMessage");
      final int _cursorIndexOfIsAppSpecificMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isAppSpecificMessage");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
      final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
      final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participantId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUrl");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfAttachmentId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentStatus");
      final int _cursorIndexOfPayload_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentPayload");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfPersistent = CursorUtil.getColumnIndexOrThrow(_cursor, "isPersistent");
      final MessageEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new MessageEntity();
        // MessageEntity receives Message columns under their own names, unlike Message2's getter
        // pairing.
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setExternalId(_cursor.getString(_cursorIndexOfExternalId));
        _result.setConversationId(_cursor.getString(_cursorIndexOfConversationId));
        _result.setConversationName(_cursor.getString(_cursorIndexOfConversationName));
        _result.setMessageText(_cursor.getString(_cursorIndexOfMessageText));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        // The timestamp goes through the same null-preserving conversion as in the Message2
        // readers.
        _result.setTimestamp(DateConverter.fromTimestamp(_tmp));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        final boolean _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSentMessage) != 0;
        _result.setSentMessage(_tmp_1);
        final boolean _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsGroup) != 0;
        _result.setGroup(_tmp_2);
        final boolean _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsSystemMessage) != 0;
        _result.setSystemMessage(_tmp_3);
        final boolean _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsAppSpecificMessage) != 0;
        _result.setAppSpecificMessage(_tmp_4);
        final boolean _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsNew) != 0;
        _result.setNew(_tmp_5);
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setPayload(_cursor.getString(_cursorIndexOfPayload));
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfThreadId)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfThreadId);
        }
        _result.setThreadId(_tmp_6);
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfAttachmentId);
        }
        _result.setAttachmentId(_tmp_7);
        final Integer _tmp_8;
        // senderId is taken from Participant.participantId. A message whose sender has no
        // Participant row therefore gets a null senderId even when Message.senderId is set.
        if (_cursor.isNull(_cursorIndexOfParticipantId)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfParticipantId);
        }
        _result.setSenderId(_tmp_8);
        // Participant text columns are null when the join found no row, because getString returns
        // null for NULL.
        _result.setParticipantUuid(_cursor.getString(_cursorIndexOfUuid));
        _result.setSenderName(_cursor.getString(_cursorIndexOfName));
        _result.setSenderUsername(_cursor.getString(_cursorIndexOfUsername));
        _result.setAttachmentType(_cursor.getInt(_cursorIndexOfType));
        _result.setSenderPhotoUrl(_cursor.getString(_cursorIndexOfPhotoUrl));
        // The Participant photo blob is passed to setAttachmentData. getBlob yields null when the
        // column is NULL.
        _result.setAttachmentData(_cursor.getBlob(_cursorIndexOfPhoto));
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfAttachmentId_1)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfAttachmentId_1);
        }
        _result.setAttachmentId(_tmp_9);
        _result.setAttachmentType(_cursor.getInt(_cursorIndexOfType_1));
        // The Attachment columns fill the attachment setters. With no matched attachment, the text
        // and blob values come back null.
        _result.setAttachmentUrl(_cursor.getString(_cursorIndexOfUrl));
        _result.setAttachmentPath(_cursor.getString(_cursorIndexOfPath));
        _result.setThumbnailData(_cursor.getBlob(_cursorIndexOfThumbnail));
        // attachmentStatus and fileSize read 0 when no attachment matched, because getInt returns
        // 0 for NULL.
        _result.setAttachmentStatus(_cursor.getInt(_cursorIndexOfStatus_1));
        _result.setAttachmentPayload(_cursor.getString(_cursorIndexOfPayload_1));
        _result.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
        _result.setThumbnailUrl(_cursor.getString(_cursorIndexOfThumbnailUrl));
        final boolean _tmp_10;
        // isPersistent reads false when no attachment matched, since a NULL reads as 0.
        _tmp_10 = _cursor.getInt(_cursorIndexOfPersistent) != 0;
        _result.setPersistent(_tmp_10);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, in both the found and not-found
      // cases.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the message whose externalId equals the argument, or null. If several rows share that
  // externalId, only the first row SQLite returns is mapped. A null argument matches nothing.
  @Override
  public Message2 findByExternalUuid(final String externalUuid) {
    // With no ORDER BY, which duplicate comes first is left to SQLite.
    final String _sql = "SELECT * FROM Message WHERE externalId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (externalUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, externalUuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationName");
      final int _cursorIndexOfRecipient = CursorUtil.getColumnIndexOrThrow(_cursor, "messageText");
      final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfDeliveryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isSentMessage");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
      final int _cursorIndexOfIsDelivered = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemMessage");
      final int _cursorIndexOfIsStarred = CursorUtil.getColumnIndexOrThrow(_cursor, "isAppSpecificMessage");
      final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocalMessage");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final int _cursorIndexOfQuotedText = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfForwardedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
      final Message2 _result;
      // The row mapping is identical to findById, column by column.
      if (_cursor.moveToFirst()) {
        _result = new Message2();
        _result.setMessageId(_cursor.getInt(_cursorIndexOfId));
        _result.setExternalId(_cursor.getString(_cursorIndexOfExternalId));
        _result.setBody(_cursor.getString(_cursorIndexOfBody));
        _result.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _result.setRecipient(_cursor.getString(_cursorIndexOfRecipient));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfSentDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfSentDate);
        }
        _result.setSentDate(DateConverter.fromTimestamp(_tmp));
        _result.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
        _result.setDeliveryStatus(_cursor.getInt(_cursorIndexOfDeliveryStatus));
        final boolean _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead) != 0;
        _result.setRead(_tmp_1);
        final boolean _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSent) != 0;
        _result.setSent(_tmp_2);
        final boolean _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDelivered) != 0;
        _result.setDelivered(_tmp_3);
        final boolean _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsStarred) != 0;
        _result.setStarred(_tmp_4);
        final boolean _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsPinned) != 0;
        _result.setPinned(_tmp_5);
        final boolean _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
        _result.setDeleted(_tmp_6);
        _result.setQuotedText(_cursor.getString(_cursorIndexOfQuotedText));
        _result.setForwardedFrom(_cursor.getString(_cursorIndexOfForwardedFrom));
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfThreadId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfThreadId);
        }
        _result.setThreadId(_tmp_7);
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfSenderId);
        }
        _result.setSenderId(_tmp_8);
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfAttachmentId);
        }
        _result.setAttachmentId(_tmp_9);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns LiveData of the conversation's messages, joined with sender and attachment, in
  // ascending timestamp order, excluding rows whose status is 8. A NULL status is excluded too,
  // because NULL != 8 is not true.
  @Override
  public LiveData<List<MessageEntity>> observeMessages(final String convId) {
    final String _sql = "SELECT Message.*, Participant.*, Attachment.* FROM Message LEFT JOIN Participant ON Message.senderId = Participant.participantId LEFT JOIN Attachment ON Message.attachmentId = Attachment.attachmentId WHERE Message.conversationId = ? AND Message.status != 8 ORDER BY Message.timestamp ASC";
    // The query object is bound once here and reused on every re-run, so it is not released after
    // each call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (convId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, convId);
    }
    // The table array must name every table the SQL reads. Leaving Participant out would stop
    // sender edits from refreshing observers. false means each run is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Message",
        "Participant", "Attachment"}, false, new Callable<List<MessageEntity>>() {
      @Override
      @Nullable
      public List<MessageEntity> call() throws Exception {
        // Room runs this on its background executor each time a watched table is invalidated while
        // the LiveData is observed. The cursor opened here is closed at the end of each run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
          final int _cursorIndexOfConversationName = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationName");
          final int _cursorIndexOfMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "messageText");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfIsSentMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isSentMessage");
          final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
          final int _cursorIndexOfIsSystemMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemMessage");
          final int _cursorIndexOfIsAppSpecificMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isAppSpecificMessage");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
          final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
          final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
          final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participantId");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUrl");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfAttachmentId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
          final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentStatus");
          final int _cursorIndexOfPayload_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentPayload");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
          final int _cursorIndexOfPersistent = CursorUtil.getColumnIndexOrThrow(_cursor, "isPersistent");
          // A fresh list is built on each run, so observers receive a new list instead of a
          // mutated old one.
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageEntity _item;
            _item = new MessageEntity();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setExternalId(_cursor.getString(_cursorIndexOfExternalId));
            _item.setConversationId(_cursor.getString(_cursorIndexOfConversationId));
            _item.setConversationName(_cursor.getString(_cursorIndexOfConversationName));
            _item.setMessageText(_cursor.getString(_cursorIndexOfMessageText));
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _item.setTimestamp(DateConverter.fromTimestamp(_tmp));
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            final boolean _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSentMessage) != 0;
            _item.setSentMessage(_tmp_1);
            final boolean _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsGroup) != 0;
            _item.setGroup(_tmp_2);
            final boolean _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSystemMessage) != 0;
            _item.setSystemMessage(_tmp_3);
            final boolean _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAppSpecificMessage) != 0;
            _item.setAppSpecificMessage(_tmp_4);
            final boolean _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsNew) != 0;
            _item.setNew(_tmp_5);
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setPayload(_cursor.getString(_cursorIndexOfPayload));
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfThreadId)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfThreadId);
            }
            _item.setThreadId(_tmp_6);
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfAttachmentId);
            }
            _item.setAttachmentId(_tmp_7);
            final Integer _tmp_8;
            // senderId comes from the Participant side of the join, as in
            // findLatestByConversation.
            if (_cursor.isNull(_cursorIndexOfParticipantId)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfParticipantId);
            }
            _item.setSenderId(_tmp_8);
            _item.setParticipantUuid(_cursor.getString(_cursorIndexOfUuid));
            _item.setSenderName(_cursor.getString(_cursorIndexOfName));
            _item.setSenderUsername(_cursor.getString(_cursorIndexOfUsername));
            _item.setAttachmentType(_cursor.getInt(_cursorIndexOfType));
            _item.setSenderPhotoUrl(_cursor.getString(_cursorIndexOfPhotoUrl));
            _item.setAttachmentData(_cursor.getBlob(_cursorIndexOfPhoto));
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfAttachmentId_1)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfAttachmentId_1);
            }
            _item.setAttachmentId(_tmp_9);
            _item.setAttachmentType(_cursor.getInt(_cursorIndexOfType_1));
            _item.setAttachmentUrl(_cursor.getString(_cursorIndexOfUrl));
            _item.setAttachmentPath(_cursor.getString(_cursorIndexOfPath));
            _item.setThumbnailData(_cursor.getBlob(_cursorIndexOfThumbnail));
            _item.setAttachmentStatus(_cursor.getInt(_cursorIndexOfStatus_1));
            _item.setAttachmentPayload(_cursor.getString(_cursorIndexOfPayload_1));
            _item.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
            _item.setThumbnailUrl(_cursor.getString(_cursorIndexOfThumbnailUrl));
            final boolean _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfPersistent) != 0;
            _item.setPersistent(_tmp_10);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The query object must survive for the next
          // invalidation.
          _cursor.close();
        }
      }

      // The pooled query goes back to the pool only when this callable is garbage-collected,
      // because it must outlive every re-run of call.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a row of the conversation with status 8, or null. With several such rows and no ORDER
  // BY, which one comes back is not fixed.
  @Override
  public Message2 findPendingByConversation(final String conversationId) {
    final String _sql = "SELECT * FROM Message WHERE Message.conversationId = ? AND Message.status = 8";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null conversationId binds NULL, matches no row, and yields null.
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationName");
      final int _cursorIndexOfRecipient = CursorUtil.getColumnIndexOrThrow(_cursor, "messageText");
      final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfDeliveryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isSentMessage");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
      final int _cursorIndexOfIsDelivered = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemMessage");
      final int _cursorIndexOfIsStarred = CursorUtil.getColumnIndexOrThrow(_cursor, "isAppSpecificMessage");
      final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocalMessage");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final int _cursorIndexOfQuotedText = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfForwardedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
      final Message2 _result;
      // Only the first row is mapped, and any other status-8 rows are left unread.
      if (_cursor.moveToFirst()) {
        _result = new Message2();
        _result.setMessageId(_cursor.getInt(_cursorIndexOfId));
        _result.setExternalId(_cursor.getString(_cursorIndexOfExternalId));
        _result.setBody(_cursor.getString(_cursorIndexOfBody));
        _result.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _result.setRecipient(_cursor.getString(_cursorIndexOfRecipient));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfSentDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfSentDate);
        }
        _result.setSentDate(DateConverter.fromTimestamp(_tmp));
        _result.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
        _result.setDeliveryStatus(_cursor.getInt(_cursorIndexOfDeliveryStatus));
        final boolean _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead) != 0;
        _result.setRead(_tmp_1);
        final boolean _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSent) != 0;
        _result.setSent(_tmp_2);
        final boolean _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDelivered) != 0;
        _result.setDelivered(_tmp_3);
        final boolean _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsStarred) != 0;
        _result.setStarred(_tmp_4);
        final boolean _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsPinned) != 0;
        _result.setPinned(_tmp_5);
        final boolean _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
        _result.setDeleted(_tmp_6);
        _result.setQuotedText(_cursor.getString(_cursorIndexOfQuotedText));
        _result.setForwardedFrom(_cursor.getString(_cursorIndexOfForwardedFrom));
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfThreadId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfThreadId);
        }
        _result.setThreadId(_tmp_7);
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfSenderId);
        }
        _result.setSenderId(_tmp_8);
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfAttachmentId);
        }
        _result.setAttachmentId(_tmp_9);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all messages whose isNew is 1, across every conversation, oldest first, with sender
  // and attachment columns. isNew is the column written from isDeleted and cleared by markAsRead.
  @Override
  public List<MessageEntity> getNewMessages() {
    final String _sql = "SELECT Message.*, Participant.*, Attachment.* FROM Message LEFT JOIN Participant ON Message.senderId = Participant.participantId LEFT JOIN Attachment ON Message.attachmentId = Attachment.attachmentId WHERE isNew=1 ORDER BY Message.timestamp ASC";
    // The query has no placeholders, so it is acquired with an argument count of 0 and nothing is
    // bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfConversationName = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationName");
      final int _cursorIndexOfMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "messageText");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIsSentMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isSentMessage");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
      final int _cursorIndexOfIsSystemMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemMessage");
      final int _cursorIndexOfIsAppSpecificMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isAppSpecificMessage");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
      final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
      final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participantId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUrl");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfAttachmentId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentStatus");
      final int _cursorIndexOfPayload_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentPayload");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfPersistent = CursorUtil.getColumnIndexOrThrow(_cursor, "isPersistent");
      // The list is presized from the row count, which can span every conversation with new
      // messages.
      final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MessageEntity _item;
        _item = new MessageEntity();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setExternalId(_cursor.getString(_cursorIndexOfExternalId));
        _item.setConversationId(_cursor.getString(_cursorIndexOfConversationId));
        _item.setConversationName(_cursor.getString(_cursorIndexOfConversationName));
        _item.setMessageText(_cursor.getString(_cursorIndexOfMessageText));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _item.setTimestamp(DateConverter.fromTimestamp(_tmp));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        final boolean _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSentMessage) != 0;
        _item.setSentMessage(_tmp_1);
        final boolean _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsGroup) != 0;
        _item.setGroup(_tmp_2);
        final boolean _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsSystemMessage) != 0;
        _item.setSystemMessage(_tmp_3);
        final boolean _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsAppSpecificMessage) != 0;
        _item.setAppSpecificMessage(_tmp_4);
        final boolean _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsNew) != 0;
        _item.setNew(_tmp_5);
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setPayload(_cursor.getString(_cursorIndexOfPayload));
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfThreadId)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfThreadId);
        }
        _item.setThreadId(_tmp_6);
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfAttachmentId);
        }
        _item.setAttachmentId(_tmp_7);
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfParticipantId)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfParticipantId);
        }
        // senderId is null here whenever the sender has no Participant row, whatever
        // Message.senderId holds.
        _item.setSenderId(_tmp_8);
        _item.setParticipantUuid(_cursor.getString(_cursorIndexOfUuid));
        _item.setSenderName(_cursor.getString(_cursorIndexOfName));
        _item.setSenderUsername(_cursor.getString(_cursorIndexOfUsername));
        _item.setAttachmentType(_cursor.getInt(_cursorIndexOfType));
        _item.setSenderPhotoUrl(_cursor.getString(_cursorIndexOfPhotoUrl));
        _item.setAttachmentData(_cursor.getBlob(_cursorIndexOfPhoto));
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfAttachmentId_1)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfAttachmentId_1);
        }
        _item.setAttachmentId(_tmp_9);
        _item.setAttachmentType(_cursor.getInt(_cursorIndexOfType_1));
        _item.setAttachmentUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setAttachmentPath(_cursor.getString(_cursorIndexOfPath));
        _item.setThumbnailData(_cursor.getBlob(_cursorIndexOfThumbnail));
        _item.setAttachmentStatus(_cursor.getInt(_cursorIndexOfStatus_1));
        _item.setAttachmentPayload(_cursor.getString(_cursorIndexOfPayload_1));
        _item.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
        _item.setThumbnailUrl(_cursor.getString(_cursorIndexOfThumbnailUrl));
        final boolean _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfPersistent) != 0;
        _item.setPersistent(_tmp_10);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Works like getNewMessages but drops the rows of the given thread. Rows with a NULL threadId
  // are dropped too, because threadId != ? is NULL for them rather than true. For example, with 5
  // passed, new rows of thread 3 stay, while thread-5 rows and thread-less rows are left out.
  @Override
  public List<MessageEntity> getNewMessagesExcludingThread(final int threadId) {
    final String _sql = "SELECT Message.*, Participant.*, Attachment.* FROM Message LEFT JOIN Participant ON Message.senderId = Participant.participantId LEFT JOIN Attachment ON Message.attachmentId = Attachment.attachmentId WHERE threadId != ? AND isNew=1 ORDER BY Message.timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is widened to a long for binding.
    _statement.bindLong(_argIndex, threadId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfConversationName = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationName");
      final int _cursorIndexOfMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "messageText");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIsSentMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isSentMessage");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
      final int _cursorIndexOfIsSystemMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemMessage");
      final int _cursorIndexOfIsAppSpecificMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isAppSpecificMessage");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
      final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
      final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participantId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUrl");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfAttachmentId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentStatus");
      final int _cursorIndexOfPayload_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentPayload");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
      final int _cursorIndexOfPersistent = CursorUtil.getColumnIndexOrThrow(_cursor, "isPersistent");
      // The result is empty, not null, when nothing qualifies.
      final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MessageEntity _item;
        _item = new MessageEntity();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setExternalId(_cursor.getString(_cursorIndexOfExternalId));
        _item.setConversationId(_cursor.getString(_cursorIndexOfConversationId));
        _item.setConversationName(_cursor.getString(_cursorIndexOfConversationName));
        _item.setMessageText(_cursor.getString(_cursorIndexOfMessageText));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _item.setTimestamp(DateConverter.fromTimestamp(_tmp));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        final boolean _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSentMessage) != 0;
        _item.setSentMessage(_tmp_1);
        final boolean _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsGroup) != 0;
        _item.setGroup(_tmp_2);
        final boolean _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsSystemMessage) != 0;
        _item.setSystemMessage(_tmp_3);
        final boolean _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsAppSpecificMessage) != 0;
        _item.setAppSpecificMessage(_tmp_4);
        final boolean _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsNew) != 0;
        _item.setNew(_tmp_5);
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setPayload(_cursor.getString(_cursorIndexOfPayload));
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfThreadId)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfThreadId);
        }
        // Every returned row has a non-null threadId, because NULL-thread rows fail the != filter.
        _item.setThreadId(_tmp_6);
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfAttachmentId);
        }
        _item.setAttachmentId(_tmp_7);
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfParticipantId)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfParticipantId);
        }
        _item.setSenderId(_tmp_8);
        _item.setParticipantUuid(_cursor.getString(_cursorIndexOfUuid));
        _item.setSenderName(_cursor.getString(_cursorIndexOfName));
        _item.setSenderUsername(_cursor.getString(_cursorIndexOfUsername));
        _item.setAttachmentType(_cursor.getInt(_cursorIndexOfType));
        _item.setSenderPhotoUrl(_cursor.getString(_cursorIndexOfPhotoUrl));
        _item.setAttachmentData(_cursor.getBlob(_cursorIndexOfPhoto));
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfAttachmentId_1)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfAttachmentId_1);
        }
        _item.setAttachmentId(_tmp_9);
        _item.setAttachmentType(_cursor.getInt(_cursorIndexOfType_1));
        _item.setAttachmentUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setAttachmentPath(_cursor.getString(_cursorIndexOfPath));
        _item.setThumbnailData(_cursor.getBlob(_cursorIndexOfThumbnail));
        _item.setAttachmentStatus(_cursor.getInt(_cursorIndexOfStatus_1));
        _item.setAttachmentPayload(_cursor.getString(_cursorIndexOfPayload_1));
        _item.setFileSize(_cursor.getInt(_cursorIndexOfFileSize));
        _item.setThumbnailUrl(_cursor.getString(_cursorIndexOfThumbnailUrl));
        final boolean _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfPersistent) != 0;
        _item.setPersistent(_tmp_10);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns LiveData of the number of the conversation's messages whose status is not 8. It
  // watches only the Message table.
  @Override
  public LiveData<Integer> observeMessageCount(final String conversationId) {
    // count(*) always yields exactly one row, so an empty conversation gives 0. The ORDER BY does
    // not change the count.
    final String _sql = "SELECT count(*) FROM Message WHERE Message.conversationId = ? AND Message.status != 8 ORDER BY Message.timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    // Only Message is listed, because the count reads no other table.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Message"}, false, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          // The null branches keep the mapping general, but count(*) itself never returns NULL.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after each run. The bound query stays alive until finalize.
          _cursor.close();
        }
      }

      // Releases the pooled query once the callable is unreachable, mirroring observeMessages.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
