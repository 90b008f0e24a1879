package com.galnonix.oip.database.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.galnonix.oip.database.converter.RoomConverters;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.ChannelMetadata;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Room DAO for Channel rows. Each query takes a RoomSQLiteQuery from Room's shared pool and must
 * release it when done. Column names differ from the Channel setters they feed, so renaming a
 * column means updating the lookup strings here.
 */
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

    @Override
    public Channel getChannelByEngagementUid(String uid) {
        // The join yields one row per matching engagement, and only the first is used. A null uid
        // is bound as NULL, and "= NULL" is never true in SQL, so a null uid always returns null.
        final String _sql = "SELECT Channel.* FROM Channel JOIN Engagement ON channel.id = engagement.channelId WHERE engagement.uid =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        // This is a blocking read; Room's check here fails when it is called from inside a
        // suspending transaction.
        database.assertNotSuspendingTransaction();
        // false leaves the cursor uncopied, and no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // getColumnIndexOrThrow throws when a column is missing, so a schema mismatch fails
            // here instead of returning a half-filled Channel. Local names follow the setters, not
            // the columns: "description" feeds setCategory and "numberOfFollowers" feeds
            // setTimestamp.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfFollowers");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isCarrierChannel");
            final int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
            final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "termsOfService");
            final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "welcomeMessage");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumAge");
            final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
            final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationsEnabled");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUpdatedAt");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultBannerPath");
            final int _cursorIndexOfGenreIds = CursorUtil.getColumnIndexOrThrow(_cursor, "engagementTypeOrder");
            final int _cursorIndexOfLastFetch = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFetch");
            final int _cursorIndexOfIsUnused = CursorUtil.getColumnIndexOrThrow(_cursor, "isBroadcasted");
            final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerName");
            final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerUid");
            final int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribed");
            final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPushIndex");
            final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentWallEnabled");
            final int _cursorIndexOfCatchup = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "storeEnabled");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "viewMode");
            final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "followRequirementType");
            final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
            final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "lockReasons");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "commIconURL");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "orderIndex");
            final Channel _result;
            // Only the first row is read; an empty result yields null.
            if (_cursor.moveToFirst()) {
                _result = new Channel();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setDatabaseId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                _result.setCategory(_tmpCategory);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                _result.setUrl(_tmpUrl);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _result.setTimestamp(_tmpTimestamp);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmpTitle);
                final boolean _tmpIsFavorite;
                final int _tmp;
                // Booleans are stored as integers, and any non-zero value reads as true.
                _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                _tmpIsFavorite = _tmp != 0;
                _result.setFavorite(_tmpIsFavorite);
                final String _tmpEpgId;
                _tmpEpgId = _cursor.getString(_cursorIndexOfEpgId);
                _result.setEpgId(_tmpEpgId);
                final boolean _tmpIsHidden;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden);
                _tmpIsHidden = _tmp_1 != 0;
                _result.setHidden(_tmpIsHidden);
                final String _tmpUid;
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
                _result.setUid(_tmpUid);
                final String _tmpIconUrl;
                _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                _result.setIconUrl(_tmpIconUrl);
                final String _tmpLogo;
                _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                _result.setLogo(_tmpLogo);
                final int _tmpNumber;
                _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                _result.setNumber(_tmpNumber);
                final boolean _tmpIsLocked;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocked);
                _tmpIsLocked = _tmp_2 != 0;
                _result.setLocked(_tmpIsLocked);
                final boolean _tmpIsEnabled;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnabled);
                _tmpIsEnabled = _tmp_3 != 0;
                _result.setEnabled(_tmpIsEnabled);
                final Date _tmpStartTime;
                final Long _tmp_4;
                // getLong returns a primitive and cannot express NULL. The null check therefore
                // comes first, so a NULL column reaches RoomConverters.toDate as a null Long.
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfStartTime);
                }
                _tmpStartTime = RoomConverters.toDate(_tmp_4);
                _result.setStartTime(_tmpStartTime);
                final Date _tmpEndTime;
                final Long _tmp_5;
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getLong(_cursorIndexOfEndTime);
                }
                _tmpEndTime = RoomConverters.toDate(_tmp_5);
                _result.setEndTime(_tmpEndTime);
                final String _tmpSummary;
                _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
                _result.setSummary(_tmpSummary);
                final String _tmpGenreIds;
                _tmpGenreIds = _cursor.getString(_cursorIndexOfGenreIds);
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
                final boolean _tmpIsUnused;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsUnused);
                _tmpIsUnused = _tmp_7 != 0;
                _result.setUnused(_tmpIsUnused);
                final String _tmpGroup;
                _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
                _result.setGroup(_tmpGroup);
                final String _tmpSubtitle;
                _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                _result.setSubtitle(_tmpSubtitle);
                final boolean _tmpIsAdult;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsAdult);
                _tmpIsAdult = _tmp_8 != 0;
                // isSubscribed feeds setSubscribed, while isHot feeds setLocked and the isLocked
                // column below feeds setChannelLocked. Keep these pairs distinct when editing.
                _result.setSubscribed(_tmpIsAdult);
                final long _tmpSortOrder;
                // lastPushIndex is read as a long into setSortOrder.
                _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
                _result.setSortOrder(_tmpSortOrder);
                final boolean _tmpIsArchived;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfIsArchived);
                _tmpIsArchived = _tmp_9 != 0;
                _result.setArchived(_tmpIsArchived);
                final String _tmpCatchup;
                _tmpCatchup = _cursor.getString(_cursorIndexOfCatchup);
                _result.setCatchup(_tmpCatchup);
                final boolean _tmpIsPinned;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsPinned);
                _tmpIsPinned = _tmp_10 != 0;
                _result.setPinned(_tmpIsPinned);
                final int _tmpOrder;
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                _result.setOrder(_tmpOrder);
                final int _tmpRank;
                _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                _result.setRank(_tmpRank);
                final boolean _tmpIsSubscribed;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfIsSubscribed);
                _tmpIsSubscribed = _tmp_11 != 0;
                _result.setChannelLocked(_tmpIsSubscribed);
                final int _tmpQuality;
                _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
                _result.setQuality(_tmpQuality);
                final String _tmpLanguage;
                _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                _result.setLanguage(_tmpLanguage);
                final String _tmpCountry;
                _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                _result.setCountry(_tmpCountry);
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                _result.setVersion(_tmpVersion);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement goes back to the pool. Neither may be used
            // after this block.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<Channel> observeChannelByEngagementUid(String uid) {
        final String _sql = "SELECT Channel.* FROM Channel JOIN Engagement ON channel.id = engagement.channelId WHERE engagement.uid =?";
        // The uid is bound once, here, so every refresh re-runs the query with the same value.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        // Room re-runs call() on its query executor whenever the Channel or Engagement table is
        // invalidated, and the LiveData emits each new result. Both joined tables must stay
        // listed, or writes to the missing one would leave observers showing stale data. The false
        // flag means the query is not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"Channel", "Engagement"}, false, new Callable<Channel>() {
            @Override
            public Channel call() throws Exception {
                // There is no transaction assertion here, because this runs on Room's executor and
                // not on the caller's thread.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfFollowers");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isCarrierChannel");
                    final int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
                    final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "termsOfService");
                    final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "welcomeMessage");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumAge");
                    final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
                    final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationsEnabled");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUpdatedAt");
                    final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultBannerPath");
                    final int _cursorIndexOfGenreIds = CursorUtil.getColumnIndexOrThrow(_cursor, "engagementTypeOrder");
                    final int _cursorIndexOfLastFetch = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFetch");
                    final int _cursorIndexOfIsUnused = CursorUtil.getColumnIndexOrThrow(_cursor, "isBroadcasted");
                    final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerName");
                    final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerUid");
                    final int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribed");
                    final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPushIndex");
                    final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommentWallEnabled");
                    final int _cursorIndexOfCatchup = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "storeEnabled");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "viewMode");
                    final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "followRequirementType");
                    final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
                    final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "lockReasons");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "commIconURL");
                    final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "orderIndex");
                    final Channel _result;
                    // The mapping matches getChannelByEngagementUid. When no engagement matches,
                    // null is emitted.
                    if (_cursor.moveToFirst()) {
                        _result = new Channel();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _result.setDatabaseId(_tmpId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _result.setName(_tmpName);
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        _result.setCategory(_tmpCategory);
                        final String _tmpUrl;
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        _result.setUrl(_tmpUrl);
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        _result.setTimestamp(_tmpTimestamp);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _result.setTitle(_tmpTitle);
                        final boolean _tmpIsFavorite;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                        _tmpIsFavorite = _tmp != 0;
                        _result.setFavorite(_tmpIsFavorite);
                        final String _tmpEpgId;
                        _tmpEpgId = _cursor.getString(_cursorIndexOfEpgId);
                        _result.setEpgId(_tmpEpgId);
                        final boolean _tmpIsHidden;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden);
                        _tmpIsHidden = _tmp_1 != 0;
                        _result.setHidden(_tmpIsHidden);
                        final String _tmpUid;
                        _tmpUid = _cursor.getString(_cursorIndexOfUid);
                        _result.setUid(_tmpUid);
                        final String _tmpIconUrl;
                        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                        _result.setIconUrl(_tmpIconUrl);
                        final String _tmpLogo;
                        _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                        _result.setLogo(_tmpLogo);
                        final int _tmpNumber;
                        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                        _result.setNumber(_tmpNumber);
                        final boolean _tmpIsLocked;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocked);
                        _tmpIsLocked = _tmp_2 != 0;
                        _result.setLocked(_tmpIsLocked);
                        final boolean _tmpIsEnabled;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEnabled);
                        _tmpIsEnabled = _tmp_3 != 0;
                        _result.setEnabled(_tmpIsEnabled);
                        final Date _tmpStartTime;
                        final Long _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfStartTime)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getLong(_cursorIndexOfStartTime);
                        }
                        _tmpStartTime = RoomConverters.toDate(_tmp_4);
                        _result.setStartTime(_tmpStartTime);
                        final Date _tmpEndTime;
                        final Long _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfEndTime)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getLong(_cursorIndexOfEndTime);
                        }
                        _tmpEndTime = RoomConverters.toDate(_tmp_5);
                        _result.setEndTime(_tmpEndTime);
                        final String _tmpSummary;
                        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
                        _result.setSummary(_tmpSummary);
                        final String _tmpGenreIds;
                        _tmpGenreIds = _cursor.getString(_cursorIndexOfGenreIds);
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
                        final boolean _tmpIsUnused;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsUnused);
                        _tmpIsUnused = _tmp_7 != 0;
                        _result.setUnused(_tmpIsUnused);
                        final String _tmpGroup;
                        _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
                        _result.setGroup(_tmpGroup);
                        final String _tmpSubtitle;
                        _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                        _result.setSubtitle(_tmpSubtitle);
                        final boolean _tmpIsAdult;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfIsAdult);
                        _tmpIsAdult = _tmp_8 != 0;
                        _result.setSubscribed(_tmpIsAdult);
                        final long _tmpSortOrder;
                        _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
                        _result.setSortOrder(_tmpSortOrder);
                        final boolean _tmpIsArchived;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfIsArchived);
                        _tmpIsArchived = _tmp_9 != 0;
                        _result.setArchived(_tmpIsArchived);
                        final String _tmpCatchup;
                        _tmpCatchup = _cursor.getString(_cursorIndexOfCatchup);
                        _result.setCatchup(_tmpCatchup);
                        final boolean _tmpIsPinned;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfIsPinned);
                        _tmpIsPinned = _tmp_10 != 0;
                        _result.setPinned(_tmpIsPinned);
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        _result.setOrder(_tmpOrder);
                        final int _tmpRank;
                        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                        _result.setRank(_tmpRank);
                        final boolean _tmpIsSubscribed;
                        final int _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfIsSubscribed);
                        _tmpIsSubscribed = _tmp_11 != 0;
                        _result.setChannelLocked(_tmpIsSubscribed);
                        final int _tmpQuality;
                        _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
                        _result.setQuality(_tmpQuality);
                        final String _tmpLanguage;
                        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        _result.setLanguage(_tmpLanguage);
                        final String _tmpCountry;
                        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        _result.setCountry(_tmpCountry);
                        final int _tmpVersion;
                        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                        _result.setVersion(_tmpVersion);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the statement must survive for later
                    // refreshes.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The bound statement is reused on every re-run of call(), so it goes back to
                // Room's pool only here, once the callable itself is collected. Releasing it
                // inside call() would break the next refresh.
                _statement.release();
            }
        });
    }

    /**
     * Appends each Banner row to the list stored under its channelId in _map. Keys with no
     * matching rows keep their lists unchanged. Rows are added without clearing, so a second call
     * with the same map adds the same rows again. A key whose value is null gets nothing.
     */
    private void fetchBannerRelationship(LongSparseArray<ArrayList<ChannelMetadata>> _map) {
        // An empty key set needs no query, and no list is touched.
        if (_map.isEmpty()) {
            return;
        }
        // SQLite limits the number of bound parameters, so large key sets are fetched in chunks.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // The chunk map holds the same ArrayList objects as the caller's map, so rows added by
            // the recursive calls land in the caller's lists. With Room's limit of 999, 2500 keys
            // would be queried as 999, 999 and 502.
            LongSparseArray<ArrayList<ChannelMetadata>> _tmpInnerMap = new LongSparseArray<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            final int _limit = _map.size();
            int _mapIndex = 0;
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // A full chunk is queried at once, and a fresh map starts the next one.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fetchBannerRelationship(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Sends the last partial chunk. When the key count is an exact multiple of the limit,
            // nothing is left and no extra query is made.
            if (_tmpIndex > 0) {
                fetchBannerRelationship(_tmpInnerMap);
            }
            // Every key has been handled by the chunked calls, so the single-query path below must
            // not run.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`channelId`,`image` FROM `Banner` WHERE `channelId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // There is one placeholder per key and no other bound arguments, so the count equals the
        // key count. The loop below binds them from index 1 in key order.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // This path uses getColumnIndex, which returns -1 instead of throwing. Without the key
            // column no row can be matched, so nothing is added, and the finally block still
            // closes the cursor.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "channelId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndex(_cursor, "channelId");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndex(_cursor, "image");
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                // The key is read as a long to match the LongSparseArray keys, while setChannelId
                // below takes the same column as an int.
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Rows whose channelId is not a key in _map are skipped.
                final ArrayList<ChannelMetadata> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final ChannelMetadata _item_1;
                    _item_1 = new ChannelMetadata();
                    // Each field is set only when its column is present; a missing column leaves
                    // the ChannelMetadata default.
                    if (_cursorIndexOfId != -1) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item_1.setMetadataId(_tmpId);
                    }
                    if (_cursorIndexOfChannelId != -1) {
                        final int _tmpChannelId;
                        _tmpChannelId = _cursor.getInt(_cursorIndexOfChannelId);
                        _item_1.setChannelId(_tmpChannelId);
                    }
                    if (_cursorIndexOfImage != -1) {
                        final String _tmpImage;
                        _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        // The image column is stored through setValue.
                        _item_1.setValue(_tmpImage);
                    }
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
