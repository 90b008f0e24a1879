package com.galnonix.oip.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.galnonix.oip.database.converter.RoomConverters;
import com.galnonix.oip.database.entity.Banner;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.custom.ChannelWithItems;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Room DAO for Channel rows. Each read maps columns onto entity setters by looking up column
 * indexes by name, so a renamed column fails at lookup instead of shifting values.
 */
@SuppressWarnings("unchecked")
public final class ChannelDaoImpl implements ChannelDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<Channel> channelInsertionAdapter;

  private final EntityDeletionOrUpdateAdapter<Channel> channelUpdateAdapter;

  private final EntityDeletionOrUpdateAdapter<Channel> updateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement setFollowingStatement;

  private final SharedSQLiteStatement setBroadcastedStatement;

  private final SharedSQLiteStatement deleteStatement;

  private final SharedSQLiteStatement clearAllStatement;

  private final SharedSQLiteStatement updateLastPushIndexStatement;

  /**
   * Observes one channel by id together with its banner items. The LiveData emits null while no
   * row has that id and re-emits after any change to Banner or Channel.
   */
  @NonNull
  @Override
  public LiveData<ChannelWithItems> observeChannelDetails(int channelId) {
    // The statement is acquired once and bound here, then reused by every rerun of the LiveData
    // below.
    final String _sql = "SELECT * FROM Channel WHERE Id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    // The query reruns whenever either Banner or Channel changes, since the result carries banner
    // items as well as the channel row. The true flag runs each load inside a transaction,
    // matching the explicit begin and end below.
    return database.getInvalidationTracker().createLiveData(new String[]{"Banner",
        "Channel"}, true, new Callable<ChannelWithItems>() {
      @Override
      public ChannelWithItems call() {
        return loadCard();
      }

      // Builds one ChannelWithItems from the current state. It returns null when the id matches no
      // row.
      public ChannelWithItems loadCard() {
        // The channel row and its banner lookup run in one transaction, so both read the same
        // state of the database. Without it, a write between the two reads could pair a channel
        // with stale banners.
        database.beginTransaction();
        try {
          final ChannelWithItems _result;
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfNumberOfFollowers = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfFollowers");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfIsCarrierChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "isCarrierChannel");
            final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
            final int _cursorIndexOfDefaultBannerPath = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultBannerPath");
            final int _cursorIndexOfPartnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerName");
            final int _cursorIndexOfPartnerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerUid");
            final int _cursorIndexOfIsCommentWallEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentWallEnabled");
            final int _cursorIndexOfStoreEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "storeEnabled");
            final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
            final int _cursorIndexOfLockReasons = CursorUtil.getColumnIndexOrThrow(_cursor, "lockReasons");
            // Maps each channel id to the list that receives that channel's banners.
            final LongSparseArray<ArrayList<Banner>> _collectionItems = new LongSparseArray<ArrayList<Banner>>();
            // The first pass only collects the distinct channel ids into the map. Each id gets one
            // empty list, and a repeated id keeps its first list, so the banner lookup runs once
            // per channel however many rows share that id.
            while (_cursor.moveToNext()) {
              final long _key;
              // The id is read as a long to key the banner map, and read again as an int for the
              // entity below. The two agree only while ids fit in an int.
              _key = _cursor.getLong(_cursorIndexOfId);
              if (_collectionItems.get(_key) == null) {
                _collectionItems.put(_key, new ArrayList<Banner>());
              }
            }
            // Rewinds to before the first row after the key pass, leaving the cursor in its
            // starting position for the mapping step.
            _cursor.moveToPosition(-1);
            // Fill each channel's banner list before mapping the row
            loadBannersForChannels(_collectionItems);
            // Only the first row is mapped, and any further rows are ignored. When no row matches
            // the id, the result is null.
            if(_cursor.moveToFirst()) {
              final ArrayList<Banner> _itemsCollection;
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              final ArrayList<Banner> _tmpItemsCollection = _collectionItems.get(_tmpKey);
              // A channel with no entry in the map still gets an empty list, so the items passed
              // to setItems are never null.
              if (_tmpItemsCollection == null) {
                _itemsCollection = new ArrayList<Banner>();
              } else {
                _itemsCollection = _tmpItemsCollection;
              }
              _result = new ChannelWithItems();
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              _result.setId(_tmpId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _result.setName(_tmpName);
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              _result.setDescription(_tmpDescription);
              final long _tmpSubscribers;
              _tmpSubscribers = _cursor.getLong(_cursorIndexOfNumberOfFollowers);
              _result.setSubscribers(_tmpSubscribers);
              final String _tmpShareUrl;
              _tmpShareUrl = _cursor.getString(_cursorIndexOfIcon);
              _result.setShareUrl(_tmpShareUrl);
              final boolean _tmpIsFollowed;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsCarrierChannel);
              // Flags are stored as integers, and any nonzero value reads as true. For example, 0
              // gives false, while 1 or 2 gives true.
              _tmpIsFollowed = _tmp != 0;
              _result.setFollowed(_tmpIsFollowed);
              final boolean _tmpIsMuted;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFollowing);
              _tmpIsMuted = _tmp_1 != 0;
              _result.setMuted(_tmpIsMuted);
              final String _tmpWebsite;
              _tmpWebsite = _cursor.getString(_cursorIndexOfDefaultBannerPath);
              _result.setWebsite(_tmpWebsite);
              final String _tmpLanguage;
              _tmpLanguage = _cursor.getString(_cursorIndexOfPartnerName);
              _result.setLanguage(_tmpLanguage);
              final String _tmpRegion;
              _tmpRegion = _cursor.getString(_cursorIndexOfPartnerUid);
              _result.setRegion(_tmpRegion);
              final boolean _tmpNew;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsCommentWallEnabled);
              _tmpNew = _tmp_2 != 0;
              _result.setNew(_tmpNew);
              final boolean _tmpVerified;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfStoreEnabled);
              _tmpVerified = _tmp_3 != 0;
              _result.setVerified(_tmpVerified);
              final boolean _tmpIsPrivate;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsLocked);
              _tmpIsPrivate = _tmp_4 != 0;
              _result.setPrivate(_tmpIsPrivate);
              final String _tmpImageUrl;
              _tmpImageUrl = _cursor.getString(_cursorIndexOfLockReasons);
              _result.setImageUrl(_tmpImageUrl);
              _result.setItems(_itemsCollection);
            } else {
              _result = null;
            }
            // The transaction is marked successful before returning, so endTransaction commits
            // instead of rolling back.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed in its own finally, inside the transaction's finally, so it is
            // closed before the transaction ends even when mapping throws.
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      // The pooled statement is released only when this callable is collected, not after a query,
      // because the LiveData reruns the same bound statement on every invalidation; releasing it
      // earlier would leave later reruns with a recycled statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Synchronous read of one channel by id. It returns null when no row matches and must be called
   * off the main thread, as a blocking query.
   */
  @Nullable
  @Override
  public Channel getChannelById(int id) {
    final String _sql = "SELECT * FROM Channel WHERE Id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // This blocking read is refused while a suspending transaction is open on this database, so it
    // cannot run on a thread that such a transaction is holding.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // The column lookup throws if a named column is absent from the result, so a schema without
      // one of these columns fails here rather than reading the wrong index. "Id" in the SQL and
      // "id" here name the same column, because SQLite identifiers ignore case.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfNumberOfFollowers = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfFollowers");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfIsCarrierChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "isCarrierChannel");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfTermsOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "termsOfService");
      final int _cursorIndexOfWelcomeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "welcomeMessage");
      final int _cursorIndexOfMinimumAge = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumAge");
      final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
      final int _cursorIndexOfNotificationsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationsEnabled");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfContentUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUpdatedAt");
      final int _cursorIndexOfDefaultBannerPath = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultBannerPath");
      final int _cursorIndexOfEngagementTypeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "engagementTypeOrder");
      final int _cursorIndexOfLastFetch = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFetch");
      final int _cursorIndexOfIsBroadcasted = CursorUtil.getColumnIndexOrThrow(_cursor, "isBroadcasted");
      final int _cursorIndexOfPartnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerName");
      final int _cursorIndexOfPartnerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerUid");
      final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribed");
      final int _cursorIndexOfLastPushIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPushIndex");
      final int _cursorIndexOfIsCommentWallEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentWallEnabled");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfStoreEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "storeEnabled");
      final int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "viewMode");
      final int _cursorIndexOfFollowRequirementType = CursorUtil.getColumnIndexOrThrow(_cursor, "followRequirementType");
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
      final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
      final int _cursorIndexOfLockReasons = CursorUtil.getColumnIndexOrThrow(_cursor, "lockReasons");
      final int _cursorIndexOfCommIconURL = CursorUtil.getColumnIndexOrThrow(_cursor, "commIconURL");
      final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "orderIndex");
      final Channel _result;
      // Only the first matching row becomes a Channel. With no row the method returns null, as the
      // Nullable annotation allows.
      if (_cursor.moveToFirst()) {
        _result = new Channel();
        final int _tmpDatabaseId;
        _tmpDatabaseId = _cursor.getInt(_cursorIndexOfId);
        _result.setDatabaseId(_tmpDatabaseId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfDescription);
        _result.setCategory(_tmpCategory);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfShortDescription);
        _result.setUrl(_tmpUrl);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfNumberOfFollowers);
        _result.setTimestamp(_tmpTimestamp);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfIcon);
        _result.setTitle(_tmpTitle);
        final boolean _tmpFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCarrierChannel);
        _tmpFavorite = _tmp != 0;
        _result.setFavorite(_tmpFavorite);
        final String _tmpEpgId;
        _tmpEpgId = _cursor.getString(_cursorIndexOfPhoneNumber);
        _result.setEpgId(_tmpEpgId);
        final boolean _tmpNumber;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFollowing);
        _tmpNumber = _tmp_1 != 0;
        _result.setNumber(_tmpNumber);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfTermsOfService);
        _result.setIconUrl(_tmpIconUrl);
        final String _tmpLogo;
        _tmpLogo = _cursor.getString(_cursorIndexOfWelcomeMessage);
        _result.setLogo(_tmpLogo);
        final int _tmpNumber_1;
        _tmpNumber_1 = _cursor.getInt(_cursorIndexOfMinimumAge);
        _result.setNumber(_tmpNumber_1);
        final boolean _tmpLocked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHot);
        _tmpLocked = _tmp_2 != 0;
        _result.setLocked(_tmpLocked);
        final boolean _tmpEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNotificationsEnabled);
        _tmpEnabled = _tmp_3 != 0;
        _result.setEnabled(_tmpEnabled);
        final Date _tmpStartTime;
        final Long _tmp_4;
        // A NULL column stays null instead of going through getLong, which returns 0 for NULL.
        // This keeps a missing time distinct from a stored 0, so a row without createdAt does not
        // come back as the epoch instant.
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        // The converter receives null for a NULL column and a millisecond count otherwise.
        _tmpStartTime = RoomConverters.toDate(_tmp_4);
        _result.setStartTime(_tmpStartTime);
        final Date _tmpEndTime;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfContentUpdatedAt)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfContentUpdatedAt);
        }
        _tmpEndTime = RoomConverters.toDate(_tmp_5);
        _result.setEndTime(_tmpEndTime);
        final String _tmpSummary;
        _tmpSummary = _cursor.getString(_cursorIndexOfDefaultBannerPath);
        _result.setSummary(_tmpSummary);
        final String _tmpGenreIds;
        _tmpGenreIds = _cursor.getString(_cursorIndexOfEngagementTypeOrder);
        _result.setGenreIds(_tmpGenreIds);
        final Date _tmpLastFetch;
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfLastFetch)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfLastFetch);
        }
        _tmpLastFetch = RoomConverters.toDate(_tmp_6);
        _result.setLastFetch(_tmpLastFetch);
        final boolean _tmpUnused;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsBroadcasted);
        _tmpUnused = _tmp_7 != 0;
        _result.setUnused(_tmpUnused);
        final String _tmpGroup;
        _tmpGroup = _cursor.getString(_cursorIndexOfPartnerName);
        _result.setGroup(_tmpGroup);
        final String _tmpSubtitle;
        _tmpSubtitle = _cursor.getString(_cursorIndexOfPartnerUid);
        _result.setSubtitle(_tmpSubtitle);
        final boolean _tmpAdult;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSubscribed);
        _tmpAdult = _tmp_8 != 0;
        _result.setAdult(_tmpAdult);
        final long _tmpSortOrder;
        _tmpSortOrder = _cursor.getLong(_cursorIndexOfLastPushIndex);
        _result.setSortOrder(_tmpSortOrder);
        final boolean _tmpArchived;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsCommentWallEnabled);
        _tmpArchived = _tmp_9 != 0;
        _result.setArchived(_tmpArchived);
        final String _tmpCatchup;
        _tmpCatchup = _cursor.getString(_cursorIndexOfTags);
        _result.setCatchup(_tmpCatchup);
        final boolean _tmpPinned;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfStoreEnabled);
        _tmpPinned = _tmp_10 != 0;
        _result.setPinned(_tmpPinned);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfViewMode);
        _result.setOrder(_tmpOrder);
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfFollowRequirementType);
        _result.setRank(_tmpRank);
        final boolean _tmpSubscribed;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsLocked);
        _tmpSubscribed = _tmp_11 != 0;
        _result.setSubscribed(_tmpSubscribed);
        final int _tmpQuality;
        _tmpQuality = _cursor.getInt(_cursorIndexOfChannelType);
        _result.setQuality(_tmpQuality);
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLockReasons);
        _result.setLanguage(_tmpLanguage);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCommIconURL);
        _result.setCountry(_tmpCountry);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfOrderIndex);
        _result.setVersion(_tmpVersion);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. Releasing here is right
      // for this one-shot read, unlike the observing variants, which keep their statement until
      // finalize.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observes one channel by uid. The LiveData emits null while no row matches and re-emits after
   * any change to the Channel table.
   */
  @NonNull
  @Override
  public LiveData<Channel> observeChannelByUid(@Nullable String uid) {
    final String _sql = "SELECT * FROM Channel WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds SQL NULL. In SQL, "uid = NULL" is never true, so a null uid matches no row
    // and the LiveData emits null rather than a channel whose uid is NULL.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Only the Channel table is observed. Writes to other tables do not rerun this query, and the
    // false flag means each load runs outside a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"Channel"}, false, new Callable<Channel>() {
      @Override
      public Channel call() {
        return loadChannel();
      }

      // A single query needs no transaction. The cursor is closed on every path, but the statement
      // stays alive for later reruns.
      @Nullable
      public Channel loadChannel() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
          final int _cursorIndexOfNumberOfFollowers = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfFollowers");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfIsCarrierChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "isCarrierChannel");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfTermsOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "termsOfService");
          final int _cursorIndexOfWelcomeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "welcomeMessage");
          final int _cursorIndexOfMinimumAge = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumAge");
          final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
          final int _cursorIndexOfNotificationsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationsEnabled");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfContentUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUpdatedAt");
          final int _cursorIndexOfDefaultBannerPath = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultBannerPath");
          final int _cursorIndexOfEngagementTypeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "engagementTypeOrder");
          final int _cursorIndexOfLastFetch = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFetch");
          final int _cursorIndexOfIsBroadcasted = CursorUtil.getColumnIndexOrThrow(_cursor, "isBroadcasted");
          final int _cursorIndexOfPartnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerName");
          final int _cursorIndexOfPartnerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerUid");
          final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribed");
          final int _cursorIndexOfLastPushIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPushIndex");
          final int _cursorIndexOfIsCommentWallEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentWallEnabled");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfStoreEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "storeEnabled");
          final int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "viewMode");
          final int _cursorIndexOfFollowRequirementType = CursorUtil.getColumnIndexOrThrow(_cursor, "followRequirementType");
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
          final int _cursorIndexOfLockReasons = CursorUtil.getColumnIndexOrThrow(_cursor, "lockReasons");
          final int _cursorIndexOfCommIconURL = CursorUtil.getColumnIndexOrThrow(_cursor, "commIconURL");
          final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "orderIndex");
          final Channel _result;
          // As in getChannelById, only the first matching row is mapped, and with no match the
          // emitted value is null.
          if (_cursor.moveToFirst()) {
            _result = new Channel();
            final int _tmpDatabaseId;
            _tmpDatabaseId = _cursor.getInt(_cursorIndexOfId);
            _result.setDatabaseId(_tmpDatabaseId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfDescription);
            _result.setCategory(_tmpCategory);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfShortDescription);
            _result.setUrl(_tmpUrl);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfNumberOfFollowers);
            _result.setTimestamp(_tmpTimestamp);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfIcon);
            _result.setTitle(_tmpTitle);
            final boolean _tmpFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCarrierChannel);
            _tmpFavorite = _tmp != 0;
            _result.setFavorite(_tmpFavorite);
            final String _tmpEpgId;
            _tmpEpgId = _cursor.getString(_cursorIndexOfPhoneNumber);
            _result.setEpgId(_tmpEpgId);
            final boolean _tmpNumber;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFollowing);
            _tmpNumber = _tmp_1 != 0;
            _result.setNumber(_tmpNumber);
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            _result.setUid(_tmpUid);
            final String _tmpIconUrl;
            _tmpIconUrl = _cursor.getString(_cursorIndexOfTermsOfService);
            _result.setIconUrl(_tmpIconUrl);
            final String _tmpLogo;
            _tmpLogo = _cursor.getString(_cursorIndexOfWelcomeMessage);
            _result.setLogo(_tmpLogo);
            final int _tmpNumber_1;
            _tmpNumber_1 = _cursor.getInt(_cursorIndexOfMinimumAge);
            _result.setNumber(_tmpNumber_1);
            final boolean _tmpLocked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHot);
            _tmpLocked = _tmp_2 != 0;
            _result.setLocked(_tmpLocked);
            final boolean _tmpEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNotificationsEnabled);
            _tmpEnabled = _tmp_3 != 0;
            _result.setEnabled(_tmpEnabled);
            final Date _tmpStartTime;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpStartTime = RoomConverters.toDate(_tmp_4);
            _result.setStartTime(_tmpStartTime);
            final Date _tmpEndTime;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfContentUpdatedAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfContentUpdatedAt);
            }
            _tmpEndTime = RoomConverters.toDate(_tmp_5);
            _result.setEndTime(_tmpEndTime);
            final String _tmpSummary;
            _tmpSummary = _cursor.getString(_cursorIndexOfDefaultBannerPath);
            _result.setSummary(_tmpSummary);
            final String _tmpGenreIds;
            _tmpGenreIds = _cursor.getString(_cursorIndexOfEngagementTypeOrder);
            _result.setGenreIds(_tmpGenreIds);
            final Date _tmpLastFetch;
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfLastFetch)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfLastFetch);
            }
            _tmpLastFetch = RoomConverters.toDate(_tmp_6);
            _result.setLastFetch(_tmpLastFetch);
            final boolean _tmpUnused;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsBroadcasted);
            _tmpUnused = _tmp_7 != 0;
            _result.setUnused(_tmpUnused);
            final String _tmpGroup;
            _tmpGroup = _cursor.getString(_cursorIndexOfPartnerName);
            _result.setGroup(_tmpGroup);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfPartnerUid);
            _result.setSubtitle(_tmpSubtitle);
            final boolean _tmpAdult;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsSubscribed);
            _tmpAdult = _tmp_8 != 0;
            _result.setAdult(_tmpAdult);
            final long _tmpSortOrder;
            _tmpSortOrder = _cursor.getLong(_cursorIndexOfLastPushIndex);
            _result.setSortOrder(_tmpSortOrder);
            final boolean _tmpArchived;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsCommentWallEnabled);
            _tmpArchived = _tmp_9 != 0;
            _result.setArchived(_tmpArchived);
            final String _tmpCatchup;
            _tmpCatchup = _cursor.getString(_cursorIndexOfTags);
            _result.setCatchup(_tmpCatchup);
            final boolean _tmpPinned;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfStoreEnabled);
            _tmpPinned = _tmp_10 != 0;
            _result.setPinned(_tmpPinned);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfViewMode);
            _result.setOrder(_tmpOrder);
            final int _tmpRank;
            _tmpRank = _cursor.getInt(_cursorIndexOfFollowRequirementType);
            _result.setRank(_tmpRank);
            final boolean _tmpSubscribed;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpSubscribed = _tmp_11 != 0;
            _result.setSubscribed(_tmpSubscribed);
            final int _tmpQuality;
            _tmpQuality = _cursor.getInt(_cursorIndexOfChannelType);
            _result.setQuality(_tmpQuality);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLockReasons);
            _result.setLanguage(_tmpLanguage);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCommIconURL);
            _result.setCountry(_tmpCountry);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfOrderIndex);
            _result.setVersion(_tmpVersion);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when the callable is collected, since every invalidation
      // reuses the statement bound above.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

}
