/*
 * Reads and writes the Engagement table through one RoomDatabase handle, joining Channel, Point,
 * Coupon, Chat, Notification, location and location-trigger tables for the richer views. Writes go
 * through two prebuilt entity adapters and a set of shared single-statement updates, and each runs
 * inside its own transaction. Reads acquire a RoomSQLiteQuery, bind parameters in placeholder
 * order and turn each cursor row into a result object with a private converter. The converters
 * look columns up by name and skip the ones a query did not select, so one converter serves
 * several column sets. LiveData methods hand a Callable to the invalidation tracker, which reruns
 * it when a listed table changes, and detail methods then fill each engagement's Content rows with
 * a follow-up query per engagement.
 */
package com.galnonix.oip.database.dao;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.galnonix.oip.database.converter.RoomConverters;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.EngagementDetail;
import com.galnonix.oip.database.entity.custom.BaseDisplayableEngagement;
import com.galnonix.oip.database.entity.custom.CardProgress;
import com.galnonix.oip.database.entity.custom.ContentItem;
import com.galnonix.oip.database.entity.custom.ContentSummary;
import com.galnonix.oip.database.entity.custom.EngagementLocation;
import com.galnonix.oip.database.entity.custom.EngagementType;
import com.galnonix.oip.database.entity.custom.EngagementWithMessages;
import com.galnonix.oip.database.entity.custom.NumberedEngagement;
import com.galnonix.oip.database.entity.custom.ScheduledEngagement;

