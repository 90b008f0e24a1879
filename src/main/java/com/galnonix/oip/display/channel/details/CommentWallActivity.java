/*
 * Builds the intent that opens a channel's Flutter screen, and turns that intent back into the
 * Flutter initial route when the screen starts. Every factory path ends in the static
 * createRouteIntent, which stores the screen and up to eight string ids under the EXTRA_ keys.
 * getInitialRoute reads the same keys and hands the values to AppSettings.accessor.buildRouteUrl.
 * The keys are the only link between the two sides, so a key renamed on one side arrives as null
 * on the other.
 */
package com.galnonix.oip.display.channel.details;

import android.content.Context;
import android.content.Intent;

import com.galnonix.oip.AppSettings;
import com.galnonix.oip.Screen;

import io.flutter.embedding.android.FlutterActivity;

/**
 * The Flutter screens of a channel: comment wall, posts, stories, live streams, replies and the
 * points history. The route (AppSettings.buildRouteUrl) is built when the screen opens, so it
 * carries the token and settings of that moment.
 * Callers reach it through several factories (Companion, intentFactory, CommentWallIntentBuilder
 * and the static methods); all build the same intent.
 */
public class CommentWallActivity extends FlutterActivity {
    /**
     * These keys are written by createRouteIntent and read by getInitialRoute, and each must match
     * on both sides. A key that isn't found reads back as null.
     */
    private static final String EXTRA_SCREEN = "comment_wall_screen";
    private static final String EXTRA_CHANNEL_UID = "channel_uid";
    private static final String EXTRA_CHANNEL_PARTNER_UID = "channel_partner_uid";
    private static final String EXTRA_PARENT_COMMENT_UID = "parent_comment_uid";
    private static final String EXTRA_PARTNER_NAME = "partner_name";
    private static final String EXTRA_ENGAGEMENT_UID = "engagement_uid";
    private static final String EXTRA_TOPIC_UID = "topic_uid";
    private static final String EXTRA_CAMPAIGN_UID = "campaign_uid";
    private static final String EXTRA_CAMPAIGN_CHANNEL_UID = "campaign_channel_uid";

    public static final IntentFactory intentFactory = new IntentFactory();
    /**
     * Companion and intentFactory hold the same IntentFactory, the only one this class creates, so
     * either name reaches the same methods.
     */
    public static final IntentFactory Companion = intentFactory;

    @Override
    public String getInitialRoute() {
        Intent intent = getIntent();
        // The screen travels as a Serializable extra, so it is read with getSerializableExtra and
        // cast. Any id that was never put, or was put as null, reads as null below.
        Screen screen = (Screen) intent.getSerializableExtra(EXTRA_SCREEN);
        // The arguments follow buildRouteUrl's order, which differs from createRouteIntent's: the
        // topic uid comes before the partner name here. Each value is fetched by its key, so that
        // difference does not swap any values.
        return AppSettings.accessor.buildRouteUrl(screen,
                intent.getStringExtra(EXTRA_CHANNEL_UID),
                intent.getStringExtra(EXTRA_CHANNEL_PARTNER_UID),
                intent.getStringExtra(EXTRA_PARENT_COMMENT_UID),
                intent.getStringExtra(EXTRA_TOPIC_UID),
                intent.getStringExtra(EXTRA_PARTNER_NAME),
                intent.getStringExtra(EXTRA_ENGAGEMENT_UID),
                intent.getStringExtra(EXTRA_CAMPAIGN_UID),
                intent.getStringExtra(EXTRA_CAMPAIGN_CHANNEL_UID));
    }

    /**
     * group is the partner name, streamId the engagement uid, loyaltyKey and loyaltyCode the
     * campaign and its channel.
     */
    public static Intent createRouteIntent(Context context, Screen screen, String channelUid, String channelPartnerUid,
                                           String parentCommentUid, String group, String streamId, String topicUid,
                                           String loyaltyKey, String loyaltyCode) {
        // Each call returns a new Intent aimed at this activity. putExtra returns the same Intent,
        // so the chain stores the screen and all eight ids, null ones included, in one expression.
        return new Intent(context, CommentWallActivity.class)
                .putExtra(EXTRA_SCREEN, screen)
                .putExtra(EXTRA_CHANNEL_UID, channelUid)
                .putExtra(EXTRA_CHANNEL_PARTNER_UID, channelPartnerUid)
                .putExtra(EXTRA_PARENT_COMMENT_UID, parentCommentUid)
                .putExtra(EXTRA_PARTNER_NAME, group)
                .putExtra(EXTRA_ENGAGEMENT_UID, streamId)
                .putExtra(EXTRA_TOPIC_UID, topicUid)
                .putExtra(EXTRA_CAMPAIGN_UID, loyaltyKey)
                .putExtra(EXTRA_CAMPAIGN_CHANNEL_UID, loyaltyCode);
    }

