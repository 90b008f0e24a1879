/*
 * Builds and opens the app's SQLite store through Room. createOpenHelper wires a RoomOpenHelper
 * delegate that does four jobs: it creates seventeen tables with their keys, cascades and indices
 * on a new file, drops them on a destructive rebuild, turns on foreign keys at every open, and
 * checks each live table against the expected shape after migrations. createInvalidationTracker
 * names the same seventeen tables, so writes through any DAO can notify observers. clearAllTables
 * empties every table in one transaction, then checkpoints and vacuums the file. The DAO getters
 * each create one implementation lazily and share it, and each implementation is bound to this
 * database object through its constructor.
 */
package com.galnonix.oip.database;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galnonix.oip.database.dao.BannerDao;
import com.galnonix.oip.database.dao.BannerDaoImpl;
import com.galnonix.oip.database.dao.ChannelDao;
import com.galnonix.oip.database.dao.ChannelDaoImpl;
import com.galnonix.oip.database.dao.ChannelLocationDao;
import com.galnonix.oip.database.dao.ChannelLocationDaoImpl;
import com.galnonix.oip.database.dao.ChannelTagDao;
import com.galnonix.oip.database.dao.ChannelTagDaoImpl;
import com.galnonix.oip.database.dao.ChatDao;
import com.galnonix.oip.database.dao.ContentDao;
import com.galnonix.oip.database.dao.CouponDao;
import com.galnonix.oip.database.dao.CouponDaoImpl;
import com.galnonix.oip.database.dao.EngagementDao;
import com.galnonix.oip.database.dao.EngagementDaoImpl;
import com.galnonix.oip.database.dao.EngagementLocationDao;
import com.galnonix.oip.database.dao.EngagementLocationDaoImpl;
import com.galnonix.oip.database.dao.EventDao;
import com.galnonix.oip.database.dao.EventDaoImpl;
import com.galnonix.oip.database.dao.LevelDao;
import com.galnonix.oip.database.dao.LevelDaoImpl;
import com.galnonix.oip.database.dao.LocationDao;
import com.galnonix.oip.database.dao.LocationDaoImpl;
import com.galnonix.oip.database.dao.LoyaltyDao;
import com.galnonix.oip.database.dao.LoyaltyDaoImpl;
import com.galnonix.oip.database.dao.NotificationDao;
import com.galnonix.oip.database.dao.NotificationDaoImpl;
import com.galnonix.oip.database.dao.PointDao;
import com.galnonix.oip.database.dao.PointDaoImpl;
import com.galnonix.oip.database.dao.ChatDaoImpl;
import com.galnonix.oip.database.dao.SocialNetworkDao;
import com.galnonix.oip.database.dao.SocialNetworkDaoImpl;
import com.galnonix.oip.database.dao.ContentDaoImpl;
import com.galnonix.oip.database.dao.TriggeredEngagementDao;
import com.galnonix.oip.database.dao.TriggeredEngagementDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The schema rules live in three places that must agree: the CREATE statements, the TableInfo
 * expectations in onValidateSchema, and the table list given to the invalidation tracker. If a
 * column, key or index changes in only one of them, validation fails on the next migration, or
 * writes to a table go unnoticed by observers. The unchecked-warning suppression covers the whole
 * class.
 */
@SuppressWarnings("unchecked")
public final class OctopusDatabase_Impl extends OctopusDatabase {
  /**
   * Cached Banner DAO, null until getBannerDao first runs. It is volatile so that a thread reading
   * a non-null value outside the lock also sees the fully built object published inside it.
   */
  private volatile BannerDao bannerDao;

  /**
   * Channel DAO cache, filled once by getChannelDao under the database lock and read without
   * locking afterwards.
   */
  private volatile ChannelDao channelDao;

  /**
   * Holds the DAO for the EngagementLocation link table once it is created. It is volatile for the
   * same lock-free read in its getter.
   */
  private volatile EngagementLocationDao engagementLocationDao;

  /**
   * Engagement DAO cache. It stays null in a database object whose getEngagementDao is never
   * called, so an unused DAO is never allocated.
   */
  private volatile EngagementDao engagementDao;

  /**
   * Location DAO cache, written at most once per database instance because the getter checks it
   * again inside the lock.
   */
  private volatile LocationDao locationDao;

  /**
   * Loyalty DAO cache, set only by getLoyaltyDao; no other method in this class assigns it.
   */
  private volatile LoyaltyDao loyaltyDao;

  /**
   * Notification DAO cache. The declared type is the interface, but the only assignment stores a
   * NotificationDaoImpl.
   */
  private volatile NotificationDao notificationDao;

  /**
   * Level DAO cache, filled lazily and then shared by every caller of getLevelDao.
   */
  private volatile LevelDao levelDao;

  /**
   * Point DAO cache. The volatile write inside the synchronized block makes the object visible to
   * the unsynchronized null check in getPointDao.
   */
  private volatile PointDao pointDao;

  /**
   * Coupon DAO cache. Nothing in this class resets it, so it outlives clearAllTables, which
   * removes only rows.
   */
  private volatile CouponDao couponDao;

  /**
   * SocialNetwork DAO cache, created on first request and reused after that.
   */
  private volatile SocialNetworkDao socialNetworkDao;

  /**
   * Chat DAO cache. Its getter builds a ChatDaoImpl bound to this database.
   */
  private volatile ChatDao chatDao;

  /**
   * Content DAO cache, guarded by the same monitor (this) as every other DAO field.
   */
  private volatile ContentDao contentDao;

  /**
   * DAO cache for triggered engagements. It stays the same object for the life of this database
   * instance.
   */
  private volatile TriggeredEngagementDao triggeredEngagementDao;

  /**
   * ChannelLocation DAO cache, filled lazily by getChannelLocationDao.
   */
  private volatile ChannelLocationDao channelLocationDao;

  /**
   * Event DAO cache, one instance per database object.
   */
  private volatile EventDao eventDao;

  /**
   * ChannelTag DAO cache, the last of the seventeen lazily created DAOs.
   */
  private volatile ChannelTagDao channelTagDao;

