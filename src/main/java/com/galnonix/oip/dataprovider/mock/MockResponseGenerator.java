/*
 * Produces fake network response objects for channels, engagements, loyalties, sync calls,
 * how-to-earn lists, engagement details and topic subscriptions. Two channel builders sit at the
 * core: one copies a Channel entity's fields, the other invents a channel from an index, and the
 * sync, search and how-to-earn methods loop over them. Engagements and loyalties are tied together
 * by one shared loyalty UID, and their dates come from the private start and end helpers. The
 * class keeps no instance fields, so each call builds new objects, except that all channels share
 * one engagement type order list.
 */
package com.galnonix.oip.dataprovider.mock;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.network.response.ResponseChannel;
import com.galnonix.oip.dataprovider.network.response.ResponseChannelSync;
import com.galnonix.oip.dataprovider.network.response.ResponseChannelsChunk;
import com.galnonix.oip.dataprovider.network.response.ResponseEngagement;
import com.galnonix.oip.dataprovider.network.response.ResponseEngagementDetails;
import com.galnonix.oip.dataprovider.network.response.ResponseHowToEarn;
import com.galnonix.oip.dataprovider.network.response.ResponseLoyalty;
import com.galnonix.oip.dataprovider.network.response.ResponseSync;
import com.galnonix.oip.dataprovider.network.response.ResponseTopicSubscription;
import com.galnonix.oip.dataprovider.network.response.properties.EngagementPropertyAllTypes;
import com.galnonix.oip.dataprovider.network.response.properties.ExternalURLProperties;
import com.galnonix.utilitylibrary.DateTimeUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * This class contains functionality for all dummy data generated in tests
 */
@SuppressLint("VisibleForTests")
public class MockResponseGenerator {
    /**
     * Every mocked engagement and the single mocked loyalty carry this UID, which links
     * engagements to their loyalty.
     */
    private static final String LOYALTY_UID = "CampaignUID";
    private static final String TEST_URL = "url";
    /**
     * Index 0 becomes the points engagement and indexes 1 to 9 become coupons.
     */
    private static final int NUMBER_OF_MOCKED_ENGAGEMENTS = 10;
    /**
     * Indexes 0 to 3 match the four engagement type constants below, one type per item.
     */
    private static final int NUMBER_OF_MOCKED_HOW_TO_EARN_ITEMS = 4;
    private static final int FIRST_HOW_TO_EARN_ENGAGEMENT = 0;
    private static final int SECOND_HOW_TO_EARN_ENGAGEMENT = 1;
    private static final int THIRD_HOW_TO_EARN_ENGAGEMENT = 2;
    private static final int FOURTH_HOW_TO_EARN_ENGAGEMENT = 3;
    /**
     * One fixed-size list instance is assigned to every channel built here, so a change made
     * through set would show in all of them.
     */
    private static final List<Integer> MOCK_ENGAGEMENT_TYPE_ORDER =
            Arrays.asList(0, 1, 2, 3, 4, 5);
    /**
     * Sequence number placed on the generated topic subscription.
     */
    public static final long LAST_PUSH_INDEX = 5L;

    /**
     * Builds one response per Channel in input order and keeps those whose name contains the
     * query; a null or empty query keeps all. For example, the query "Chan" keeps "ChannelA" but
     * drops "chanB".
     */
    ResponseChannelsChunk getMockedResponseChannelsForChannelList(String queryFilter, List<Channel> channelsFetchList) {
        ResponseChannelsChunk responseChannelsChunk = new ResponseChannelsChunk();
        List<ResponseChannel> responseChannels = new ArrayList<>();
        ResponseChannel responseChannel;
        for (Channel channel : channelsFetchList) {
            responseChannel = getMockedResponseChannelForChannel(channel);

            // Filters channel response with searchQuery.
            if (!TextUtils.isEmpty(queryFilter)) {
                // Searching should be case sensitive.
                if (!responseChannel.getChannelName().contains(queryFilter))
                    continue;
            }

            responseChannels.add(responseChannel);
        }
        responseChannelsChunk.setChannelList(responseChannels);
        return responseChannelsChunk;
    }

