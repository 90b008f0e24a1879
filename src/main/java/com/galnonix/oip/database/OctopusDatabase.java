package com.galnonix.oip.database;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.galnonix.oip.database.converter.RoomConverters;
import com.galnonix.oip.database.dao.BannerDao;
import com.galnonix.oip.database.dao.ChannelDao;
import com.galnonix.oip.database.dao.ChannelLocationDao;
import com.galnonix.oip.database.dao.ChannelTagDao;
import com.galnonix.oip.database.dao.ChatDao;
import com.galnonix.oip.database.dao.ContentDao;
import com.galnonix.oip.database.dao.CouponDao;
import com.galnonix.oip.database.dao.EngagementDao;
import com.galnonix.oip.database.dao.EngagementLocationDao;
import com.galnonix.oip.database.dao.EventDao;
import com.galnonix.oip.database.dao.LevelDao;
import com.galnonix.oip.database.dao.LocationDao;
import com.galnonix.oip.database.dao.LoyaltyDao;
import com.galnonix.oip.database.dao.NotificationDao;
import com.galnonix.oip.database.dao.PointDao;
import com.galnonix.oip.database.dao.SocialNetworkDao;
import com.galnonix.oip.database.dao.TriggeredEngagementDao;
import com.galnonix.oip.database.entity.ChannelMetadata;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.ChannelLocation;
import com.galnonix.oip.database.entity.ChannelTag;
import com.galnonix.oip.database.entity.ChannelBookmark;
import com.galnonix.oip.database.entity.ChatMessage;
import com.galnonix.oip.database.entity.Coupon;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.EngagementLocation;
import com.galnonix.oip.database.entity.Event;
import com.galnonix.oip.database.entity.PointOffer;
import com.galnonix.oip.database.entity.Location;
import com.galnonix.oip.database.entity.Loyalty;
import com.galnonix.oip.database.entity.Notification2;
import com.galnonix.oip.database.entity.Content;
import com.galnonix.oip.database.entity.SocialNetwork;
import com.galnonix.oip.database.entity.TriggeredEngagement;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;

import java.util.Date;

/**
 * The version must equal the end version of the last migration given to the builders, 45 here.
 * Raising it without adding a matching migration lets the destructive fallback wipe the data.
 */
@Database(entities = {ChannelMetadata.class, Channel.class, Notification2.class, ChatMessage.class,
        TriggeredEngagement.class, SocialNetwork.class, Content.class,

        ChannelBookmark.class, ChannelLocation.class,

        Event.class,
        EngagementLocation.class,
        Location.class,
        PointOffer.class, Coupon.class, Engagement.class,
        Loyalty.class,
        ChannelTag.class

}, version = 45)


@TypeConverters(RoomConverters.class)
public abstract class OctopusDatabase extends RoomDatabase {

    public abstract BannerDao getBannerDao();

    public abstract ChannelDao getChannelDao();

    public abstract EngagementLocationDao getEngagementLocationDao();

    public abstract EngagementDao getEngagementDao();

    public abstract LocationDao getLocationDao();

    public abstract LoyaltyDao getLoyaltyDao();

    public abstract NotificationDao getNotificationDao();

    public abstract LevelDao getLevelDao();

    public abstract PointDao getPointDao();

    public abstract CouponDao getCouponDao();

    public abstract SocialNetworkDao getSocialNetworkDao();

    public abstract ChatDao getChatDao();

    public abstract ContentDao getContentDao();

    public abstract TriggeredEngagementDao getTriggeredEngagementDao();

    public abstract ChannelLocationDao getChannelLocationDao();

    public abstract EventDao getEventDao();

    public abstract ChannelTagDao getChannelTagDao();

    // The screens reach these DAOs under other names.

    public NotificationDao badgeDao() {
        return getNotificationDao();
    }

    public NotificationDao storyDao() {
        return getNotificationDao();
    }

    public ChatDao channelEntryDao() {
        return getChatDao();
    }

    public ChatDao channelFollowDao() {
        return getChatDao();
    }

    public SocialNetworkDao channelLinkDao() {
        return getSocialNetworkDao();
    }

    public LoyaltyDao channelMemberDao() {
        return getLoyaltyDao();
    }

    public LoyaltyDao loyaltyHeaderDao() {
        return getLoyaltyDao();
    }

    public LoyaltyDao loyaltyProgramDao() {
        return getLoyaltyDao();
    }

    public ContentDao engagementDetailDao() {
        return getContentDao();
    }

    public ContentDao getDownloadDao() {
        return getContentDao();
    }

    public EngagementDao getCardProgressDao() {
        return getEngagementDao();
    }

    public EngagementDao getUserDao() {
        return getEngagementDao();
    }

    public ChannelDao getChannelCardDao() {
        return getChannelDao();
    }

    public CouponDao scheduledEngagementDao() {
        return getCouponDao();
    }

    // The held instance is built from the application context only, so it does not keep an
    // activity alive.
    @SuppressLint("StaticFieldLeak")
    private static OctopusDatabase instance;