  /**
   * Builds the low-level open helper that Room uses for every connection. The delegate below
   * supplies the create, drop, open, pre-migrate and validate steps. RoomOpenHelper chooses which
   * to run by comparing the file's stored version and identity hash with the values passed here.
   * The first hash argument must therefore equal the value that createAllTables writes into
   * room_master_table, or an existing file is rejected when it opens.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate reports 45 as its schema version. If this version rises without a matching
    // migration in the configuration, Room either runs a configured destructive rebuild through
    // dropAllTables and createAllTables or stops with an error.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(45) {
      // Runs once on a brand-new file, inside the create transaction, before the onCreate
      // callbacks. Parent tables do not have to exist first: SQLite resolves foreign key targets
      // when rows are written, not when tables are created, so Banner can name Channel before
      // Channel exists.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each banner belongs to a channel. Deleting a Channel row removes its banners (ON DELETE
        // CASCADE); for example, deleting channel 7 deletes every Banner whose channelId is 7.
        // Once foreign keys are on, inserting a banner whose channelId matches no channel fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Banner` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channelId` INTEGER NOT NULL, `image` TEXT, FOREIGN KEY(`channelId`) REFERENCES `Channel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // SQLite does not index child key columns on its own. Without this index, every Channel
        // delete would scan Banner to find the rows to cascade.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Banner_channelId` ON `Banner` (`channelId`)");
        // NOT NULL columns reject NULL on insert and update, so every row must supply them;
        // nullable ones such as createdAt, contentUpdatedAt and lastFetch accept NULL.
        // AUTOINCREMENT stops SQLite from reusing an id after the highest row is deleted, at the
        // cost of an entry in sqlite_sequence.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Channel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `description` TEXT, `shortDescription` TEXT, `numberOfFollowers` INTEGER NOT NULL, `icon` TEXT, `isCarrierChannel` INTEGER NOT NULL, `phoneNumber` TEXT, `isFollowing` INTEGER NOT NULL, `uid` TEXT, `termsOfService` TEXT, `welcomeMessage` TEXT, `minimumAge` INTEGER NOT NULL, `isHot` INTEGER NOT NULL, `notificationsEnabled` INTEGER NOT NULL, `createdAt` INTEGER, `contentUpdatedAt` INTEGER, `defaultBannerPath` TEXT, `engagementTypeOrder` TEXT, `lastFetch` INTEGER, `isBroadcasted` INTEGER NOT NULL, `partnerName` TEXT, `partnerUid` TEXT, `isSubscribed` INTEGER NOT NULL, `lastPushIndex` INTEGER NOT NULL, `isCommentWallEnabled` INTEGER NOT NULL, `tags` TEXT, `storeEnabled` INTEGER NOT NULL, `viewMode` INTEGER NOT NULL, `followRequirementType` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `channelType` INTEGER NOT NULL, `lockReasons` TEXT, `commIconURL` TEXT, `orderIndex` INTEGER NOT NULL)");
        // Unique on uid, so two channels cannot share a non-null uid. SQLite treats NULLs as
        // distinct, so any number of channels may have a NULL uid.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Channel_uid` ON `Channel` (`uid`)");
        // Chat rows cascade away with their channel, like Banner.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `channelId` INTEGER NOT NULL, `isChannelDefault` INTEGER NOT NULL, `isTwoWayChat` INTEGER NOT NULL, FOREIGN KEY(`channelId`) REFERENCES `Channel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // A plain, non-unique index on uid, so duplicate chat uids are allowed, unlike the uids of
        // Channel and Point.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Chat_uid` ON `Chat` (`uid`)");
        // Lets the cascade from Channel find chats by channelId without a full table scan.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Chat_channelId` ON `Chat` (`channelId`)");
        // engagementId is nullable. A Content row with NULL there belongs to no engagement and is
        // skipped by the foreign key check, while a non-null value must match an Engagement id.
        // Deleting an engagement deletes its contents.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Content` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `engagementId` INTEGER, `title` TEXT, `description` TEXT, `fileLocation` TEXT, `link` TEXT, `thumbnail` TEXT, `type` INTEGER NOT NULL, FOREIGN KEY(`engagementId`) REFERENCES `Engagement`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Content_engagementId` ON `Content` (`engagementId`)");
        // Coupon has no foreign keys of its own; Engagement points to it through couponId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Coupon` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `redeemType` INTEGER NOT NULL, `timeToDestructInMs` INTEGER NOT NULL)");
        // Six foreign keys with different delete rules. Deleting a Channel or Loyalty row cascades
        // into Engagement. Deleting a Point or Coupon still named by pointId or couponId is
        // refused (NO ACTION), while deleting a Point whose uid appears in bonusPointBucketUID or
        // carrierPointBucketUID also deletes those engagements. The uid keys target Point.uid,
        // which SQLite accepts as a parent key only because index_Point_uid is unique. A NULL in
        // any key column exempts that column from its check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Engagement` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `type` INTEGER, `channelId` INTEGER NOT NULL, `pointId` INTEGER, `couponId` INTEGER, `name` TEXT, `description` TEXT, `redeemMessage` TEXT, `availableMessage` TEXT, `image` TEXT, `videoUrl` TEXT, `thumbnail` TEXT, `startDate` INTEGER, `endDate` INTEGER, `numberOfActivations` INTEGER NOT NULL, `maxNumberOfActivations` INTEGER NOT NULL, `priceInPoints` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `hideIfUnavailable` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `hideInChannel` INTEGER NOT NULL, `autoActivate` INTEGER NOT NULL, `isDelivered` INTEGER NOT NULL, `loyaltyId` INTEGER, `shortCode` TEXT, `endReminderMessage` TEXT, `moreInfoUrl` TEXT, `actionButtonTitle` TEXT, `chatBotFlowJson` TEXT, `updatedAt` INTEGER, `orderIndex` INTEGER, `validityTime` INTEGER NOT NULL, `validityTimeStart` INTEGER, `bonusPointValue` INTEGER, `bonusPointBucketUID` TEXT, `carrierPointValue` INTEGER, `carrierPointBucketUID` TEXT, `recurrenceTemplateUID` TEXT, `endReminderInterval` INTEGER, `link` TEXT, `isBroadcasted` INTEGER NOT NULL, `showInChat` INTEGER NOT NULL, `fileUrl` TEXT, `shouldOpenDirectly` INTEGER NOT NULL, `isLockedEngagement` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `lockReasons` TEXT, `disableChat` INTEGER NOT NULL, `showVideoCall` INTEGER NOT NULL, `showBots` INTEGER NOT NULL, FOREIGN KEY(`channelId`) REFERENCES `Channel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`pointId`) REFERENCES `Point`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`couponId`) REFERENCES `Coupon`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`loyaltyId`) REFERENCES `Loyalty`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`bonusPointBucketUID`) REFERENCES `Point`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`carrierPointBucketUID`) REFERENCES `Point`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Each foreign key column gets its own index, so cascades and NO ACTION checks coming from
        // Channel, Point, Coupon and Loyalty find the referring engagements by index. The order of
        // these statements does not matter, because validation compares indices as a set.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Engagement_channelId` ON `Engagement` (`channelId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Engagement_pointId` ON `Engagement` (`pointId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Engagement_loyaltyId` ON `Engagement` (`loyaltyId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Engagement_couponId` ON `Engagement` (`couponId`)");
        // The two uid-based keys get their own indices because lookups from Point go through the
        // text uid, not through the integer id.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Engagement_bonusPointBucketUID` ON `Engagement` (`bonusPointBucketUID`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Engagement_carrierPointBucketUID` ON `Engagement` (`carrierPointBucketUID`)");
        // Link table between engagements and locations. Its composite primary key lets each
        // (engagementId, locationId) pair appear only once, so inserting engagement 3 with
        // location 9 a second time fails unless a conflict clause replaces or ignores it. Deleting
        // an engagement deletes its links, but a Location still linked here cannot be deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EngagementLocation` (`engagementId` INTEGER NOT NULL, `locationId` INTEGER NOT NULL, PRIMARY KEY(`engagementId`, `locationId`), FOREIGN KEY(`engagementId`) REFERENCES `Engagement`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`locationId`) REFERENCES `Location`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // The composite key already leads with engagementId. This separate index is still part of
        // the expected shape in onValidateSchema, so it must stay in both places.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_EngagementLocation_engagementId` ON `EngagementLocation` (`engagementId`)");
        // locationId is the second key column, so lookups by location alone need this index.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_EngagementLocation_locationId` ON `EngagementLocation` (`locationId`)");
        // Levels belong to a Point row and are deleted with it. pointId is NOT NULL, so every
        // level must name an existing point.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Level` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `name` TEXT, `pointId` INTEGER NOT NULL, `numberOfPointsNeeded` INTEGER NOT NULL, `displayType` INTEGER, `badgeIconImageURL` TEXT, `badgeIconID` TEXT, `badgeIconName` TEXT, `levelAchievedMessage` TEXT, FOREIGN KEY(`pointId`) REFERENCES `Point`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Level_pointId` ON `Level` (`pointId`)");
        // Locations stand alone. latitude, longitude and radius are REAL NOT NULL, so each row
        // carries all three. Deleting a location cascades through ChannelLocation but is blocked
        // by any EngagementLocation row that still names it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Location` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `radius` REAL NOT NULL, `title` TEXT, `address` TEXT, `description` TEXT)");
        // A loyalty row needs a channel and is deleted with it. pointId is optional, and a Point
        // still referenced here cannot be deleted. Deleting a loyalty row in turn deletes the
        // Engagement rows whose loyaltyId matches.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Loyalty` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `channelId` INTEGER NOT NULL, `type` INTEGER, `welcomeMessage` TEXT, `stampImage` TEXT, `licenceUrl` TEXT, `cardImage` TEXT, `startDate` INTEGER, `endDate` INTEGER, `pointId` INTEGER, `name` TEXT, `description` TEXT, `theme` INTEGER, `collectionCardColor` INTEGER NOT NULL, `lastLevelId` INTEGER, `channelUid` TEXT, FOREIGN KEY(`channelId`) REFERENCES `Channel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`pointId`) REFERENCES `Point`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Loyalty_channelId` ON `Loyalty` (`channelId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Loyalty_pointId` ON `Loyalty` (`pointId`)");
        // Notification has no foreign keys. channelUid is plain text that no constraint ties to
        // Channel.uid, so notifications remain after their channel is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `description` TEXT, `uid` TEXT, `image` TEXT, `type` INTEGER, `channelUid` TEXT, `time` INTEGER, `isDisabled` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `isActivated` INTEGER NOT NULL, `commentUid` TEXT, `replyCommentUid` TEXT, `topicType` TEXT, `topicUid` TEXT, `partnerUid` TEXT)");
        // The indices on type, channelUid and description serve lookups by those columns. None of
        // them is unique, so duplicate values, including duplicate descriptions, are allowed.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Notification_type` ON `Notification` (`type`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Notification_channelUid` ON `Notification` (`channelUid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Notification_description` ON `Notification` (`description`)");
        // Point is the parent of Level, Loyalty and Engagement. Deleting a point deletes its
        // levels and the engagements linked to it by uid, but the delete fails while any Loyalty
        // or Engagement row still names its id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Point` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `name` TEXT, `currentNumber` INTEGER NOT NULL, `totalNumber` INTEGER NOT NULL, `isCarrier` INTEGER NOT NULL, `maxPointAge` INTEGER, `pointsUpdatedAt` INTEGER, `oldestAvailablePointsAt` TEXT, `pointsToBeLostMessage` TEXT, `remindInterval` INTEGER)");
        // This index must stay UNIQUE. The two Engagement foreign keys on Point(uid) need a unique
        // parent key, and without it SQLite raises a foreign key mismatch error on writes to those
        // tables. NULL uids may still appear more than once.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Point_uid` ON `Point` (`uid`)");
        // Social network entries belong to a channel and are deleted with it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SocialNetwork` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `link` TEXT, `channelId` INTEGER NOT NULL, FOREIGN KEY(`channelId`) REFERENCES `Channel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SocialNetwork_channelId` ON `SocialNetwork` (`channelId`)");
        // Keyed by a caller-supplied TEXT id rather than an integer, so no id is generated
        // automatically, and an insert without an id fails the NOT NULL rule. Rows are deleted
        // with their engagement.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TriggeredEngagementOnLocation` (`id` TEXT NOT NULL, `engagementId` INTEGER NOT NULL, `triggerDate` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`engagementId`) REFERENCES `Engagement`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TriggeredEngagementOnLocation_engagementId` ON `TriggeredEngagementOnLocation` (`engagementId`)");
        // Link table between channels and locations. Unlike EngagementLocation, both keys cascade,
        // so deleting either a channel or a location removes the link rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelLocation` (`channelId` INTEGER NOT NULL, `locationId` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `locationId`), FOREIGN KEY(`channelId`) REFERENCES `Channel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`locationId`) REFERENCES `Location`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelLocation_channelId` ON `ChannelLocation` (`channelId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelLocation_locationId` ON `ChannelLocation` (`locationId`)");
        // channelId is nullable, so an event may exist without a channel. When a channel is set,
        // its events are deleted with it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channelId` INTEGER, `eventCode` INTEGER NOT NULL, FOREIGN KEY(`channelId`) REFERENCES `Channel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Event_channelId` ON `Event` (`channelId`)");
        // ChannelTag has no AUTOINCREMENT and no foreign keys. Ids come from the caller or from
        // SQLite's rowid, and tags are not removed when channels are deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelTag` (`id` INTEGER NOT NULL, `tagCode` TEXT, `tagName` TEXT, `tagOrderIndex` INTEGER NOT NULL, `tagGroupCode` TEXT, `tagGroupName` TEXT, `tagGroupOrderIndex` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table, created last. It does not appear in dropAllTables or in the
        // invalidation tracker's table list.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps a single row, so re-running this after a
        // destructive rebuild overwrites the stored hash instead of adding another row. The value
        // must equal the identity hash passed to RoomOpenHelper, or the next open is rejected.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f052f993aa62659b9df78aa38739985a')");
      }

      // Called by RoomOpenHelper for a destructive rebuild, which is followed by createAllTables.
      // IF EXISTS makes each DROP a no-op for a table that is already gone, so a partly built file
      // can still be cleared.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Banner`");
        _db.execSQL("DROP TABLE IF EXISTS `Channel`");
        _db.execSQL("DROP TABLE IF EXISTS `Chat`");
        _db.execSQL("DROP TABLE IF EXISTS `Content`");
        _db.execSQL("DROP TABLE IF EXISTS `Coupon`");
        _db.execSQL("DROP TABLE IF EXISTS `Engagement`");
        _db.execSQL("DROP TABLE IF EXISTS `EngagementLocation`");
        _db.execSQL("DROP TABLE IF EXISTS `Level`");
        _db.execSQL("DROP TABLE IF EXISTS `Location`");
        _db.execSQL("DROP TABLE IF EXISTS `Loyalty`");
        _db.execSQL("DROP TABLE IF EXISTS `Notification`");
        _db.execSQL("DROP TABLE IF EXISTS `Point`");
        _db.execSQL("DROP TABLE IF EXISTS `SocialNetwork`");
        _db.execSQL("DROP TABLE IF EXISTS `TriggeredEngagementOnLocation`");
        _db.execSQL("DROP TABLE IF EXISTS `ChannelLocation`");
        _db.execSQL("DROP TABLE IF EXISTS `Event`");
        _db.execSQL("DROP TABLE IF EXISTS `ChannelTag`");
        // The null check covers a database built without a callbacks list. Otherwise every
        // callback learns of the data loss after all the drops have run.
        if (mCallbacks != null) {
          // Callbacks run in list order, and the list size is read once, before the loop.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Each callback receives the same connection that the drops ran on.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables, and only for a new file, so callbacks here see freshly
      // created, empty tables.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks run in list order on the connection that was just created.
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time a connection is opened, after any create or migration step.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in RoomDatabase's mDatabase field before anything else, so
        // code reached from the callbacks below sees an open database.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection before the user callbacks run.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks get the connection after foreign keys are on, so any writes they make
            // already follow the cascade rules.
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before Room applies migrations. DBUtil removes any FTS content-sync triggers it
      // finds. None of the tables created here is a full-text table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares every table on disk with the expected shape and stops at the first mismatch,
      // returning a failed result whose message shows both shapes; Room turns that result into an
      // error. Tables are checked in creation order, starting with Banner, so a file that is wrong
      // in several tables reports only the first one.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are the name, the SQLite type, the NOT NULL flag, the position in the
        // primary key (0 if not part of it, 1 for a single-column id key) and the default value,
        // null here. The map capacity equals the column count and only sizes the map.
        final HashMap<String, TableInfo.Column> _columnsBanner = new HashMap<String, TableInfo.Column>(3);
        _columnsBanner.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanner.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanner.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // ForeignKey arguments are the parent table, the ON DELETE action, the ON UPDATE action,
        // the child columns and the parent columns. This one reads: Banner.channelId references
        // Channel.id and cascades on delete.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBanner = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysBanner.add(new TableInfo.ForeignKey("Channel", "CASCADE", "NO ACTION", Arrays.asList("channelId"), Arrays.asList("id")));
        // Index arguments are the name, the unique flag and the columns. The name must match the
        // CREATE INDEX statement exactly, because the index read back from the file carries its
        // name from there.
        final HashSet<TableInfo.Index> _indicesBanner = new HashSet<TableInfo.Index>(1);
        _indicesBanner.add(new TableInfo.Index("index_Banner_channelId", false, Arrays.asList("channelId")));
        final TableInfo _infoBanner = new TableInfo("Banner", _columnsBanner, _foreignKeysBanner, _indicesBanner);
        final TableInfo _existingBanner = TableInfo.read(_db, "Banner");
        // equals compares name, columns, foreign keys and indices. Any extra, missing or retyped
        // column, such as image changed from TEXT to INTEGER, makes it false.
        if (! _infoBanner.equals(_existingBanner)) {
          // The message names the table and the entity class, then prints both descriptions. This
          // is what a developer sees when a migration leaves the table in the wrong shape.
          return new RoomOpenHelper.ValidationResult(false, "Banner(com.galnonix.oip.database.entity.Banner).\n"
                  + " Expected:\n" + _infoBanner + "\n"
                  + " Found:\n" + _existingBanner);
        }
        // Channel expects all 35 columns. A migration that adds a column to the CREATE statement
        // but not here, or the reverse, fails on this table.
        final HashMap<String, TableInfo.Column> _columnsChannel = new HashMap<String, TableInfo.Column>(35);
        _columnsChannel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("numberOfFollowers", new TableInfo.Column("numberOfFollowers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("isCarrierChannel", new TableInfo.Column("isCarrierChannel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("isFollowing", new TableInfo.Column("isFollowing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("termsOfService", new TableInfo.Column("termsOfService", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("welcomeMessage", new TableInfo.Column("welcomeMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("minimumAge", new TableInfo.Column("minimumAge", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("isHot", new TableInfo.Column("isHot", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("notificationsEnabled", new TableInfo.Column("notificationsEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("contentUpdatedAt", new TableInfo.Column("contentUpdatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("defaultBannerPath", new TableInfo.Column("defaultBannerPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("engagementTypeOrder", new TableInfo.Column("engagementTypeOrder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("lastFetch", new TableInfo.Column("lastFetch", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("isBroadcasted", new TableInfo.Column("isBroadcasted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("partnerName", new TableInfo.Column("partnerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("partnerUid", new TableInfo.Column("partnerUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("isSubscribed", new TableInfo.Column("isSubscribed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("lastPushIndex", new TableInfo.Column("lastPushIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("isCommentWallEnabled", new TableInfo.Column("isCommentWallEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("storeEnabled", new TableInfo.Column("storeEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("viewMode", new TableInfo.Column("viewMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("followRequirementType", new TableInfo.Column("followRequirementType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("channelType", new TableInfo.Column("channelType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("lockReasons", new TableInfo.Column("lockReasons", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("commIconURL", new TableInfo.Column("commIconURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("orderIndex", new TableInfo.Column("orderIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Channel has no foreign keys of its own, so an empty set is expected; a key added by a
        // migration would make the check fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannel = new HashSet<TableInfo.Index>(1);
        // true marks the index as unique. An index recreated as non-unique under the same name
        // would still fail here.
        _indicesChannel.add(new TableInfo.Index("index_Channel_uid", true, Arrays.asList("uid")));
        final TableInfo _infoChannel = new TableInfo("Channel", _columnsChannel, _foreignKeysChannel, _indicesChannel);
        final TableInfo _existingChannel = TableInfo.read(_db, "Channel");
        if (! _infoChannel.equals(_existingChannel)) {
          return new RoomOpenHelper.ValidationResult(false, "Channel(com.galnonix.oip.database.entity.Channel).\n"
                  + " Expected:\n" + _infoChannel + "\n"
                  + " Found:\n" + _existingChannel);
        }
        // Chat expects two indices, and both must exist with exactly these names and columns.
        final HashMap<String, TableInfo.Column> _columnsChat = new HashMap<String, TableInfo.Column>(5);
        _columnsChat.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("isChannelDefault", new TableInfo.Column("isChannelDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("isTwoWayChat", new TableInfo.Column("isTwoWayChat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChat = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysChat.add(new TableInfo.ForeignKey("Channel", "CASCADE", "NO ACTION", Arrays.asList("channelId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesChat = new HashSet<TableInfo.Index>(2);
        _indicesChat.add(new TableInfo.Index("index_Chat_uid", false, Arrays.asList("uid")));
        _indicesChat.add(new TableInfo.Index("index_Chat_channelId", false, Arrays.asList("channelId")));
        final TableInfo _infoChat = new TableInfo("Chat", _columnsChat, _foreignKeysChat, _indicesChat);
        final TableInfo _existingChat = TableInfo.read(_db, "Chat");
        if (! _infoChat.equals(_existingChat)) {
          return new RoomOpenHelper.ValidationResult(false, "Chat(com.galnonix.oip.database.entity.Chat).\n"
                  + " Expected:\n" + _infoChat + "\n"
                  + " Found:\n" + _existingChat);
        }
        // engagementId is expected to be nullable (false flag), matching the CREATE statement. A
        // migration that made it NOT NULL would fail here.
        final HashMap<String, TableInfo.Column> _columnsContent = new HashMap<String, TableInfo.Column>(8);
        _columnsContent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContent.put("engagementId", new TableInfo.Column("engagementId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContent.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContent.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContent.put("fileLocation", new TableInfo.Column("fileLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContent.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContent.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContent.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContent = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysContent.add(new TableInfo.ForeignKey("Engagement", "CASCADE", "NO ACTION", Arrays.asList("engagementId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesContent = new HashSet<TableInfo.Index>(1);
        _indicesContent.add(new TableInfo.Index("index_Content_engagementId", false, Arrays.asList("engagementId")));
        final TableInfo _infoContent = new TableInfo("Content", _columnsContent, _foreignKeysContent, _indicesContent);
        final TableInfo _existingContent = TableInfo.read(_db, "Content");
        if (! _infoContent.equals(_existingContent)) {
          return new RoomOpenHelper.ValidationResult(false, "Content(com.galnonix.oip.database.entity.Content).\n"
                  + " Expected:\n" + _infoContent + "\n"
                  + " Found:\n" + _existingContent);
        }
        // Coupon expects empty foreign key and index sets.
        final HashMap<String, TableInfo.Column> _columnsCoupon = new HashMap<String, TableInfo.Column>(3);
        _columnsCoupon.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("redeemType", new TableInfo.Column("redeemType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("timeToDestructInMs", new TableInfo.Column("timeToDestructInMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoupon = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCoupon = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoupon = new TableInfo("Coupon", _columnsCoupon, _foreignKeysCoupon, _indicesCoupon);
        final TableInfo _existingCoupon = TableInfo.read(_db, "Coupon");
        if (! _infoCoupon.equals(_existingCoupon)) {
          return new RoomOpenHelper.ValidationResult(false, "Coupon(com.galnonix.oip.database.entity.Coupon).\n"
                  + " Expected:\n" + _infoCoupon + "\n"
                  + " Found:\n" + _existingCoupon);
        }
        // The Engagement expectation lists 51 columns, matching the CREATE statement one for one.
        final HashMap<String, TableInfo.Column> _columnsEngagement = new HashMap<String, TableInfo.Column>(51);
        _columnsEngagement.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("pointId", new TableInfo.Column("pointId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("couponId", new TableInfo.Column("couponId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("redeemMessage", new TableInfo.Column("redeemMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("availableMessage", new TableInfo.Column("availableMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("numberOfActivations", new TableInfo.Column("numberOfActivations", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("maxNumberOfActivations", new TableInfo.Column("maxNumberOfActivations", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("priceInPoints", new TableInfo.Column("priceInPoints", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("hideIfUnavailable", new TableInfo.Column("hideIfUnavailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("hideInChannel", new TableInfo.Column("hideInChannel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("autoActivate", new TableInfo.Column("autoActivate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("isDelivered", new TableInfo.Column("isDelivered", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("loyaltyId", new TableInfo.Column("loyaltyId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("shortCode", new TableInfo.Column("shortCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("endReminderMessage", new TableInfo.Column("endReminderMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("moreInfoUrl", new TableInfo.Column("moreInfoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("actionButtonTitle", new TableInfo.Column("actionButtonTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("chatBotFlowJson", new TableInfo.Column("chatBotFlowJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("orderIndex", new TableInfo.Column("orderIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("validityTime", new TableInfo.Column("validityTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("validityTimeStart", new TableInfo.Column("validityTimeStart", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("bonusPointValue", new TableInfo.Column("bonusPointValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("bonusPointBucketUID", new TableInfo.Column("bonusPointBucketUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("carrierPointValue", new TableInfo.Column("carrierPointValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("carrierPointBucketUID", new TableInfo.Column("carrierPointBucketUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("recurrenceTemplateUID", new TableInfo.Column("recurrenceTemplateUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("endReminderInterval", new TableInfo.Column("endReminderInterval", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("isBroadcasted", new TableInfo.Column("isBroadcasted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("showInChat", new TableInfo.Column("showInChat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("fileUrl", new TableInfo.Column("fileUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("shouldOpenDirectly", new TableInfo.Column("shouldOpenDirectly", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("isLockedEngagement", new TableInfo.Column("isLockedEngagement", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("lockReasons", new TableInfo.Column("lockReasons", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("disableChat", new TableInfo.Column("disableChat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("showVideoCall", new TableInfo.Column("showVideoCall", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagement.put("showBots", new TableInfo.Column("showBots", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Six expected foreign keys, compared as a set. Each entry's parent table, delete action
        // and column pairing must match the CREATE statement: for example, Point with NO ACTION on
        // pointId but CASCADE on the two uid columns.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEngagement = new HashSet<TableInfo.ForeignKey>(6);
        _foreignKeysEngagement.add(new TableInfo.ForeignKey("Channel", "CASCADE", "NO ACTION", Arrays.asList("channelId"), Arrays.asList("id")));
        _foreignKeysEngagement.add(new TableInfo.ForeignKey("Point", "NO ACTION", "NO ACTION", Arrays.asList("pointId"), Arrays.asList("id")));
        _foreignKeysEngagement.add(new TableInfo.ForeignKey("Coupon", "NO ACTION", "NO ACTION", Arrays.asList("couponId"), Arrays.asList("id")));
        _foreignKeysEngagement.add(new TableInfo.ForeignKey("Loyalty", "CASCADE", "NO ACTION", Arrays.asList("loyaltyId"), Arrays.asList("id")));
        _foreignKeysEngagement.add(new TableInfo.ForeignKey("Point", "CASCADE", "NO ACTION", Arrays.asList("bonusPointBucketUID"), Arrays.asList("uid")));
        _foreignKeysEngagement.add(new TableInfo.ForeignKey("Point", "CASCADE", "NO ACTION", Arrays.asList("carrierPointBucketUID"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesEngagement = new HashSet<TableInfo.Index>(6);
        _indicesEngagement.add(new TableInfo.Index("index_Engagement_channelId", false, Arrays.asList("channelId")));
        _indicesEngagement.add(new TableInfo.Index("index_Engagement_pointId", false, Arrays.asList("pointId")));
        _indicesEngagement.add(new TableInfo.Index("index_Engagement_loyaltyId", false, Arrays.asList("loyaltyId")));
        _indicesEngagement.add(new TableInfo.Index("index_Engagement_couponId", false, Arrays.asList("couponId")));
        _indicesEngagement.add(new TableInfo.Index("index_Engagement_bonusPointBucketUID", false, Arrays.asList("bonusPointBucketUID")));
        _indicesEngagement.add(new TableInfo.Index("index_Engagement_carrierPointBucketUID", false, Arrays.asList("carrierPointBucketUID")));
        final TableInfo _infoEngagement = new TableInfo("Engagement", _columnsEngagement, _foreignKeysEngagement, _indicesEngagement);
        final TableInfo _existingEngagement = TableInfo.read(_db, "Engagement");
        if (! _infoEngagement.equals(_existingEngagement)) {
          return new RoomOpenHelper.ValidationResult(false, "Engagement(com.galnonix.oip.database.entity.Engagement).\n"
                  + " Expected:\n" + _infoEngagement + "\n"
                  + " Found:\n" + _existingEngagement);
        }
        final HashMap<String, TableInfo.Column> _columnsEngagementLocation = new HashMap<String, TableInfo.Column>(2);
        // Both columns belong to the primary key. Positions 1 and 2 record the order
        // (engagementId, locationId), and swapping them would describe a different key.
        _columnsEngagementLocation.put("engagementId", new TableInfo.Column("engagementId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngagementLocation.put("locationId", new TableInfo.Column("locationId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEngagementLocation = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysEngagementLocation.add(new TableInfo.ForeignKey("Engagement", "CASCADE", "NO ACTION", Arrays.asList("engagementId"), Arrays.asList("id")));
        _foreignKeysEngagementLocation.add(new TableInfo.ForeignKey("Location", "NO ACTION", "NO ACTION", Arrays.asList("locationId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesEngagementLocation = new HashSet<TableInfo.Index>(2);
        _indicesEngagementLocation.add(new TableInfo.Index("index_EngagementLocation_engagementId", false, Arrays.asList("engagementId")));
        _indicesEngagementLocation.add(new TableInfo.Index("index_EngagementLocation_locationId", false, Arrays.asList("locationId")));
        final TableInfo _infoEngagementLocation = new TableInfo("EngagementLocation", _columnsEngagementLocation, _foreignKeysEngagementLocation, _indicesEngagementLocation);
        final TableInfo _existingEngagementLocation = TableInfo.read(_db, "EngagementLocation");
        if (! _infoEngagementLocation.equals(_existingEngagementLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "EngagementLocation(com.galnonix.oip.database.entity.EngagementLocation).\n"
                  + " Expected:\n" + _infoEngagementLocation + "\n"
                  + " Found:\n" + _existingEngagementLocation);
        }
        // Level expects pointId to be NOT NULL, with a cascading key to Point.
        final HashMap<String, TableInfo.Column> _columnsLevel = new HashMap<String, TableInfo.Column>(10);
        _columnsLevel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevel.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevel.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevel.put("pointId", new TableInfo.Column("pointId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevel.put("numberOfPointsNeeded", new TableInfo.Column("numberOfPointsNeeded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevel.put("displayType", new TableInfo.Column("displayType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevel.put("badgeIconImageURL", new TableInfo.Column("badgeIconImageURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevel.put("badgeIconID", new TableInfo.Column("badgeIconID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevel.put("badgeIconName", new TableInfo.Column("badgeIconName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevel.put("levelAchievedMessage", new TableInfo.Column("levelAchievedMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLevel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLevel.add(new TableInfo.ForeignKey("Point", "CASCADE", "NO ACTION", Arrays.asList("pointId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLevel = new HashSet<TableInfo.Index>(1);
        _indicesLevel.add(new TableInfo.Index("index_Level_pointId", false, Arrays.asList("pointId")));
        final TableInfo _infoLevel = new TableInfo("Level", _columnsLevel, _foreignKeysLevel, _indicesLevel);
        final TableInfo _existingLevel = TableInfo.read(_db, "Level");
        if (! _infoLevel.equals(_existingLevel)) {
          return new RoomOpenHelper.ValidationResult(false, "Level(com.galnonix.oip.database.entity.Level).\n"
                  + " Expected:\n" + _infoLevel + "\n"
                  + " Found:\n" + _existingLevel);
        }
        // Location has no keys to other tables, and its three REAL columns must stay NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsLocation = new HashMap<String, TableInfo.Column>(8);
        _columnsLocation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("radius", new TableInfo.Column("radius", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocation = new TableInfo("Location", _columnsLocation, _foreignKeysLocation, _indicesLocation);
        final TableInfo _existingLocation = TableInfo.read(_db, "Location");
        if (! _infoLocation.equals(_existingLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "Location(com.galnonix.oip.database.entity.Location).\n"
                  + " Expected:\n" + _infoLocation + "\n"
                  + " Found:\n" + _existingLocation);
        }
        // Loyalty expects 17 columns and two foreign keys with different delete actions.
        final HashMap<String, TableInfo.Column> _columnsLoyalty = new HashMap<String, TableInfo.Column>(17);
        _columnsLoyalty.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyalty.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyalty.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyalty.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyalty.put("welcomeMessage", new TableInfo.Column("welcomeMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyalty.put("stampImage", new TableInfo.Column("stampImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyalty.put("licenceUrl", new TableInfo.Column("licenceUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyalty.put("cardImage", new TableInfo.Column("cardImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyalty.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyalty.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyalty.put("pointId", new TableInfo.Column("pointId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyalty.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyalty.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyalty.put("theme", new TableInfo.Column("theme", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyalty.put("collectionCardColor", new TableInfo.Column("collectionCardColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyalty.put("lastLevelId", new TableInfo.Column("lastLevelId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoyalty.put("channelUid", new TableInfo.Column("channelUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoyalty = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysLoyalty.add(new TableInfo.ForeignKey("Channel", "CASCADE", "NO ACTION", Arrays.asList("channelId"), Arrays.asList("id")));
        _foreignKeysLoyalty.add(new TableInfo.ForeignKey("Point", "NO ACTION", "NO ACTION", Arrays.asList("pointId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLoyalty = new HashSet<TableInfo.Index>(2);
        _indicesLoyalty.add(new TableInfo.Index("index_Loyalty_channelId", false, Arrays.asList("channelId")));
        _indicesLoyalty.add(new TableInfo.Index("index_Loyalty_pointId", false, Arrays.asList("pointId")));
        final TableInfo _infoLoyalty = new TableInfo("Loyalty", _columnsLoyalty, _foreignKeysLoyalty, _indicesLoyalty);
        final TableInfo _existingLoyalty = TableInfo.read(_db, "Loyalty");
        if (! _infoLoyalty.equals(_existingLoyalty)) {
          return new RoomOpenHelper.ValidationResult(false, "Loyalty(com.galnonix.oip.database.entity.Loyalty).\n"
                  + " Expected:\n" + _infoLoyalty + "\n"
                  + " Found:\n" + _existingLoyalty);
        }
        // Notification expects three non-unique indices and no foreign keys. The error message
        // names the entity class, whose name differs from the table name.
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(16);
        _columnsNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("channelUid", new TableInfo.Column("channelUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("isDisabled", new TableInfo.Column("isDisabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("isActivated", new TableInfo.Column("isActivated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("commentUid", new TableInfo.Column("commentUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("replyCommentUid", new TableInfo.Column("replyCommentUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("topicType", new TableInfo.Column("topicType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("topicUid", new TableInfo.Column("topicUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("partnerUid", new TableInfo.Column("partnerUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(3);
        _indicesNotification.add(new TableInfo.Index("index_Notification_type", false, Arrays.asList("type")));
        _indicesNotification.add(new TableInfo.Index("index_Notification_channelUid", false, Arrays.asList("channelUid")));
        _indicesNotification.add(new TableInfo.Index("index_Notification_description", false, Arrays.asList("description")));
        final TableInfo _infoNotification = new TableInfo("Notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final TableInfo _existingNotification = TableInfo.read(_db, "Notification");
        if (! _infoNotification.equals(_existingNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "Notification(com.galnonix.oip.database.entity.OipNotification).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        // Point expects the unique index on uid, which the uid-based foreign keys in Engagement
        // depend on.
        final HashMap<String, TableInfo.Column> _columnsPoint = new HashMap<String, TableInfo.Column>(11);
        _columnsPoint.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoint.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoint.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoint.put("currentNumber", new TableInfo.Column("currentNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoint.put("totalNumber", new TableInfo.Column("totalNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoint.put("isCarrier", new TableInfo.Column("isCarrier", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoint.put("maxPointAge", new TableInfo.Column("maxPointAge", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoint.put("pointsUpdatedAt", new TableInfo.Column("pointsUpdatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoint.put("oldestAvailablePointsAt", new TableInfo.Column("oldestAvailablePointsAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoint.put("pointsToBeLostMessage", new TableInfo.Column("pointsToBeLostMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoint.put("remindInterval", new TableInfo.Column("remindInterval", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPoint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPoint = new HashSet<TableInfo.Index>(1);
        _indicesPoint.add(new TableInfo.Index("index_Point_uid", true, Arrays.asList("uid")));
        final TableInfo _infoPoint = new TableInfo("Point", _columnsPoint, _foreignKeysPoint, _indicesPoint);
        final TableInfo _existingPoint = TableInfo.read(_db, "Point");
        if (! _infoPoint.equals(_existingPoint)) {
          return new RoomOpenHelper.ValidationResult(false, "Point(com.galnonix.oip.database.entity.Point).\n"
                  + " Expected:\n" + _infoPoint + "\n"
                  + " Found:\n" + _existingPoint);
        }
        // type is TEXT here, unlike the INTEGER type columns of other tables, and it must stay
        // TEXT for the check to pass.
        final HashMap<String, TableInfo.Column> _columnsSocialNetwork = new HashMap<String, TableInfo.Column>(4);
        _columnsSocialNetwork.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSocialNetwork.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSocialNetwork.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSocialNetwork.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSocialNetwork = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSocialNetwork.add(new TableInfo.ForeignKey("Channel", "CASCADE", "NO ACTION", Arrays.asList("channelId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSocialNetwork = new HashSet<TableInfo.Index>(1);
        _indicesSocialNetwork.add(new TableInfo.Index("index_SocialNetwork_channelId", false, Arrays.asList("channelId")));
        final TableInfo _infoSocialNetwork = new TableInfo("SocialNetwork", _columnsSocialNetwork, _foreignKeysSocialNetwork, _indicesSocialNetwork);
        final TableInfo _existingSocialNetwork = TableInfo.read(_db, "SocialNetwork");
        if (! _infoSocialNetwork.equals(_existingSocialNetwork)) {
          return new RoomOpenHelper.ValidationResult(false, "SocialNetwork(com.galnonix.oip.database.entity.SocialNetwork).\n"
                  + " Expected:\n" + _infoSocialNetwork + "\n"
                  + " Found:\n" + _existingSocialNetwork);
        }
        final HashMap<String, TableInfo.Column> _columnsTriggeredEngagementOnLocation = new HashMap<String, TableInfo.Column>(3);
        // The primary key column is TEXT at position 1, matching the TEXT id in the CREATE
        // statement.
        _columnsTriggeredEngagementOnLocation.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTriggeredEngagementOnLocation.put("engagementId", new TableInfo.Column("engagementId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTriggeredEngagementOnLocation.put("triggerDate", new TableInfo.Column("triggerDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTriggeredEngagementOnLocation = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTriggeredEngagementOnLocation.add(new TableInfo.ForeignKey("Engagement", "CASCADE", "NO ACTION", Arrays.asList("engagementId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTriggeredEngagementOnLocation = new HashSet<TableInfo.Index>(1);
        _indicesTriggeredEngagementOnLocation.add(new TableInfo.Index("index_TriggeredEngagementOnLocation_engagementId", false, Arrays.asList("engagementId")));
        final TableInfo _infoTriggeredEngagementOnLocation = new TableInfo("TriggeredEngagementOnLocation", _columnsTriggeredEngagementOnLocation, _foreignKeysTriggeredEngagementOnLocation, _indicesTriggeredEngagementOnLocation);
        final TableInfo _existingTriggeredEngagementOnLocation = TableInfo.read(_db, "TriggeredEngagementOnLocation");
        if (! _infoTriggeredEngagementOnLocation.equals(_existingTriggeredEngagementOnLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "TriggeredEngagementOnLocation(com.galnonix.oip.database.entity.TriggeredEngagementOnLocation).\n"
                  + " Expected:\n" + _infoTriggeredEngagementOnLocation + "\n"
                  + " Found:\n" + _existingTriggeredEngagementOnLocation);
        }
        // Same composite key layout as EngagementLocation, but both expected foreign keys cascade.
        final HashMap<String, TableInfo.Column> _columnsChannelLocation = new HashMap<String, TableInfo.Column>(2);
        _columnsChannelLocation.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelLocation.put("locationId", new TableInfo.Column("locationId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelLocation = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysChannelLocation.add(new TableInfo.ForeignKey("Channel", "CASCADE", "NO ACTION", Arrays.asList("channelId"), Arrays.asList("id")));
        _foreignKeysChannelLocation.add(new TableInfo.ForeignKey("Location", "CASCADE", "NO ACTION", Arrays.asList("locationId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesChannelLocation = new HashSet<TableInfo.Index>(2);
        _indicesChannelLocation.add(new TableInfo.Index("index_ChannelLocation_channelId", false, Arrays.asList("channelId")));
        _indicesChannelLocation.add(new TableInfo.Index("index_ChannelLocation_locationId", false, Arrays.asList("locationId")));
        final TableInfo _infoChannelLocation = new TableInfo("ChannelLocation", _columnsChannelLocation, _foreignKeysChannelLocation, _indicesChannelLocation);
        final TableInfo _existingChannelLocation = TableInfo.read(_db, "ChannelLocation");
        if (! _infoChannelLocation.equals(_existingChannelLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "ChannelLocation(com.galnonix.oip.database.entity.ChannelLocation).\n"
                  + " Expected:\n" + _infoChannelLocation + "\n"
                  + " Found:\n" + _existingChannelLocation);
        }
        // channelId is expected to be nullable; the check fails if a migration made it NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(3);
        _columnsEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("channelId", new TableInfo.Column("channelId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("eventCode", new TableInfo.Column("eventCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvent = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysEvent.add(new TableInfo.ForeignKey("Channel", "CASCADE", "NO ACTION", Arrays.asList("channelId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(1);
        _indicesEvent.add(new TableInfo.Index("index_Event_channelId", false, Arrays.asList("channelId")));
        final TableInfo _infoEvent = new TableInfo("Event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
        final TableInfo _existingEvent = TableInfo.read(_db, "Event");
        if (! _infoEvent.equals(_existingEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "Event(com.galnonix.oip.database.entity.Event).\n"
                  + " Expected:\n" + _infoEvent + "\n"
                  + " Found:\n" + _existingEvent);
        }
        // ChannelTag is the last table checked. It expects no foreign keys and no indices.
        final HashMap<String, TableInfo.Column> _columnsChannelTag = new HashMap<String, TableInfo.Column>(8);
        _columnsChannelTag.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelTag.put("tagCode", new TableInfo.Column("tagCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelTag.put("tagName", new TableInfo.Column("tagName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelTag.put("tagOrderIndex", new TableInfo.Column("tagOrderIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelTag.put("tagGroupCode", new TableInfo.Column("tagGroupCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelTag.put("tagGroupName", new TableInfo.Column("tagGroupName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelTag.put("tagGroupOrderIndex", new TableInfo.Column("tagGroupOrderIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelTag.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelTag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelTag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelTag = new TableInfo("ChannelTag", _columnsChannelTag, _foreignKeysChannelTag, _indicesChannelTag);
        final TableInfo _existingChannelTag = TableInfo.read(_db, "ChannelTag");
        if (! _infoChannelTag.equals(_existingChannelTag)) {
          return new RoomOpenHelper.ValidationResult(false, "ChannelTag(com.galnonix.oip.database.entity.ChannelTag).\n"
                  + " Expected:\n" + _infoChannelTag + "\n"
                  + " Found:\n" + _existingChannelTag);
        }
        // Reached only when all seventeen tables match. A true result with no message lets the
        // open continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "f052f993aa62659b9df78aa38739985a", "4962c3c198b49bb4de8dff95af7a2ebd");
    // Hands the callback to the configured SQLite helper factory under the configured file name.
    // The factory decides how the file is opened, while the callback above drives all schema work.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists every table whose writes should notify observers. The empty shadow-table map means there
   * are no FTS content tables, and the empty view map means no database views depend on these
   * tables.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the created tables exactly. A table left out here could still be
    // written, but its writes would never invalidate queries that observe it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Banner","Channel","Chat","Content","Coupon","Engagement","EngagementLocation","Level","Location","Loyalty","Notification","Point","SocialNetwork","TriggeredEngagementOnLocation","ChannelLocation","Event","ChannelTag");
  }

  /**
   * Deletes all rows from every table while keeping the schema, then shrinks the file. If any
   * DELETE throws, the transaction rolls back and the data stays, but the cleanup in the finally
   * block still runs.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Uses the writable connection, opening it if needed.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Picks the foreign key strategy by SDK level: from API 21 it defers checks, and below that it
    // switches enforcement off instead.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      // defer_foreign_keys resets at the end of every transaction, so it is set after
      // beginTransaction to cover exactly this one. With checks deferred to commit, a NO ACTION
      // reference still present partway through the sequence does not fail a statement; only rows
      // still violating a key at commit would. Cascade actions still fire on each delete.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `Banner`");
      _db.execSQL("DELETE FROM `Channel`");
      _db.execSQL("DELETE FROM `Chat`");
      _db.execSQL("DELETE FROM `Content`");
      // Engagement is emptied before Coupon, so by the time Coupon rows are deleted no engagement
      // still names them.
      _db.execSQL("DELETE FROM `Engagement`");
      _db.execSQL("DELETE FROM `Coupon`");
      _db.execSQL("DELETE FROM `EngagementLocation`");
      _db.execSQL("DELETE FROM `Level`");
      _db.execSQL("DELETE FROM `Location`");
      _db.execSQL("DELETE FROM `Loyalty`");
      _db.execSQL("DELETE FROM `Notification`");
      _db.execSQL("DELETE FROM `Point`");
      _db.execSQL("DELETE FROM `SocialNetwork`");
      _db.execSQL("DELETE FROM `TriggeredEngagementOnLocation`");
      _db.execSQL("DELETE FROM `ChannelLocation`");
      _db.execSQL("DELETE FROM `Event`");
      _db.execSQL("DELETE FROM `ChannelTag`");
      // Marks success only after all seventeen DELETEs. An exception before this point makes
      // endTransaction roll back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not the deletes succeeded, because it runs in the finally
      // block even after an exception.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint copies the changes from the write-ahead log into the main file. The
      // returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside an open transaction, so it is skipped while a caller's outer
      // transaction is still active. Otherwise it rebuilds the file and releases the space freed
      // by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation: the first read needs no lock, and only callers that see null
   * enter the monitor on this database object. Every caller receives the same BannerDaoImpl, which
   * is constructed with this database.
   */
  @Override
  public BannerDao getBannerDao() {
    if (bannerDao != null) {
      return bannerDao;
    } else {
      // The lock is the database object itself, shared by all seventeen getters. Two threads
      // creating different DAOs for the first time therefore wait on each other briefly.
      synchronized(this) {
        // Checks again inside the lock because another thread may have created the DAO between the
        // unlocked read and taking the monitor. Without this check a second instance would replace
        // the first.
        if(bannerDao == null) {
          bannerDao = new BannerDaoImpl(this);
        }
        // Returns the field rather than a local, so a caller that lost the race gets the instance
        // the winning thread stored.
        return bannerDao;
      }
    }
  }