    /**
     * Field pairs do not match by name: title feeds the icon URL, summary the banner, number the
     * minimum age, and locked the top flag. Favorite feeds the carriers flag, hidden the following
     * flag, icon URL the terms, and subtitle the partner UID.
     */
    @NonNull
    public ResponseChannel getMockedResponseChannelForChannel(Channel channel) {
        ResponseChannel responseChannel = new ResponseChannel();
        responseChannel.setChannelUID(channel.getKey());
        responseChannel.setChannelName(channel.getName());
        responseChannel.setChannelIconURL(channel.getTitle());
        responseChannel.setChannelBannerURL(channel.getSummary());
        responseChannel.setMinimumAge(channel.getNumber());
        // The cast keeps only the low 32 bits of the timestamp, so values above the int range
        // wrap.
        responseChannel.setTotalFollowers((int) channel.getTimestamp());
        responseChannel.setTop(channel.getLocked());
        responseChannel.setCarriers(channel.getFavorite());
        responseChannel.setFollowing(channel.getHidden());
        // Creation time is the moment of the call, not any value from the Channel.
        responseChannel.setCreatedAt(DateTimeUtility.formatDate(new Date()));
        responseChannel.setTermsAndConditions(channel.getIconUrl());

        // The description, welcome message, type order and external links are the same fixed
        // values for every channel.
        ResponseChannel.ChannelProperties channelProperties = new ResponseChannel.ChannelProperties();
        channelProperties.description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit." +
                "Maecenas ipsum purus, cursus tempus tincidunt sit amet, " +
                "gravida nec orci.Nulla venenatis eleifend sapien, sit amet facilisis est tincidunt in." +
                "Mauris molestie ultrices felis, egestas suscipit est dignissim et.";
        channelProperties.welcomeMessage = "WelcomeMessage";
        channelProperties.engagementTypeOrder = MOCK_ENGAGEMENT_TYPE_ORDER;
        ExternalURLProperties externalURLProperties = new ExternalURLProperties();
        externalURLProperties.facebook = "www.facebook.com";
        externalURLProperties.twitter = "www.twitter.com";
        channelProperties.externalURL = externalURLProperties;
        responseChannel.setProperties(channelProperties);
        responseChannel.partnerName = "PartnerName";
        responseChannel.setPartnerUid(channel.getSubtitle());
        return responseChannel;
    }

    /**
     * For example, id 3 yields UID "EngagementUID3", name "EngagementName3" and a coupon with
     * coupon type 0; only id 0 gets no properties.
     */
    public ResponseEngagement getMockedBasicResponseEngagement(String channelId, int engagementId) {
        ResponseEngagement responseEngagement = new ResponseEngagement();
        responseEngagement.setEngagementUID("EngagementUID" + engagementId);
        // The first engagement is a points engagement, all others are coupons.
        if (engagementId == 0) {
            responseEngagement.setEngagementType("points");
        } else {
            responseEngagement.setEngagementType("coupon");
            EngagementPropertyAllTypes properties = new EngagementPropertyAllTypes();
            properties.couponType = 0;
            responseEngagement.setProperties(properties);
        }
        responseEngagement.setChannelUID(channelId);
        responseEngagement.setEngagementName("EngagementName" + engagementId);
        responseEngagement.setStartsAt(getStartDate());
        responseEngagement.setEndsAt(getEndDate());
        responseEngagement.setLoyaltyUID(LOYALTY_UID);
        return responseEngagement;
    }

    /**
     * Fixed "advanced" campaign tied to the channel and to LOYALTY_UID.
     */
    public ResponseLoyalty getMockedLoyalty(String channelUID) {
        ResponseLoyalty responseLoyalty = new ResponseLoyalty();
        responseLoyalty.setCampaignUID(LOYALTY_UID);
        responseLoyalty.setCampaignType("advanced");
        responseLoyalty.setChannelUID(channelUID);
        responseLoyalty.setCampaignName("CampaignName");
        responseLoyalty.setStartsAt(getStartDate());
        responseLoyalty.setEndsAt(getEndDate());
        return responseLoyalty;
    }

    public ResponseSync getMockedResponseSync(List<Channel> channelsToFollow) {
        ResponseSync responseSync = new ResponseSync();
        List<ResponseChannel> channelList = new ArrayList<>();
        // The list is attached before it is filled; the loop adds to that same instance, so the
        // response sees every channel.
        responseSync.setChannelsFollowed(channelList);
        for (Channel channel : channelsToFollow) {
            ResponseChannel responseChannel = getMockedResponseChannelForChannel(channel);
            channelList.add(responseChannel);
        }
        return responseSync;
    }

    /**
     * Following is forced true after the copy, overriding the value taken from the Channel's
     * hidden flag, and the point summary is an empty list.
     */
    public ResponseChannelSync getMockedChannelSync(Channel channel) {
        ResponseChannelSync responseChannelSync = new ResponseChannelSync();
        ResponseChannel responseChannel = getMockedResponseChannelForChannel(channel);
        generateEngagementsAndLoyalties(responseChannel);
        responseChannelSync.setChannelsDetails(responseChannel);
        responseChannelSync.getChannelsDetails().setFollowing(true);
        responseChannelSync.setPointSummary(new ArrayList<>());
        return responseChannelSync;
    }

