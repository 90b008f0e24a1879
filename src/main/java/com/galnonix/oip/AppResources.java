package com.galnonix.oip;

/**
 * The app SDK module's resource table (R) under the names its callers use; each entry is the app's
 * R value. Other parts of com.galnonix.oip add their tables and entries here.
 */
public final class AppResources {
    private AppResources() {
    }

    public static final class Font {
        public static final int oip_icons = R.font.oip_icons;
    }

    public static final class StringResources {
        public static final int app_name = R.string.app_name;
        public static final int auth_token_key = R.string.auth_token_key;
        public static final int default_notification_channel_name = R.string.default_notification_channel_name;
        public static final int device_id_key = R.string.device_id_key;
        public static final int end_user_uid_key = R.string.end_user_uid_key;
        public static final int engagement_not_available = R.string.engagement_not_available;
        public static final int engagement_type_coupon_plural = R.string.engagement_type_coupon_plural;
        public static final int engagement_type_loyalty = R.string.engagement_type_loyalty;
        public static final int engagement_type_promo_plural = R.string.engagement_type_promo_plural;
        public static final int engagement_type_ringtone_plural = R.string.engagement_type_ringtone_plural;
        public static final int engagement_type_sticker_plural = R.string.engagement_type_sticker_plural;
        public static final int engagement_type_unknown_plural = R.string.engagement_type_unknown_plural;
        public static final int engagement_type_wallpaper_plural = R.string.engagement_type_wallpaper_plural;
        public static final int error_code_not_supported_package = R.string.error_code_not_supported_package;
        public static final int google_play_referrer_key = R.string.google_play_referrer_key;
        public static final int live_stream = R.string.live_stream;
        public static final int local_live_stream_notification_text = R.string.local_live_stream_notification_text;
        public static final int local_plan_live_stream_notification_text = R.string.local_plan_live_stream_notification_text;
        public static final int loyalty_type_advanced_description = R.string.loyalty_type_advanced_description;
        public static final int loyalty_type_advanced_title = R.string.loyalty_type_advanced_title;
        public static final int loyalty_type_gamification_description = R.string.loyalty_type_gamification_description;
        public static final int loyalty_type_gamification_title = R.string.loyalty_type_gamification_title;
        public static final int loyalty_type_points_description = R.string.loyalty_type_points_description;
        public static final int loyalty_type_points_title = R.string.loyalty_type_points_title;
        public static final int loyalty_type_stamps_description = R.string.loyalty_type_stamps_description;
        public static final int loyalty_type_stamps_title = R.string.loyalty_type_stamps_title;
        public static final int loyalty_type_unknown = R.string.loyalty_type_unknown;
        public static final int mdn_key = R.string.mdn_key;
        public static final int news_count_message = R.string.news_count_message;
        public static final int notification_intent_action = R.string.notification_intent_action;
        public static final int notification_new_personalized_tips = R.string.notification_new_personalized_tips;
        public static final int notification_new_posts = R.string.notification_new_posts;
        public static final int notification_new_story = R.string.notification_new_story;
        public static final int partner_open_chat_action = R.string.partner_open_chat_action;
        public static final int partner_package_name = R.string.partner_package_name;
        public static final int point_deducted_push_text = R.string.point_deducted_push_text;
        public static final int point_reward_push_text = R.string.point_reward_push_text;
        public static final int post = R.string.post;
        public static final int push_autofollow_description_new_channel = R.string.push_autofollow_description_new_channel;
        public static final int push_token_key = R.string.push_token_key;
        public static final int replied_to_your_comment = R.string.replied_to_your_comment;
        public static final int secret_key = R.string.secret_key;
        public static final int story = R.string.story;
        public static final int subscription_intent_action = R.string.subscription_intent_action;
        public static final int tenant_key = R.string.tenant_key;
        public static final int uat_fixed_tenant_key = R.string.uat_fixed_tenant_key;
        public static final int uat_tenant_changed = R.string.uat_tenant_changed;
        public static final int uat_tenant_key_package_name = R.string.uat_tenant_key_package_name;
        public static final int ums_sms_validation_app_hash = R.string.ums_sms_validation_app_hash;
        public static final int user_data_key = R.string.user_data_key;
    }

    public static final class AppBools {
        public static final int enable_simple_home_screen = R.bool.enable_simple_home_screen;
        public static final int exclude_followed_channel_for_new_channels_sync = R.bool.exclude_followed_channel_for_new_channels_sync;
        public static final int influnecer_force_open_flutter_screen = R.bool.influnecer_force_open_flutter_screen;
        public static final int is_in_app_purchases_enabled = R.bool.is_in_app_purchases_enabled;
        public static final int should_send_analytics = R.bool.should_send_analytics;
    }

    public static final class Integer {
        public static final int autofollow_max_time_delay = R.integer.autofollow_max_time_delay;
        public static final int autofollow_min_time_delay = R.integer.autofollow_min_time_delay;
        public static final int consecutive_sync_cool_down_time_in_seconds = R.integer.consecutive_sync_cool_down_time_in_seconds;
    }

    public static final class DimenResources {
        public static final int notification_icon_size = R.dimen.notification_icon_size;
    }

    public static final class Drawable2 {
        public static final int ic_default_profile = R.drawable.ic_default_profile;
        public static final int icon_notification = R.drawable.icon_notification;
        public static final int octopus_icon_gray = R.drawable.octopus_icon_gray;
    }
}