  /**
   * Same lazy pattern for the channel DAO. Once set, the field is never cleared, so repeat calls
   * return the identical object.
   */
  @Override
  public ChannelDao getChannelDao() {
    if (channelDao != null) {
      return channelDao;
    } else {
      synchronized(this) {
        if(channelDao == null) {
          channelDao = new ChannelDaoImpl(this);
        }
        return channelDao;
      }
    }
  }

  /**
   * Builds the EngagementLocation DAO once; later calls take only the volatile read on the fast
   * path.
   */
  @Override
  public EngagementLocationDao getEngagementLocationDao() {
    if (engagementLocationDao != null) {
      return engagementLocationDao;
    } else {
      synchronized(this) {
        if(engagementLocationDao == null) {
          engagementLocationDao = new EngagementLocationDaoImpl(this);
        }
        return engagementLocationDao;
      }
    }
  }

  /**
   * Returns the shared EngagementDaoImpl, creating it under the database lock on the first call
   * only.
   */
  @Override
  public EngagementDao getEngagementDao() {
    if (engagementDao != null) {
      return engagementDao;
    } else {
      synchronized(this) {
        if(engagementDao == null) {
          engagementDao = new EngagementDaoImpl(this);
        }
        return engagementDao;
      }
    }
  }

  /**
   * The inner null check allows at most one LocationDaoImpl per database object, even when several
   * threads make the first call at the same time.
   */
  @Override
  public LocationDao getLocationDao() {
    if (locationDao != null) {
      return locationDao;
    } else {
      synchronized(this) {
        if(locationDao == null) {
          locationDao = new LocationDaoImpl(this);
        }
        return locationDao;
      }
    }
  }