    /**
     * Channels get indexes 0 to channelsCount-1, each with engagements and terms; a count of zero
     * or less returns an empty followed list.
     */
    public ResponseSync getMockedDefaultResponseSync(int channelsCount) {
        ResponseSync responseSync = new ResponseSync();
        List<ResponseChannel> channelList = new ArrayList<>();
        responseSync.setChannelsFollowed(channelList);
        for (int i = 0; i < channelsCount; i++) {
            ResponseChannel responseChannel = getMockedDefaultResponseChannel(i, true, true);
            // Overrides the false following value that the default channel builder sets.
            responseChannel.setFollowing(true);
            channelList.add(responseChannel);
        }
        return responseSync;
    }

    /**
     * Derives every name and URL from the index, e.g. index 2 gives "ChannelUID2", "ChannelName2"
     * and follower count 2. The banner reuses the icon URL text.
     */
    public ResponseChannel getMockedDefaultResponseChannel(int channelIndex, boolean addEngagements,
                                                           boolean addTitle) {
        ResponseChannel responseChannel = new ResponseChannel();
        responseChannel.setChannelUID("ChannelUID" + channelIndex);
        responseChannel.setChannelName("ChannelName" + channelIndex);
        responseChannel.setChannelIconURL("ChannelIconURL" + channelIndex);
        responseChannel.setChannelBannerURL("ChannelIconURL" + channelIndex);
        responseChannel.setMinimumAge(0);
        responseChannel.setTotalFollowers(channelIndex);
        responseChannel.setTop(false);
        responseChannel.setCarriers(false);
        responseChannel.setFollowing(false);
        responseChannel.setCreatedAt(DateTimeUtility.formatDate(new Date()));
        // Without addTitle the terms stay unset on the new response.
        if (addTitle) {
            responseChannel.setTermsAndConditions("http://www.google.com");
        }

        ResponseChannel.ChannelProperties channelProperties = new ResponseChannel.ChannelProperties();
        channelProperties.description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit." +
                "Maecenas ipsum purus, cursus tempus tincidunt sit amet, " +
                "gravida nec orci.Nulla venenatis eleifend sapien, sit amet facilisis est tincidunt in." +
                "Mauris molestie ultrices felis, egestas suscipit est dignissim et.";
        channelProperties.welcomeMessage = "WelcomeMessage";
        channelProperties.engagementTypeOrder = MOCK_ENGAGEMENT_TYPE_ORDER;
        ExternalURLProperties externalURLProperties = new ExternalURLProperties();
        externalURLProperties.facebook = "www.facebook.com";
        externalURLProperties.twitter = "www.twitter.com";
        channelProperties.externalURL = externalURLProperties;
        responseChannel.setProperties(channelProperties);
        // With engagements, the channel gets ten engagements and one loyalty. Without them,
        // engagements are set to null explicitly and the loyalty list is never set.
        if (addEngagements) {
            List<ResponseEngagement> engagements = new ArrayList<>();
            for (int i = 0; i < NUMBER_OF_MOCKED_ENGAGEMENTS; i++) {
                engagements.add(getMockedBasicResponseEngagement(responseChannel.getChannelUID(), i));
            }
            responseChannel.setEngagements(engagements);
            List<ResponseLoyalty> loyalties = new ArrayList<>();
            loyalties.add(getMockedLoyalty(responseChannel.getChannelUID()));
            responseChannel.setLoyaltyList(loyalties);
        } else {
            responseChannel.setEngagements(null);
        }
        return responseChannel;
    }

    /**
     * Pairs four default channels with four engagements that point at them by UID, all using the
     * given bonus bucket UID.
     */
    public ResponseHowToEarn getMockedHowToEarnResponse(String bonusPointBucketUID) {
        ResponseHowToEarn responseHowToEarn = new ResponseHowToEarn();
        responseHowToEarn.setChannelList(createHowToEarnChannelList());
        responseHowToEarn.setEngagementList(createHowToEarnEngagementList(bonusPointBucketUID));
        return responseHowToEarn;
    }

    private List<ResponseChannel> createHowToEarnChannelList() {
        List<ResponseChannel> responseChannels = new ArrayList<>();
        for (int i = 0; i < NUMBER_OF_MOCKED_HOW_TO_EARN_ITEMS; i++) {
            // No engagements and no terms, so these channels carry only names, URLs and
            // properties.
            ResponseChannel channel = getMockedDefaultResponseChannel(i, false, false);
            responseChannels.add(channel);
        }
        return responseChannels;
    }