/**
 * Room-style implementation of EngagementDao, written as Room 2.2 generates it: every query maps
 * the columns it finds in the cursor onto the result class, and writes run in a transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EngagementDaoImpl implements EngagementDao {
  // The single database handle behind every query, transaction and invalidation lookup in this
  // class; the adapters and shared statements execute inside the transactions that the write and
  // detail methods open on it.
  private final RoomDatabase __db;

  // Writes whole Engagement rows with INSERT OR REPLACE for insertEngagement and
  // insertEngagements; its bind method fixes which getter feeds which column, and the read
  // converters depend on that pairing.
  private final EntityInsertionAdapter<Engagement> __insertionAdapterOfEngagement;

  // Deletes by primary key alone: its bind reads only getId, so two Engagement objects with the
  // same id delete the same row whatever their other fields hold.
  private final EntityDeletionOrUpdateAdapter<Engagement> __deletionAdapterOfEngagement;

  // Rewrites every column of the row whose id matches the entity's id, using the insertion
  // adapter's slot layout plus one trailing slot for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<Engagement> __updateAdapterOfEngagement;

  // Each SharedSQLiteStatement below holds one fixed SQL text. Its write method acquires it, binds
  // the parameters, runs executeUpdateDelete inside a transaction and hands it back with release
  // in a finally block, so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfMarkChannelEngagementsRead;

  private final SharedSQLiteStatement __preparedStmtOfMarkEngagementRead;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUnbroadcastedEngagements;

  // Takes no parameters, so markAllDelivered acquires and runs it without binding anything.
  private final SharedSQLiteStatement __preparedStmtOfMarkAllDelivered;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEngagementByUid;

  private final SharedSQLiteStatement __preparedStmtOfMarkEngagementReadByUid;

  // Sets the same isNew flag that the three mark-read statements clear, turning a uid's rows back
  // to new.
  private final SharedSQLiteStatement __preparedStmtOfSetLive;

  private final SharedSQLiteStatement __preparedStmtOfClearLiveStreamDate;


  // Only stores the database and builds the adapters and statement holders; no SQL runs until a
  // DAO method acquires one of them.
  public EngagementDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEngagement = new EntityInsertionAdapter<Engagement>(__db) {
      @Override
      public String createQuery() {
        // The column list and the VALUES list both have 51 entries, and bind numbers its slots in
        // this column order, so adding a column means adding a placeholder and a bind call at the
        // same position. nullif turns an id of 0 into NULL so SQLite generates the key. Any other
        // id makes OR REPLACE remove the existing row with that key, or one that conflicts on
        // another unique constraint, before inserting.
        return "INSERT OR REPLACE INTO `Engagement` (`id`,`uid`,`type`,`channelId`,`pointId`,`couponId`,`name`,`description`,`redeemMessage`,`availableMessage`,`image`,`videoUrl`,`thumbnail`,`startDate`,`endDate`,`numberOfActivations`,`maxNumberOfActivations`,`priceInPoints`,`priority`,`hideIfUnavailable`,`isNew`,`hideInChannel`,`autoActivate`,`isDelivered`,`loyaltyId`,`shortCode`,`endReminderMessage`,`moreInfoUrl`,`actionButtonTitle`,`chatBotFlowJson`,`updatedAt`,`orderIndex`,`validityTime`,`validityTimeStart`,`bonusPointValue`,`bonusPointBucketUID`,`carrierPointValue`,`carrierPointBucketUID`,`recurrenceTemplateUID`,`endReminderInterval`,`link`,`isBroadcasted`,`showInChat`,`fileUrl`,`shouldOpenDirectly`,`isLockedEngagement`,`isLocked`,`lockReasons`,`disableChat`,`showVideoCall`,`showBots`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Engagement value) {
        // Slots start at 1 and follow the column list: 2 uid takes getKey, 4 channelId takes
        // getChannelId and 5 pointId takes getPoints. getId is bound unchanged, so a new
        // Engagement with id 0 reaches nullif and gets a fresh key.
        stmt.bindLong(1, value.getId());
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        // The type column holds the integer RoomConverters.priorityToInt makes of getOwnerName.
        // The Engagement-shaped converters below read it back through
        // RoomConverters.intToPriority, so the two conversions have to stay in step.
        stmt.bindLong(3, RoomConverters.priorityToInt(value.getOwnerName()));
        stmt.bindLong(4, value.getChannelId());
        if (value.getPoints() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPoints());
        }
        // couponId is filled from isActive, which is nullable and bound as a long. A null leaves
        // couponId NULL, and the queries that inner JOIN Coupon on couponId then drop that
        // engagement from their results.
        if (value.isActive() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.isActive());
        }
        // The name column takes isPinned as a string. The LIKE filters in the filtered queries
        // match against engagement.name, so this is the value those searches compare with.
        if (value.isPinned() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.isPinned());
        }
        if (value.getHeadline() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHeadline());
        }
        // Slots 8 to 13 pair description with getHeadline, redeemMessage with getImageUrl5,
        // availableMessage with getSummary, image with getImageUrl, videoUrl with getVideoUrl and
        // thumbnail with getThumbnailUrl; a null getter stores NULL.
        if (value.getImageUrl5() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImageUrl5());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSummary());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImageUrl());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVideoUrl());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getThumbnailUrl());
        }
        // Dates go through RoomConverters.toTimestamp, and a null result stores NULL. The
        // time-window queries compare startDate and endDate with strftime('%s','now') * 1000, so a
        // NULL in either makes that comparison NULL and keeps the engagement out of those queries.
        final Long _tmp_14 = RoomConverters.toTimestamp(value.getStartDate());
        if (_tmp_14 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_14);
        }
        final Long _tmp_15 = RoomConverters.toTimestamp(value.getEndDate());
        if (_tmp_15 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_15);
        }
        // These four are bound without null checks: numberOfActivations, maxNumberOfActivations,
        // priceInPoints from getRewardPoints, and priority. hasRemainingActivations and the
        // computed isRedeemed column compare the first two directly.
        stmt.bindLong(16, value.getNumberOfActivations());
        stmt.bindLong(17, value.getMaxNumberOfActivations());
        stmt.bindLong(18, value.getRewardPoints());
        stmt.bindLong(19, value.getPriority());
        // Boolean flags are stored as 1 or 0. The converters read them back with != 0, so a stored
        // value such as 2 would still read as true.
        final int _tmp_20 = value.getHideIfUnavailable() ? 1 : 0;
        stmt.bindLong(20, _tmp_20);
        // isNew is written from isVisible; markChannelEngagementsRead, markEngagementRead,
        // markEngagementReadByUid and setLive change it afterwards without going through this
        // adapter.
        final int _tmp_21 = value.isVisible() ? 1 : 0;
        stmt.bindLong(21, _tmp_21);
        final int _tmp_22 = value.getHideInChannel() ? 1 : 0;
        stmt.bindLong(22, _tmp_22);
        final int _tmp_23 = value.isAutoActivate() ? 1 : 0;
        stmt.bindLong(23, _tmp_23);
        // isDelivered receives getViewCount as a plain number, not 0 or 1. markAllDelivered only
        // touches rows where it is 0, and getUndeliveredUids only returns such rows, so a stored
        // 3, for example, is skipped by both and stays 3.
        stmt.bindLong(24, value.getViewCount());
        // loyaltyId takes getMaxRedemptions. getLoyaltyEngagements, hasRemainingActivations,
        // getPointEngagementsByLoyalty and getEngagementIdByLoyaltyAndType filter on this column,
        // and a stored NULL satisfies none of their loyaltyId = ? tests.
        if (value.getMaxRedemptions() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getMaxRedemptions());
        }
        if (value.getShortCode() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getShortCode());
        }
        if (value.getReminderText() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getReminderText());
        }
        // moreInfoUrl takes getWebsiteUrl, and the slot before it pairs endReminderMessage with
        // getReminderText.
        if (value.getWebsiteUrl() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getWebsiteUrl());
        }
        if (value.getActionButtonTitle() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getActionButtonTitle());
        }
        if (value.getChatBotFlowJson() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getChatBotFlowJson());
        }
        // updatedAt breaks ties, newest first, in the queries that sort by orderIndex, and it is
        // the only sort key in getEngagementsWithCouponByName.
        final Long _tmp_31 = RoomConverters.toTimestamp(value.getUpdatedAt());
        if (_tmp_31 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, _tmp_31);
        }
        // orderIndex may be NULL; in SQLite's ascending order NULLs sort before any number, so
        // engagements without an index come first in the lists ordered by orderIndex.
        if (value.getOrderIndex() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getOrderIndex());
        }
        stmt.bindLong(33, value.getValidityTime());
        // validityTimeStart takes getDate through the same timestamp conversion;
        // clearLiveStreamDate later sets this column back to NULL by uid.
        final Long _tmp_34 = RoomConverters.toTimestamp(value.getDate());
        if (_tmp_34 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, _tmp_34);
        }
        if (value.getBonusPointValue() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getBonusPointValue());
        }
        if (value.getBonusPointBucketUID() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getBonusPointBucketUID());
        }
        if (value.getCarrierPointValue() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, value.getCarrierPointValue());
        }
        if (value.getCarrierPointBucketUID() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getCarrierPointBucketUID());
        }
        if (value.getRecurrenceTemplateUID() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getRecurrenceTemplateUID());
        }
        // endReminderInterval takes getReminderDays and link takes getActionUrl; both store NULL
        // when the getter returns null.
        if (value.getReminderDays() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, value.getReminderDays());
        }
        if (value.getActionUrl() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getActionUrl());
        }
        // isBroadcasted takes isPremium. deleteUnbroadcastedEngagements removes rows where it is
        // 0, while getBroadcastedEngagements and the exclusion in getVisibleEngagementsForChannels
        // select rows where it is 1.
        final int _tmp_42 = value.isPremium() ? 1 : 0;
        stmt.bindLong(42, _tmp_42);
        // showInChat gates the three NumberedEngagement queries, which require it to be 1.
        final int _tmp_43 = value.getShowInChat() ? 1 : 0;
        stmt.bindLong(43, _tmp_43);
        if (value.getFileUrl() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getFileUrl());
        }
        final int _tmp_45 = value.getShouldOpenDirectly() ? 1 : 0;
        stmt.bindLong(45, _tmp_45);
        final int _tmp_46 = value.isLockedEngagement() ? 1 : 0;
        stmt.bindLong(46, _tmp_46);
        // isLocked takes isArchived; getUnlockedChannelChatEngagements keeps only rows where it is
        // 0.
        final int _tmp_47 = value.isArchived() ? 1 : 0;
        stmt.bindLong(47, _tmp_47);
        if (value.getLockReasons() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getLockReasons());
        }
        // disableChat, showVideoCall and showBots take isCancellable, isRefundable and
        // isTransferable; the chat queries select on combinations of these three columns.
        final int _tmp_49 = value.isCancellable() ? 1 : 0;
        stmt.bindLong(49, _tmp_49);
        final int _tmp_50 = value.isRefundable() ? 1 : 0;
        stmt.bindLong(50, _tmp_50);
        final int _tmp_51 = value.isTransferable() ? 1 : 0;
        stmt.bindLong(51, _tmp_51);
      }
    };
    this.__deletionAdapterOfEngagement = new EntityDeletionOrUpdateAdapter<Engagement>(__db) {
      @Override
      public String createQuery() {
        // Nothing but the key is compared, and an id with no row deletes nothing without raising
        // an error.
        return "DELETE FROM `Engagement` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Engagement value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfEngagement = new EntityDeletionOrUpdateAdapter<Engagement>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that when the new values collide with another row on a unique
        // constraint, SQLite deletes that other row and the update goes ahead instead of aborting.
        // The SET list includes id itself, set to the same value the WHERE matches.
        return "UPDATE OR REPLACE `Engagement` SET `id` = ?,`uid` = ?,`type` = ?,`channelId` = ?,`pointId` = ?,`couponId` = ?,`name` = ?,`description` = ?,`redeemMessage` = ?,`availableMessage` = ?,`image` = ?,`videoUrl` = ?,`thumbnail` = ?,`startDate` = ?,`endDate` = ?,`numberOfActivations` = ?,`maxNumberOfActivations` = ?,`priceInPoints` = ?,`priority` = ?,`hideIfUnavailable` = ?,`isNew` = ?,`hideInChannel` = ?,`autoActivate` = ?,`isDelivered` = ?,`loyaltyId` = ?,`shortCode` = ?,`endReminderMessage` = ?,`moreInfoUrl` = ?,`actionButtonTitle` = ?,`chatBotFlowJson` = ?,`updatedAt` = ?,`orderIndex` = ?,`validityTime` = ?,`validityTimeStart` = ?,`bonusPointValue` = ?,`bonusPointBucketUID` = ?,`carrierPointValue` = ?,`carrierPointBucketUID` = ?,`recurrenceTemplateUID` = ?,`endReminderInterval` = ?,`link` = ?,`isBroadcasted` = ?,`showInChat` = ?,`fileUrl` = ?,`shouldOpenDirectly` = ?,`isLockedEngagement` = ?,`isLocked` = ?,`lockReasons` = ?,`disableChat` = ?,`showVideoCall` = ?,`showBots` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Engagement value) {
        // Slots 1 to 51 repeat the insertion adapter's bind one for one; a column added to either
        // query needs the same change in both bind methods and in the read converters.
        stmt.bindLong(1, value.getId());
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        stmt.bindLong(3, RoomConverters.priorityToInt(value.getOwnerName()));
        stmt.bindLong(4, value.getChannelId());
        if (value.getPoints() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPoints());
        }
        if (value.isActive() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.isActive());
        }
        if (value.isPinned() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.isPinned());
        }
        if (value.getHeadline() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHeadline());
        }
        if (value.getImageUrl5() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImageUrl5());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSummary());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImageUrl());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVideoUrl());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getThumbnailUrl());
        }
        final Long _tmp_14 = RoomConverters.toTimestamp(value.getStartDate());
        if (_tmp_14 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_14);
        }
        final Long _tmp_15 = RoomConverters.toTimestamp(value.getEndDate());
        if (_tmp_15 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_15);
        }
        stmt.bindLong(16, value.getNumberOfActivations());
        stmt.bindLong(17, value.getMaxNumberOfActivations());
        stmt.bindLong(18, value.getRewardPoints());
        stmt.bindLong(19, value.getPriority());
        final int _tmp_20 = value.getHideIfUnavailable() ? 1 : 0;
        stmt.bindLong(20, _tmp_20);
        final int _tmp_21 = value.isVisible() ? 1 : 0;
        stmt.bindLong(21, _tmp_21);
        final int _tmp_22 = value.getHideInChannel() ? 1 : 0;
        stmt.bindLong(22, _tmp_22);
        final int _tmp_23 = value.isAutoActivate() ? 1 : 0;
        stmt.bindLong(23, _tmp_23);
        stmt.bindLong(24, value.getViewCount());
        if (value.getMaxRedemptions() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getMaxRedemptions());
        }
        if (value.getShortCode() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getShortCode());
        }
        if (value.getReminderText() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getReminderText());
        }
        if (value.getWebsiteUrl() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getWebsiteUrl());
        }
        if (value.getActionButtonTitle() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getActionButtonTitle());
        }
        if (value.getChatBotFlowJson() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getChatBotFlowJson());
        }
        final Long _tmp_31 = RoomConverters.toTimestamp(value.getUpdatedAt());
        if (_tmp_31 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, _tmp_31);
        }
        if (value.getOrderIndex() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getOrderIndex());
        }
        stmt.bindLong(33, value.getValidityTime());
        final Long _tmp_34 = RoomConverters.toTimestamp(value.getDate());
        if (_tmp_34 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, _tmp_34);
        }
        if (value.getBonusPointValue() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getBonusPointValue());
        }
        if (value.getBonusPointBucketUID() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getBonusPointBucketUID());
        }
        if (value.getCarrierPointValue() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, value.getCarrierPointValue());
        }
        if (value.getCarrierPointBucketUID() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getCarrierPointBucketUID());
        }
        if (value.getRecurrenceTemplateUID() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getRecurrenceTemplateUID());
        }
        if (value.getReminderDays() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, value.getReminderDays());
        }
        if (value.getActionUrl() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getActionUrl());
        }
        final int _tmp_42 = value.isPremium() ? 1 : 0;
        stmt.bindLong(42, _tmp_42);
        final int _tmp_43 = value.getShowInChat() ? 1 : 0;
        stmt.bindLong(43, _tmp_43);
        if (value.getFileUrl() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getFileUrl());
        }
        final int _tmp_45 = value.getShouldOpenDirectly() ? 1 : 0;
        stmt.bindLong(45, _tmp_45);
        final int _tmp_46 = value.isLockedEngagement() ? 1 : 0;
        stmt.bindLong(46, _tmp_46);
        final int _tmp_47 = value.isArchived() ? 1 : 0;
        stmt.bindLong(47, _tmp_47);
        if (value.getLockReasons() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getLockReasons());
        }
        final int _tmp_49 = value.isCancellable() ? 1 : 0;
        stmt.bindLong(49, _tmp_49);
        final int _tmp_50 = value.isRefundable() ? 1 : 0;
        stmt.bindLong(50, _tmp_50);
        final int _tmp_51 = value.isTransferable() ? 1 : 0;
        stmt.bindLong(51, _tmp_51);
        // The WHERE slot reuses getId with no nullif. The insertion adapter never stores id 0,
        // because nullif turns it into a generated key, so updating an entity whose id is still 0
        // matches no row and changes nothing.
        stmt.bindLong(52, value.getId());
      }
    };
    this.__preparedStmtOfMarkChannelEngagementsRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The isNew <> 0 guard leaves rows that are already cleared out of the UPDATE, so only
        // rows that actually change are written.
        return "UPDATE Engagement SET isNew = 0 WHERE channelId = ? AND isNew <> 0";
      }
    };
    this.__preparedStmtOfMarkEngagementRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the flag for one row by primary key; markEngagementReadByUid does the same by
        // uid.
        return "UPDATE Engagement SET isNew = 0 WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteUnbroadcastedEngagements = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes a channel's rows whose isBroadcasted is exactly 0; rows holding any other value
        // stay.
        return "DELETE FROM Engagement WHERE channelId = ? AND isBroadcasted = 0";
      }
    };
    this.__preparedStmtOfMarkAllDelivered = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Flips only rows at exactly 0 to 1, so rows holding another nonzero count keep it.
        return "UPDATE Engagement SET isDelivered = 1 WHERE isDelivered = 0";
      }
    };
    this.__preparedStmtOfDeleteEngagementByUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A uid shared by several rows deletes all of them; a NULL uid matches none, since uid =
        // NULL is never true in SQL.
        return "DELETE FROM Engagement WHERE uid = ?";
      }
    };
    this.__preparedStmtOfMarkEngagementReadByUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE Engagement SET isNew = 0 WHERE uid = ?";
      }
    };
    this.__preparedStmtOfSetLive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets isNew back to 1 for the uid, which returns the row to getNewEngagementsWithDetails
        // if it also passes that query's hidden, date and point conditions.
        return "UPDATE Engagement SET isNew = 1 WHERE uid = ?";
      }
    };
    this.__preparedStmtOfClearLiveStreamDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // After this, the converters pass null to RoomConverters.toDate for validityTimeStart,
        // because they check isNull before reading the long.
        return "UPDATE Engagement SET validityTimeStart = NULL WHERE uid = ?";
      }
    };
  }

  @Override
  public List<Engagement> getAllEngagements() {
    // Selects every column, so __entityCursorConverter_Engagement finds all 51 and fills the whole
    // entity.
    final String _sql = "SELECT * FROM engagement";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Synchronous reads like this one assert they are not inside a suspending transaction before
    // querying, whereas the LiveData methods run their query later inside the callable.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from getCount so the list does not grow while filling; an empty table yields an
      // empty list, not null.
      final List<Engagement> _result = new ArrayList<Engagement>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Engagement _item;
        _item = __entityCursorConverter_Engagement(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Release returns the query object to Room's shared pool; doing it in finally after closing
      // the cursor means it is returned even when conversion throws.
      _statement.release();
    }
  }

  @Override
  public List<Engagement> getVisibleEngagementsByType(final int type, final int channelId) {
    // Unlike the filtered LiveData queries, a hidden engagement is left out here even when it has
    // been triggered at a location, and no date window applies.
    final String _sql = "SELECT * FROM engagement WHERE type = ? AND channelId = ? AND  hideInChannel = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Arguments are bound in placeholder order, type then channelId; swapping the two would query
    // the wrong rows without any error.
    _statement.bindLong(_argIndex, type);
    _argIndex ++;
    _statement.bindLong(_argIndex, channelId);
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Engagement> _result = new ArrayList<Engagement>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Engagement _item;
        _item = __entityCursorConverter_Engagement(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EngagementLocation> getNearbyLocationEngagements(final double latitude, final double longitude) {
    // squared_diff is a squared distance in degrees, used only to sort: at latitude 10 and
    // longitude 20, a location at 13, 24 scores (10-13)^2 + (20-24)^2 = 9 + 16 = 25, so it comes
    // before one scoring 26. The LEFT JOINs keep link rows whose engagement or location is
    // missing, with NULL columns, and LIMIT 99 caps the result at the 99 nearest.
    final String _sql = "SELECT engagement.id as engagement_id,location.id as location_id,engagement.uid as engagement_uid, location.uid as location_uid,location.title, location.latitude, location.longitude, location.radius,engagement.startDate, engagement.endDate, engagement.channelId, engagement.name, engagement.description, engagement.image, (? - location.latitude)*(? - location.latitude) +(? - location.longitude)*(? - location.longitude) as squared_diff FROM engagementLocation LEFT JOIN engagement ON engagement.id = engagementLocation.engagementId LEFT JOIN location ON engagementLocation.locationId = location.id ORDER BY squared_diff ASC  LIMIT 99";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // The four placeholders are latitude, latitude, longitude, longitude, matching the two squared
    // terms in the SELECT list.
    _statement.bindDouble(_argIndex, latitude);
    _argIndex ++;
    _statement.bindDouble(_argIndex, latitude);
    _argIndex ++;
    _statement.bindDouble(_argIndex, longitude);
    _argIndex ++;
    _statement.bindDouble(_argIndex, longitude);
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<EngagementLocation> _result = new ArrayList<EngagementLocation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EngagementLocation _item;
        _item = __entityCursorConverter_EngagementLocation(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EngagementLocation> getUntriggeredLocationEngagements(final long locationId) {
    // The LEFT JOIN to triggeredEngagementOnLocation plus the IS NULL test keeps only engagements
    // with no trigger row at all. The constant 0 AS squared_diff gives the shared converter the
    // column it reads. The window admits an engagement from 1000 before startDate to 1000 after
    // endDate: with startDate 5000 and the clock at 4 seconds, 5000 - 1000 <= 4000 passes.
    final String _sql = "SELECT engagement.id as engagement_id, location.id as location_id,engagement.uid as engagement_uid, location.uid as location_uid,location.title, location.latitude, location.longitude, location.radius,engagement.startDate, engagement.endDate, engagement.name, engagement.description, engagement.image, 0 as squared_diff, engagement.channelId  FROM engagementLocation LEFT JOIN triggeredEngagementOnLocation ON triggeredEngagementOnLocation.engagementId = engagementLocation.engagementId LEFT JOIN engagement ON engagement.id = engagementLocation.engagementId LEFT JOIN location ON engagementLocation.locationId = location.id WHERE triggeredEngagementOnLocation.engagementId IS NULL AND engagementLocation.locationId = ? AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Only links at this location are returned, whatever their distance from anything.
    _statement.bindLong(_argIndex, locationId);
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<EngagementLocation> _result = new ArrayList<EngagementLocation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EngagementLocation _item;
        _item = __entityCursorConverter_EngagementLocation(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Engagement> getVisibleEngagementsForChannels(final Set<String> channelUidCollection) {
    // The SQL is built per call because the IN list needs one placeholder per uid, and the
    // statement's argument count comes from the same size so bindings and placeholders agree.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT Engagement.* FROM Engagement JOIN Channel ON Engagement.channelId = Channel.id WHERE Channel.uid IN (");
    final int _inputSizechannelUidCollection = channelUidCollection.size();
    // For three uids this appends ?,?,? between the parentheses. An empty set leaves IN (), which
    // SQLite accepts and which matches no channel, so the result is empty.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizechannelUidCollection);
    // The subquery removes broadcasted engagements of channels with isFollowing = 0, even when
    // such a channel's uid is in the requested set.
    _stringBuilder.append(") AND Engagement.id NOT IN (SELECT Engagement.id FROM Engagement JOIN Channel ON Engagement.channelId = Channel.id WHERE Engagement.isBroadcasted = 1 AND Channel.isFollowing = 0)");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSizechannelUidCollection;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding follows the Set's iteration order, which does not matter for an IN list; a null
    // element binds NULL, which no Channel.uid equals.
    for (String _item : channelUidCollection) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Engagement> _result = new ArrayList<Engagement>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Engagement _item;
        _item = __entityCursorConverter_Engagement(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insertEngagement(final Engagement engagement) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted row, which for an id of 0 is the key SQLite generated
      // through nullif.
      long _result = __insertionAdapterOfEngagement.insertAndReturnId(engagement);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertEngagements(final List<Engagement> engagement) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per list element, in list order; a failure on any element rolls back the
      // whole batch because all inserts share this transaction.
      long[] _result = __insertionAdapterOfEngagement.insertAndReturnIdsArray(engagement);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEngagement(final Engagement engagement) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle reports how many rows changed, which this void method drops; an id with no row
      // changes nothing.
      __updateAdapterOfEngagement.handle(engagement);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEngagements(final Collection<Engagement> engagement) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows are updated in one transaction, so a failure on any row also rolls back the rows
      // already done.
      __updateAdapterOfEngagement.handleMultiple(engagement);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEngagements(final Collection<Engagement> engagement) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by id inside one transaction; ids with no row are passed over.
      __deletionAdapterOfEngagement.handleMultiple(engagement);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ContentSummary>> getFilteredEngagements(final int type, final int channelId, final String filter) {
    // The filter goes straight into LIKE, so callers supply their own % or _ wildcards, e.g.
    // %sale%; a null filter binds NULL and LIKE NULL matches no row. A hidden engagement is still
    // listed when a TriggeredEngagementOnLocation row with a positive engagementId joins to it.
    // Rows sort by orderIndex, then newest updatedAt first.
    final String _sql = "SELECT engagement.* FROM engagement  LEFT JOIN TriggeredEngagementOnLocation ON engagement.id = TriggeredEngagementOnLocation.engagementId WHERE (hideInChannel = 0 OR TriggeredEngagementOnLocation.engagementId > 0) AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000 AND engagement.name LIKE ? AND type = ? AND channelId = ? ORDER BY orderIndex, updatedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex ++;
    _statement.bindLong(_argIndex, type);
    _argIndex ++;
    _statement.bindLong(_argIndex, channelId);
    _argIndex ++;
    // Reruns when engagement or TriggeredEngagementOnLocation changes. The date window reads
    // strftime('%s','now') at run time, so an engagement whose end passes while neither table
    // changes stays in the last delivered list until the next rerun.
    return __db.getInvalidationTracker().createLiveData(new String[]{"engagement", "TriggeredEngagementOnLocation"}, false, new Callable<List<ContentSummary>>() {
      @Override
      public List<ContentSummary> call() throws Exception {
        // Each run opens a fresh cursor on the same bound query and closes it before returning, so
        // no cursor outlives a run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ContentSummary> _result = new ArrayList<ContentSummary>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContentSummary _item;
            // The ContentSummary converter finds only Engagement columns here, so its channel,
            // point and coupon fields keep their defaults.
            _item = __entityCursorConverter_ContentSummary(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // This is the one release point for a LiveData method's query: call closes only its cursor,
      // because the same bound query has to serve later reruns.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<ScheduledEngagement>> getFilteredChannelEngagements(final int type, final int channelId, final String filter) {
    // Channel and Coupon are inner joins, so an engagement without both rows drops out, while the
    // three Point joins are LEFT and leave their columns NULL when absent. isRedeemed is 1 when
    // numberOfActivations equals maxNumberOfActivations, e.g. 5 of 5. The last condition drops a
    // row with hideIfUnavailable set when balance plus price falls below zero: currentNumber 50
    // and priceInPoints -80 give -30, and a NULL balance also fails.
    final String _sql = "SELECT engagement.*, coupon.redeemType, coupon.timeToDestructInMs, engagement.numberOfActivations = engagement.maxNumberOfActivations as isRedeemed, Channel.uid AS channelUid, Channel.id AS channelId, Channel.name AS channelName, Channel.isFollowing, Channel.minimumAge, Channel.termsOfService, Channel.partnerName AS partnerName,point.currentNumber, point.name as pointsName, p2.name as bonusPointsName, p3.name as carrierPointsName FROM Engagement LEFT JOIN Point point ON Engagement.pointId = point.id LEFT JOIN Point p2 ON Engagement.bonusPointBucketUID = p2.uid LEFT JOIN Point p3 ON Engagement.carrierPointBucketUID = p3.uid JOIN Channel ON Engagement.channelId = Channel.id JOIN Coupon ON engagement.couponId = coupon.id  LEFT JOIN TriggeredEngagementOnLocation ON engagement.id = TriggeredEngagementOnLocation.engagementId WHERE (hideInChannel = 0 OR TriggeredEngagementOnLocation.engagementId > 0) AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000 AND engagement.name LIKE ? AND type = ? AND channelId = ? AND (engagement.pointId is null OR engagement.hideIfUnavailable = 0 OR point.currentNumber + engagement.priceInPoints>= 0) ORDER BY orderIndex, updatedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The filter is bound first because its placeholder comes first in the SQL, before type and
    // channelId.
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex ++;
    _statement.bindLong(_argIndex, type);
    _argIndex ++;
    _statement.bindLong(_argIndex, channelId);
    _argIndex ++;
    // Any change to the five joined tables reruns the query, including a Point balance change that
    // moves an engagement across the availability condition.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Engagement", "Point", "Channel", "Coupon", "TriggeredEngagementOnLocation"}, false, new Callable<List<ScheduledEngagement>>() {
      @Override
      public List<ScheduledEngagement> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ScheduledEngagement> _result = new ArrayList<ScheduledEngagement>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScheduledEngagement _item;
            // ScheduledEngagement rows carry the same display fields as ContentSummary plus
            // currentNumber from the Point join.
            _item = __entityCursorConverter_ScheduledEngagement(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<ContentItem>> getChatBotEngagements(final String chatBotChannelUid) {
    // The bound value is compared with Engagement.uid, not Channel.uid, and only type 13 rows
    // qualify. The LEFT JOIN leaves channelName and channelUid NULL when the channel row is
    // missing, and no date window or hidden check applies.
    final String _sql = "SELECT Engagement.*, Channel.name as channelName, Channel.uid as channelUid FROM engagement LEFT JOIN Channel ON engagement.channelId = Channel.id WHERE type = 13 AND Engagement.uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatBotChannelUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatBotChannelUid);
    }
    _argIndex ++;
    return __db.getInvalidationTracker().createLiveData(new String[]{"engagement", "Channel"}, false, new Callable<List<ContentItem>>() {
      @Override
      public List<ContentItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ContentItem> _result = new ArrayList<ContentItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContentItem _item;
            _item = __entityCursorConverter_ContentItem(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public CardProgress getEngagementDetailsById(final int engagementId) {
    // Same hidden, date and point rules as the list queries, narrowed to one id, so an engagement
    // that exists but fails the date window or point condition yields null. The pointUid alias
    // feeds the CardProgress pointUid field.
    final String _sql = "SELECT Engagement.*, point.currentNumber, point.name as pointsName, point.uid as pointUid, p2.name as bonusPointsName, p3.name as carrierPointsName FROM Engagement LEFT JOIN Point point ON Engagement.pointId = point.id LEFT JOIN Point p2 ON Engagement.bonusPointBucketUID = p2.uid LEFT JOIN Point p3 ON Engagement.carrierPointBucketUID = p3.uid  LEFT JOIN TriggeredEngagementOnLocation ON engagement.id = TriggeredEngagementOnLocation.engagementId WHERE (hideInChannel = 0 OR TriggeredEngagementOnLocation.engagementId > 0) AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000  AND Engagement.id = ?  AND (engagement.pointId is null OR engagement.hideIfUnavailable = 0 OR point.currentNumber + engagement.priceInPoints>= 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, engagementId);
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    // The transaction spans the main query and the Content follow-up, so both read the same
    // database state.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final CardProgress _result;
        // Only the first row is read; an id that is missing or filtered out returns null and skips
        // the Content lookup.
        if (_cursor.moveToFirst()) {
          _result = __entityCursorConverter_CardProgress(_cursor);
        } else {
          _result = null;
        }
        if (_result != null) {
          // The relation fetch takes a list, so the single result is wrapped; it sets the messages
          // to the Content rows whose engagementId equals this engagement's id.
          __fetchRelationshipContentAsEngagementDetail(java.util.Collections.singletonList(_result));
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // The query is released here rather than through a finalize hook because this method runs
        // it just once.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CardProgress getAvailableEngagementDetails(final int engagementId) {
    // Unlike getEngagementDetailsById, no hideInChannel or trigger test applies: a hidden
    // engagement inside its date window that meets the point condition is still returned.
    final String _sql = "SELECT Engagement.*, point.currentNumber, point.name as pointsName, point.uid as pointUid, p2.name as bonusPointsName, p3.name as carrierPointsName FROM Engagement LEFT JOIN Point point ON Engagement.pointId = point.id LEFT JOIN Point p2 ON Engagement.bonusPointBucketUID = p2.uid LEFT JOIN Point p3 ON Engagement.carrierPointBucketUID = p3.uid WHERE Engagement.id = ? AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000  AND (engagement.pointId is null OR engagement.hideIfUnavailable = 0 OR point.currentNumber + engagement.priceInPoints>= 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, engagementId);
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final CardProgress _result;
        if (_cursor.moveToFirst()) {
          _result = __entityCursorConverter_CardProgress(_cursor);
        } else {
          _result = null;
        }
        if (_result != null) {
          __fetchRelationshipContentAsEngagementDetail(java.util.Collections.singletonList(_result));
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ScheduledEngagement>> getNewEngagementsWithDetails() {
    // Lists engagements still flagged isNew = 1 that pass the hidden, date and point conditions,
    // across all channels and types, with no declared order.
    final String _sql = "SELECT engagement.*, coupon.redeemType, coupon.timeToDestructInMs, engagement.numberOfActivations = engagement.maxNumberOfActivations as isRedeemed, Channel.uid AS channelUid, Channel.id AS channelId, Channel.name AS channelName, Channel.isFollowing, Channel.minimumAge, Channel.termsOfService, Channel.partnerName AS partnerName,point.currentNumber, point.name as pointsName, p2.name as bonusPointsName, p3.name as carrierPointsName FROM Engagement LEFT JOIN Point point ON Engagement.pointId = point.id LEFT JOIN Point p2 ON Engagement.bonusPointBucketUID = p2.uid LEFT JOIN Point p3 ON Engagement.carrierPointBucketUID = p3.uid JOIN Channel ON Engagement.channelId = Channel.id JOIN Coupon ON engagement.couponId = coupon.id  LEFT JOIN TriggeredEngagementOnLocation ON engagement.id = TriggeredEngagementOnLocation.engagementId WHERE (hideInChannel = 0 OR TriggeredEngagementOnLocation.engagementId > 0) AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000 AND engagement.isNew = 1  AND (engagement.pointId is null OR engagement.hideIfUnavailable = 0 OR point.currentNumber + engagement.priceInPoints>= 0)";
    // No parameters, so the query is acquired with 0 arguments and nothing is bound before the
    // LiveData is built.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Engagement", "Point", "Channel", "Coupon", "TriggeredEngagementOnLocation"}, false, new Callable<List<ScheduledEngagement>>() {
      @Override
      public List<ScheduledEngagement> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ScheduledEngagement> _result = new ArrayList<ScheduledEngagement>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScheduledEngagement _item;
            _item = __entityCursorConverter_ScheduledEngagement(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Integer getEngagementIdByLoyaltyAndType(final int loyaltyId, final int engagementTypeId) {
    // Returns the id of the first matching row, or null when none matches; with several matches
    // the row SQLite returns first is chosen, since the query has no ORDER BY.
    final String _sql = "SELECT id FROM Engagement WHERE loyaltyId = ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, loyaltyId);
    _argIndex ++;
    _statement.bindLong(_argIndex, engagementTypeId);
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        // The isNull check keeps a NULL id from being read as a number.
        _result = _cursor.isNull(0) ? null : _cursor.getInt(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Engagement> getPointRewardEngagements() {
    // Type 15 rows, cheapest priceInPoints first, with no date window or channel filter.
    final String _sql = "SELECT * FROM engagement WHERE type = 15 ORDER BY priceInPoints";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Engagement> _result = new ArrayList<Engagement>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Engagement _item;
        _item = __entityCursorConverter_Engagement(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NumberedEngagement> getChatEngagementsByTypes(final Integer channelId, final List<Integer> engagementsTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // GROUP BY Engagement.id folds the LEFT JOIN rows into one per engagement. locationCount
    // counts joined rows, so two locations and two trigger rows give four joined rows and a count
    // of 4, while two locations and no trigger give 2. isLocationTriggered is taken from one row
    // of the group.
    _stringBuilder.append("SELECT Engagement.*, Point.currentNumber, count(EngagementLocation.engagementId) as locationCount, CASE WHEN TriggeredEngagementOnLocation.Id IS NULL THEN 0 ELSE 1 END AS isLocationTriggered FROM Engagement LEFT JOIN Point ON engagement.pointId = Point.id LEFT JOIN EngagementLocation ON Engagement.id = EngagementLocation.engagementId LEFT JOIN TriggeredEngagementOnLocation ON Engagement.id = TriggeredEngagementOnLocation.engagementId WHERE channelId  = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND showInChat = 1 AND type IN (");
    final int _inputSizeengagementsTypes = engagementsTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeengagementsTypes);
    _stringBuilder.append(") GROUP BY Engagement.id");
    final String _sql = _stringBuilder.toString();
    // One argument for channelId plus one per type: a channel and three types give 4, with the
    // types bound from index 2.
    final int _argCount = 1 + _inputSizeengagementsTypes;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null channelId binds NULL, and channelId = NULL matches nothing, so the result is empty.
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, channelId);
    }
    _argIndex ++;
    // Types are bound in list order after the channel; a repeated type just repeats a value in the
    // IN list.
    for (Integer _item : engagementsTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<NumberedEngagement> _result = new ArrayList<NumberedEngagement>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NumberedEngagement _item;
        _item = __entityCursorConverter_NumberedEngagement(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NumberedEngagement> getChatEngagementsByIds(final List<Integer> engagementIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Same shape as getChatEngagementsByTypes but selects by primary key across channels;
    // showInChat = 1 still applies, so ids of rows with showInChat 0 are left out.
    _stringBuilder.append("SELECT Engagement.*, Point.currentNumber, count(EngagementLocation.engagementId) as locationCount, CASE WHEN TriggeredEngagementOnLocation.Id IS NULL THEN 0 ELSE 1 END AS isLocationTriggered FROM Engagement LEFT JOIN Point ON engagement.pointId = Point.id LEFT JOIN EngagementLocation ON Engagement.id = EngagementLocation.engagementId LEFT JOIN TriggeredEngagementOnLocation ON Engagement.id = TriggeredEngagementOnLocation.engagementId WHERE showInChat = 1 AND Engagement.id IN (");
    final int _inputSizeengagementIds = engagementIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeengagementIds);
    _stringBuilder.append(") GROUP BY Engagement.id");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the id list size; an empty list leaves IN () and returns an empty
    // list.
    final int _argCount = _inputSizeengagementIds;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : engagementIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<NumberedEngagement> _result = new ArrayList<NumberedEngagement>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NumberedEngagement _item;
        _item = __entityCursorConverter_NumberedEngagement(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NumberedEngagement> getEngagementsWithLocationCountByTypes(final List<Integer> engagementsTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Same grouping and counting as the other two NumberedEngagement queries, filtered by type
    // alone across every channel.
    _stringBuilder.append("SELECT Engagement.*, Point.currentNumber, count(EngagementLocation.engagementId) as locationCount, CASE WHEN TriggeredEngagementOnLocation.Id IS NULL THEN 0 ELSE 1 END AS isLocationTriggered FROM Engagement LEFT JOIN Point ON engagement.pointId = Point.id LEFT JOIN EngagementLocation ON Engagement.id = EngagementLocation.engagementId LEFT JOIN TriggeredEngagementOnLocation ON Engagement.id = TriggeredEngagementOnLocation.engagementId WHERE showInChat = 1 AND type IN (");
    final int _inputSizeengagementsTypes = engagementsTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeengagementsTypes);
    _stringBuilder.append(") GROUP BY Engagement.id");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSizeengagementsTypes;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : engagementsTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<NumberedEngagement> _result = new ArrayList<NumberedEngagement>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NumberedEngagement _item;
        _item = __entityCursorConverter_NumberedEngagement(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Engagement>> getActiveTimedEngagements() {
    // Type 17 rows currently inside their date window. Only the engagement table is observed, so
    // the list is recomputed on writes to it and not when the clock crosses a start or end date.
    final String _sql = "SELECT * FROM engagement WHERE type = 17 AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"engagement"}, false, new Callable<List<Engagement>>() {
      @Override
      public List<Engagement> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Engagement> _result = new ArrayList<Engagement>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Engagement _item;
            _item = __entityCursorConverter_Engagement(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public CardProgress getEngagementDetailsByUid(final String engagementUid) {
    // The uid variant of getEngagementDetailsById with the same hidden, date and point rules; a
    // null uid binds NULL, which matches no row, so the result is null.
    final String _sql = "SELECT Engagement.*, point.currentNumber, point.name as pointsName, point.uid as pointUid, p2.name as bonusPointsName, p3.name as carrierPointsName FROM Engagement LEFT JOIN Point point ON Engagement.pointId = point.id LEFT JOIN Point p2 ON Engagement.bonusPointBucketUID = p2.uid LEFT JOIN Point p3 ON Engagement.carrierPointBucketUID = p3.uid  LEFT JOIN TriggeredEngagementOnLocation ON engagement.id = TriggeredEngagementOnLocation.engagementId WHERE (hideInChannel = 0 OR TriggeredEngagementOnLocation.engagementId > 0) AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000  AND Engagement.uid = ?  AND (engagement.pointId is null OR engagement.hideIfUnavailable = 0 OR point.currentNumber + engagement.priceInPoints>= 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (engagementUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, engagementUid);
    }
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final CardProgress _result;
        if (_cursor.moveToFirst()) {
          _result = __entityCursorConverter_CardProgress(_cursor);
        } else {
          _result = null;
        }
        if (_result != null) {
          __fetchRelationshipContentAsEngagementDetail(java.util.Collections.singletonList(_result));
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<EngagementWithMessages>> getChannelEngagementsWithPoints(final int type, final int channelId, final String filter) {
    // The hidden, date, point and filter rules of the other filtered queries, with Point names
    // joined in but no Channel or Coupon join, so engagements without a coupon row stay in.
    final String _sql = "SELECT Engagement.*, point.currentNumber, point.name as pointsName, point.uid as pointUid, p2.name as bonusPointsName, p3.name as carrierPointsName FROM Engagement LEFT JOIN Point point ON Engagement.pointId = point.id LEFT JOIN Point p2 ON Engagement.bonusPointBucketUID = p2.uid LEFT JOIN Point p3 ON Engagement.carrierPointBucketUID = p3.uid  LEFT JOIN TriggeredEngagementOnLocation ON engagement.id = TriggeredEngagementOnLocation.engagementId WHERE (hideInChannel = 0 OR TriggeredEngagementOnLocation.engagementId > 0) AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000 AND engagement.name LIKE ? AND type = ? AND channelId = ? AND (engagement.pointId is null OR engagement.hideIfUnavailable = 0 OR point.currentNumber + engagement.priceInPoints>= 0) ORDER BY orderIndex, updatedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex ++;
    _statement.bindLong(_argIndex, type);
    _argIndex ++;
    _statement.bindLong(_argIndex, channelId);
    _argIndex ++;
    // Content is in the observed set because the callable also reads Content rows for each
    // engagement, so a change there reruns the whole query; the true argument marks the
    // computation as transactional.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Content", "Engagement", "Point", "TriggeredEngagementOnLocation"}, true, new Callable<List<EngagementWithMessages>>() {
      @Override
      public List<EngagementWithMessages> call() throws Exception {
        // The callable opens its own transaction around the main query and the Content reads, so
        // one emitted list reflects one database state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final List<EngagementWithMessages> _result = new ArrayList<EngagementWithMessages>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final EngagementWithMessages _item;
              _item = __entityCursorConverter_EngagementWithMessages(_cursor);
              _result.add(_item);
            }
            // Runs one extra Content query per engagement: ten engagements mean eleven queries in
            // this transaction, and an empty result adds none.
            __fetchRelationshipContentAsEngagementDetail(_result);
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // Reaching endTransaction without setTransactionSuccessful, as when conversion throws,
          // rolls the transaction back; for this read-only work that only discards it before the
          // exception propagates.
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Engagement getEngagementById(final int id) {
    // Returns the row with this primary key or null; no hidden, date or point rules apply.
    final String _sql = "SELECT * FROM engagement WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Engagement _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_Engagement(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Engagement> getEngagementsByUids(final List<String> engUids) {
    // Builds an IN list with one placeholder per uid; a repeated uid just repeats a value, and
    // each matching row still appears once.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Engagement WHERE uid in (");
    final int _inputSizeengUids = engUids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeengUids);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSizeengUids;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : engUids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Engagement> _result = new ArrayList<Engagement>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Engagement _item;
        _item = __entityCursorConverter_Engagement(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Engagement>> getCouponEngagements() {
    // Every type 18 row, with no date or channel filter, re-emitted on any write to the engagement
    // table.
    final String _sql = "SELECT * FROM engagement WHERE type = 18";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"engagement"}, false, new Callable<List<Engagement>>() {
      @Override
      public List<Engagement> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Engagement> _result = new ArrayList<Engagement>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Engagement _item;
            _item = __entityCursorConverter_Engagement(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Engagement>> getChannelCouponEngagements(final int channelId) {
    // Type 18 rows of one channel; the emitted list is empty, not null, when the channel has none.
    final String _sql = "SELECT * FROM engagement WHERE type = 18 AND engagement.channelId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex ++;
    return __db.getInvalidationTracker().createLiveData(new String[]{"engagement"}, false, new Callable<List<Engagement>>() {
      @Override
      public List<Engagement> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Engagement> _result = new ArrayList<Engagement>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Engagement _item;
            _item = __entityCursorConverter_Engagement(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public CardProgress getAvailableEngagementDetailsByUid(final String engagementUid) {
    // The uid variant of getAvailableEngagementDetails: the date window and point condition apply,
    // the hidden flags do not.
    final String _sql = "SELECT Engagement.*, point.currentNumber, point.name as pointsName, point.uid as pointUid, p2.name as bonusPointsName, p3.name as carrierPointsName FROM Engagement LEFT JOIN Point point ON Engagement.pointId = point.id LEFT JOIN Point p2 ON Engagement.bonusPointBucketUID = p2.uid LEFT JOIN Point p3 ON Engagement.carrierPointBucketUID = p3.uid WHERE Engagement.uid = ? AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000  AND (engagement.pointId is null OR engagement.hideIfUnavailable = 0 OR point.currentNumber + engagement.priceInPoints>= 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (engagementUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, engagementUid);
    }
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final CardProgress _result;
        if (_cursor.moveToFirst()) {
          _result = __entityCursorConverter_CardProgress(_cursor);
        } else {
          _result = null;
        }
        if (_result != null) {
          __fetchRelationshipContentAsEngagementDetail(java.util.Collections.singletonList(_result));
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<String>> getExpiredEngagementUids() {
    // The LEFT JOIN has no ON clause, so each engagement is paired with each Notification row and
    // the WHERE alone decides; with an empty Notification table each engagement still gets one
    // NULL pairing. A type 18 row with numberOfActivations at 0 or below qualifies through every
    // pairing, and with no GROUP BY its uid appears once per Notification row, e.g. three times
    // with three notifications.
    final String _sql = "SELECT engagement.uid FROM engagement LEFT JOIN Notification WHERE (engagement.type = 18 AND numberOfActivations <= 0) OR (notification.type = 16 AND engagement.uid = notification.uid AND notification.isActivated = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"engagement", "Notification"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<ScheduledEngagement>> getEngagementsWithCouponByName(final String filter) {
    // Matches by name across every channel and type, newest updatedAt first; the inner Coupon and
    // Channel joins drop rows lacking either.
    final String _sql = "SELECT engagement.*, coupon.redeemType, coupon.timeToDestructInMs, engagement.numberOfActivations = engagement.maxNumberOfActivations as isRedeemed, Channel.uid AS channelUid, Channel.id AS channelId, Channel.name AS channelName, Channel.isFollowing, Channel.minimumAge, Channel.termsOfService, Channel.partnerName AS partnerName,point.currentNumber, point.name as pointsName, p2.name as bonusPointsName, p3.name as carrierPointsName FROM Engagement LEFT JOIN Point point ON Engagement.pointId = point.id LEFT JOIN Point p2 ON Engagement.bonusPointBucketUID = p2.uid LEFT JOIN Point p3 ON Engagement.carrierPointBucketUID = p3.uid JOIN Channel ON Engagement.channelId = Channel.id JOIN Coupon ON engagement.couponId = coupon.id  LEFT JOIN TriggeredEngagementOnLocation ON engagement.id = TriggeredEngagementOnLocation.engagementId WHERE (hideInChannel = 0 OR TriggeredEngagementOnLocation.engagementId > 0) AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000 AND engagement.name LIKE ?  AND (engagement.pointId is null OR engagement.hideIfUnavailable = 0 OR point.currentNumber + engagement.priceInPoints>= 0) ORDER BY updatedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex ++;
    return __db.getInvalidationTracker().createLiveData(new String[]{"Engagement", "Point", "Channel", "Coupon", "TriggeredEngagementOnLocation"}, false, new Callable<List<ScheduledEngagement>>() {
      @Override
      public List<ScheduledEngagement> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ScheduledEngagement> _result = new ArrayList<ScheduledEngagement>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScheduledEngagement _item;
            _item = __entityCursorConverter_ScheduledEngagement(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void markChannelEngagementsRead(final int channelId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkChannelEngagementsRead.acquire();
    int _argIndex = 1;
    // Each call rebinds the statement's single parameter, replacing whatever value the shared
    // statement held from its previous use.
    _stmt.bindLong(_argIndex, channelId);
    _argIndex ++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkChannelEngagementsRead.release(_stmt);
    }
  }

  @Override
  public LiveData<Integer> getPointEngagementIdByUid(final String uid) {
    // Emits the id of the first type 15 row with this uid, or null when none exists, and emits
    // again after any write to the engagement table.
    final String _sql = "SELECT id FROM engagement WHERE uid = ? AND type = 15";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex ++;
    return __db.getInvalidationTracker().createLiveData(new String[]{"engagement"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            _result = _cursor.isNull(0) ? null : _cursor.getInt(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Engagement> getBroadcastedEngagements() {
    // Broadcasted rows of channels with isFollowing = 0, except a row whose uid equals its own
    // channel's uid.
    final String _sql = "SELECT Engagement.* FROM Engagement JOIN Channel ON Engagement.channelId = Channel.id WHERE Engagement.isBroadcasted = 1 AND Channel.isFollowing = 0 AND Engagement.uid != Channel.uid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Engagement> _result = new ArrayList<Engagement>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Engagement _item;
        _item = __entityCursorConverter_Engagement(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void markEngagementRead(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkEngagementRead.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    _argIndex ++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkEngagementRead.release(_stmt);
    }
  }

  @Override
  public LiveData<List<String>> getRedeemableUidsForChannel(final String uid) {
    // A row qualifies in two ways: a type 18 row of the channel with numberOfActivations at or
    // below 0, or a type 18 row matching a type 16 notification for that channel with isActivated
    // = 0. Both joins lack ON clauses, so rows multiply across Notification and Channel pairings,
    // and GROUP BY engagement.uid collapses them to one uid each.
    final String _sql = "SELECT engagement.uid FROM engagement LEFT JOIN Notification LEFT JOIN Channel WHERE (engagement.type = 18 AND numberOfActivations <= 0 AND engagement.channelId = channel.id AND channel.uid = ?) OR (notification.type = 16 AND engagement.type = 18 AND engagement.uid = notification.uid AND notification.isActivated = 0 AND notification.channelUid = ?) GROUP BY engagement.uid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex ++;
    // The same uid fills both placeholders, once for channel.uid and once for
    // notification.channelUid.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex ++;
    return __db.getInvalidationTracker().createLiveData(new String[]{"engagement", "Notification", "Channel"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<String> getUndeliveredUids() {
    // Returns uids of rows with isDelivered = 0, skipping empty uids and rows whose uid equals
    // their channel's uid; a NULL uid also fails the <> '' test, so none is returned.
    final String _sql = "SELECT Engagement.uid FROM Engagement JOIN Channel ON Engagement.channelId = Channel.id WHERE isDelivered = 0 AND Engagement.uid<>'' AND Engagement.uid<> Channel.uid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteUnbroadcastedEngagements(final int channelId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUnbroadcastedEngagements.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, channelId);
    _argIndex ++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUnbroadcastedEngagements.release(_stmt);
    }
  }

  @Override
  public Channel getChannelOfEngagement(final int engagementId) {
    // Follows the engagement to its channel and returns null when either row is missing.
    final String _sql = "SELECT Channel.* FROM Channel JOIN Engagement ON Channel.id = Engagement.channelId WHERE Engagement.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, engagementId);
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Channel _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_Channel(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Engagement getEngagementByUid(final String uid) {
    // Returns the first row with this uid, or null; a null uid matches nothing.
    final String _sql = "SELECT * FROM engagement WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Engagement _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_Engagement(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void markAllDelivered() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllDelivered.acquire();
    __db.beginTransaction();
    try {
      // One statement marks rows across every channel, with no parameter to narrow it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkAllDelivered.release(_stmt);
    }
  }

  @Override
  public LiveData<Boolean> hasRemainingActivations(final int loyaltyId) {
    // True when maxNumberOfActivations is -1 or the count is below the maximum: 3 of 5 gives true,
    // 5 of 5 gives false, and any count with -1 gives true. Only the first type 6 row for the
    // loyalty id is read.
    final String _sql = "SELECT (Engagement.maxNumberOfActivations = -1 OR Engagement.numberOfActivations < Engagement.maxNumberOfActivations) FROM Engagement WHERE Engagement.loyaltyId = ? AND Engagement.type = 6";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, loyaltyId);
    _argIndex ++;
    return __db.getInvalidationTracker().createLiveData(new String[]{"Engagement"}, false, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if(_cursor.moveToFirst()) {
            // A missing row or a NULL result becomes null rather than false; NULL arises when a
            // count column is NULL and the -1 test does not already decide.
            _result = _cursor.isNull(0) ? null : _cursor.getInt(0) != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<ScheduledEngagement>> getLoyaltyEngagements(final int loyaltyId, final String filter) {
    // Cheapest priceInPoints first, then newest updatedAt, for one loyaltyId; the filter is bound
    // first because its placeholder precedes loyaltyId.
    final String _sql = "SELECT engagement.*, coupon.redeemType, coupon.timeToDestructInMs, engagement.numberOfActivations = engagement.maxNumberOfActivations as isRedeemed, Channel.uid AS channelUid, Channel.id AS channelId, Channel.name AS channelName, Channel.isFollowing, Channel.minimumAge, Channel.termsOfService, Channel.partnerName AS partnerName,point.currentNumber, point.name as pointsName, p2.name as bonusPointsName, p3.name as carrierPointsName FROM Engagement LEFT JOIN Point point ON Engagement.pointId = point.id LEFT JOIN Point p2 ON Engagement.bonusPointBucketUID = p2.uid LEFT JOIN Point p3 ON Engagement.carrierPointBucketUID = p3.uid JOIN Channel ON Engagement.channelId = Channel.id JOIN Coupon ON engagement.couponId = coupon.id  LEFT JOIN TriggeredEngagementOnLocation ON engagement.id = TriggeredEngagementOnLocation.engagementId WHERE (hideInChannel = 0 OR TriggeredEngagementOnLocation.engagementId > 0) AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000 AND engagement.name LIKE ? AND loyaltyId = ? AND (engagement.pointId is null OR engagement.hideIfUnavailable = 0 OR point.currentNumber + engagement.priceInPoints>= 0) ORDER BY engagement.priceInPoints ASC, updatedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex ++;
    _statement.bindLong(_argIndex, loyaltyId);
    _argIndex ++;
    return __db.getInvalidationTracker().createLiveData(new String[]{"Engagement", "Point", "Channel", "Coupon", "TriggeredEngagementOnLocation"}, false, new Callable<List<ScheduledEngagement>>() {
      @Override
      public List<ScheduledEngagement> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ScheduledEngagement> _result = new ArrayList<ScheduledEngagement>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScheduledEngagement _item;
            _item = __entityCursorConverter_ScheduledEngagement(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Engagement> getPointEngagementsByLoyalty(final int loyaltyId) {
    // Type 15 rows for one loyaltyId, in no declared order and with no date window.
    final String _sql = "SELECT * FROM engagement WHERE type = 15 AND Engagement.loyaltyId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, loyaltyId);
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Engagement> _result = new ArrayList<Engagement>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Engagement _item;
        _item = __entityCursorConverter_Engagement(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Engagement>> observeEngagementsByUid(final String uid) {
    // Observes every row with this uid; an empty list is emitted when none exists.
    final String _sql = "SELECT * FROM engagement WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex ++;
    return __db.getInvalidationTracker().createLiveData(new String[]{"engagement"}, false, new Callable<List<Engagement>>() {
      @Override
      public List<Engagement> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Engagement> _result = new ArrayList<Engagement>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Engagement _item;
            _item = __entityCursorConverter_Engagement(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteEngagementByUid(final String engagementUid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEngagementByUid.acquire();
    int _argIndex = 1;
    // With a null uid the DELETE binds NULL and removes nothing, but it still runs inside its
    // transaction.
    if (engagementUid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, engagementUid);
    }
    _argIndex ++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEngagementByUid.release(_stmt);
    }
  }

  @Override
  public String getDefaultChatUid() {
    // ORDER BY uid makes the choice stable: among type 11 rows with disableChat, showVideoCall and
    // showBots all 0, the smallest uid wins, and null is returned when none exists.
    final String _sql = "SELECT uid FROM Engagement WHERE type = 11 AND Engagement.disableChat = 0 AND Engagement.showVideoCall = 0 AND Engagement.showBots = 0 ORDER BY engagement.uid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Engagement>> getTwoWayChats() {
    // Lists type 11 rows that have a Chat row with the same uid and isTwoWayChat = 1, ordered by
    // orderIndex then newest startDate; SELECT * also returns Chat's columns, and the converter
    // takes whichever column getColumnIndex finds for a shared name.
    final String _sql = "SELECT * FROM Engagement JOIN Chat ON Engagement.uid = Chat.uid WHERE type = 11 AND chat.isTwoWayChat = 1 ORDER BY orderIndex, startDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Engagement", "Chat"}, false, new Callable<List<Engagement>>() {
      @Override
      public List<Engagement> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Engagement> _result = new ArrayList<Engagement>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Engagement _item;
            _item = __entityCursorConverter_Engagement(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public String getChatUidByChannel(final int channelId) {
    // Returns the first type 11 uid of the channel, or null; with several, the first row SQLite
    // returns is used since no order is given.
    final String _sql = "SELECT uid FROM Engagement WHERE channelId = ? AND type = 11";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void markEngagementReadByUid(final String uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkEngagementReadByUid.acquire();
    int _argIndex = 1;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    _argIndex ++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkEngagementReadByUid.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Engagement>> getBotEnabledChats() {
    // Type 11 two-way chats with disableChat 1, showBots 1 and showVideoCall 0.
    // getOrderedTwoWayChats admits every other 0/1 combination of those flags, so for 0/1 values
    // the two lists split the two-way chats between them.
    final String _sql = "SELECT * FROM Engagement JOIN Chat ON Engagement.uid = Chat.uid WHERE type = 11 AND chat.isTwoWayChat = 1 AND engagement.disableChat = 1 AND engagement.showVideoCall = 0 AND engagement.showBots = 1 ORDER BY orderIndex, startDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Engagement", "Chat"}, false, new Callable<List<Engagement>>() {
      @Override
      public List<Engagement> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Engagement> _result = new ArrayList<Engagement>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Engagement _item;
            _item = __entityCursorConverter_Engagement(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Engagement>> getOrderedTwoWayChats() {
    // Sorting on showVideoCall first puts rows with 0 ahead of rows with 1, then orderIndex, then
    // newest startDate.
    final String _sql = "SELECT * FROM Engagement JOIN Chat ON Engagement.uid = Chat.uid WHERE type = 11 AND chat.isTwoWayChat = 1 AND ((engagement.disableChat = 0 AND engagement.showBots = 0) OR (engagement.disableChat = 1 AND engagement.showBots = 0) OR (engagement.disableChat = 0 AND engagement.showBots = 1) OR (engagement.disableChat = 1 AND engagement.showBots = 1 AND engagement.showVideoCall = 1)) ORDER BY showVideoCall, orderIndex, startDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Engagement", "Chat"}, false, new Callable<List<Engagement>>() {
      @Override
      public List<Engagement> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Engagement> _result = new ArrayList<Engagement>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Engagement _item;
            _item = __entityCursorConverter_Engagement(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Engagement getNotificationEngagement(final String notificationUid) {
    // Though Notification is LEFT JOINed, the Notification.type = 1 test rejects the NULL pairing,
    // so an engagement needs a matching type 1 notification; it must also be type 12, inside the
    // date window and not hidden unless triggered.
    final String _sql = "SELECT Engagement.* FROM Engagement LEFT JOIN Notification ON Engagement.uid = Notification.uid  LEFT JOIN TriggeredEngagementOnLocation ON engagement.id = TriggeredEngagementOnLocation.engagementId WHERE (hideInChannel = 0 OR TriggeredEngagementOnLocation.engagementId > 0) AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000 AND Engagement.type = 12 AND Notification.type = 1 AND Engagement.uid = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (notificationUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, notificationUid);
    }
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final Engagement _result;
        if (_cursor.moveToFirst()) {
          _result = __entityCursorConverter_Engagement(_cursor);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ContentItem getChatEngagementByUid(final String uid) {
    // Chat is joined on channelId, so a type 11 engagement qualifies when any two-way Chat row
    // exists for its channel, whatever that chat's own uid is.
    final String _sql = "SELECT Engagement.*, Channel.name as channelName, Channel.uid as channelUid FROM Engagement JOIN Channel ON Engagement.channelId = Channel.id JOIN Chat ON Engagement.channelId = Chat.channelId WHERE type = 11 AND Chat.isTwoWayChat = 1 AND engagement.uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ContentItem _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ContentItem(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<EngagementType>> getEngagementTypes(final int channelId) {
    // DISTINCT returns each type below 10 once for the channel, and the converter turns each
    // integer into an EngagementType with RoomConverters.intToPriority.
    final String _sql = "SELECT DISTINCT type FROM engagement WHERE channelId = ? AND type < 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex ++;
    return __db.getInvalidationTracker().createLiveData(new String[]{"engagement"}, false, new Callable<List<EngagementType>>() {
      @Override
      public List<EngagementType> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<EngagementType> _result = new ArrayList<EngagementType>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EngagementType _item;
            _item = __entityCursorConverter_EngagementType(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<ContentItem>> getChatEngagements(final String chatUid) {
    // Chat is matched by uid and joined on channelId, so the result is the type 13 rows of the
    // chat's channel inside their date window; the LEFT JOIN acts as an inner join because
    // Chat.uid = ? rejects unmatched rows.
    final String _sql = "SELECT Engagement.*, Channel.name as channelName, Channel.uid as channelUid FROM engagement LEFT JOIN Chat ON engagement.channelId = Chat.channelId LEFT JOIN Channel ON engagement.channelId = Channel.id WHERE type = 13 AND Chat.uid = ? AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000  ORDER by orderIndex, updatedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatUid);
    }
    _argIndex ++;
    return __db.getInvalidationTracker().createLiveData(new String[]{"engagement", "Chat", "Channel"}, false, new Callable<List<ContentItem>>() {
      @Override
      public List<ContentItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ContentItem> _result = new ArrayList<ContentItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContentItem _item;
            _item = __entityCursorConverter_ContentItem(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<ContentItem>> getUnlockedChannelChatEngagements(final String channelUid) {
    // Selects by Channel.uid rather than a chat uid and adds isLocked = 0; otherwise the same type
    // 13, date-window and ordering rules as getChatEngagements.
    final String _sql = "SELECT Engagement.*, Channel.name as channelName, Channel.uid as channelUid FROM engagement LEFT JOIN Channel ON engagement.channelId = Channel.id WHERE type = 13 AND Engagement.isLocked = 0 AND Channel.uid = ? AND engagement.startDate - 1000 <= strftime('%s','now') * 1000 AND engagement.endDate + 1000 >= strftime('%s','now') * 1000 ORDER by orderIndex, updatedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelUid);
    }
    _argIndex ++;
    return __db.getInvalidationTracker().createLiveData(new String[]{"engagement", "Channel"}, false, new Callable<List<ContentItem>>() {
      @Override
      public List<ContentItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ContentItem> _result = new ArrayList<ContentItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContentItem _item;
            _item = __entityCursorConverter_ContentItem(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void setLive(final String uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetLive.acquire();
    int _argIndex = 1;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    _argIndex ++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetLive.release(_stmt);
    }
  }

  @Override
  public void clearLiveStreamDate(final String uid) {
    // Clears one column and leaves the rest of the row as it was.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearLiveStreamDate.acquire();
    int _argIndex = 1;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    _argIndex ++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearLiveStreamDate.release(_stmt);
    }
  }

  /**
   * Fills the messages of each engagement with its Content rows (the @Relation of
   * EngagementWithMessages), as Room does for a relation.
   */
  private void __fetchRelationshipContentAsEngagementDetail(final List<? extends EngagementWithMessages> _items) {
    for (EngagementWithMessages _item : _items) {
      // A fresh query is acquired per engagement and released in the finally block, so a failure
      // on one item still returns its query; columns are named explicitly in the Content table's
      // order.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `id`,`engagementId`,`title`,`description`,`fileLocation`,`link`,`thumbnail`,`type` FROM `Content` WHERE `engagementId` = ?", 1);
      // getId is the engagement's primary key, matched against Content.engagementId.
      _statement.bindLong(1, _item.getId());
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final List<EngagementDetail> _messages = new ArrayList<EngagementDetail>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          // Rows are converted with the same column-to-setter pairing that
          // getContentByEngagementId uses, so both readers build equal EngagementDetail objects
          // from one row.
          _messages.add(__entityCursorConverter_EngagementDetail(_cursor));
        }
        // setMessages runs even when no Content row matched, giving an empty list instead of
        // leaving any earlier value.
        _item.setMessages(_messages);
      } finally {
        _cursor.close();
        _statement.release();
      }
    }
  }

  private EngagementType __entityCursorConverter_EngagementType(final Cursor _cursor) {
    // Reads only the type column, which is all getEngagementTypes selects; unlike the other
    // converters there is no -1 check, so the column has to be present.
    return RoomConverters.intToPriority(_cursor.getInt(_cursor.getColumnIndex("type")));
  }

  private Engagement __entityCursorConverter_Engagement(final Cursor _cursor) {
    final Engagement _entity = new Engagement();
    // getColumnIndex gives -1 for a column the query did not select, and each setter below runs
    // only when its column exists, so a partial SELECT leaves the other fields at their defaults.
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfUid = _cursor.getColumnIndex("uid");
    final int _cursorIndexOfType = _cursor.getColumnIndex("type");
    final int _cursorIndexOfChannelId = _cursor.getColumnIndex("channelId");
    final int _cursorIndexOfPointId = _cursor.getColumnIndex("pointId");
    final int _cursorIndexOfCouponId = _cursor.getColumnIndex("couponId");
    final int _cursorIndexOfName = _cursor.getColumnIndex("name");
    final int _cursorIndexOfDescription = _cursor.getColumnIndex("description");
    final int _cursorIndexOfRedeemMessage = _cursor.getColumnIndex("redeemMessage");
    final int _cursorIndexOfAvailableMessage = _cursor.getColumnIndex("availableMessage");
    final int _cursorIndexOfImage = _cursor.getColumnIndex("image");
    final int _cursorIndexOfVideoUrl = _cursor.getColumnIndex("videoUrl");
    final int _cursorIndexOfThumbnail = _cursor.getColumnIndex("thumbnail");
    final int _cursorIndexOfStartDate = _cursor.getColumnIndex("startDate");
    final int _cursorIndexOfEndDate = _cursor.getColumnIndex("endDate");
    final int _cursorIndexOfNumberOfActivations = _cursor.getColumnIndex("numberOfActivations");
    final int _cursorIndexOfMaxNumberOfActivations = _cursor.getColumnIndex("maxNumberOfActivations");
    final int _cursorIndexOfPriceInPoints = _cursor.getColumnIndex("priceInPoints");
    final int _cursorIndexOfPriority = _cursor.getColumnIndex("priority");
    final int _cursorIndexOfHideIfUnavailable = _cursor.getColumnIndex("hideIfUnavailable");
    final int _cursorIndexOfIsNew = _cursor.getColumnIndex("isNew");
    final int _cursorIndexOfHideInChannel = _cursor.getColumnIndex("hideInChannel");
    final int _cursorIndexOfAutoActivate = _cursor.getColumnIndex("autoActivate");
    final int _cursorIndexOfIsDelivered = _cursor.getColumnIndex("isDelivered");
    final int _cursorIndexOfLoyaltyId = _cursor.getColumnIndex("loyaltyId");
    final int _cursorIndexOfShortCode = _cursor.getColumnIndex("shortCode");
    final int _cursorIndexOfEndReminderMessage = _cursor.getColumnIndex("endReminderMessage");
    final int _cursorIndexOfMoreInfoUrl = _cursor.getColumnIndex("moreInfoUrl");
    final int _cursorIndexOfActionButtonTitle = _cursor.getColumnIndex("actionButtonTitle");
    final int _cursorIndexOfChatBotFlowJson = _cursor.getColumnIndex("chatBotFlowJson");
    final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndex("updatedAt");
    final int _cursorIndexOfOrderIndex = _cursor.getColumnIndex("orderIndex");
    final int _cursorIndexOfValidityTime = _cursor.getColumnIndex("validityTime");
    final int _cursorIndexOfValidityTimeStart = _cursor.getColumnIndex("validityTimeStart");
    final int _cursorIndexOfBonusPointValue = _cursor.getColumnIndex("bonusPointValue");
    final int _cursorIndexOfBonusPointBucketUID = _cursor.getColumnIndex("bonusPointBucketUID");
    final int _cursorIndexOfCarrierPointValue = _cursor.getColumnIndex("carrierPointValue");
    final int _cursorIndexOfCarrierPointBucketUID = _cursor.getColumnIndex("carrierPointBucketUID");
    final int _cursorIndexOfRecurrenceTemplateUID = _cursor.getColumnIndex("recurrenceTemplateUID");
    final int _cursorIndexOfEndReminderInterval = _cursor.getColumnIndex("endReminderInterval");
    final int _cursorIndexOfLink = _cursor.getColumnIndex("link");
    final int _cursorIndexOfIsBroadcasted = _cursor.getColumnIndex("isBroadcasted");
    final int _cursorIndexOfShowInChat = _cursor.getColumnIndex("showInChat");
    final int _cursorIndexOfFileUrl = _cursor.getColumnIndex("fileUrl");
    final int _cursorIndexOfShouldOpenDirectly = _cursor.getColumnIndex("shouldOpenDirectly");
    final int _cursorIndexOfIsLockedEngagement = _cursor.getColumnIndex("isLockedEngagement");
    final int _cursorIndexOfIsLocked = _cursor.getColumnIndex("isLocked");
    final int _cursorIndexOfLockReasons = _cursor.getColumnIndex("lockReasons");
    final int _cursorIndexOfDisableChat = _cursor.getColumnIndex("disableChat");
    final int _cursorIndexOfShowVideoCall = _cursor.getColumnIndex("showVideoCall");
    final int _cursorIndexOfShowBots = _cursor.getColumnIndex("showBots");
    if (_cursorIndexOfId != -1) {
      _entity.setId(_cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfUid != -1) {
      _entity.setUid(_cursor.getString(_cursorIndexOfUid));
    }
    if (_cursorIndexOfType != -1) {
      _entity.setType(RoomConverters.intToPriority(_cursor.getInt(_cursorIndexOfType)));
    }
    if (_cursorIndexOfChannelId != -1) {
      _entity.setChannelId(_cursor.getInt(_cursorIndexOfChannelId));
    }
    if (_cursorIndexOfPointId != -1) {
      // pointId goes to setMinAge and couponId to setBudget, both as nullable integers, so a NULL
      // column stays null instead of becoming 0.
      _entity.setMinAge(_cursor.isNull(_cursorIndexOfPointId) ? null : _cursor.getInt(_cursorIndexOfPointId));
    }
    if (_cursorIndexOfCouponId != -1) {
      _entity.setBudget(_cursor.isNull(_cursorIndexOfCouponId) ? null : _cursor.getInt(_cursorIndexOfCouponId));
    }
    if (_cursorIndexOfName != -1) {
      _entity.setName(_cursor.getString(_cursorIndexOfName));
    }
    if (_cursorIndexOfDescription != -1) {
      _entity.setDescription(_cursor.getString(_cursorIndexOfDescription));
    }
    if (_cursorIndexOfRedeemMessage != -1) {
      // Read pairings differ from the column names: redeemMessage to setImageUrl, availableMessage
      // to setBrand, image to setIconURL, videoUrl to setSegment and thumbnail to setThumbnailURL.
      _entity.setImageUrl(_cursor.getString(_cursorIndexOfRedeemMessage));
    }
    if (_cursorIndexOfAvailableMessage != -1) {
      _entity.setBrand(_cursor.getString(_cursorIndexOfAvailableMessage));
    }
    if (_cursorIndexOfImage != -1) {
      _entity.setIconURL(_cursor.getString(_cursorIndexOfImage));
    }
    if (_cursorIndexOfVideoUrl != -1) {
      _entity.setSegment(_cursor.getString(_cursorIndexOfVideoUrl));
    }
    if (_cursorIndexOfThumbnail != -1) {
      _entity.setThumbnailURL(_cursor.getString(_cursorIndexOfThumbnail));
    }
    if (_cursorIndexOfStartDate != -1) {
      // A NULL date is passed to RoomConverters.toDate as null instead of being read as 0.
      _entity.setStartDate(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getLong(_cursorIndexOfStartDate)));
    }
    if (_cursorIndexOfEndDate != -1) {
      _entity.setEndDate(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getLong(_cursorIndexOfEndDate)));
    }
    if (_cursorIndexOfNumberOfActivations != -1) {
      // numberOfActivations goes to setTotalActivationsEndUser, maxNumberOfActivations to
      // setPerUserActivationsAllowed and priceInPoints to setPointValue.
      _entity.setTotalActivationsEndUser(_cursor.getInt(_cursorIndexOfNumberOfActivations));
    }
    if (_cursorIndexOfMaxNumberOfActivations != -1) {
      _entity.setPerUserActivationsAllowed(_cursor.getInt(_cursorIndexOfMaxNumberOfActivations));
    }
    if (_cursorIndexOfPriceInPoints != -1) {
      _entity.setPointValue(_cursor.getInt(_cursorIndexOfPriceInPoints));
    }
    if (_cursorIndexOfPriority != -1) {
      _entity.setPriority(_cursor.getInt(_cursorIndexOfPriority));
    }
    if (_cursorIndexOfHideIfUnavailable != -1) {
      // hideIfUnavailable, isNew, hideInChannel and autoActivate map to setEnabled, setVisible,
      // setHidden and setExclusive.
      _entity.setEnabled(_cursor.getInt(_cursorIndexOfHideIfUnavailable) != 0);
    }
    if (_cursorIndexOfIsNew != -1) {
      _entity.setVisible(_cursor.getInt(_cursorIndexOfIsNew) != 0);
    }
    if (_cursorIndexOfHideInChannel != -1) {
      _entity.setHidden(_cursor.getInt(_cursorIndexOfHideInChannel) != 0);
    }
    if (_cursorIndexOfAutoActivate != -1) {
      _entity.setExclusive(_cursor.getInt(_cursorIndexOfAutoActivate) != 0);
    }
    if (_cursorIndexOfIsDelivered != -1) {
      // isDelivered is read as a plain int into setExpiry, keeping values other than 0 and 1
      // intact.
      _entity.setExpiry(_cursor.getInt(_cursorIndexOfIsDelivered));
    }
    if (_cursorIndexOfLoyaltyId != -1) {
      // loyaltyId goes to setMaxRedemptions as a nullable integer.
      _entity.setMaxRedemptions(_cursor.isNull(_cursorIndexOfLoyaltyId) ? null : _cursor.getInt(_cursorIndexOfLoyaltyId));
    }
    if (_cursorIndexOfShortCode != -1) {
      _entity.setShortCode(_cursor.getString(_cursorIndexOfShortCode));
    }
    if (_cursorIndexOfEndReminderMessage != -1) {
      // endReminderMessage, moreInfoUrl and actionButtonTitle map to setContactEmail,
      // setContactPhone and setCallToAction.
      _entity.setContactEmail(_cursor.getString(_cursorIndexOfEndReminderMessage));
    }
    if (_cursorIndexOfMoreInfoUrl != -1) {
      _entity.setContactPhone(_cursor.getString(_cursorIndexOfMoreInfoUrl));
    }
    if (_cursorIndexOfActionButtonTitle != -1) {
      _entity.setCallToAction(_cursor.getString(_cursorIndexOfActionButtonTitle));
    }
    if (_cursorIndexOfChatBotFlowJson != -1) {
      _entity.setChatBotFlowJson(_cursor.getString(_cursorIndexOfChatBotFlowJson));
    }
    if (_cursorIndexOfUpdatedAt != -1) {
      _entity.setUpdatedAt(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfUpdatedAt) ? null : _cursor.getLong(_cursorIndexOfUpdatedAt)));
    }
    // orderIndex keeps a NULL here, while the display converters below read it with getInt and no
    // null check.
    if (_cursorIndexOfOrderIndex != -1) {
      _entity.setOrderIndex(_cursor.isNull(_cursorIndexOfOrderIndex) ? null : _cursor.getInt(_cursorIndexOfOrderIndex));
    }
    if (_cursorIndexOfValidityTime != -1) {
      // validityTime goes to setValidityPeriod and validityTimeStart to setValidFrom.
      _entity.setValidityPeriod(_cursor.getInt(_cursorIndexOfValidityTime));
    }
    if (_cursorIndexOfValidityTimeStart != -1) {
      _entity.setValidFrom(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfValidityTimeStart) ? null : _cursor.getLong(_cursorIndexOfValidityTimeStart)));
    }
    if (_cursorIndexOfBonusPointValue != -1) {
      _entity.setBonusPointValue(_cursor.isNull(_cursorIndexOfBonusPointValue) ? null : _cursor.getInt(_cursorIndexOfBonusPointValue));
    }
    if (_cursorIndexOfBonusPointBucketUID != -1) {
      _entity.setBonusPointBucketUID(_cursor.getString(_cursorIndexOfBonusPointBucketUID));
    }
    if (_cursorIndexOfCarrierPointValue != -1) {
      _entity.setCarrierPointValue(_cursor.isNull(_cursorIndexOfCarrierPointValue) ? null : _cursor.getInt(_cursorIndexOfCarrierPointValue));
    }
    if (_cursorIndexOfCarrierPointBucketUID != -1) {
      _entity.setCarrierPointBucketUID(_cursor.getString(_cursorIndexOfCarrierPointBucketUID));
    }
    if (_cursorIndexOfRecurrenceTemplateUID != -1) {
      _entity.setRecurrenceTemplateUID(_cursor.getString(_cursorIndexOfRecurrenceTemplateUID));
    }
    if (_cursorIndexOfEndReminderInterval != -1) {
      // endReminderInterval goes to setBonusCap and link to setActionUrl.
      _entity.setBonusCap(_cursor.isNull(_cursorIndexOfEndReminderInterval) ? null : _cursor.getInt(_cursorIndexOfEndReminderInterval));
    }
    if (_cursorIndexOfLink != -1) {
      _entity.setActionUrl(_cursor.getString(_cursorIndexOfLink));
    }
    if (_cursorIndexOfIsBroadcasted != -1) {
      _entity.setBroadcasted(_cursor.getInt(_cursorIndexOfIsBroadcasted) != 0);
    }
    if (_cursorIndexOfShowInChat != -1) {
      _entity.setShowInChat(_cursor.getInt(_cursorIndexOfShowInChat) != 0);
    }
    if (_cursorIndexOfFileUrl != -1) {
      // fileUrl goes to setTag and isLocked to setArchived; the CardProgress converter reads
      // fileUrl through setFileUrl instead.
      _entity.setTag(_cursor.getString(_cursorIndexOfFileUrl));
    }
    if (_cursorIndexOfShouldOpenDirectly != -1) {
      _entity.setShouldOpenDirectly(_cursor.getInt(_cursorIndexOfShouldOpenDirectly) != 0);
    }
    if (_cursorIndexOfIsLockedEngagement != -1) {
      _entity.setLockedEngagement(_cursor.getInt(_cursorIndexOfIsLockedEngagement) != 0);
    }
    if (_cursorIndexOfIsLocked != -1) {
      _entity.setArchived(_cursor.getInt(_cursorIndexOfIsLocked) != 0);
    }
    if (_cursorIndexOfLockReasons != -1) {
      _entity.setLockReasons(_cursor.getString(_cursorIndexOfLockReasons));
    }
    if (_cursorIndexOfDisableChat != -1) {
      _entity.setDisableChat(_cursor.getInt(_cursorIndexOfDisableChat) != 0);
    }
    if (_cursorIndexOfShowVideoCall != -1) {
      _entity.setShowVideoCall(_cursor.getInt(_cursorIndexOfShowVideoCall) != 0);
    }
    if (_cursorIndexOfShowBots != -1) {
      _entity.setShowBots(_cursor.getInt(_cursorIndexOfShowBots) != 0);
    }
    return _entity;
  }

  private ContentSummary __entityCursorConverter_ContentSummary(final Cursor _cursor) {
    // Declared as ContentSummary but built as BaseDisplayableEngagement. It reads the display
    // subset of Engagement columns by their plain names plus the joined aliases;
    // getFilteredEngagements selects engagement.* only, so its channel, point and coupon fields
    // keep their defaults.
    final ContentSummary _entity = new BaseDisplayableEngagement();
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfUid = _cursor.getColumnIndex("uid");
    final int _cursorIndexOfType = _cursor.getColumnIndex("type");
    final int _cursorIndexOfChannelId = _cursor.getColumnIndex("channelId");
    final int _cursorIndexOfName = _cursor.getColumnIndex("name");
    final int _cursorIndexOfDescription = _cursor.getColumnIndex("description");
    final int _cursorIndexOfImage = _cursor.getColumnIndex("image");
    final int _cursorIndexOfThumbnail = _cursor.getColumnIndex("thumbnail");
    final int _cursorIndexOfVideoUrl = _cursor.getColumnIndex("videoUrl");
    final int _cursorIndexOfLink = _cursor.getColumnIndex("link");
    final int _cursorIndexOfMoreInfoUrl = _cursor.getColumnIndex("moreInfoUrl");
    final int _cursorIndexOfStartDate = _cursor.getColumnIndex("startDate");
    final int _cursorIndexOfEndDate = _cursor.getColumnIndex("endDate");
    final int _cursorIndexOfOrderIndex = _cursor.getColumnIndex("orderIndex");
    final int _cursorIndexOfPriceInPoints = _cursor.getColumnIndex("priceInPoints");
    final int _cursorIndexOfMaxNumberOfActivations = _cursor.getColumnIndex("maxNumberOfActivations");
    final int _cursorIndexOfShortCode = _cursor.getColumnIndex("shortCode");
    final int _cursorIndexOfValidityTime = _cursor.getColumnIndex("validityTime");
    final int _cursorIndexOfValidityTimeStart = _cursor.getColumnIndex("validityTimeStart");
    final int _cursorIndexOfBonusPointValue = _cursor.getColumnIndex("bonusPointValue");
    final int _cursorIndexOfCarrierPointValue = _cursor.getColumnIndex("carrierPointValue");
    final int _cursorIndexOfIsNew = _cursor.getColumnIndex("isNew");
    final int _cursorIndexOfIsLocked = _cursor.getColumnIndex("isLocked");
    final int _cursorIndexOfLockReasons = _cursor.getColumnIndex("lockReasons");
    final int _cursorIndexOfLoyaltyId = _cursor.getColumnIndex("loyaltyId");
    // These alias columns exist only in queries that join Channel or Point under these names.
    final int _cursorIndexOfChannelUid = _cursor.getColumnIndex("channelUid");
    final int _cursorIndexOfChannelName = _cursor.getColumnIndex("channelName");
    final int _cursorIndexOfPointsName = _cursor.getColumnIndex("pointsName");
    final int _cursorIndexOfPointUid = _cursor.getColumnIndex("pointUid");
    final int _cursorIndexOfBonusPointsName = _cursor.getColumnIndex("bonusPointsName");
    final int _cursorIndexOfCarrierPointsName = _cursor.getColumnIndex("carrierPointsName");
    final int _cursorIndexOfRedeemType = _cursor.getColumnIndex("redeemType");
    final int _cursorIndexOfTimeToDestructInMs = _cursor.getColumnIndex("timeToDestructInMs");
    final int _cursorIndexOfIsRedeemed = _cursor.getColumnIndex("isRedeemed");
    final int _cursorIndexOfIsFollowing = _cursor.getColumnIndex("isFollowing");
    final int _cursorIndexOfMinimumAge = _cursor.getColumnIndex("minimumAge");
    final int _cursorIndexOfTermsOfService = _cursor.getColumnIndex("termsOfService");
    final int _cursorIndexOfPartnerName = _cursor.getColumnIndex("partnerName");
    if (_cursorIndexOfId != -1) {
      _entity.setId(_cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfUid != -1) {
      _entity.setUid(_cursor.getString(_cursorIndexOfUid));
    }
    if (_cursorIndexOfType != -1) {
      _entity.setType(RoomConverters.intToPriority(_cursor.getInt(_cursorIndexOfType)));
    }
    if (_cursorIndexOfChannelId != -1) {
      _entity.setChannelId(_cursor.getInt(_cursorIndexOfChannelId));
    }
    if (_cursorIndexOfName != -1) {
      _entity.setName(_cursor.getString(_cursorIndexOfName));
    }
    if (_cursorIndexOfDescription != -1) {
      _entity.setDescription(_cursor.getString(_cursorIndexOfDescription));
    }
    if (_cursorIndexOfImage != -1) {
      _entity.setImage(_cursor.getString(_cursorIndexOfImage));
    }
    if (_cursorIndexOfThumbnail != -1) {
      _entity.setThumbnail(_cursor.getString(_cursorIndexOfThumbnail));
    }
    if (_cursorIndexOfVideoUrl != -1) {
      _entity.setVideoUrl(_cursor.getString(_cursorIndexOfVideoUrl));
    }
    if (_cursorIndexOfLink != -1) {
      _entity.setLink(_cursor.getString(_cursorIndexOfLink));
    }
    if (_cursorIndexOfMoreInfoUrl != -1) {
      _entity.setMoreInfoUrl(_cursor.getString(_cursorIndexOfMoreInfoUrl));
    }
    if (_cursorIndexOfStartDate != -1) {
      _entity.setStartDate(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getLong(_cursorIndexOfStartDate)));
    }
    if (_cursorIndexOfEndDate != -1) {
      _entity.setEndDate(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getLong(_cursorIndexOfEndDate)));
    }
    if (_cursorIndexOfOrderIndex != -1) {
      // orderIndex is read with getInt and no isNull check, unlike the Engagement converter, so a
      // NULL yields whatever the cursor's getInt returns for NULL.
      _entity.setOrderIndex(_cursor.getInt(_cursorIndexOfOrderIndex));
    }
    if (_cursorIndexOfPriceInPoints != -1) {
      // priceInPoints is read as a long here, while the Engagement converter reads it as an int.
      _entity.setPriceInPoints(_cursor.getLong(_cursorIndexOfPriceInPoints));
    }
    if (_cursorIndexOfMaxNumberOfActivations != -1) {
      _entity.setMaxNumberOfActivations(_cursor.getInt(_cursorIndexOfMaxNumberOfActivations));
    }
    if (_cursorIndexOfShortCode != -1) {
      _entity.setShortCode(_cursor.getString(_cursorIndexOfShortCode));
    }
    if (_cursorIndexOfValidityTime != -1) {
      _entity.setValidityTime(_cursor.getInt(_cursorIndexOfValidityTime));
    }
    if (_cursorIndexOfValidityTimeStart != -1) {
      _entity.setValidityTimeStart(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfValidityTimeStart) ? null : _cursor.getLong(_cursorIndexOfValidityTimeStart)));
    }
    if (_cursorIndexOfBonusPointValue != -1) {
      _entity.setBonusPointValue(_cursor.isNull(_cursorIndexOfBonusPointValue) ? null : _cursor.getInt(_cursorIndexOfBonusPointValue));
    }
    if (_cursorIndexOfCarrierPointValue != -1) {
      _entity.setCarrierPointValue(_cursor.isNull(_cursorIndexOfCarrierPointValue) ? null : _cursor.getInt(_cursorIndexOfCarrierPointValue));
    }
    if (_cursorIndexOfIsNew != -1) {
      _entity.setNew(_cursor.getInt(_cursorIndexOfIsNew) != 0);
    }
    if (_cursorIndexOfIsLocked != -1) {
      _entity.setLocked(_cursor.getInt(_cursorIndexOfIsLocked) != 0);
    }
    if (_cursorIndexOfLockReasons != -1) {
      _entity.setLockReasons(_cursor.getString(_cursorIndexOfLockReasons));
    }
    if (_cursorIndexOfLoyaltyId != -1) {
      _entity.setLoyaltyId(_cursor.isNull(_cursorIndexOfLoyaltyId) ? null : _cursor.getInt(_cursorIndexOfLoyaltyId));
    }
    if (_cursorIndexOfChannelUid != -1) {
      _entity.setChannelUid(_cursor.getString(_cursorIndexOfChannelUid));
    }
    if (_cursorIndexOfChannelName != -1) {
      _entity.setChannelName(_cursor.getString(_cursorIndexOfChannelName));
    }
    if (_cursorIndexOfPointsName != -1) {
      _entity.setPointsName(_cursor.getString(_cursorIndexOfPointsName));
    }
    if (_cursorIndexOfPointUid != -1) {
      _entity.setPointUid(_cursor.getString(_cursorIndexOfPointUid));
    }
    if (_cursorIndexOfBonusPointsName != -1) {
      _entity.setBonusPointsName(_cursor.getString(_cursorIndexOfBonusPointsName));
    }
    if (_cursorIndexOfCarrierPointsName != -1) {
      _entity.setCarrierPointsName(_cursor.getString(_cursorIndexOfCarrierPointsName));
    }
    if (_cursorIndexOfRedeemType != -1) {
      // redeemType and timeToDestructInMs come from the Coupon join and are absent from
      // engagement.* queries.
      _entity.setRedeemType(_cursor.getInt(_cursorIndexOfRedeemType));
    }
    if (_cursorIndexOfTimeToDestructInMs != -1) {
      _entity.setTimeToDestructInMs(_cursor.getLong(_cursorIndexOfTimeToDestructInMs));
    }
    if (_cursorIndexOfIsRedeemed != -1) {
      // isRedeemed is the computed comparison numberOfActivations = maxNumberOfActivations, 1 or
      // 0, turned into a boolean.
      _entity.setRedeemed(_cursor.getInt(_cursorIndexOfIsRedeemed) != 0);
    }
    if (_cursorIndexOfIsFollowing != -1) {
      // isFollowing, minimumAge, termsOfService and partnerName come from the Channel join.
      _entity.setFollowing(_cursor.getInt(_cursorIndexOfIsFollowing) != 0);
    }
    if (_cursorIndexOfMinimumAge != -1) {
      _entity.setMinimumAge(_cursor.getInt(_cursorIndexOfMinimumAge));
    }
    if (_cursorIndexOfTermsOfService != -1) {
      _entity.setTermsOfService(_cursor.getString(_cursorIndexOfTermsOfService));
    }
    if (_cursorIndexOfPartnerName != -1) {
      _entity.setPartnerName(_cursor.getString(_cursorIndexOfPartnerName));
    }
    return _entity;
  }

  private ScheduledEngagement __entityCursorConverter_ScheduledEngagement(final Cursor _cursor) {
    // Same columns and setters as the ContentSummary converter, plus currentNumber from the Point
    // join.
    final ScheduledEngagement _entity = new ScheduledEngagement();
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfUid = _cursor.getColumnIndex("uid");
    final int _cursorIndexOfType = _cursor.getColumnIndex("type");
    final int _cursorIndexOfChannelId = _cursor.getColumnIndex("channelId");
    final int _cursorIndexOfName = _cursor.getColumnIndex("name");
    final int _cursorIndexOfDescription = _cursor.getColumnIndex("description");
    final int _cursorIndexOfImage = _cursor.getColumnIndex("image");
    final int _cursorIndexOfThumbnail = _cursor.getColumnIndex("thumbnail");
    final int _cursorIndexOfVideoUrl = _cursor.getColumnIndex("videoUrl");
    final int _cursorIndexOfLink = _cursor.getColumnIndex("link");
    final int _cursorIndexOfMoreInfoUrl = _cursor.getColumnIndex("moreInfoUrl");
    final int _cursorIndexOfStartDate = _cursor.getColumnIndex("startDate");
    final int _cursorIndexOfEndDate = _cursor.getColumnIndex("endDate");
    final int _cursorIndexOfOrderIndex = _cursor.getColumnIndex("orderIndex");
    final int _cursorIndexOfPriceInPoints = _cursor.getColumnIndex("priceInPoints");
    final int _cursorIndexOfMaxNumberOfActivations = _cursor.getColumnIndex("maxNumberOfActivations");
    final int _cursorIndexOfShortCode = _cursor.getColumnIndex("shortCode");
    final int _cursorIndexOfValidityTime = _cursor.getColumnIndex("validityTime");
    final int _cursorIndexOfValidityTimeStart = _cursor.getColumnIndex("validityTimeStart");
    final int _cursorIndexOfBonusPointValue = _cursor.getColumnIndex("bonusPointValue");
    final int _cursorIndexOfCarrierPointValue = _cursor.getColumnIndex("carrierPointValue");
    final int _cursorIndexOfIsNew = _cursor.getColumnIndex("isNew");
    final int _cursorIndexOfIsLocked = _cursor.getColumnIndex("isLocked");
    final int _cursorIndexOfLockReasons = _cursor.getColumnIndex("lockReasons");
    final int _cursorIndexOfLoyaltyId = _cursor.getColumnIndex("loyaltyId");
    final int _cursorIndexOfChannelUid = _cursor.getColumnIndex("channelUid");
    final int _cursorIndexOfChannelName = _cursor.getColumnIndex("channelName");
    final int _cursorIndexOfPointsName = _cursor.getColumnIndex("pointsName");
    final int _cursorIndexOfPointUid = _cursor.getColumnIndex("pointUid");
    final int _cursorIndexOfBonusPointsName = _cursor.getColumnIndex("bonusPointsName");
    final int _cursorIndexOfCarrierPointsName = _cursor.getColumnIndex("carrierPointsName");
    final int _cursorIndexOfRedeemType = _cursor.getColumnIndex("redeemType");
    final int _cursorIndexOfTimeToDestructInMs = _cursor.getColumnIndex("timeToDestructInMs");
    final int _cursorIndexOfIsRedeemed = _cursor.getColumnIndex("isRedeemed");
    final int _cursorIndexOfIsFollowing = _cursor.getColumnIndex("isFollowing");
    final int _cursorIndexOfMinimumAge = _cursor.getColumnIndex("minimumAge");
    final int _cursorIndexOfTermsOfService = _cursor.getColumnIndex("termsOfService");
    final int _cursorIndexOfPartnerName = _cursor.getColumnIndex("partnerName");
    final int _cursorIndexOfCurrentNumber = _cursor.getColumnIndex("currentNumber");
    if (_cursorIndexOfId != -1) {
      _entity.setId(_cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfUid != -1) {
      _entity.setUid(_cursor.getString(_cursorIndexOfUid));
    }
    if (_cursorIndexOfType != -1) {
      _entity.setType(RoomConverters.intToPriority(_cursor.getInt(_cursorIndexOfType)));
    }
    if (_cursorIndexOfChannelId != -1) {
      _entity.setChannelId(_cursor.getInt(_cursorIndexOfChannelId));
    }
    if (_cursorIndexOfName != -1) {
      _entity.setName(_cursor.getString(_cursorIndexOfName));
    }
    if (_cursorIndexOfDescription != -1) {
      _entity.setDescription(_cursor.getString(_cursorIndexOfDescription));
    }
    if (_cursorIndexOfImage != -1) {
      _entity.setImage(_cursor.getString(_cursorIndexOfImage));
    }
    if (_cursorIndexOfThumbnail != -1) {
      _entity.setThumbnail(_cursor.getString(_cursorIndexOfThumbnail));
    }
    if (_cursorIndexOfVideoUrl != -1) {
      _entity.setVideoUrl(_cursor.getString(_cursorIndexOfVideoUrl));
    }
    if (_cursorIndexOfLink != -1) {
      _entity.setLink(_cursor.getString(_cursorIndexOfLink));
    }
    if (_cursorIndexOfMoreInfoUrl != -1) {
      _entity.setMoreInfoUrl(_cursor.getString(_cursorIndexOfMoreInfoUrl));
    }
    if (_cursorIndexOfStartDate != -1) {
      _entity.setStartDate(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getLong(_cursorIndexOfStartDate)));
    }
    if (_cursorIndexOfEndDate != -1) {
      _entity.setEndDate(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getLong(_cursorIndexOfEndDate)));
    }
    if (_cursorIndexOfOrderIndex != -1) {
      _entity.setOrderIndex(_cursor.getInt(_cursorIndexOfOrderIndex));
    }
    if (_cursorIndexOfPriceInPoints != -1) {
      _entity.setPriceInPoints(_cursor.getLong(_cursorIndexOfPriceInPoints));
    }
    if (_cursorIndexOfMaxNumberOfActivations != -1) {
      _entity.setMaxNumberOfActivations(_cursor.getInt(_cursorIndexOfMaxNumberOfActivations));
    }
    if (_cursorIndexOfShortCode != -1) {
      _entity.setShortCode(_cursor.getString(_cursorIndexOfShortCode));
    }
    if (_cursorIndexOfValidityTime != -1) {
      _entity.setValidityTime(_cursor.getInt(_cursorIndexOfValidityTime));
    }
    if (_cursorIndexOfValidityTimeStart != -1) {
      _entity.setValidityTimeStart(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfValidityTimeStart) ? null : _cursor.getLong(_cursorIndexOfValidityTimeStart)));
    }
    if (_cursorIndexOfBonusPointValue != -1) {
      _entity.setBonusPointValue(_cursor.isNull(_cursorIndexOfBonusPointValue) ? null : _cursor.getInt(_cursorIndexOfBonusPointValue));
    }
    if (_cursorIndexOfCarrierPointValue != -1) {
      _entity.setCarrierPointValue(_cursor.isNull(_cursorIndexOfCarrierPointValue) ? null : _cursor.getInt(_cursorIndexOfCarrierPointValue));
    }
    if (_cursorIndexOfIsNew != -1) {
      _entity.setNew(_cursor.getInt(_cursorIndexOfIsNew) != 0);
    }
    if (_cursorIndexOfIsLocked != -1) {
      _entity.setLocked(_cursor.getInt(_cursorIndexOfIsLocked) != 0);
    }
    if (_cursorIndexOfLockReasons != -1) {
      _entity.setLockReasons(_cursor.getString(_cursorIndexOfLockReasons));
    }
    if (_cursorIndexOfLoyaltyId != -1) {
      _entity.setLoyaltyId(_cursor.isNull(_cursorIndexOfLoyaltyId) ? null : _cursor.getInt(_cursorIndexOfLoyaltyId));
    }
    if (_cursorIndexOfChannelUid != -1) {
      _entity.setChannelUid(_cursor.getString(_cursorIndexOfChannelUid));
    }
    if (_cursorIndexOfChannelName != -1) {
      _entity.setChannelName(_cursor.getString(_cursorIndexOfChannelName));
    }
    if (_cursorIndexOfPointsName != -1) {
      _entity.setPointsName(_cursor.getString(_cursorIndexOfPointsName));
    }
    if (_cursorIndexOfPointUid != -1) {
      _entity.setPointUid(_cursor.getString(_cursorIndexOfPointUid));
    }
    if (_cursorIndexOfBonusPointsName != -1) {
      _entity.setBonusPointsName(_cursor.getString(_cursorIndexOfBonusPointsName));
    }
    if (_cursorIndexOfCarrierPointsName != -1) {
      _entity.setCarrierPointsName(_cursor.getString(_cursorIndexOfCarrierPointsName));
    }
    if (_cursorIndexOfRedeemType != -1) {
      _entity.setRedeemType(_cursor.getInt(_cursorIndexOfRedeemType));
    }
    if (_cursorIndexOfTimeToDestructInMs != -1) {
      _entity.setTimeToDestructInMs(_cursor.getLong(_cursorIndexOfTimeToDestructInMs));
    }
    if (_cursorIndexOfIsRedeemed != -1) {
      _entity.setRedeemed(_cursor.getInt(_cursorIndexOfIsRedeemed) != 0);
    }
    if (_cursorIndexOfIsFollowing != -1) {
      _entity.setFollowing(_cursor.getInt(_cursorIndexOfIsFollowing) != 0);
    }
    if (_cursorIndexOfMinimumAge != -1) {
      _entity.setMinimumAge(_cursor.getInt(_cursorIndexOfMinimumAge));
    }
    if (_cursorIndexOfTermsOfService != -1) {
      _entity.setTermsOfService(_cursor.getString(_cursorIndexOfTermsOfService));
    }
    if (_cursorIndexOfPartnerName != -1) {
      _entity.setPartnerName(_cursor.getString(_cursorIndexOfPartnerName));
    }
    if (_cursorIndexOfCurrentNumber != -1) {
      // currentNumber comes from a LEFT JOIN, so it is NULL when the engagement has no point row,
      // and it is read with getLong without a null check.
      _entity.setCurrentNumber(_cursor.getLong(_cursorIndexOfCurrentNumber));
    }
    return _entity;
  }

  private ContentItem __entityCursorConverter_ContentItem(final Cursor _cursor) {
    // Same fields as the ContentSummary converter without currentNumber, plus chatBotFlowJson,
    // looked up after the others.
    final ContentItem _entity = new ContentItem();
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfUid = _cursor.getColumnIndex("uid");
    final int _cursorIndexOfType = _cursor.getColumnIndex("type");
    final int _cursorIndexOfChannelId = _cursor.getColumnIndex("channelId");
    final int _cursorIndexOfName = _cursor.getColumnIndex("name");
    final int _cursorIndexOfDescription = _cursor.getColumnIndex("description");
    final int _cursorIndexOfImage = _cursor.getColumnIndex("image");
    final int _cursorIndexOfThumbnail = _cursor.getColumnIndex("thumbnail");
    final int _cursorIndexOfVideoUrl = _cursor.getColumnIndex("videoUrl");
    final int _cursorIndexOfLink = _cursor.getColumnIndex("link");
    final int _cursorIndexOfMoreInfoUrl = _cursor.getColumnIndex("moreInfoUrl");
    final int _cursorIndexOfStartDate = _cursor.getColumnIndex("startDate");
    final int _cursorIndexOfEndDate = _cursor.getColumnIndex("endDate");
    final int _cursorIndexOfOrderIndex = _cursor.getColumnIndex("orderIndex");
    final int _cursorIndexOfPriceInPoints = _cursor.getColumnIndex("priceInPoints");
    final int _cursorIndexOfMaxNumberOfActivations = _cursor.getColumnIndex("maxNumberOfActivations");
    final int _cursorIndexOfShortCode = _cursor.getColumnIndex("shortCode");
    final int _cursorIndexOfValidityTime = _cursor.getColumnIndex("validityTime");
    final int _cursorIndexOfValidityTimeStart = _cursor.getColumnIndex("validityTimeStart");
    final int _cursorIndexOfBonusPointValue = _cursor.getColumnIndex("bonusPointValue");
    final int _cursorIndexOfCarrierPointValue = _cursor.getColumnIndex("carrierPointValue");
    final int _cursorIndexOfIsNew = _cursor.getColumnIndex("isNew");
    final int _cursorIndexOfIsLocked = _cursor.getColumnIndex("isLocked");
    final int _cursorIndexOfLockReasons = _cursor.getColumnIndex("lockReasons");
    final int _cursorIndexOfLoyaltyId = _cursor.getColumnIndex("loyaltyId");
    final int _cursorIndexOfChannelUid = _cursor.getColumnIndex("channelUid");
    final int _cursorIndexOfChannelName = _cursor.getColumnIndex("channelName");
    final int _cursorIndexOfPointsName = _cursor.getColumnIndex("pointsName");
    final int _cursorIndexOfPointUid = _cursor.getColumnIndex("pointUid");
    final int _cursorIndexOfBonusPointsName = _cursor.getColumnIndex("bonusPointsName");
    final int _cursorIndexOfCarrierPointsName = _cursor.getColumnIndex("carrierPointsName");
    final int _cursorIndexOfRedeemType = _cursor.getColumnIndex("redeemType");
    final int _cursorIndexOfTimeToDestructInMs = _cursor.getColumnIndex("timeToDestructInMs");
    final int _cursorIndexOfIsRedeemed = _cursor.getColumnIndex("isRedeemed");
    final int _cursorIndexOfIsFollowing = _cursor.getColumnIndex("isFollowing");
    final int _cursorIndexOfMinimumAge = _cursor.getColumnIndex("minimumAge");
    final int _cursorIndexOfTermsOfService = _cursor.getColumnIndex("termsOfService");
    final int _cursorIndexOfPartnerName = _cursor.getColumnIndex("partnerName");
    if (_cursorIndexOfId != -1) {
      _entity.setId(_cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfUid != -1) {
      _entity.setUid(_cursor.getString(_cursorIndexOfUid));
    }
    if (_cursorIndexOfType != -1) {
      _entity.setType(RoomConverters.intToPriority(_cursor.getInt(_cursorIndexOfType)));
    }
    if (_cursorIndexOfChannelId != -1) {
      _entity.setChannelId(_cursor.getInt(_cursorIndexOfChannelId));
    }
    if (_cursorIndexOfName != -1) {
      _entity.setName(_cursor.getString(_cursorIndexOfName));
    }
    if (_cursorIndexOfDescription != -1) {
      _entity.setDescription(_cursor.getString(_cursorIndexOfDescription));
    }
    if (_cursorIndexOfImage != -1) {
      _entity.setImage(_cursor.getString(_cursorIndexOfImage));
    }
    if (_cursorIndexOfThumbnail != -1) {
      _entity.setThumbnail(_cursor.getString(_cursorIndexOfThumbnail));
    }
    if (_cursorIndexOfVideoUrl != -1) {
      _entity.setVideoUrl(_cursor.getString(_cursorIndexOfVideoUrl));
    }
    if (_cursorIndexOfLink != -1) {
      _entity.setLink(_cursor.getString(_cursorIndexOfLink));
    }
    if (_cursorIndexOfMoreInfoUrl != -1) {
      _entity.setMoreInfoUrl(_cursor.getString(_cursorIndexOfMoreInfoUrl));
    }
    if (_cursorIndexOfStartDate != -1) {
      _entity.setStartDate(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getLong(_cursorIndexOfStartDate)));
    }
    if (_cursorIndexOfEndDate != -1) {
      _entity.setEndDate(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getLong(_cursorIndexOfEndDate)));
    }
    if (_cursorIndexOfOrderIndex != -1) {
      _entity.setOrderIndex(_cursor.getInt(_cursorIndexOfOrderIndex));
    }
    if (_cursorIndexOfPriceInPoints != -1) {
      _entity.setPriceInPoints(_cursor.getLong(_cursorIndexOfPriceInPoints));
    }
    if (_cursorIndexOfMaxNumberOfActivations != -1) {
      _entity.setMaxNumberOfActivations(_cursor.getInt(_cursorIndexOfMaxNumberOfActivations));
    }
    if (_cursorIndexOfShortCode != -1) {
      _entity.setShortCode(_cursor.getString(_cursorIndexOfShortCode));
    }
    if (_cursorIndexOfValidityTime != -1) {
      _entity.setValidityTime(_cursor.getInt(_cursorIndexOfValidityTime));
    }
    if (_cursorIndexOfValidityTimeStart != -1) {
      _entity.setValidityTimeStart(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfValidityTimeStart) ? null : _cursor.getLong(_cursorIndexOfValidityTimeStart)));
    }
    if (_cursorIndexOfBonusPointValue != -1) {
      _entity.setBonusPointValue(_cursor.isNull(_cursorIndexOfBonusPointValue) ? null : _cursor.getInt(_cursorIndexOfBonusPointValue));
    }
    if (_cursorIndexOfCarrierPointValue != -1) {
      _entity.setCarrierPointValue(_cursor.isNull(_cursorIndexOfCarrierPointValue) ? null : _cursor.getInt(_cursorIndexOfCarrierPointValue));
    }
    if (_cursorIndexOfIsNew != -1) {
      _entity.setNew(_cursor.getInt(_cursorIndexOfIsNew) != 0);
    }
    if (_cursorIndexOfIsLocked != -1) {
      _entity.setLocked(_cursor.getInt(_cursorIndexOfIsLocked) != 0);
    }
    if (_cursorIndexOfLockReasons != -1) {
      _entity.setLockReasons(_cursor.getString(_cursorIndexOfLockReasons));
    }
    if (_cursorIndexOfLoyaltyId != -1) {
      _entity.setLoyaltyId(_cursor.isNull(_cursorIndexOfLoyaltyId) ? null : _cursor.getInt(_cursorIndexOfLoyaltyId));
    }
    if (_cursorIndexOfChannelUid != -1) {
      _entity.setChannelUid(_cursor.getString(_cursorIndexOfChannelUid));
    }
    if (_cursorIndexOfChannelName != -1) {
      _entity.setChannelName(_cursor.getString(_cursorIndexOfChannelName));
    }
    if (_cursorIndexOfPointsName != -1) {
      _entity.setPointsName(_cursor.getString(_cursorIndexOfPointsName));
    }
    if (_cursorIndexOfPointUid != -1) {
      _entity.setPointUid(_cursor.getString(_cursorIndexOfPointUid));
    }
    if (_cursorIndexOfBonusPointsName != -1) {
      _entity.setBonusPointsName(_cursor.getString(_cursorIndexOfBonusPointsName));
    }
    if (_cursorIndexOfCarrierPointsName != -1) {
      _entity.setCarrierPointsName(_cursor.getString(_cursorIndexOfCarrierPointsName));
    }
    if (_cursorIndexOfRedeemType != -1) {
      _entity.setRedeemType(_cursor.getInt(_cursorIndexOfRedeemType));
    }
    if (_cursorIndexOfTimeToDestructInMs != -1) {
      _entity.setTimeToDestructInMs(_cursor.getLong(_cursorIndexOfTimeToDestructInMs));
    }
    if (_cursorIndexOfIsRedeemed != -1) {
      _entity.setRedeemed(_cursor.getInt(_cursorIndexOfIsRedeemed) != 0);
    }
    if (_cursorIndexOfIsFollowing != -1) {
      _entity.setFollowing(_cursor.getInt(_cursorIndexOfIsFollowing) != 0);
    }
    if (_cursorIndexOfMinimumAge != -1) {
      _entity.setMinimumAge(_cursor.getInt(_cursorIndexOfMinimumAge));
    }
    if (_cursorIndexOfTermsOfService != -1) {
      _entity.setTermsOfService(_cursor.getString(_cursorIndexOfTermsOfService));
    }
    if (_cursorIndexOfPartnerName != -1) {
      _entity.setPartnerName(_cursor.getString(_cursorIndexOfPartnerName));
    }
    // Looked up separately and last, but like the rest it is skipped when the query did not select
    // it.
    final int _cursorIndexOfChatBotFlowJson = _cursor.getColumnIndex("chatBotFlowJson");
    if (_cursorIndexOfChatBotFlowJson != -1) {
      _entity.setChatBotFlowJson(_cursor.getString(_cursorIndexOfChatBotFlowJson));
    }
    return _entity;
  }

  private CardProgress __entityCursorConverter_CardProgress(final Cursor _cursor) {
    // The ContentSummary field set plus currentNumber and three more Engagement columns: fileUrl,
    // showBots and disableChat.
    final CardProgress _entity = new CardProgress();
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfUid = _cursor.getColumnIndex("uid");
    final int _cursorIndexOfType = _cursor.getColumnIndex("type");
    final int _cursorIndexOfChannelId = _cursor.getColumnIndex("channelId");
    final int _cursorIndexOfName = _cursor.getColumnIndex("name");
    final int _cursorIndexOfDescription = _cursor.getColumnIndex("description");
    final int _cursorIndexOfImage = _cursor.getColumnIndex("image");
    final int _cursorIndexOfThumbnail = _cursor.getColumnIndex("thumbnail");
    final int _cursorIndexOfVideoUrl = _cursor.getColumnIndex("videoUrl");
    final int _cursorIndexOfLink = _cursor.getColumnIndex("link");
    final int _cursorIndexOfMoreInfoUrl = _cursor.getColumnIndex("moreInfoUrl");
    final int _cursorIndexOfStartDate = _cursor.getColumnIndex("startDate");
    final int _cursorIndexOfEndDate = _cursor.getColumnIndex("endDate");
    final int _cursorIndexOfOrderIndex = _cursor.getColumnIndex("orderIndex");
    final int _cursorIndexOfPriceInPoints = _cursor.getColumnIndex("priceInPoints");
    final int _cursorIndexOfMaxNumberOfActivations = _cursor.getColumnIndex("maxNumberOfActivations");
    final int _cursorIndexOfShortCode = _cursor.getColumnIndex("shortCode");
    final int _cursorIndexOfValidityTime = _cursor.getColumnIndex("validityTime");
    final int _cursorIndexOfValidityTimeStart = _cursor.getColumnIndex("validityTimeStart");
    final int _cursorIndexOfBonusPointValue = _cursor.getColumnIndex("bonusPointValue");
    final int _cursorIndexOfCarrierPointValue = _cursor.getColumnIndex("carrierPointValue");
    final int _cursorIndexOfIsNew = _cursor.getColumnIndex("isNew");
    final int _cursorIndexOfIsLocked = _cursor.getColumnIndex("isLocked");
    final int _cursorIndexOfLockReasons = _cursor.getColumnIndex("lockReasons");
    final int _cursorIndexOfLoyaltyId = _cursor.getColumnIndex("loyaltyId");
    final int _cursorIndexOfChannelUid = _cursor.getColumnIndex("channelUid");
    final int _cursorIndexOfChannelName = _cursor.getColumnIndex("channelName");
    final int _cursorIndexOfPointsName = _cursor.getColumnIndex("pointsName");
    final int _cursorIndexOfPointUid = _cursor.getColumnIndex("pointUid");
    final int _cursorIndexOfBonusPointsName = _cursor.getColumnIndex("bonusPointsName");
    final int _cursorIndexOfCarrierPointsName = _cursor.getColumnIndex("carrierPointsName");
    final int _cursorIndexOfRedeemType = _cursor.getColumnIndex("redeemType");
    final int _cursorIndexOfTimeToDestructInMs = _cursor.getColumnIndex("timeToDestructInMs");
    final int _cursorIndexOfIsRedeemed = _cursor.getColumnIndex("isRedeemed");
    final int _cursorIndexOfIsFollowing = _cursor.getColumnIndex("isFollowing");
    final int _cursorIndexOfMinimumAge = _cursor.getColumnIndex("minimumAge");
    final int _cursorIndexOfTermsOfService = _cursor.getColumnIndex("termsOfService");
    final int _cursorIndexOfPartnerName = _cursor.getColumnIndex("partnerName");
    final int _cursorIndexOfCurrentNumber = _cursor.getColumnIndex("currentNumber");
    if (_cursorIndexOfId != -1) {
      _entity.setId(_cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfUid != -1) {
      _entity.setUid(_cursor.getString(_cursorIndexOfUid));
    }
    if (_cursorIndexOfType != -1) {
      _entity.setType(RoomConverters.intToPriority(_cursor.getInt(_cursorIndexOfType)));
    }
    if (_cursorIndexOfChannelId != -1) {
      _entity.setChannelId(_cursor.getInt(_cursorIndexOfChannelId));
    }
    if (_cursorIndexOfName != -1) {
      _entity.setName(_cursor.getString(_cursorIndexOfName));
    }
    if (_cursorIndexOfDescription != -1) {
      _entity.setDescription(_cursor.getString(_cursorIndexOfDescription));
    }
    if (_cursorIndexOfImage != -1) {
      _entity.setImage(_cursor.getString(_cursorIndexOfImage));
    }
    if (_cursorIndexOfThumbnail != -1) {
      _entity.setThumbnail(_cursor.getString(_cursorIndexOfThumbnail));
    }
    if (_cursorIndexOfVideoUrl != -1) {
      _entity.setVideoUrl(_cursor.getString(_cursorIndexOfVideoUrl));
    }
    if (_cursorIndexOfLink != -1) {
      _entity.setLink(_cursor.getString(_cursorIndexOfLink));
    }
    if (_cursorIndexOfMoreInfoUrl != -1) {
      _entity.setMoreInfoUrl(_cursor.getString(_cursorIndexOfMoreInfoUrl));
    }
    if (_cursorIndexOfStartDate != -1) {
      _entity.setStartDate(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getLong(_cursorIndexOfStartDate)));
    }
    if (_cursorIndexOfEndDate != -1) {
      _entity.setEndDate(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getLong(_cursorIndexOfEndDate)));
    }
    if (_cursorIndexOfOrderIndex != -1) {
      _entity.setOrderIndex(_cursor.getInt(_cursorIndexOfOrderIndex));
    }
    if (_cursorIndexOfPriceInPoints != -1) {
      _entity.setPriceInPoints(_cursor.getLong(_cursorIndexOfPriceInPoints));
    }
    if (_cursorIndexOfMaxNumberOfActivations != -1) {
      _entity.setMaxNumberOfActivations(_cursor.getInt(_cursorIndexOfMaxNumberOfActivations));
    }
    if (_cursorIndexOfShortCode != -1) {
      _entity.setShortCode(_cursor.getString(_cursorIndexOfShortCode));
    }
    if (_cursorIndexOfValidityTime != -1) {
      _entity.setValidityTime(_cursor.getInt(_cursorIndexOfValidityTime));
    }
    if (_cursorIndexOfValidityTimeStart != -1) {
      _entity.setValidityTimeStart(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfValidityTimeStart) ? null : _cursor.getLong(_cursorIndexOfValidityTimeStart)));
    }
    if (_cursorIndexOfBonusPointValue != -1) {
      _entity.setBonusPointValue(_cursor.isNull(_cursorIndexOfBonusPointValue) ? null : _cursor.getInt(_cursorIndexOfBonusPointValue));
    }
    if (_cursorIndexOfCarrierPointValue != -1) {
      _entity.setCarrierPointValue(_cursor.isNull(_cursorIndexOfCarrierPointValue) ? null : _cursor.getInt(_cursorIndexOfCarrierPointValue));
    }
    if (_cursorIndexOfIsNew != -1) {
      _entity.setNew(_cursor.getInt(_cursorIndexOfIsNew) != 0);
    }
    if (_cursorIndexOfIsLocked != -1) {
      _entity.setLocked(_cursor.getInt(_cursorIndexOfIsLocked) != 0);
    }
    if (_cursorIndexOfLockReasons != -1) {
      _entity.setLockReasons(_cursor.getString(_cursorIndexOfLockReasons));
    }
    if (_cursorIndexOfLoyaltyId != -1) {
      _entity.setLoyaltyId(_cursor.isNull(_cursorIndexOfLoyaltyId) ? null : _cursor.getInt(_cursorIndexOfLoyaltyId));
    }
    if (_cursorIndexOfChannelUid != -1) {
      _entity.setChannelUid(_cursor.getString(_cursorIndexOfChannelUid));
    }
    if (_cursorIndexOfChannelName != -1) {
      _entity.setChannelName(_cursor.getString(_cursorIndexOfChannelName));
    }
    if (_cursorIndexOfPointsName != -1) {
      _entity.setPointsName(_cursor.getString(_cursorIndexOfPointsName));
    }
    if (_cursorIndexOfPointUid != -1) {
      _entity.setPointUid(_cursor.getString(_cursorIndexOfPointUid));
    }
    if (_cursorIndexOfBonusPointsName != -1) {
      _entity.setBonusPointsName(_cursor.getString(_cursorIndexOfBonusPointsName));
    }
    if (_cursorIndexOfCarrierPointsName != -1) {
      _entity.setCarrierPointsName(_cursor.getString(_cursorIndexOfCarrierPointsName));
    }
    if (_cursorIndexOfRedeemType != -1) {
      _entity.setRedeemType(_cursor.getInt(_cursorIndexOfRedeemType));
    }
    if (_cursorIndexOfTimeToDestructInMs != -1) {
      _entity.setTimeToDestructInMs(_cursor.getLong(_cursorIndexOfTimeToDestructInMs));
    }
    if (_cursorIndexOfIsRedeemed != -1) {
      _entity.setRedeemed(_cursor.getInt(_cursorIndexOfIsRedeemed) != 0);
    }
    if (_cursorIndexOfIsFollowing != -1) {
      _entity.setFollowing(_cursor.getInt(_cursorIndexOfIsFollowing) != 0);
    }
    if (_cursorIndexOfMinimumAge != -1) {
      _entity.setMinimumAge(_cursor.getInt(_cursorIndexOfMinimumAge));
    }
    if (_cursorIndexOfTermsOfService != -1) {
      _entity.setTermsOfService(_cursor.getString(_cursorIndexOfTermsOfService));
    }
    if (_cursorIndexOfPartnerName != -1) {
      _entity.setPartnerName(_cursor.getString(_cursorIndexOfPartnerName));
    }
    if (_cursorIndexOfCurrentNumber != -1) {
      _entity.setCurrentNumber(_cursor.getLong(_cursorIndexOfCurrentNumber));
    }
    // fileUrl is read through setFileUrl here, while the Engagement converter stores the same
    // column through setTag.
    final int _cursorIndexOfFileUrl = _cursor.getColumnIndex("fileUrl");
    if (_cursorIndexOfFileUrl != -1) {
      _entity.setFileUrl(_cursor.getString(_cursorIndexOfFileUrl));
    }
    final int _cursorIndexOfShowBots = _cursor.getColumnIndex("showBots");
    if (_cursorIndexOfShowBots != -1) {
      _entity.setShowBots(_cursor.getInt(_cursorIndexOfShowBots) != 0);
    }
    final int _cursorIndexOfDisableChat = _cursor.getColumnIndex("disableChat");
    if (_cursorIndexOfDisableChat != -1) {
      _entity.setDisableChat(_cursor.getInt(_cursorIndexOfDisableChat) != 0);
    }
    return _entity;
  }

  private EngagementWithMessages __entityCursorConverter_EngagementWithMessages(final Cursor _cursor) {
    // Fills the same fields as the CardProgress converter apart from fileUrl, showBots and
    // disableChat; its messages are set afterwards by the relation fetch.
    final EngagementWithMessages _entity = new EngagementWithMessages();
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfUid = _cursor.getColumnIndex("uid");
    final int _cursorIndexOfType = _cursor.getColumnIndex("type");
    final int _cursorIndexOfChannelId = _cursor.getColumnIndex("channelId");
    final int _cursorIndexOfName = _cursor.getColumnIndex("name");
    final int _cursorIndexOfDescription = _cursor.getColumnIndex("description");
    final int _cursorIndexOfImage = _cursor.getColumnIndex("image");
    final int _cursorIndexOfThumbnail = _cursor.getColumnIndex("thumbnail");
    final int _cursorIndexOfVideoUrl = _cursor.getColumnIndex("videoUrl");
    final int _cursorIndexOfLink = _cursor.getColumnIndex("link");
    final int _cursorIndexOfMoreInfoUrl = _cursor.getColumnIndex("moreInfoUrl");
    final int _cursorIndexOfStartDate = _cursor.getColumnIndex("startDate");
    final int _cursorIndexOfEndDate = _cursor.getColumnIndex("endDate");
    final int _cursorIndexOfOrderIndex = _cursor.getColumnIndex("orderIndex");
    final int _cursorIndexOfPriceInPoints = _cursor.getColumnIndex("priceInPoints");
    final int _cursorIndexOfMaxNumberOfActivations = _cursor.getColumnIndex("maxNumberOfActivations");
    final int _cursorIndexOfShortCode = _cursor.getColumnIndex("shortCode");
    final int _cursorIndexOfValidityTime = _cursor.getColumnIndex("validityTime");
    final int _cursorIndexOfValidityTimeStart = _cursor.getColumnIndex("validityTimeStart");
    final int _cursorIndexOfBonusPointValue = _cursor.getColumnIndex("bonusPointValue");
    final int _cursorIndexOfCarrierPointValue = _cursor.getColumnIndex("carrierPointValue");
    final int _cursorIndexOfIsNew = _cursor.getColumnIndex("isNew");
    final int _cursorIndexOfIsLocked = _cursor.getColumnIndex("isLocked");
    final int _cursorIndexOfLockReasons = _cursor.getColumnIndex("lockReasons");
    final int _cursorIndexOfLoyaltyId = _cursor.getColumnIndex("loyaltyId");
    final int _cursorIndexOfChannelUid = _cursor.getColumnIndex("channelUid");
    final int _cursorIndexOfChannelName = _cursor.getColumnIndex("channelName");
    final int _cursorIndexOfPointsName = _cursor.getColumnIndex("pointsName");
    final int _cursorIndexOfPointUid = _cursor.getColumnIndex("pointUid");
    final int _cursorIndexOfBonusPointsName = _cursor.getColumnIndex("bonusPointsName");
    final int _cursorIndexOfCarrierPointsName = _cursor.getColumnIndex("carrierPointsName");
    final int _cursorIndexOfRedeemType = _cursor.getColumnIndex("redeemType");
    final int _cursorIndexOfTimeToDestructInMs = _cursor.getColumnIndex("timeToDestructInMs");
    final int _cursorIndexOfIsRedeemed = _cursor.getColumnIndex("isRedeemed");
    final int _cursorIndexOfIsFollowing = _cursor.getColumnIndex("isFollowing");
    final int _cursorIndexOfMinimumAge = _cursor.getColumnIndex("minimumAge");
    final int _cursorIndexOfTermsOfService = _cursor.getColumnIndex("termsOfService");
    final int _cursorIndexOfPartnerName = _cursor.getColumnIndex("partnerName");
    final int _cursorIndexOfCurrentNumber = _cursor.getColumnIndex("currentNumber");
    if (_cursorIndexOfId != -1) {
      _entity.setId(_cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfUid != -1) {
      _entity.setUid(_cursor.getString(_cursorIndexOfUid));
    }
    if (_cursorIndexOfType != -1) {
      _entity.setType(RoomConverters.intToPriority(_cursor.getInt(_cursorIndexOfType)));
    }
    if (_cursorIndexOfChannelId != -1) {
      _entity.setChannelId(_cursor.getInt(_cursorIndexOfChannelId));
    }
    if (_cursorIndexOfName != -1) {
      _entity.setName(_cursor.getString(_cursorIndexOfName));
    }
    if (_cursorIndexOfDescription != -1) {
      _entity.setDescription(_cursor.getString(_cursorIndexOfDescription));
    }
    if (_cursorIndexOfImage != -1) {
      _entity.setImage(_cursor.getString(_cursorIndexOfImage));
    }
    if (_cursorIndexOfThumbnail != -1) {
      _entity.setThumbnail(_cursor.getString(_cursorIndexOfThumbnail));
    }
    if (_cursorIndexOfVideoUrl != -1) {
      _entity.setVideoUrl(_cursor.getString(_cursorIndexOfVideoUrl));
    }
    if (_cursorIndexOfLink != -1) {
      _entity.setLink(_cursor.getString(_cursorIndexOfLink));
    }
    if (_cursorIndexOfMoreInfoUrl != -1) {
      _entity.setMoreInfoUrl(_cursor.getString(_cursorIndexOfMoreInfoUrl));
    }
    if (_cursorIndexOfStartDate != -1) {
      _entity.setStartDate(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getLong(_cursorIndexOfStartDate)));
    }
    if (_cursorIndexOfEndDate != -1) {
      _entity.setEndDate(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getLong(_cursorIndexOfEndDate)));
    }
    if (_cursorIndexOfOrderIndex != -1) {
      _entity.setOrderIndex(_cursor.getInt(_cursorIndexOfOrderIndex));
    }
    if (_cursorIndexOfPriceInPoints != -1) {
      _entity.setPriceInPoints(_cursor.getLong(_cursorIndexOfPriceInPoints));
    }
    if (_cursorIndexOfMaxNumberOfActivations != -1) {
      _entity.setMaxNumberOfActivations(_cursor.getInt(_cursorIndexOfMaxNumberOfActivations));
    }
    if (_cursorIndexOfShortCode != -1) {
      _entity.setShortCode(_cursor.getString(_cursorIndexOfShortCode));
    }
    if (_cursorIndexOfValidityTime != -1) {
      _entity.setValidityTime(_cursor.getInt(_cursorIndexOfValidityTime));
    }
    if (_cursorIndexOfValidityTimeStart != -1) {
      _entity.setValidityTimeStart(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfValidityTimeStart) ? null : _cursor.getLong(_cursorIndexOfValidityTimeStart)));
    }
    if (_cursorIndexOfBonusPointValue != -1) {
      _entity.setBonusPointValue(_cursor.isNull(_cursorIndexOfBonusPointValue) ? null : _cursor.getInt(_cursorIndexOfBonusPointValue));
    }
    if (_cursorIndexOfCarrierPointValue != -1) {
      _entity.setCarrierPointValue(_cursor.isNull(_cursorIndexOfCarrierPointValue) ? null : _cursor.getInt(_cursorIndexOfCarrierPointValue));
    }
    if (_cursorIndexOfIsNew != -1) {
      _entity.setNew(_cursor.getInt(_cursorIndexOfIsNew) != 0);
    }
    if (_cursorIndexOfIsLocked != -1) {
      _entity.setLocked(_cursor.getInt(_cursorIndexOfIsLocked) != 0);
    }
    if (_cursorIndexOfLockReasons != -1) {
      _entity.setLockReasons(_cursor.getString(_cursorIndexOfLockReasons));
    }
    if (_cursorIndexOfLoyaltyId != -1) {
      _entity.setLoyaltyId(_cursor.isNull(_cursorIndexOfLoyaltyId) ? null : _cursor.getInt(_cursorIndexOfLoyaltyId));
    }
    if (_cursorIndexOfChannelUid != -1) {
      _entity.setChannelUid(_cursor.getString(_cursorIndexOfChannelUid));
    }
    if (_cursorIndexOfChannelName != -1) {
      _entity.setChannelName(_cursor.getString(_cursorIndexOfChannelName));
    }
    if (_cursorIndexOfPointsName != -1) {
      _entity.setPointsName(_cursor.getString(_cursorIndexOfPointsName));
    }
    if (_cursorIndexOfPointUid != -1) {
      _entity.setPointUid(_cursor.getString(_cursorIndexOfPointUid));
    }
    if (_cursorIndexOfBonusPointsName != -1) {
      _entity.setBonusPointsName(_cursor.getString(_cursorIndexOfBonusPointsName));
    }
    if (_cursorIndexOfCarrierPointsName != -1) {
      _entity.setCarrierPointsName(_cursor.getString(_cursorIndexOfCarrierPointsName));
    }
    if (_cursorIndexOfRedeemType != -1) {
      _entity.setRedeemType(_cursor.getInt(_cursorIndexOfRedeemType));
    }
    if (_cursorIndexOfTimeToDestructInMs != -1) {
      _entity.setTimeToDestructInMs(_cursor.getLong(_cursorIndexOfTimeToDestructInMs));
    }
    if (_cursorIndexOfIsRedeemed != -1) {
      _entity.setRedeemed(_cursor.getInt(_cursorIndexOfIsRedeemed) != 0);
    }
    if (_cursorIndexOfIsFollowing != -1) {
      _entity.setFollowing(_cursor.getInt(_cursorIndexOfIsFollowing) != 0);
    }
    if (_cursorIndexOfMinimumAge != -1) {
      _entity.setMinimumAge(_cursor.getInt(_cursorIndexOfMinimumAge));
    }
    if (_cursorIndexOfTermsOfService != -1) {
      _entity.setTermsOfService(_cursor.getString(_cursorIndexOfTermsOfService));
    }
    if (_cursorIndexOfPartnerName != -1) {
      _entity.setPartnerName(_cursor.getString(_cursorIndexOfPartnerName));
    }
    if (_cursorIndexOfCurrentNumber != -1) {
      _entity.setCurrentNumber(_cursor.getLong(_cursorIndexOfCurrentNumber));
    }
    return _entity;
  }

  private NumberedEngagement __entityCursorConverter_NumberedEngagement(final Cursor _cursor) {
    // Reads every Engagement column with the same setters as the Engagement converter, then the
    // three extras the NumberedEngagement queries add.
    final NumberedEngagement _entity = new NumberedEngagement();
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfUid = _cursor.getColumnIndex("uid");
    final int _cursorIndexOfType = _cursor.getColumnIndex("type");
    final int _cursorIndexOfChannelId = _cursor.getColumnIndex("channelId");
    final int _cursorIndexOfPointId = _cursor.getColumnIndex("pointId");
    final int _cursorIndexOfCouponId = _cursor.getColumnIndex("couponId");
    final int _cursorIndexOfName = _cursor.getColumnIndex("name");
    final int _cursorIndexOfDescription = _cursor.getColumnIndex("description");
    final int _cursorIndexOfRedeemMessage = _cursor.getColumnIndex("redeemMessage");
    final int _cursorIndexOfAvailableMessage = _cursor.getColumnIndex("availableMessage");
    final int _cursorIndexOfImage = _cursor.getColumnIndex("image");
    final int _cursorIndexOfVideoUrl = _cursor.getColumnIndex("videoUrl");
    final int _cursorIndexOfThumbnail = _cursor.getColumnIndex("thumbnail");
    final int _cursorIndexOfStartDate = _cursor.getColumnIndex("startDate");
    final int _cursorIndexOfEndDate = _cursor.getColumnIndex("endDate");
    final int _cursorIndexOfNumberOfActivations = _cursor.getColumnIndex("numberOfActivations");
    final int _cursorIndexOfMaxNumberOfActivations = _cursor.getColumnIndex("maxNumberOfActivations");
    final int _cursorIndexOfPriceInPoints = _cursor.getColumnIndex("priceInPoints");
    final int _cursorIndexOfPriority = _cursor.getColumnIndex("priority");
    final int _cursorIndexOfHideIfUnavailable = _cursor.getColumnIndex("hideIfUnavailable");
    final int _cursorIndexOfIsNew = _cursor.getColumnIndex("isNew");
    final int _cursorIndexOfHideInChannel = _cursor.getColumnIndex("hideInChannel");
    final int _cursorIndexOfAutoActivate = _cursor.getColumnIndex("autoActivate");
    final int _cursorIndexOfIsDelivered = _cursor.getColumnIndex("isDelivered");
    final int _cursorIndexOfLoyaltyId = _cursor.getColumnIndex("loyaltyId");
    final int _cursorIndexOfShortCode = _cursor.getColumnIndex("shortCode");
    final int _cursorIndexOfEndReminderMessage = _cursor.getColumnIndex("endReminderMessage");
    final int _cursorIndexOfMoreInfoUrl = _cursor.getColumnIndex("moreInfoUrl");
    final int _cursorIndexOfActionButtonTitle = _cursor.getColumnIndex("actionButtonTitle");
    final int _cursorIndexOfChatBotFlowJson = _cursor.getColumnIndex("chatBotFlowJson");
    final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndex("updatedAt");
    final int _cursorIndexOfOrderIndex = _cursor.getColumnIndex("orderIndex");
    final int _cursorIndexOfValidityTime = _cursor.getColumnIndex("validityTime");
    final int _cursorIndexOfValidityTimeStart = _cursor.getColumnIndex("validityTimeStart");
    final int _cursorIndexOfBonusPointValue = _cursor.getColumnIndex("bonusPointValue");
    final int _cursorIndexOfBonusPointBucketUID = _cursor.getColumnIndex("bonusPointBucketUID");
    final int _cursorIndexOfCarrierPointValue = _cursor.getColumnIndex("carrierPointValue");
    final int _cursorIndexOfCarrierPointBucketUID = _cursor.getColumnIndex("carrierPointBucketUID");
    final int _cursorIndexOfRecurrenceTemplateUID = _cursor.getColumnIndex("recurrenceTemplateUID");
    final int _cursorIndexOfEndReminderInterval = _cursor.getColumnIndex("endReminderInterval");
    final int _cursorIndexOfLink = _cursor.getColumnIndex("link");
    final int _cursorIndexOfIsBroadcasted = _cursor.getColumnIndex("isBroadcasted");
    final int _cursorIndexOfShowInChat = _cursor.getColumnIndex("showInChat");
    final int _cursorIndexOfFileUrl = _cursor.getColumnIndex("fileUrl");
    final int _cursorIndexOfShouldOpenDirectly = _cursor.getColumnIndex("shouldOpenDirectly");
    final int _cursorIndexOfIsLockedEngagement = _cursor.getColumnIndex("isLockedEngagement");
    final int _cursorIndexOfIsLocked = _cursor.getColumnIndex("isLocked");
    final int _cursorIndexOfLockReasons = _cursor.getColumnIndex("lockReasons");
    final int _cursorIndexOfDisableChat = _cursor.getColumnIndex("disableChat");
    final int _cursorIndexOfShowVideoCall = _cursor.getColumnIndex("showVideoCall");
    final int _cursorIndexOfShowBots = _cursor.getColumnIndex("showBots");
    final int _cursorIndexOfCurrentNumber = _cursor.getColumnIndex("currentNumber");
    final int _cursorIndexOfLocationCount = _cursor.getColumnIndex("locationCount");
    final int _cursorIndexOfIsLocationTriggered = _cursor.getColumnIndex("isLocationTriggered");
    if (_cursorIndexOfId != -1) {
      _entity.setId(_cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfUid != -1) {
      _entity.setUid(_cursor.getString(_cursorIndexOfUid));
    }
    if (_cursorIndexOfType != -1) {
      _entity.setType(RoomConverters.intToPriority(_cursor.getInt(_cursorIndexOfType)));
    }
    if (_cursorIndexOfChannelId != -1) {
      _entity.setChannelId(_cursor.getInt(_cursorIndexOfChannelId));
    }
    if (_cursorIndexOfPointId != -1) {
      _entity.setMinAge(_cursor.isNull(_cursorIndexOfPointId) ? null : _cursor.getInt(_cursorIndexOfPointId));
    }
    if (_cursorIndexOfCouponId != -1) {
      _entity.setBudget(_cursor.isNull(_cursorIndexOfCouponId) ? null : _cursor.getInt(_cursorIndexOfCouponId));
    }
    if (_cursorIndexOfName != -1) {
      _entity.setName(_cursor.getString(_cursorIndexOfName));
    }
    if (_cursorIndexOfDescription != -1) {
      _entity.setDescription(_cursor.getString(_cursorIndexOfDescription));
    }
    if (_cursorIndexOfRedeemMessage != -1) {
      _entity.setImageUrl(_cursor.getString(_cursorIndexOfRedeemMessage));
    }
    if (_cursorIndexOfAvailableMessage != -1) {
      _entity.setBrand(_cursor.getString(_cursorIndexOfAvailableMessage));
    }
    if (_cursorIndexOfImage != -1) {
      _entity.setIconURL(_cursor.getString(_cursorIndexOfImage));
    }
    if (_cursorIndexOfVideoUrl != -1) {
      _entity.setSegment(_cursor.getString(_cursorIndexOfVideoUrl));
    }
    if (_cursorIndexOfThumbnail != -1) {
      _entity.setThumbnailURL(_cursor.getString(_cursorIndexOfThumbnail));
    }
    if (_cursorIndexOfStartDate != -1) {
      _entity.setStartDate(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getLong(_cursorIndexOfStartDate)));
    }
    if (_cursorIndexOfEndDate != -1) {
      _entity.setEndDate(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getLong(_cursorIndexOfEndDate)));
    }
    if (_cursorIndexOfNumberOfActivations != -1) {
      _entity.setTotalActivationsEndUser(_cursor.getInt(_cursorIndexOfNumberOfActivations));
    }
    if (_cursorIndexOfMaxNumberOfActivations != -1) {
      _entity.setPerUserActivationsAllowed(_cursor.getInt(_cursorIndexOfMaxNumberOfActivations));
    }
    if (_cursorIndexOfPriceInPoints != -1) {
      _entity.setPointValue(_cursor.getInt(_cursorIndexOfPriceInPoints));
    }
    if (_cursorIndexOfPriority != -1) {
      _entity.setPriority(_cursor.getInt(_cursorIndexOfPriority));
    }
    if (_cursorIndexOfHideIfUnavailable != -1) {
      _entity.setEnabled(_cursor.getInt(_cursorIndexOfHideIfUnavailable) != 0);
    }
    if (_cursorIndexOfIsNew != -1) {
      _entity.setVisible(_cursor.getInt(_cursorIndexOfIsNew) != 0);
    }
    if (_cursorIndexOfHideInChannel != -1) {
      _entity.setHidden(_cursor.getInt(_cursorIndexOfHideInChannel) != 0);
    }
    if (_cursorIndexOfAutoActivate != -1) {
      _entity.setExclusive(_cursor.getInt(_cursorIndexOfAutoActivate) != 0);
    }
    if (_cursorIndexOfIsDelivered != -1) {
      _entity.setExpiry(_cursor.getInt(_cursorIndexOfIsDelivered));
    }
    if (_cursorIndexOfLoyaltyId != -1) {
      _entity.setMaxRedemptions(_cursor.isNull(_cursorIndexOfLoyaltyId) ? null : _cursor.getInt(_cursorIndexOfLoyaltyId));
    }
    if (_cursorIndexOfShortCode != -1) {
      _entity.setShortCode(_cursor.getString(_cursorIndexOfShortCode));
    }
    if (_cursorIndexOfEndReminderMessage != -1) {
      _entity.setContactEmail(_cursor.getString(_cursorIndexOfEndReminderMessage));
    }
    if (_cursorIndexOfMoreInfoUrl != -1) {
      _entity.setContactPhone(_cursor.getString(_cursorIndexOfMoreInfoUrl));
    }
    if (_cursorIndexOfActionButtonTitle != -1) {
      _entity.setCallToAction(_cursor.getString(_cursorIndexOfActionButtonTitle));
    }
    if (_cursorIndexOfChatBotFlowJson != -1) {
      _entity.setChatBotFlowJson(_cursor.getString(_cursorIndexOfChatBotFlowJson));
    }
    if (_cursorIndexOfUpdatedAt != -1) {
      _entity.setUpdatedAt(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfUpdatedAt) ? null : _cursor.getLong(_cursorIndexOfUpdatedAt)));
    }
    if (_cursorIndexOfOrderIndex != -1) {
      _entity.setOrderIndex(_cursor.isNull(_cursorIndexOfOrderIndex) ? null : _cursor.getInt(_cursorIndexOfOrderIndex));
    }
    if (_cursorIndexOfValidityTime != -1) {
      _entity.setValidityPeriod(_cursor.getInt(_cursorIndexOfValidityTime));
    }
    if (_cursorIndexOfValidityTimeStart != -1) {
      _entity.setValidFrom(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfValidityTimeStart) ? null : _cursor.getLong(_cursorIndexOfValidityTimeStart)));
    }
    if (_cursorIndexOfBonusPointValue != -1) {
      _entity.setBonusPointValue(_cursor.isNull(_cursorIndexOfBonusPointValue) ? null : _cursor.getInt(_cursorIndexOfBonusPointValue));
    }
    if (_cursorIndexOfBonusPointBucketUID != -1) {
      _entity.setBonusPointBucketUID(_cursor.getString(_cursorIndexOfBonusPointBucketUID));
    }
    if (_cursorIndexOfCarrierPointValue != -1) {
      _entity.setCarrierPointValue(_cursor.isNull(_cursorIndexOfCarrierPointValue) ? null : _cursor.getInt(_cursorIndexOfCarrierPointValue));
    }
    if (_cursorIndexOfCarrierPointBucketUID != -1) {
      _entity.setCarrierPointBucketUID(_cursor.getString(_cursorIndexOfCarrierPointBucketUID));
    }
    if (_cursorIndexOfRecurrenceTemplateUID != -1) {
      _entity.setRecurrenceTemplateUID(_cursor.getString(_cursorIndexOfRecurrenceTemplateUID));
    }
    if (_cursorIndexOfEndReminderInterval != -1) {
      _entity.setBonusCap(_cursor.isNull(_cursorIndexOfEndReminderInterval) ? null : _cursor.getInt(_cursorIndexOfEndReminderInterval));
    }
    if (_cursorIndexOfLink != -1) {
      _entity.setActionUrl(_cursor.getString(_cursorIndexOfLink));
    }
    if (_cursorIndexOfIsBroadcasted != -1) {
      _entity.setBroadcasted(_cursor.getInt(_cursorIndexOfIsBroadcasted) != 0);
    }
    if (_cursorIndexOfShowInChat != -1) {
      _entity.setShowInChat(_cursor.getInt(_cursorIndexOfShowInChat) != 0);
    }
    if (_cursorIndexOfFileUrl != -1) {
      _entity.setTag(_cursor.getString(_cursorIndexOfFileUrl));
    }
    if (_cursorIndexOfShouldOpenDirectly != -1) {
      _entity.setShouldOpenDirectly(_cursor.getInt(_cursorIndexOfShouldOpenDirectly) != 0);
    }
    if (_cursorIndexOfIsLockedEngagement != -1) {
      _entity.setLockedEngagement(_cursor.getInt(_cursorIndexOfIsLockedEngagement) != 0);
    }
    if (_cursorIndexOfIsLocked != -1) {
      _entity.setArchived(_cursor.getInt(_cursorIndexOfIsLocked) != 0);
    }
    if (_cursorIndexOfLockReasons != -1) {
      _entity.setLockReasons(_cursor.getString(_cursorIndexOfLockReasons));
    }
    if (_cursorIndexOfDisableChat != -1) {
      _entity.setDisableChat(_cursor.getInt(_cursorIndexOfDisableChat) != 0);
    }
    if (_cursorIndexOfShowVideoCall != -1) {
      _entity.setShowVideoCall(_cursor.getInt(_cursorIndexOfShowVideoCall) != 0);
    }
    if (_cursorIndexOfShowBots != -1) {
      _entity.setShowBots(_cursor.getInt(_cursorIndexOfShowBots) != 0);
    }
    if (_cursorIndexOfCurrentNumber != -1) {
      // currentNumber is read as an int here, unlike the long reads in the display converters.
      _entity.setCurrentNumber(_cursor.getInt(_cursorIndexOfCurrentNumber));
    }
    if (_cursorIndexOfLocationCount != -1) {
      // locationCount goes to setQuantity, and isLocationTriggered goes to setChecked as a
      // boolean.
      _entity.setQuantity(_cursor.getInt(_cursorIndexOfLocationCount));
    }
    if (_cursorIndexOfIsLocationTriggered != -1) {
      _entity.setChecked(_cursor.getInt(_cursorIndexOfIsLocationTriggered) != 0);
    }
    return _entity;
  }

  private EngagementLocation __entityCursorConverter_EngagementLocation(final Cursor _cursor) {
    // Reads the aliased columns of the two location queries; engagement_id and location_id keep
    // Engagement.id and location.id apart in one cursor.
    final EngagementLocation _entity = new EngagementLocation();
    final int _cursorIndexOfEngagement_id = _cursor.getColumnIndex("engagement_id");
    final int _cursorIndexOfLocation_id = _cursor.getColumnIndex("location_id");
    final int _cursorIndexOfEngagement_uid = _cursor.getColumnIndex("engagement_uid");
    final int _cursorIndexOfLocation_uid = _cursor.getColumnIndex("location_uid");
    final int _cursorIndexOfTitle = _cursor.getColumnIndex("title");
    final int _cursorIndexOfLatitude = _cursor.getColumnIndex("latitude");
    final int _cursorIndexOfLongitude = _cursor.getColumnIndex("longitude");
    final int _cursorIndexOfRadius = _cursor.getColumnIndex("radius");
    final int _cursorIndexOfName = _cursor.getColumnIndex("name");
    final int _cursorIndexOfDescription = _cursor.getColumnIndex("description");
    final int _cursorIndexOfImage = _cursor.getColumnIndex("image");
    final int _cursorIndexOfSquared_diff = _cursor.getColumnIndex("squared_diff");
    if (_cursorIndexOfEngagement_id != -1) {
      _entity.setEngagementId(_cursor.getInt(_cursorIndexOfEngagement_id));
    }
    if (_cursorIndexOfLocation_id != -1) {
      _entity.setLocationId(_cursor.getInt(_cursorIndexOfLocation_id));
    }
    if (_cursorIndexOfEngagement_uid != -1) {
      _entity.setEngagementUid(_cursor.getString(_cursorIndexOfEngagement_uid));
    }
    if (_cursorIndexOfLocation_uid != -1) {
      _entity.setLocationUid(_cursor.getString(_cursorIndexOfLocation_uid));
    }
    if (_cursorIndexOfTitle != -1) {
      _entity.setTitle(_cursor.getString(_cursorIndexOfTitle));
    }
    if (_cursorIndexOfLatitude != -1) {
      _entity.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
    }
    if (_cursorIndexOfLongitude != -1) {
      _entity.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
    }
    if (_cursorIndexOfRadius != -1) {
      // radius is read as a float, latitude and longitude as doubles.
      _entity.setRadius(_cursor.getFloat(_cursorIndexOfRadius));
    }
    if (_cursorIndexOfName != -1) {
      _entity.setName(_cursor.getString(_cursorIndexOfName));
    }
    if (_cursorIndexOfDescription != -1) {
      _entity.setDescription(_cursor.getString(_cursorIndexOfDescription));
    }
    if (_cursorIndexOfImage != -1) {
      _entity.setImage(_cursor.getString(_cursorIndexOfImage));
    }
    if (_cursorIndexOfSquared_diff != -1) {
      // squared_diff is the sort key from getNearbyLocationEngagements, or the constant 0 from
      // getUntriggeredLocationEngagements.
      _entity.setSquaredDiff(_cursor.getDouble(_cursorIndexOfSquared_diff));
    }
    return _entity;
  }

  private Channel __entityCursorConverter_Channel(final Cursor _cursor) {
    // Used by getChannelOfEngagement, which selects Channel.*. Setters differ from column names:
    // id to setDatabaseId, description to setCategory, shortDescription to setUrl,
    // numberOfFollowers to setTimestamp, icon to setTitle, isCarrierChannel to setFavorite and
    // phoneNumber to setEpgId.
    final Channel _entity = new Channel();
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfName = _cursor.getColumnIndex("name");
    final int _cursorIndexOfDescription = _cursor.getColumnIndex("description");
    final int _cursorIndexOfShortDescription = _cursor.getColumnIndex("shortDescription");
    final int _cursorIndexOfNumberOfFollowers = _cursor.getColumnIndex("numberOfFollowers");
    final int _cursorIndexOfIcon = _cursor.getColumnIndex("icon");
    final int _cursorIndexOfIsCarrierChannel = _cursor.getColumnIndex("isCarrierChannel");
    final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndex("phoneNumber");
    final int _cursorIndexOfIsFollowing = _cursor.getColumnIndex("isFollowing");
    final int _cursorIndexOfUid = _cursor.getColumnIndex("uid");
    final int _cursorIndexOfTermsOfService = _cursor.getColumnIndex("termsOfService");
    final int _cursorIndexOfWelcomeMessage = _cursor.getColumnIndex("welcomeMessage");
    final int _cursorIndexOfMinimumAge = _cursor.getColumnIndex("minimumAge");
    final int _cursorIndexOfIsHot = _cursor.getColumnIndex("isHot");
    final int _cursorIndexOfNotificationsEnabled = _cursor.getColumnIndex("notificationsEnabled");
    final int _cursorIndexOfCreatedAt = _cursor.getColumnIndex("createdAt");
    final int _cursorIndexOfContentUpdatedAt = _cursor.getColumnIndex("contentUpdatedAt");
    final int _cursorIndexOfDefaultBannerPath = _cursor.getColumnIndex("defaultBannerPath");
    final int _cursorIndexOfEngagementTypeOrder = _cursor.getColumnIndex("engagementTypeOrder");
    final int _cursorIndexOfLastFetch = _cursor.getColumnIndex("lastFetch");
    final int _cursorIndexOfIsBroadcasted = _cursor.getColumnIndex("isBroadcasted");
    final int _cursorIndexOfPartnerName = _cursor.getColumnIndex("partnerName");
    final int _cursorIndexOfPartnerUid = _cursor.getColumnIndex("partnerUid");
    final int _cursorIndexOfIsSubscribed = _cursor.getColumnIndex("isSubscribed");
    final int _cursorIndexOfLastPushIndex = _cursor.getColumnIndex("lastPushIndex");
    final int _cursorIndexOfIsCommentWallEnabled = _cursor.getColumnIndex("isCommentWallEnabled");
    final int _cursorIndexOfTags = _cursor.getColumnIndex("tags");
    final int _cursorIndexOfStoreEnabled = _cursor.getColumnIndex("storeEnabled");
    final int _cursorIndexOfViewMode = _cursor.getColumnIndex("viewMode");
    final int _cursorIndexOfFollowRequirementType = _cursor.getColumnIndex("followRequirementType");
    final int _cursorIndexOfIsLocked = _cursor.getColumnIndex("isLocked");
    final int _cursorIndexOfChannelType = _cursor.getColumnIndex("channelType");
    final int _cursorIndexOfLockReasons = _cursor.getColumnIndex("lockReasons");
    final int _cursorIndexOfCommIconURL = _cursor.getColumnIndex("commIconURL");
    final int _cursorIndexOfOrderIndex = _cursor.getColumnIndex("orderIndex");
    if (_cursorIndexOfId != -1) {
      _entity.setDatabaseId(_cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfName != -1) {
      _entity.setName(_cursor.getString(_cursorIndexOfName));
    }
    if (_cursorIndexOfDescription != -1) {
      _entity.setCategory(_cursor.getString(_cursorIndexOfDescription));
    }
    if (_cursorIndexOfShortDescription != -1) {
      _entity.setUrl(_cursor.getString(_cursorIndexOfShortDescription));
    }
    if (_cursorIndexOfNumberOfFollowers != -1) {
      _entity.setTimestamp(_cursor.getLong(_cursorIndexOfNumberOfFollowers));
    }
    if (_cursorIndexOfIcon != -1) {
      _entity.setTitle(_cursor.getString(_cursorIndexOfIcon));
    }
    if (_cursorIndexOfIsCarrierChannel != -1) {
      _entity.setFavorite(_cursor.getInt(_cursorIndexOfIsCarrierChannel) != 0);
    }
    if (_cursorIndexOfPhoneNumber != -1) {
      _entity.setEpgId(_cursor.getString(_cursorIndexOfPhoneNumber));
    }
    if (_cursorIndexOfIsFollowing != -1) {
      // isFollowing goes to setHidden, termsOfService to setIconUrl, welcomeMessage to setLogo and
      // minimumAge to setNumber.
      _entity.setHidden(_cursor.getInt(_cursorIndexOfIsFollowing) != 0);
    }
    if (_cursorIndexOfUid != -1) {
      _entity.setUid(_cursor.getString(_cursorIndexOfUid));
    }
    if (_cursorIndexOfTermsOfService != -1) {
      _entity.setIconUrl(_cursor.getString(_cursorIndexOfTermsOfService));
    }
    if (_cursorIndexOfWelcomeMessage != -1) {
      _entity.setLogo(_cursor.getString(_cursorIndexOfWelcomeMessage));
    }
    if (_cursorIndexOfMinimumAge != -1) {
      _entity.setNumber(_cursor.getInt(_cursorIndexOfMinimumAge));
    }
    if (_cursorIndexOfIsHot != -1) {
      // isHot and notificationsEnabled map to setLocked and setEnabled.
      _entity.setLocked(_cursor.getInt(_cursorIndexOfIsHot) != 0);
    }
    if (_cursorIndexOfNotificationsEnabled != -1) {
      _entity.setEnabled(_cursor.getInt(_cursorIndexOfNotificationsEnabled) != 0);
    }
    if (_cursorIndexOfCreatedAt != -1) {
      // createdAt and contentUpdatedAt map to setStartTime and setEndTime through
      // RoomConverters.toDate, with NULL passed as null.
      _entity.setStartTime(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getLong(_cursorIndexOfCreatedAt)));
    }
    if (_cursorIndexOfContentUpdatedAt != -1) {
      _entity.setEndTime(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfContentUpdatedAt) ? null : _cursor.getLong(_cursorIndexOfContentUpdatedAt)));
    }
    if (_cursorIndexOfDefaultBannerPath != -1) {
      _entity.setSummary(_cursor.getString(_cursorIndexOfDefaultBannerPath));
    }
    if (_cursorIndexOfEngagementTypeOrder != -1) {
      // engagementTypeOrder goes to setGenreIds as a string, and lastFetch goes through the same
      // date conversion.
      _entity.setGenreIds(_cursor.getString(_cursorIndexOfEngagementTypeOrder));
    }
    if (_cursorIndexOfLastFetch != -1) {
      _entity.setLastFetch(RoomConverters.toDate(_cursor.isNull(_cursorIndexOfLastFetch) ? null : _cursor.getLong(_cursorIndexOfLastFetch)));
    }
    if (_cursorIndexOfIsBroadcasted != -1) {
      // isBroadcasted goes to setUnused, partnerName to setGroup, partnerUid to setSubtitle and
      // isSubscribed to setAdult.
      _entity.setUnused(_cursor.getInt(_cursorIndexOfIsBroadcasted) != 0);
    }
    if (_cursorIndexOfPartnerName != -1) {
      _entity.setGroup(_cursor.getString(_cursorIndexOfPartnerName));
    }
    if (_cursorIndexOfPartnerUid != -1) {
      _entity.setSubtitle(_cursor.getString(_cursorIndexOfPartnerUid));
    }
    if (_cursorIndexOfIsSubscribed != -1) {
      _entity.setAdult(_cursor.getInt(_cursorIndexOfIsSubscribed) != 0);
    }
    if (_cursorIndexOfLastPushIndex != -1) {
      // lastPushIndex is read as a long into setSortOrder; isCommentWallEnabled goes to
      // setArchived and tags to setCatchup.
      _entity.setSortOrder(_cursor.getLong(_cursorIndexOfLastPushIndex));
    }
    if (_cursorIndexOfIsCommentWallEnabled != -1) {
      _entity.setArchived(_cursor.getInt(_cursorIndexOfIsCommentWallEnabled) != 0);
    }
    if (_cursorIndexOfTags != -1) {
      _entity.setCatchup(_cursor.getString(_cursorIndexOfTags));
    }
    if (_cursorIndexOfStoreEnabled != -1) {
      // storeEnabled, viewMode and followRequirementType map to setPinned, setOrder and setRank.
      _entity.setPinned(_cursor.getInt(_cursorIndexOfStoreEnabled) != 0);
    }
    if (_cursorIndexOfViewMode != -1) {
      _entity.setOrder(_cursor.getInt(_cursorIndexOfViewMode));
    }
    if (_cursorIndexOfFollowRequirementType != -1) {
      _entity.setRank(_cursor.getInt(_cursorIndexOfFollowRequirementType));
    }
    if (_cursorIndexOfIsLocked != -1) {
      // isLocked, channelType, lockReasons, commIconURL and orderIndex map to setSubscribed,
      // setQuality, setLanguage, setCountry and setVersion.
      _entity.setSubscribed(_cursor.getInt(_cursorIndexOfIsLocked) != 0);
    }
    if (_cursorIndexOfChannelType != -1) {
      _entity.setQuality(_cursor.getInt(_cursorIndexOfChannelType));
    }
    if (_cursorIndexOfLockReasons != -1) {
      _entity.setLanguage(_cursor.getString(_cursorIndexOfLockReasons));
    }
    if (_cursorIndexOfCommIconURL != -1) {
      _entity.setCountry(_cursor.getString(_cursorIndexOfCommIconURL));
    }
    if (_cursorIndexOfOrderIndex != -1) {
      _entity.setVersion(_cursor.getInt(_cursorIndexOfOrderIndex));
    }
    return _entity;
  }

  private EngagementDetail __entityCursorConverter_EngagementDetail(final Cursor _cursor) {
    // The name-tolerant counterpart of the Content read loop in getContentByEngagementId: it skips
    // absent columns instead of throwing, and it reads the explicit column list of the relation
    // query.
    final EngagementDetail _entity = new EngagementDetail();
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfEngagementId = _cursor.getColumnIndex("engagementId");
    final int _cursorIndexOfTitle = _cursor.getColumnIndex("title");
    final int _cursorIndexOfDescription = _cursor.getColumnIndex("description");
    final int _cursorIndexOfFileLocation = _cursor.getColumnIndex("fileLocation");
    final int _cursorIndexOfLink = _cursor.getColumnIndex("link");
    final int _cursorIndexOfThumbnail = _cursor.getColumnIndex("thumbnail");
    final int _cursorIndexOfType = _cursor.getColumnIndex("type");
    if (_cursorIndexOfId != -1) {
      _entity.setId(_cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfEngagementId != -1) {
      // engagementId goes to setRank as a nullable integer, so a NULL stays null.
      _entity.setRank(_cursor.isNull(_cursorIndexOfEngagementId) ? null : _cursor.getInt(_cursorIndexOfEngagementId));
    }
    if (_cursorIndexOfTitle != -1) {
      _entity.setTitle(_cursor.getString(_cursorIndexOfTitle));
    }
    if (_cursorIndexOfDescription != -1) {
      _entity.setName(_cursor.getString(_cursorIndexOfDescription));
    }
    if (_cursorIndexOfFileLocation != -1) {
      _entity.setLabel(_cursor.getString(_cursorIndexOfFileLocation));
    }
    if (_cursorIndexOfLink != -1) {
      _entity.setCode(_cursor.getString(_cursorIndexOfLink));
    }
    if (_cursorIndexOfThumbnail != -1) {
      _entity.setNotes(_cursor.getString(_cursorIndexOfThumbnail));
    }
    if (_cursorIndexOfType != -1) {
      _entity.setType(_cursor.getInt(_cursorIndexOfType));
    }
    return _entity;
  }
}