  /**
   * The constructor runs while the lock is held, so a slow constructor delays other threads' first
   * creation of any DAO, but not calls for DAOs that already exist.
   */
  @Override
  public LoyaltyDao getLoyaltyDao() {
    if (loyaltyDao != null) {
      return loyaltyDao;
    } else {
      synchronized(this) {
        if(loyaltyDao == null) {
          loyaltyDao = new LoyaltyDaoImpl(this);
        }
        return loyaltyDao;
      }
    }
  }

  /**
   * A thread that sees the non-null volatile field skips synchronization entirely.
   */
  @Override
  public NotificationDao getNotificationDao() {
    if (notificationDao != null) {
      return notificationDao;
    } else {
      synchronized(this) {
        if(notificationDao == null) {
          notificationDao = new NotificationDaoImpl(this);
        }
        return notificationDao;
      }
    }
  }

  /**
   * The DAO is created on whichever thread asks first; nothing here checks the caller's thread.
   */
  @Override
  public LevelDao getLevelDao() {
    if (levelDao != null) {
      return levelDao;
    } else {
      synchronized(this) {
        if(levelDao == null) {
          levelDao = new LevelDaoImpl(this);
        }
        return levelDao;
      }
    }
  }

  /**
   * The once-created PointDaoImpl is returned to every thread that asks.
   */
  @Override
  public PointDao getPointDao() {
    if (pointDao != null) {
      return pointDao;
    } else {
      synchronized(this) {
        if(pointDao == null) {
          pointDao = new PointDaoImpl(this);
        }
        return pointDao;
      }
    }
  }