    private List<ResponseEngagement> createHowToEarnEngagementList(String bonusPointBucketUid) {
        List<ResponseEngagement> engagements = new ArrayList<>();
        for (int i = 0; i < NUMBER_OF_MOCKED_HOW_TO_EARN_ITEMS; i++) {
            // Channel UID "ChannelUID" plus i matches the UID of the default channel with the same
            // index.
            ResponseEngagement engagement = getMockedBasicResponseEngagement("ChannelUID" + i, i);

            engagement.setBonusPointBucketUID(bonusPointBucketUid);
            // Replaces the points or coupon type set by the base builder, e.g. item 0 starts as
            // points and ends as promo. Coupon properties from the base stay on items 1 to 3.
            engagement.setEngagementType(getEngagementType(i));
            engagement.setStartsAt(getStartDate());
            engagement.setEndsAt(getEndDate());
            engagement.engagementDescription = "Description";
            engagement.channelName = "Channel";

            engagements.add(engagement);
        }
        return engagements;
    }

    /**
     * The engagement's name is its UID, and every URL in its properties is the same test URL.
     */
    public ResponseEngagementDetails getMockedEngagementDetailsResponse(
            String engagementUid, String engagementType, String engagementChannel) {
        ResponseEngagement engagementDetails = new ResponseEngagement();
        engagementDetails.setEngagementName(engagementUid);
        engagementDetails.setEngagementUID(engagementUid);
        engagementDetails.setEngagementType(engagementType);
        engagementDetails.setStartsAt(getStartDate());
        engagementDetails.setEndsAt(getEndDate());
        engagementDetails.setChannelUID(engagementChannel);
        engagementDetails.setProperties(getContentProperties());

        // Add engagement details to response object.
        ResponseEngagementDetails engagementDetailsResponse = new ResponseEngagementDetails();
        engagementDetailsResponse.engagementDetails = engagementDetails;
        return engagementDetailsResponse;
    }

    /**
     * Start and end dates share DateTimeUtility.formatDate with the creation timestamps, so all
     * mock dates use one format.
     */
    private String getStartDate() {
        return DateTimeUtility.formatDate(new TimeDelay().getDays(-1));
    }

    private String getEndDate() {
        return DateTimeUtility.formatDate(new TimeDelay().getDays());
    }

    private EngagementPropertyAllTypes getContentProperties() {
        EngagementPropertyAllTypes properties = new EngagementPropertyAllTypes();
        properties.url = TEST_URL;
        properties.imageURL = Collections.singletonList(TEST_URL);
        properties.contentFileURL = TEST_URL;
        properties.contentPreviewImageUrl = TEST_URL;
        properties.previewImageURL = Collections.singletonList(TEST_URL);

        return properties;
    }

    /**
     * Values outside 0 to 3 return null; the how-to-earn loop only passes 0 to 3.
     */
    private String getEngagementType(int value) {
        String engagementType;
        switch (value) {
            case FIRST_HOW_TO_EARN_ENGAGEMENT:
                engagementType = "promo";
                break;
            case SECOND_HOW_TO_EARN_ENGAGEMENT:
                engagementType = "coupon";
                break;
            case THIRD_HOW_TO_EARN_ENGAGEMENT:
                engagementType = "content_sticker_pack";
                break;
            case FOURTH_HOW_TO_EARN_ENGAGEMENT:
                engagementType = "points";
                break;
            default:
                engagementType = null;
        }
        return engagementType;
    }

    /**
     * The subscription list holds exactly one entry for the given topic, reporting LAST_PUSH_INDEX
     * as its last sent sequence number.
     */
    public ResponseTopicSubscription generateSubscriptionList(String topicId) {
        ResponseTopicSubscription responseTopicSubscription = new ResponseTopicSubscription();
        List<ResponseTopicSubscription.ResponseSingleSubscription> singleSubList = new ArrayList<>();
        responseTopicSubscription.setSubscriptionList(singleSubList);
        ResponseTopicSubscription.ResponseSingleSubscription singleSubscription = new ResponseTopicSubscription.ResponseSingleSubscription();
        singleSubscription.setTopicID(topicId);
        singleSubscription.setLastSentSequenceNumber(LAST_PUSH_INDEX);
        singleSubList.add(singleSubscription);
        return responseTopicSubscription;
    }

    /**
     * Replaces any engagements and loyalties already on the channel with ten new engagements
     * (index 0 points, the rest coupons) and one loyalty sharing their loyalty UID.
     */
    public void generateEngagementsAndLoyalties(@NonNull ResponseChannel responseChannel) {
        List<ResponseEngagement> engagements = new ArrayList<>();
        for (int i = 0; i < NUMBER_OF_MOCKED_ENGAGEMENTS; i++) {
            engagements.add(getMockedBasicResponseEngagement(responseChannel.getChannelUID(), i));
        }
        responseChannel.setEngagements(engagements);
        List<ResponseLoyalty> loyalties = new ArrayList<>();
        loyalties.add(getMockedLoyalty(responseChannel.getChannelUID()));
        responseChannel.setLoyaltyList(loyalties);
    }
}