    // Returns the single database for the process. The method is synchronized on the class, and
    // the inner block takes the same monitor again, so two threads never build two instances.
    public static synchronized OctopusDatabase getInstance(Context context) {
        if (instance == null)
            synchronized (OctopusDatabase.class) {
                // Simple home screen builds use a separate migration path for versions 33 to 40
                if (PreferenceUtility.isSimpleHomeScreen(context)) {
                    // The application context is used so a short-lived caller, such as an
                    // activity, is not retained by the static instance.
                    instance = Room.databaseBuilder(context.getApplicationContext(), OctopusDatabase.class, "octopus_database")
                            .addMigrations(migration1To2, migration2To3, migration3To4, migration4To5, migration5To6, migration6To7, migration7To8, migration8To9, migration9To10, migration10To11, migration11To12, migration12To13, migration13To14, migration14To15, migration15To16,

                                    migration17To18, migration18To19, migration19To20, migration20To21, migration21To22, migration22To23,
                                    migration23To24, migration24To25, migration25To26, migration26To27, migration27To28,

                                    migration29To30, migration30To31, migration31To32, migration32To33, migrationFrom33To34, migrationFrom34To35, migrationFrom35To36, migrationFrom36To37, migrationFrom37To38, migrationFrom38To39, migrationFrom39To40, migration40To41, migration41To42, migration42To43, migration43To44, migration44To45)

                            .fallbackToDestructiveMigration().build();
                } else {
                    instance = Room.databaseBuilder(context.getApplicationContext(), OctopusDatabase.class, "octopus_database")
                            .addMigrations(migration1To2, migration2To3, migration3To4, migration4To5, migration5To6, migration6To7, migration7To8, migration8To9, migration9To10, migration10To11, migration11To12, migration12To13, migration13To14, migration14To15, migration15To16,

                                    migration17To18, migration18To19, migration19To20, migration20To21, migration21To22, migration22To23,
                                    migration23To24, migration24To25, migration25To26, migration26To27, migration27To28,

                                    migration29To30, migration30To31, migration31To32, migration32To33, migration33To34, migration34To35, migration35To36, migration36To37, migration37To38, migration38To39, migration39To40, migration40To41, migration41To42, migration42To43, migration43To44, migration44To45 )
                            .fallbackToDestructiveMigration().build();
                }
                // This runs once per process, right after the first build. Opening the writable
                // database here runs any pending migrations first, so the triggers are dropped
                // from the upgraded schema, and IF EXISTS keeps it harmless when they are absent.
                instance.dropTriggers();
            }

        return instance;
    }

    // Removes the three chat message triggers if an older schema left them behind. The Chat table
    // is no longer updated by the database on message changes.
    private void dropTriggers() {
        // getWritableDatabase opens the database on this thread and runs any pending migration, so
        // the first getInstance call pays that cost.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        db.execSQL("DROP TRIGGER IF EXISTS update_chat_on_messages_insert;");
        db.execSQL("DROP TRIGGER IF EXISTS update_chat_on_messages_update;");
        db.execSQL("DROP TRIGGER IF EXISTS update_chat_on_messages_delete;");
    }