  /**
   * Because the field is volatile, the object built inside the lock is fully visible to threads
   * that read it without locking.
   */
  @Override
  public CouponDao getCouponDao() {
    if (couponDao != null) {
      return couponDao;
    } else {
      synchronized(this) {
        if(couponDao == null) {
          couponDao = new CouponDaoImpl(this);
        }
        return couponDao;
      }
    }
  }

  /**
   * The first caller constructs the SocialNetwork implementation, and all later callers share it.
   */
  @Override
  public SocialNetworkDao getSocialNetworkDao() {
    if (socialNetworkDao != null) {
      return socialNetworkDao;
    } else {
      synchronized(this) {
        if(socialNetworkDao == null) {
          socialNetworkDao = new SocialNetworkDaoImpl(this);
        }
        return socialNetworkDao;
      }
    }
  }

  /**
   * Returns a ChatDaoImpl that is created at most once for this database.
   */
  @Override
  public ChatDao getChatDao() {
    if (chatDao != null) {
      return chatDao;
    } else {
      synchronized(this) {
        if(chatDao == null) {
          chatDao = new ChatDaoImpl(this);
        }
        return chatDao;
      }
    }
  }

  /**
   * Created on demand; no DAO is built when the database object is constructed.
   */
  @Override
  public ContentDao getContentDao() {
    if (contentDao != null) {
      return contentDao;
    } else {
      synchronized(this) {
        if(contentDao == null) {
          contentDao = new ContentDaoImpl(this);
        }
        return contentDao;
      }
    }
  }

