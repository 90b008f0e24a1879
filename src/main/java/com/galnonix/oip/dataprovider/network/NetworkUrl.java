/*
 * Groups the relative endpoint paths of the backend API by feature area in nested interfaces,
 * whose fields are implicitly public static final String constants. Paths containing %s or
 * positional %1$s and %2$s markers are format templates whose identifiers must be filled in before
 * use; the rest are used as they are.
 */
package com.galnonix.oip.dataprovider.network;

public interface NetworkUrl {
    interface EngagementApi {
        /**
         * For example, String.format(API_ENGAGEMENT_ACTIVATE, "42") gives
         * "/api/u/engagement/42/activate"; the bulk variant on the next line has no placeholder.
         */
        String API_ENGAGEMENT_ACTIVATE = "/api/u/engagement/%s/activate";
        String API_ENGAGEMENT_BULK_ACTIVATE = "/api/u/engagement/activate";
        String API_ENGAGEMENT_DELIVERY = "/api/u/engagement/delivery";
        String API_ENGAGEMENT_FOLLOW_AND_ACTIVATE = "/api/u/engagement/%s/followAndActivate";
        String API_GET_ENGAGEMENTS_BY_TYPE = " /api/u/engagement/type/%s";
        String API_ENGAGEMENT_DETAILS = "/api/u/engagement";
    }

    interface SubscriptionApi {
        String API_GET_SUBSCRIPTIONS = "/api/u/topic";
        /**
         * Positional markers fix the argument order. String.format(API_COLLECT_ENGAGEMENT, "c1",
         * "e7") yields "/api/u/fetchChannel/c1/engagement/e7", with the first argument going into
         * the fetchChannel segment.
         */
        String API_COLLECT_ENGAGEMENT = "/api/u/fetchChannel/%1$s/engagement/%2$s";
        String API_COLLECT_BROADCAST = "/api/u/fetchBroadcast";
        String API_COLLECT_LOYALTY = "/api/u/fetchChannel/%1$s/campaign/%2$s";
    }

    interface ChannelApi {
        String API_GET_ALL_CHANNELS = "/api/u/channel";
        String API_GET_CHANNEL_DETAILS_BY_ID = "/api/u/channel/%s";
        String API_UNLOCK_CHANNEL = "/api/u/channel/%s/accessList/register";
        String API_FOLLOW_CHANNEL_ACTION = "/api/u/channel/%s/follow";
        String API_UN_FOLLOW_CHANNEL_ACTION = "/api/u/channel/%s/unfollow";
        /**
         * Shares the /api/u/fetchChannel/ prefix with the two collect templates in SubscriptionApi
         * but takes only one argument.
         */
        String API_GET_SYNC_CHANNEL = "/api/u/fetchChannel/%s";
        String API_GET_CHANNEL_GEOLOCATIONS = "/api/u/channel/%s/geolocation";
        String API_CHANNEL_AUTOFOLLOW = "/api/u/channel/autofollow";
    }

    interface UserApi {
        String API_CREATE_DEVICE_SESSION = "/api/h/createDeviceSession";
        String API_POINT_SUMMARY = " /api/u/pointSummary";
        String API_FEEDBACK = "/api/u/feedback";
    }

    interface TagsApi {
        String API_GET_TAGS = "/api/u/tag";
    }

    interface PointApi {
        String API_HOW_TO_EARN = "/api/u/pointBucket/%s/howToEarn";
    }

    interface SyncApi {
        String API_FETCH = "/api/u/fetch";
    }

    interface EventApi {
        String API_EVENT = "/api/u/event/%s";
    }

    interface AnalyticsEventApi {
        String API_ANALYTICS = "/api/u/analytics/action";
    }

    interface  ValidationApi{
        /**
         * These three paths start with /api/h/, as does API_CREATE_DEVICE_SESSION, while the
         * UmsApi registration paths start with /api/o/.
         */
        String API_REQUEST_VALIDATION_CODE = "/api/h/register/requestSmsValidationCode";
        String API_REQUEST_CONFIRM_VALIDATION_CODE = "/api/h/register/confirmSmsValidationCode";
        String API_REQUEST_SIMPLE_REGISTRATION = "/api/h/register/new";
    }

    interface ChatApi {
        String API_CHAT_ENGAGEMENT_ACTIVATE = "/api/v2/eh/engagement/activate";
        String API_GET_SESSION = "/api/v2/eh/thread/status";
    }

    /**
     * Reuses the constant names API_REQUEST_VALIDATION_CODE and
     * API_REQUEST_CONFIRM_VALIDATION_CODE from ValidationApi with different paths. Callers must
     * qualify them, for example NetworkUrl.UmsApi.API_REQUEST_VALIDATION_CODE, to pick the
     * intended one.
     */
    interface UmsApi {
        String API_REQUEST_VALIDATION_CODE = "/api/o/register/sms/request";
        String API_REQUEST_CONFIRM_VALIDATION_CODE = "/api/o/register/sms/confirm";
        String API_REQUEST_EMAIL_VALIDATION = "/api/o/register/email/request";
        String API_CONFIRM_PASSWORD = "/api/o/register/email/confirm";
        String API_REQUEST_EXTERNAL_REGISTRATION = "/api/o/register/external";
        String API_EMAIL_LOGIN = "/api/o/session/login/password/validate";
        String API_UMS_UPDATE_PROFILE = "/api/u/user/profile/update";
        String API_UMS_READ_PROFILE = "/api/u/user/profile/read";
        String API_STORAGE_OBJECT = "/api/u/storageObject";
        String API_STORAGE_OBJECT_UID = "/api/u/storageObject/uploaded";
        String API_EMAIL_RESET_PASSWORD = "/api/o/account/password/reset";
        String API_SET_NEW_PASSWORD = "/api/o/account/password/set";
    }
}
