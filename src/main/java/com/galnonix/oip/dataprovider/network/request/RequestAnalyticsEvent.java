/*
 * Builds an authorized request to /api/u/analytics/action that carries an action code plus
 * optional channel and engagement UIDs; the Codes companion holds the short code strings callers
 * pass in. addRequestParameters writes each of the three values into the JSON body only when it is
 * non-empty, so null and empty strings are left out rather than sent.
 */
package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;
import android.text.TextUtils;

import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty;
import com.google.gson.JsonObject;

/**
 * RequestAnalyticsEvent request. Send statistics for an app event to the server.
 */
public final class RequestAnalyticsEvent extends RequestAuthorizationBase<ResponseEmpty> {

    /**
     * Available statistics codes.
     */
    public interface Codes {
        /**
         * Exposes the single companion instance through the interface, so the codes can be read
         * through its getters as well as through the static constants.
         */
        Companion Companion = Codes.Companion.INSTANCE;

        final class Companion {

            /**
             * The only instance; the private constructor below keeps others from being created.
             */
            static final Companion INSTANCE = new Companion();

            public static final String APP_ENTER = "ae";
            public static final String SUBSCRIBED = "us";
            public static final String UNSUBSCRIBED = "uu";
            public static final String CHANNEL_VIEW = "cv";
            public static final String CHANNEL_CHAT = "ch";
            public static final String POST_VIEW = "pv";
            public static final String BOT_VIEW = "bv";

            private Companion() {
            }

            /**
             * User has entered the application.
             */
            public final String getAPP_ENTER() {
                return APP_ENTER;
            }

            /**
             * User has subscribed to a channel.
             */
            public final String getSUBSCRIBED() {
                return SUBSCRIBED;
            }

            /**
             * User has unsubscribed from a channel.
             */
            public final String getUNSUBSCRIBED() {
                return UNSUBSCRIBED;
            }

            /**
             * User has viewed a channel.
             */
            public final String getCHANNEL_VIEW() {
                return CHANNEL_VIEW;
            }

            /**
             * User has opened a channel chat.
             */
            public final String getCHANNEL_CHAT() {
                return CHANNEL_CHAT;
            }

            /**
             * User has opened a post.
             */
            public final String getPOST_VIEW() {
                return POST_VIEW;
            }

            public final String getBOT_VIEW() {
                return BOT_VIEW;
            }
        }
    }

    /**
     * None of these values is checked when the request is constructed; emptiness is tested only
     * when the body is built.
     */
    private final String eventCode;
    private String channelUid;
    private String engagementUid;

    public RequestAnalyticsEvent(String eventCode, String channelUid, String engagementUid) {
        super("/api/u/analytics/action", 1, ResponseEmpty.class);

        this.eventCode = eventCode;
        this.channelUid = channelUid;
        this.engagementUid = engagementUid;
    }

    @Override
    protected void addRequestParameters(Context context, JsonObject jsonObject) {
        // Null or empty values are skipped. For example, a code and a channel UID with a null
        // engagement UID produce a body holding only ActionInfoCode and ChannelUID.
        if (!TextUtils.isEmpty(eventCode)) {
            jsonObject.addProperty("ActionInfoCode", eventCode);
        }

        if (!TextUtils.isEmpty(channelUid)) {
            jsonObject.addProperty("ChannelUID", channelUid);
        }

        if (!TextUtils.isEmpty(engagementUid)) {
            jsonObject.addProperty("EngagementUID", engagementUid);
        }
    }
}