  /**
   * Same double-checked creation, returning the shared TriggeredEngagementDaoImpl.
   */
  @Override
  public TriggeredEngagementDao getTriggeredEngagementDao() {
    if (triggeredEngagementDao != null) {
      return triggeredEngagementDao;
    } else {
      synchronized(this) {
        if(triggeredEngagementDao == null) {
          triggeredEngagementDao = new TriggeredEngagementDaoImpl(this);
        }
        return triggeredEngagementDao;
      }
    }
  }

  /**
   * Creates the ChannelLocation DAO lazily, once, and keeps it in its volatile field.
   */
  @Override
  public ChannelLocationDao getChannelLocationDao() {
    if (channelLocationDao != null) {
      return channelLocationDao;
    } else {
      synchronized(this) {
        if(channelLocationDao == null) {
          channelLocationDao = new ChannelLocationDaoImpl(this);
        }
        return channelLocationDao;
      }
    }
  }

  /**
   * Returns the existing instance immediately when the field is already set.
   */
  @Override
  public EventDao getEventDao() {
    if (eventDao != null) {
      return eventDao;
    } else {
      synchronized(this) {
        if(eventDao == null) {
          eventDao = new EventDaoImpl(this);
        }
        return eventDao;
      }
    }
  }

  /**
   * Last getter of the set; the same locking rules as getBannerDao apply.
   */
  @Override
  public ChannelTagDao getChannelTagDao() {
    if (channelTagDao != null) {
      return channelTagDao;
    } else {
      synchronized(this) {
        if(channelTagDao == null) {
          channelTagDao = new ChannelTagDaoImpl(this);
        }
        return channelTagDao;
      }
    }
  }
}