    public static Intent createChannelIntent(Context context, Screen screen, String channelUid, String channelPartnerUid) {
        // This is the channel-only form. The reply, partner, engagement, topic and campaign ids
        // are passed as null, so getInitialRoute reads all six as null.
        return createRouteIntent(context, screen, channelUid, channelPartnerUid, null, null, null, null, null, null);
    }

    public static final class IntentFactory {
        private IntentFactory() {
        }

        public Intent createIntent(Context context, Screen screen) {
            // This is the no-channel form. Both channel ids are null as well, so all eight string
            // extras read back as null.
            return createChannelIntent(context, screen, null, null);
        }

        public Intent createIntent(Context context, Screen screen, String channelUid, String channelPartnerUid) {
            return createChannelIntent(context, screen, channelUid, channelPartnerUid);
        }

        public Intent newIntent(Context context, Screen screen, String channelUid, String channelPartnerUid) {
            return createChannelIntent(context, screen, channelUid, channelPartnerUid);
        }

        public Intent createRouteIntent(Context context, Screen screen, String channelUid, String channelPartnerUid,
                                        String parentCommentUid, String group, String streamId, String topicUid,
                                        String loyaltyKey, String loyaltyCode) {
            // The call names the outer class, because an unqualified createRouteIntent here would
            // resolve to this instance method and call itself.
            return CommentWallActivity.createRouteIntent(context, screen, channelUid, channelPartnerUid,
                    parentCommentUid, group, streamId, topicUid, loyaltyKey, loyaltyCode);
        }

        /**
         * The default-argument form its Java callers use: each argument whose bit is set in mask
         * (counted from the context as bit 0) takes its default, null.
         */
        public static Intent createRouteIntent$default(IntentFactory factory, Context context, Screen screen, String channelUid,
                                                       String channelPartnerUid, String parentCommentUid, String group,
                                                       String streamId, String topicUid, String loyaltyKey, String loyaltyCode,
                                                       int mask, Object marker) {
            // Bits 0 and 1 (context and screen) are never checked, so those two always pass
            // through. For example, mask 12 (4 + 8) nulls channelUid and channelPartnerUid and
            // keeps the rest. Mask 1020 (4 through 512) nulls all eight ids.
            return factory.createRouteIntent(context, screen,
                    (mask & 4) != 0 ? null : channelUid,
                    (mask & 8) != 0 ? null : channelPartnerUid,
                    (mask & 16) != 0 ? null : parentCommentUid,
                    (mask & 32) != 0 ? null : group,
                    (mask & 64) != 0 ? null : streamId,
                    (mask & 128) != 0 ? null : topicUid,
                    (mask & 256) != 0 ? null : loyaltyKey,
                    (mask & 512) != 0 ? null : loyaltyCode);
        }
    }

    /**
     * Static shortcuts that forward to the shared intentFactory. Its private constructor leaves
     * these static methods as the only way to use it.
     */
    public static final class CommentWallIntentBuilder {
        private CommentWallIntentBuilder() {
        }

        public static Intent createIntent(Context context, Screen screen) {
            return intentFactory.createIntent(context, screen);
        }

        public static Intent createScreenIntent(Context context, Screen screen) {
            return intentFactory.createIntent(context, screen);
        }

        public static Intent createIntent(Context context, Screen screen, String channelUid, String channelPartnerUid) {
            return intentFactory.createIntent(context, screen, channelUid, channelPartnerUid);
        }

        public static Intent build(Context context, Screen screen, String channelUid, String channelPartnerUid) {
            return intentFactory.createIntent(context, screen, channelUid, channelPartnerUid);
        }

        public static Intent createReplyIntent(Context context, Screen screen, String channelUid, String channelPartnerUid,
                                               String parentCommentUid, String group, String streamId, String topicUid,
                                               String loyaltyKey, String loyaltyCode) {
            // Of the methods in this builder, only this one can set a parent comment, topic or
            // campaign id.
            return intentFactory.createRouteIntent(context, screen, channelUid, channelPartnerUid, parentCommentUid,
                    group, streamId, topicUid, loyaltyKey, loyaltyCode);
        }
    }
}
