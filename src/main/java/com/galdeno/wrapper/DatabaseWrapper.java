/*
 * Holds one SQLite database path with its id, log level and single-instance flag. It opens that
 * path either with write-ahead logging, creating the file if needed, or as an existing read-write
 * database. The opened handle is kept in database, so one of the open methods must run before
 * close, and until then both getters return null.
 */
package com.galdeno.wrapper;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

class DatabaseWrapper {
  final String path;
  final boolean singleInstance;
  SQLiteDatabase database;

  final int databaseId;
  final int logLevel;

  boolean inTransaction;

  DatabaseWrapper(String path, int databaseId, boolean singleInstance, int logLevel) {
    this.path = path;
    this.singleInstance = singleInstance;
    this.databaseId = databaseId;
    this.logLevel = logLevel;
  }

  public void openWithWal() {
    database = SQLiteDatabase.openDatabase(path, null,
        SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING);
  }
  public void openReadWrite() {
    database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE, new DatabaseErrorHandler() {
      @Override
      public void onCorruption(SQLiteDatabase db) {

      }
    });
  }

  public void close() {
    database.close();
  }

  public SQLiteDatabase getDatabase() {
    return database;
  }


  public SQLiteDatabase getDatabaseInstance() {
    return database;
  }

  String getThreadInfo() {
    Thread t = Thread.currentThread();
    // For example, database id 3 on thread main with id 1 gives 3,main(1), which getLogPrefix
    // wraps as [3,main(1)] with a trailing space.
    return databaseId + "," + t.getName() + "(" + t.getId() + ")";
  }

  String getLogPrefix() {
    return "[" + getThreadInfo() + "] ";
  }

  static void deleteDatabase(String path) {
    SQLiteDatabase.deleteDatabase(new File(path));
  }

}
