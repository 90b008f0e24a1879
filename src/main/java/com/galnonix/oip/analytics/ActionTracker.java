/*
 * Turns user actions into named analytics events. Each public track method passes a fixed event
 * name to one of two private helpers, which build an AnalyticsEvent and send it straight away.
 * Actions tied to a channel go through sendChannelEvent, which adds the channel uid and name as
 * parameters. The other actions send only the name. The constructor is package-private, so code
 * outside this package gets the tracker from OipAnalytics.
 */
package com.galnonix.oip.analytics;

import com.galnonix.utilitylibrary.analytics.AnalyticsEvent;

public class ActionTracker {
    /**
     * Package-private: outside this package the only route to a tracker is
     * OipAnalytics.getActionTracker.
     */
    ActionTracker() {
    }

    public void trackHomeBanner(String channelUid, String channelName) {
        sendChannelEvent("oip_action_home_banner", channelUid, channelName);
    }

    public void trackHomeNavScanQr() {
        sendEvent("oip_action_home_nav_scan_qr");
    }

    public void trackMyRewardsToolbarScanQr() {
        sendEvent("oip_action_my_rewards_toolbar_scan_qr");
    }

    public void trackHomeToolbarScanQr() {
        sendEvent("oip_action_home_toolbar_scan_qr");
    }

    public void trackHomeSearch() {
        sendEvent("oip_action_home_search");
    }

    public void trackHomeMessageList() {
        sendEvent("oip_action_home_message_list");
    }

    public void trackChannelChatOpen(String channelUid, String channelName) {
        sendChannelEvent("oip_action_channel_chat_open", channelUid, channelName);
    }

    public void trackChatBotOpen(String channelUid, String channelName) {
        sendChannelEvent("oip_action_chat_bot_open", channelUid, channelName);
    }

    public void trackChannelFollow(String channelUid, String channelName) {
        sendChannelEvent("oip_action_channel_follow", channelUid, channelName);
    }

    public void trackChannelFollowGrid(String channelUid, String channelName) {
        sendChannelEvent("oip_action_channel_follow_grid", channelUid, channelName);
    }

    public void trackChannelTermsAndConditions() {
        sendEvent("oip_action_channel_terms_and_conditions");
    }

    public void trackChannelShare(String channelUid, String channelName) {
        sendChannelEvent("oip_action_channel_share", channelUid, channelName);
    }

    public void trackChannelUnfollow(String channelUid, String channelName) {
        sendChannelEvent("oip_action_channel_unfollow", channelUid, channelName);
    }

    public void trackChannelDisableNotification(String channelUid, String channelName) {
        sendChannelEvent("oip_action_channel_disable_notification", channelUid, channelName);
    }

    public void trackTutorialSkip() {
        sendEvent("oip_action__tutorial_skip");
    }

    public void trackProfileDialogOpen() {
        sendEvent("oip_action_profile_dialog_open");
    }

    public void trackGridMyChannels() {
        sendEvent("oip_action_grid_my_channels");
    }

    public void trackGridNewChannels() {
        sendEvent("oip_action_grid_new_channels");
    }

    public void trackMyRewardsSearch() {
        sendEvent("oip_action_my_rewards_search");
    }

    /**
     * Each call builds a new event and sends it at once, so nothing carries over from one call to
     * the next.
     */
    private void sendEvent(String name) {
        AnalyticsEvent event = new AnalyticsEvent(name);
        event.send();
    }

    /**
     * Every caller passes the channel uid as eventGroup and the channel name as eventTitle, in
     * that order. They are recorded as param_channel_uid and param_channel_name. Null values are
     * handed to addParam without any check here.
     */
    private void sendChannelEvent(String name, String eventGroup, String eventTitle) {
        AnalyticsEvent event = new AnalyticsEvent(name);
        event.addParam("param_channel_uid", eventGroup);
        event.addParam("param_channel_name", eventTitle);
        event.send();
    }
}