    private final static Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // All added columns are nullable with no default, so existing rows read NULL in each
            // of them.
            database.execSQL("ALTER TABLE Loyalty ADD COLUMN lastLevelId INTEGER");
            database.execSQL("ALTER TABLE Level ADD COLUMN uid TEXT");
            database.execSQL("ALTER TABLE Level ADD COLUMN displayType INTEGER");
            database.execSQL("ALTER TABLE Level ADD COLUMN badgeIconImageURL TEXT");
            database.execSQL("ALTER TABLE Level ADD COLUMN badgeIconID TEXT");
            database.execSQL("ALTER TABLE Level ADD COLUMN badgeIconName TEXT");
            database.execSQL("ALTER TABLE Level ADD COLUMN levelAchievedMessage TEXT");
            database.execSQL("ALTER TABLE Point ADD COLUMN maxPointAge INTEGER");
            database.execSQL("ALTER TABLE Point ADD COLUMN oldestAvailablePointsAt TEXT");
            database.execSQL("ALTER TABLE Point ADD COLUMN pointsToBeLostMessage TEXT");
            database.execSQL("ALTER TABLE Point ADD COLUMN remindInterval INTEGER");
            database.execSQL("ALTER TABLE Point ADD COLUMN channelUID TEXT");
        }
    };

    private final static Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Deleting a channel cascades to its events. The index on channelId keeps that cascade
            // and lookups by channel from scanning the whole table.
            database.execSQL("CREATE TABLE IF NOT EXISTS `Event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channelId` INTEGER, `eventCode` INTEGER NOT NULL, FOREIGN KEY(`channelId`) REFERENCES `Channel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            database.execSQL("CREATE  INDEX `index_Event_channelId` ON `Event` (`channelId`)");
        }
    };

    private final static Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite cannot change an existing table's definition with ALTER TABLE. The table is
            // rebuilt by creating a copy, moving the rows, dropping the old table and renaming the
            // copy. Every column listed in the INSERT must exist in the old Point.
            database.execSQL("CREATE TABLE IF NOT EXISTS `Point_update` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `name` TEXT, `currentNumber` INTEGER NOT NULL, `totalNumber` INTEGER NOT NULL, `isCarrier` INTEGER NOT NULL, `maxPointAge` INTEGER, `oldestAvailablePointsAt` TEXT, `pointsToBeLostMessage` TEXT, `remindInterval` INTEGER, `channelUID` TEXT)");
            database.execSQL("INSERT INTO Point_update (id, uid, name, currentNumber, totalNumber, isCarrier, maxPointAge, oldestAvailablePointsAt, pointsToBeLostMessage, remindInterval, channelUID) SELECT id, uid, name, currentNumber, totalNumber, isCarrier, maxPointAge, oldestAvailablePointsAt, pointsToBeLostMessage, remindInterval, channelUID FROM Point");
            database.execSQL("DROP TABLE Point");
            database.execSQL("ALTER TABLE Point_update RENAME TO Point");
        }
    };

    private final static Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The table is rebuilt the same way as Point in 3To4. Point must already exist,
            // because the pointId foreign key references it. The two indexes are created only
            // after the rename, since index names belong to the final table.
            database.execSQL("CREATE TABLE IF NOT EXISTS `Loyalty_update` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `channelId` INTEGER NOT NULL, `type` INTEGER, `welcomeMessage` TEXT, `stampImage` TEXT, `licenceUrl` TEXT, `cardImage` TEXT, `startDate` INTEGER, `endDate` INTEGER, `pointId` INTEGER, `name` TEXT, `description` TEXT, `theme` INTEGER, `collectionCardColor` INTEGER NOT NULL, `lastLevelId` INTEGER, FOREIGN KEY(`channelId`) REFERENCES `Channel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`pointId`) REFERENCES `Point`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
            database.execSQL("INSERT INTO Loyalty_update (id, uid, channelId, type, welcomeMessage, stampImage, licenceUrl, cardImage, startDate, endDate, pointId, name, description, theme, collectionCardColor, lastLevelId) SELECT id, uid, channelId, type, welcomeMessage, stampImage, licenceUrl, cardImage, startDate, endDate, pointId, name, description, theme, collectionCardColor, lastLevelId FROM Loyalty");
            database.execSQL("DROP TABLE Loyalty");
            database.execSQL("ALTER TABLE Loyalty_update RENAME TO Loyalty");
            database.execSQL("CREATE INDEX `index_Loyalty_channelId` ON `Loyalty` (`channelId`)");
            database.execSQL("CREATE INDEX `index_Loyalty_pointId` ON `Loyalty` (`pointId`)");
        }
    };

    private final static Migration migration5To6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // NOT NULL columns added by ALTER TABLE need a default, so existing chats start with
            // 0.
            database.execSQL("ALTER TABLE Chat ADD COLUMN isActivatedOnServer INTEGER NOT NULL DEFAULT 0");
        }
    };

    private final static Migration migration6To7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Channel ADD COLUMN lastFetch INTEGER");
        }
    };

    private final static Migration migration7To8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Engagement ADD COLUMN isDelivered INTEGER NOT NULL DEFAULT 0");
        }
    };

    private final static Migration migration8To9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Channel ADD COLUMN contentUpdatedAt INTEGER");
        }
    };

    private final static Migration migration9To10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Channel ADD COLUMN isBroadcasted INTEGER NOT NULL DEFAULT 0");
        }
    };

    private final static Migration migration10To11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Engagement ADD COLUMN actionButtonTitle TEXT");
        }
    };

    private final static Migration migration11To12 = new Migration(11, 12) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Engagement ADD COLUMN updatedAt INTEGER");
        }
    };

    private final static Migration migration12To13 = new Migration(12, 13) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // This table is dropped again in 19To20 and is not one of the current entities.
            database.execSQL("CREATE TABLE IF NOT EXISTS `CategoryCount` (`categoryCode` INTEGER NOT NULL, `channelCount` INTEGER NOT NULL, PRIMARY KEY(`categoryCode`))");
        }
    };

    private final static Migration migration13To14 = new Migration(13, 14) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Point.uid must have a unique index before the Engagement foreign keys below name
            // Point(uid) as their parent. SQLite rejects a parent key that is neither a primary
            // key nor covered by a unique index once foreign keys are enforced.
            database.execSQL("CREATE UNIQUE INDEX `index_Point_uid` ON `Point` (`uid`)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `Engagement_update` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `type` INTEGER, `channelId` INTEGER NOT NULL, `pointId` INTEGER, `couponId` INTEGER, `name` TEXT, `description` TEXT, `redeemMessage` TEXT, `availableMessage` TEXT, `image` TEXT, `videoUrl` TEXT, `thumbnail` TEXT, `startDate` INTEGER, `endDate` INTEGER, `numberOfActivations` INTEGER NOT NULL, `maxNumberOfActivations` INTEGER NOT NULL, `priceInPoints` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `chatId` INTEGER, `hideIfUnavailable` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `hideInChannel` INTEGER NOT NULL, `autoActivate` INTEGER NOT NULL, `isDelivered` INTEGER NOT NULL, `loyaltyId` INTEGER, `shortCode` TEXT, `endReminderMessage` TEXT, `moreInfoUrl` TEXT, `actionButtonTitle` TEXT, `chatBotFlowJson` TEXT, `updatedAt` INTEGER, `validityTime` INTEGER NOT NULL, `validityTimeStart` INTEGER, `recurrenceType` INTEGER, `recurrenceDayInMonth` INTEGER, `recurrenceYearlyInMonth` INTEGER, `recurrenceWeekly` TEXT, `bonusPointValue` INTEGER, `bonusPointBucketUID` TEXT, `carrierPointValue` INTEGER, `carrierPointBucketUID` TEXT, `endReminderInterval` INTEGER, `link` TEXT, `isBroadcasted` INTEGER NOT NULL, `showInChat` INTEGER NOT NULL, FOREIGN KEY(`channelId`) REFERENCES `Channel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`pointId`) REFERENCES `Point`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`couponId`) REFERENCES `Coupon`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`chatId`) REFERENCES `Chat`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`loyaltyId`) REFERENCES `Loyalty`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`bonusPointBucketUID`) REFERENCES `Point`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`carrierPointBucketUID`) REFERENCES `Point`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            // bonusPointValue, bonusPointBucketUID, carrierPointValue and carrierPointBucketUID
            // are not in this copy, so every migrated row starts with NULL in them. The column
            // lists in INSERT and SELECT must line up one to one.
            database.execSQL("INSERT INTO Engagement_update (id, uid, type, channelId, pointId, couponId, name, description, redeemMessage, availableMessage, image, videoUrl, thumbnail, startDate, endDate, numberOfActivations, maxNumberOfActivations, priceInPoints, priority, chatId, hideIfUnavailable, isNew, hideInChannel, autoActivate, isDelivered, loyaltyId, shortCode, endReminderMessage, moreInfoUrl, actionButtonTitle, chatBotFlowJson, updatedAt, validityTime, validityTimeStart, recurrenceType, recurrenceDayInMonth, recurrenceYearlyInMonth, recurrenceWeekly, endReminderInterval, link, isBroadcasted, showInChat) SELECT id, uid, type, channelId, pointId, couponId, name, description, redeemMessage, availableMessage, image, videoUrl, thumbnail, startDate, endDate, numberOfActivations, maxNumberOfActivations, priceInPoints, priority, chatId, hideIfUnavailable, isNew, hideInChannel, autoActivate, isDelivered, loyaltyId, shortCode, endReminderMessage, moreInfoUrl, actionButtonTitle, chatBotFlowJson, updatedAt, validityTime, validityTimeStart, recurrenceType, recurrenceDayInMonth, recurrenceYearlyInMonth, recurrenceWeekly, endReminderInterval, link, isBroadcasted, showInChat FROM Engagement");
            database.execSQL("DROP TABLE Engagement");
            database.execSQL("ALTER TABLE Engagement_update RENAME TO Engagement");
            database.execSQL("CREATE INDEX `index_Engagement_bonusPointBucketUID` ON `Engagement` (`bonusPointBucketUID`)");
            database.execSQL("CREATE INDEX `index_Engagement_carrierPointBucketUID` ON `Engagement` (`carrierPointBucketUID`)");
        }
    };

    private final static Migration migration14To15 = new Migration(14, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Channel ADD COLUMN partnerName TEXT");
        }
    };

    private final static Migration migration15To16 = new Migration(15, 16) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE ChatMessage RENAME TO ChatMessage_old");
            database.execSQL("CREATE TABLE IF NOT EXISTS ChatMessage (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatId` INTEGER, `messageUid` TEXT, `engagementId` INTEGER, `loyaltyId` INTEGER, `text` TEXT, `title` TEXT, `time` INTEGER, `isSent` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `hasAttachment` INTEGER NOT NULL, `engagementUid` TEXT, `isSuccessful` INTEGER NOT NULL, FOREIGN KEY(`chatId`) REFERENCES `Chat`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`engagementId`) REFERENCES `Engagement`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL , FOREIGN KEY(`loyaltyId`) REFERENCES `Loyalty`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
            // The old originatingEngagementUID column is copied into the new engagementUid column,
            // and the name changes on the way. The old table is renamed first so the new one can
            // take the name ChatMessage.
            database.execSQL("INSERT INTO ChatMessage (id, chatId, messageUid, engagementId, loyaltyId, text, title, time, isSent, isNew, hasAttachment, engagementUid, isSuccessful)" + "SELECT id, chatId, messageUid, engagementId, loyaltyId, text, title, time, isSent, isNew, hasAttachment, originatingEngagementUID, isSuccessful FROM ChatMessage_old");
            database.execSQL("DROP TABLE ChatMessage_old");
            // The new table starts without indexes, so the three foreign key indexes are built
            // after the copy and the drop.
            database.execSQL("CREATE INDEX `index_ChatMessage_chatId` ON `ChatMessage` (`chatId`)");
            database.execSQL("CREATE INDEX `index_ChatMessage_engagementId` ON `ChatMessage` (`engagementId`)");
            database.execSQL("CREATE INDEX `index_ChatMessage_loyaltyId` ON `ChatMessage` (`loyaltyId`)");
        }
    };

    private final static Migration migration17To18 = new Migration(17, 18) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `Engagement_update` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `type` INTEGER, `channelId` INTEGER NOT NULL, `pointId` INTEGER, `couponId` INTEGER, `name` TEXT, `description` TEXT, `redeemMessage` TEXT, `availableMessage` TEXT, `image` TEXT, `videoUrl` TEXT, `thumbnail` TEXT, `startDate` INTEGER, `endDate` INTEGER, `numberOfActivations` INTEGER NOT NULL, `maxNumberOfActivations` INTEGER NOT NULL, `priceInPoints` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `chatId` INTEGER, `hideIfUnavailable` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `hideInChannel` INTEGER NOT NULL, `autoActivate` INTEGER NOT NULL, `isDelivered` INTEGER NOT NULL, `loyaltyId` INTEGER, `shortCode` TEXT, `endReminderMessage` TEXT, `moreInfoUrl` TEXT, `actionButtonTitle` TEXT, `chatBotFlowJson` TEXT, `updatedAt` INTEGER, `validityTime` INTEGER NOT NULL, `validityTimeStart` INTEGER, `bonusPointValue` INTEGER, `bonusPointBucketUID` TEXT, `carrierPointValue` INTEGER, `carrierPointBucketUID` TEXT, `recurrenceTemplateUID` TEXT, `endReminderInterval` INTEGER, `link` TEXT, `isBroadcasted` INTEGER NOT NULL, `showInChat` INTEGER NOT NULL, FOREIGN KEY(`channelId`) REFERENCES `Channel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`pointId`) REFERENCES `Point`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`couponId`) REFERENCES `Coupon`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`chatId`) REFERENCES `Chat`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`loyaltyId`) REFERENCES `Loyalty`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`bonusPointBucketUID`) REFERENCES `Point`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`carrierPointBucketUID`) REFERENCES `Point`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            // Rows keep their id, so ChatMessage.engagementId values still point at the same
            // engagements. The recurrence columns of the old table are not copied and are gone
            // after this step. recurrenceTemplateUID starts NULL.
            database.execSQL("INSERT INTO Engagement_update (id, uid, type, channelId, pointId, couponId, name, description, redeemMessage, availableMessage, image, videoUrl, thumbnail, startDate, endDate, numberOfActivations, maxNumberOfActivations, priceInPoints, priority, chatId, hideIfUnavailable, isNew, hideInChannel, autoActivate, isDelivered, loyaltyId, shortCode, endReminderMessage, moreInfoUrl, actionButtonTitle, chatBotFlowJson, updatedAt, validityTime, validityTimeStart, bonusPointValue, bonusPointBucketUID, carrierPointValue, carrierPointBucketUID, endReminderInterval, link, isBroadcasted, showInChat) SELECT id, uid, type, channelId, pointId, couponId, name, description, redeemMessage, availableMessage, image, videoUrl, thumbnail, startDate, endDate, numberOfActivations, maxNumberOfActivations, priceInPoints, priority, chatId, hideIfUnavailable, isNew, hideInChannel, autoActivate, isDelivered, loyaltyId, shortCode, endReminderMessage, moreInfoUrl, actionButtonTitle, chatBotFlowJson, updatedAt, validityTime, validityTimeStart, bonusPointValue, bonusPointBucketUID, carrierPointValue, carrierPointBucketUID, endReminderInterval, link, isBroadcasted, showInChat FROM Engagement");
            database.execSQL("DROP TABLE Engagement");
            database.execSQL("ALTER TABLE Engagement_update RENAME TO Engagement");
            // Dropping the old table removed its indexes, and the rename keeps none, so every
            // index is created again after the rename.
            database.execSQL("CREATE INDEX `index_Engagement_bonusPointBucketUID` ON `Engagement` (`bonusPointBucketUID`)");
            database.execSQL("CREATE INDEX `index_Engagement_carrierPointBucketUID` ON `Engagement` (`carrierPointBucketUID`)");
            database.execSQL("CREATE INDEX `index_Engagement_channelId` ON `Engagement` (`channelId`)");
            database.execSQL("CREATE INDEX `index_Engagement_pointId` ON `Engagement` (`pointId`)");
            database.execSQL("CREATE INDEX `index_Engagement_loyaltyId` ON `Engagement` (`loyaltyId`)");
            database.execSQL("CREATE INDEX `index_Engagement_couponId` ON `Engagement` (`couponId`)");
            database.execSQL("CREATE INDEX `index_Engagement_chatId` ON `Engagement` (`chatId`)");
        }
    };

    private final static Migration migration18To19 = new Migration(18, 19) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Engagement ADD COLUMN orderIndex INTEGER");
        }
    };

    private final static Migration migration19To20 = new Migration(19, 20) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The old CategoryCount data is discarded. ChannelTag starts empty and uses the given
            // id as its key, with no autoincrement.
            database.execSQL("DROP TABLE CategoryCount");
            database.execSQL("CREATE TABLE IF NOT EXISTS `ChannelTag` (`id` INTEGER NOT NULL, `tagCode` TEXT, `tagName` TEXT, `tagOrderIndex` INTEGER NOT NULL, `tagGroupCode` TEXT, `tagGroupName` TEXT, `tagGroupOrderIndex` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // Rows keep their id, so foreign keys from Event, Loyalty, Engagement and
            // ChannelLocation stay valid after the swap. The unique index on uid is created after
            // the rename because the old one went with the dropped table.
            database.execSQL("CREATE TABLE IF NOT EXISTS `Channel_update` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `description` TEXT, `shortDescription` TEXT, `numberOfFollowers` INTEGER NOT NULL, `icon` TEXT, `isCarrierChannel` INTEGER NOT NULL, `phoneNumber` TEXT, `isFollowing` INTEGER NOT NULL, `uid` TEXT, `termsOfService` TEXT, `welcomeMessage` TEXT, `minimumAge` INTEGER NOT NULL, `isHot` INTEGER NOT NULL, `notificationsEnabled` INTEGER NOT NULL, `createdAt` INTEGER, `contentUpdatedAt` INTEGER, `defaultBannerPath` TEXT, `engagementTypeOrder` TEXT, `lastFetch` INTEGER, `isBroadcasted` INTEGER NOT NULL, `partnerName` TEXT)");
            database.execSQL("INSERT INTO Channel_update (id, name, description, shortDescription, numberOfFollowers, icon, isCarrierChannel, phoneNumber, isFollowing, uid, termsOfService, welcomeMessage, minimumAge, isHot, notificationsEnabled, createdAt, contentUpdatedAt, defaultBannerPath, engagementTypeOrder, lastFetch, isBroadcasted, partnerName) SELECT id, name, description, shortDescription, numberOfFollowers, icon, isCarrierChannel, phoneNumber, isFollowing, uid, termsOfService, welcomeMessage, minimumAge, isHot, notificationsEnabled, createdAt, contentUpdatedAt, defaultBannerPath, engagementTypeOrder, lastFetch, isBroadcasted, partnerName FROM Channel");
            database.execSQL("DROP TABLE Channel");
            database.execSQL("ALTER TABLE Channel_update RENAME TO Channel");
            // The unique index makes a second channel with the same uid fail on insert. More than
            // one row may still hold NULL in uid.
            database.execSQL("CREATE UNIQUE INDEX `index_Channel_uid` ON Channel (`uid`)");
        }
    };

    private final static Migration migration20To21 = new Migration(20, 21) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE ChatMessage ADD COLUMN avatar TEXT");
        }
    };

    private final static Migration migration21To22 = new Migration(21, 22) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Point ADD COLUMN pointsUpdatedAt INTEGER");
        }
    };

    private final static Migration migration22To23 = new Migration(22, 23) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE ChatMessage RENAME TO ChatMessage_old");
            database.execSQL("CREATE TABLE IF NOT EXISTS ChatMessage " +
                    "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatId` INTEGER, `messageUid` TEXT, " +
                    "`engagementId` INTEGER, `loyaltyId` INTEGER, `text` TEXT, `title` TEXT, `time` INTEGER, `isSent` " +
                    "INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `hasAttachment` INTEGER NOT NULL, " +
                    "`engagementUid` TEXT, `status` INTEGER NOT NULL, `avatar` TEXT, " +
                    "FOREIGN KEY(`chatId`) REFERENCES `Chat`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , " +
                    "FOREIGN KEY(`engagementId`) REFERENCES `Engagement`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL , " +
                    "FOREIGN KEY(`loyaltyId`) REFERENCES `Loyalty`(`id`) " +
                    "ON UPDATE NO ACTION ON DELETE SET NULL )");
            // The old isSuccessful value lands in status unchanged, and the updates below remap
            // it. Avatar is copied, so this step expects the column added in 20To21.
            database.execSQL("INSERT INTO ChatMessage (id, chatId, messageUid, engagementId, loyaltyId, " +
                    "text, title, time, isSent, isNew, hasAttachment, engagementUid, status, avatar)" +
                    "SELECT id, chatId, messageUid, engagementId, loyaltyId, text, title, time, " +
                    "isSent, isNew, hasAttachment, engagementUid, isSuccessful, avatar FROM ChatMessage_old");
            // Remap the copied isSuccessful values to the new status codes
            database.execSQL("UPDATE ChatMessage SET status = 2 WHERE status = 0");
            // The order of these two updates matters: rows copied with isSuccessful 0 first become
            // status 2, then rows with 1 become 0. Running them the other way round would turn the
            // 1s into 0 and then into 2, so every row would end as 2.
            database.execSQL("UPDATE ChatMessage SET status = 0 WHERE status = 1");
            database.execSQL("DROP TABLE ChatMessage_old");
            database.execSQL("CREATE INDEX `index_ChatMessage_chatId` ON `ChatMessage` (`chatId`)");
            database.execSQL("CREATE INDEX `index_ChatMessage_engagementId` ON `ChatMessage` (`engagementId`)");
            database.execSQL("CREATE INDEX `index_ChatMessage_loyaltyId` ON `ChatMessage` (`loyaltyId`)");
        }
    };

    private final static Migration migration23To24 = new Migration(23, 24) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Channel ADD COLUMN isSubscribed INTEGER NOT NULL DEFAULT 0");
            // The default is joined into the SQL text, so INVALID_PUSH_INDEX must turn into a
            // numeric literal when concatenated, or the statement fails. Existing channels get
            // that value and new rows inserted without one do too.
            database.execSQL("ALTER TABLE Channel ADD COLUMN lastPushIndex INTEGER NOT NULL DEFAULT " + PreferenceUtility.INVALID_PUSH_INDEX);
        }
    };

    private final static Migration migration24To25 = new Migration(24, 25) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Channel ADD COLUMN isCommentWallEnabled INTEGER NOT NULL DEFAULT 0");
        }
    };

    private final static Migration migration25To26 = new Migration(25, 26) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Engagement ADD COLUMN fileUrl TEXT");
        }
    };

    private final static Migration migration26To27 = new Migration(26, 27) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The Notification table is dropped before it is recreated, so every stored
            // notification is lost at this step. Nothing is copied across.
            database.execSQL("DROP TABLE Notification");
            database.execSQL("CREATE TABLE IF NOT EXISTS `Notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `description` TEXT, `uid` TEXT, `image` TEXT, `type` INTEGER, `channelUid` TEXT, `time` INTEGER, `isNew` INTEGER NOT NULL)");
            // Indexes on type, channelUid and description back lookups by those columns. They are
            // built on the empty table, which costs nothing.
            database.execSQL("CREATE  INDEX `index_Notification_type` ON `Notification` (`type`)");
            database.execSQL("CREATE  INDEX `index_Notification_channelUid` ON `Notification` (`channelUid`)");
            database.execSQL("CREATE  INDEX `index_Notification_description` ON `Notification` (`description`)");
        }
    };

    private final static Migration migration27To28 = new Migration(27, 28) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `Point_update` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `name` TEXT, `currentNumber` INTEGER NOT NULL, `totalNumber` INTEGER NOT NULL, `isCarrier` INTEGER NOT NULL, `maxPointAge` INTEGER, `oldestAvailablePointsAt` TEXT, `pointsToBeLostMessage` TEXT, `remindInterval` INTEGER, `pointsUpdatedAt` INTEGER)");
            database.execSQL("INSERT INTO Point_update (id, uid, name, currentNumber, totalNumber, isCarrier, maxPointAge, oldestAvailablePointsAt, pointsToBeLostMessage, remindInterval, pointsUpdatedAt) SELECT id, uid, name, currentNumber, totalNumber, isCarrier, maxPointAge, oldestAvailablePointsAt, pointsToBeLostMessage, remindInterval, pointsUpdatedAt FROM Point");
            database.execSQL("DROP TABLE Point");
            database.execSQL("ALTER TABLE Point_update RENAME TO Point");
            // Dropping the old Point table also dropped its unique index on uid, so it is created
            // again. The Engagement foreign keys on Point(uid) need it. channelUID is not carried
            // into the new table, so its data ends here.
            database.execSQL("CREATE UNIQUE INDEX `index_Point_uid` ON `Point` (`uid`)");
        }
    };

    private final static Migration migration29To30 = new Migration(29, 30) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The flag defaults to 0 for every existing notification.
            database.execSQL("ALTER TABLE Notification ADD COLUMN isDisabled INTEGER NOT NULL DEFAULT 0");
        }
    };

    private final static Migration migration30To31 = new Migration(30, 31) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Engagement ADD COLUMN shouldOpenDirectly INTEGER NOT NULL DEFAULT 0");
        }
    };

    private final static Migration migration31To32 = new Migration(31, 32) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing channels get NULL tags until new data arrives.
            database.execSQL("ALTER TABLE Channel ADD COLUMN tags TEXT");
            // The stored last global sync time is reset to the epoch, Date(0), together with the
            // new column. It reaches preferences through DataProvider, so DataProvider must
            // already hold an application context before Room opens the database.
            PreferenceUtility.setLastGlobalSyncTime(DataProvider.getInstance().getApplicationContext(), new Date(0));
        }
    };

    private final static Migration migration32To33 = new Migration(32, 33) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Notification ADD COLUMN isActivated INTEGER NOT NULL DEFAULT 0");
        }
    };

    private final static Migration migration33To34 = new Migration(33,34) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Chat ADD COLUMN isTwoWayChat INTEGER NOT NULL DEFAULT 0");
        }
    };

    private final static Migration migration34To35 = new Migration(34,35) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Channel ADD COLUMN partnerUid TEXT");
        }
    };

    private final static Migration migration35To36 = new Migration(35,36) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Channel ADD COLUMN storeEnabled INTEGER NOT NULL DEFAULT 0");
        }
    };

    private final static Migration migration36To37 = new Migration(36,37) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Channel ADD COLUMN viewMode INTEGER NOT NULL DEFAULT 0");
        }
    };

    private final static Migration migration37To38 = new Migration(37,38) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Notification ADD COLUMN commentUid TEXT");
            database.execSQL("ALTER TABLE Notification ADD COLUMN replyCommentUid TEXT");
            database.execSQL("ALTER TABLE Notification ADD COLUMN topicType TEXT");
            database.execSQL("ALTER TABLE Notification ADD COLUMN topicUid TEXT");
        }
    };

    private final static Migration migration38To39 = new Migration(38,39) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Engagement ADD COLUMN disableChat INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE Engagement ADD COLUMN showVideoCall INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE Engagement ADD COLUMN showBots INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE Channel ADD COLUMN followRequirementType INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE Channel ADD COLUMN isLocked INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE Channel ADD COLUMN channelType INTEGER NOT NULL DEFAULT 0");
            // The sync time is reset to Date(0) here as in 31To32, on the regular path. The simple
            // path does the same in migrationFrom38To39.
            PreferenceUtility.setLastGlobalSyncTime(DataProvider.getInstance().getApplicationContext(), new Date(0));
        }
    };

    private final static Migration migration39To40 = new Migration(39,40) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Channel ADD COLUMN lockReasons TEXT");
            database.execSQL("ALTER TABLE Engagement ADD COLUMN isLocked INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE Engagement ADD COLUMN lockReasons TEXT");
        }
    };

    // These simple-path steps share start and end versions with the regular ones but add different
    // columns. Room picks a migration by its versions, so only the set given to the builder
    // decides which runs.
    private final static Migration migrationFrom33To34 = new Migration(33, 34) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Channel ADD COLUMN isLocked INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE Channel ADD COLUMN followRequirementType INTEGER NOT NULL DEFAULT 0");
        }
    };

    private final static Migration migrationFrom34To35 = new Migration(34, 35) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // isLockedEngagement comes in at 35 on this path, which is why migration40To41 skips
            // it for simple home screen builds.
            database.execSQL("ALTER TABLE Engagement ADD COLUMN isLockedEngagement INTEGER NOT NULL DEFAULT 0");
        }
    };

    private final static Migration migrationFrom35To36 = new Migration(35,36) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Channel ADD COLUMN partnerUid TEXT");
        }
    };

    private final static Migration migrationFrom36To37 = new Migration(36,37) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Channel ADD COLUMN storeEnabled INTEGER NOT NULL DEFAULT 0");
        }
    };

    private final static Migration migrationFrom37To38 = new Migration(37,38) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Notification ADD COLUMN commentUid TEXT");
            database.execSQL("ALTER TABLE Notification ADD COLUMN replyCommentUid TEXT");
            database.execSQL("ALTER TABLE Notification ADD COLUMN topicType TEXT");
            database.execSQL("ALTER TABLE Notification ADD COLUMN topicUid TEXT");
        }
    };

    private final static Migration migrationFrom38To39 = new Migration(38,39) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Engagement ADD COLUMN disableChat INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE Engagement ADD COLUMN showVideoCall INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE Engagement ADD COLUMN showBots INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE Channel ADD COLUMN channelType INTEGER NOT NULL DEFAULT 0");
            // This step leaves out Channel.isLocked and followRequirementType, which the simple
            // path already added in migrationFrom33To34, because adding them twice would fail.
            PreferenceUtility.setLastGlobalSyncTime(DataProvider.getInstance().getApplicationContext(), new Date(0));
        }
    };

    private final static Migration migrationFrom39To40 = new Migration(39,40) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Channel ADD COLUMN lockReasons TEXT");
            // The regular path added viewMode at 37 and isTwoWayChat at 34, and this path adds
            // them at 40, so both paths have those columns by version 40.
            database.execSQL("ALTER TABLE Channel ADD COLUMN viewMode INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE Engagement ADD COLUMN isLocked INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE Engagement ADD COLUMN lockReasons TEXT");
            database.execSQL("ALTER TABLE Chat ADD COLUMN isTwoWayChat INTEGER NOT NULL DEFAULT 0");
        }
    };

    private final static Migration migration40To41 = new Migration(40,41) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The simple home screen path already added isLockedEngagement in migrationFrom34To35,
            // and SQLite fails ALTER TABLE ADD COLUMN on a column that exists. The same preference
            // that picked the migration set in getInstance decides here, so both must agree when
            // this runs.
            if(!PreferenceUtility.isSimpleHomeScreen(DataProvider.getInstance().getApplicationContext())) {
                database.execSQL("ALTER TABLE Engagement ADD COLUMN isLockedEngagement INTEGER NOT NULL DEFAULT 0");
            }
        }
    };

    private final static Migration migration41To42 = new Migration(41,42) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Channel ADD COLUMN commIconURL TEXT");
        }
    };

    private final static Migration migration42To43 = new Migration(42,43) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Every existing channel starts with orderIndex 0, so their relative order is a tie
            // until new values are written.
            database.execSQL("ALTER TABLE Channel ADD COLUMN orderIndex INTEGER NOT NULL DEFAULT 0");
        }
    };

    private final static Migration migration43To44 = new Migration(43,44) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Notification ADD COLUMN partnerUid TEXT");
        }
    };

    private final static Migration migration44To45 = new Migration(44,45) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Loyalty ADD COLUMN channelUid TEXT");
            // The sync time is reset to Date(0) after Loyalty gets channelUid. Existing loyalty
            // rows keep NULL in the new column.
            PreferenceUtility.setLastGlobalSyncTime(DataProvider.getInstance().getApplicationContext(), new Date(0));
        }
    };
}
