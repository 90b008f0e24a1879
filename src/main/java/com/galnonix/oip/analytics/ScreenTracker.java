/*
 * Turns screen views into named analytics events. Each public method picks a fixed screen event
 * name and one of four private helpers. The helpers differ only in the parameter set they attach:
 * none, channel, loyalty, or channel plus engagement. Each helper builds a new AnalyticsEvent and
 * sends it at once. The constructor is package-private, so code outside this package reaches the
 * tracker through OipAnalytics.
 */
package com.galnonix.oip.analytics;

import com.galnonix.utilitylibrary.analytics.AnalyticsEvent;

public class ScreenTracker {
    ScreenTracker() {
    }

    public void trackHomeIntegrated() {
        sendEvent("oip_screen_home_integrated");
    }

    public void trackHomeStandalone() {
        sendEvent("oip_screen_home_standalone");
    }

    public void trackChannelDetails(String channelUid, String channelName) {
        sendChannelEvent("oip_screen_channel_details", channelUid, channelName);
    }

    /**
     * The arguments are reordered on the way down: engagementUid comes second here but third in
     * sendEngagementEvent. A caller must follow this method's order, channelUid, engagementUid,
     * channelName, engagementName.
     */
    public void trackEngagementDetailsCoupon(String channelUid, String engagementUid, String channelName, String engagementName) {
        sendEngagementEvent("oip_screen_engagement_details_coupon", channelUid, channelName, engagementUid, engagementName);
    }

    public void trackLoyaltyDetails(String loyaltyUid, String loyaltyName) {
        sendLoyaltyEvent("oip_screen_loyalty_details", loyaltyUid, loyaltyName);
    }

    private void sendEvent(String name) {
        AnalyticsEvent event = new AnalyticsEvent(name);
        event.send();
    }

    /**
     * eventGroup holds the channel uid and eventTitle holds the channel name, matching the order
     * in which trackChannelDetails passes them.
     */
    private void sendChannelEvent(String name, String eventGroup, String eventTitle) {
        AnalyticsEvent event = new AnalyticsEvent(name);
        event.addParam("param_channel_uid", eventGroup);
        event.addParam("param_channel_name", eventTitle);
        event.send();
    }

    private void sendLoyaltyEvent(String name, String loyaltyUid, String loyaltyName) {
        AnalyticsEvent event = new AnalyticsEvent(name);
        event.addParam("param_loyalty_uid", loyaltyUid);
        event.addParam("param_loyalty_name", loyaltyName);
        event.send();
    }

    /**
     * Attaches four parameters to one event, the channel uid, channel name, engagement uid and
     * engagement name, so a single send carries both the channel and the engagement.
     */
    private void sendEngagementEvent(String name, String channelUid, String channelName, String engagementUid, String engagementName) {
        AnalyticsEvent event = new AnalyticsEvent(name);
        event.addParam("param_channel_uid", channelUid);
        event.addParam("param_channel_name", channelName);
        event.addParam("param_engagement_uid", engagementUid);
        event.addParam("param_engagement_name", engagementName);
        event.send();
    }
}
