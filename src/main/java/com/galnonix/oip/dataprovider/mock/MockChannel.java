/*
 * Assembles a mock channel response and an optional point bucket list from a Channel entity plus
 * options chosen on the nested Builder. build() hands the builder to the constructor, which first
 * builds the response channel through MockResponseGenerator, optionally adding engagements,
 * loyalties and a chat engagement. Only then does it build the point bucket list, because the
 * points step appends to the engagement list that the first step created. Both results are kept in
 * fields and read back through getters after construction.
 */
package com.galnonix.oip.dataprovider.mock;

import android.annotation.SuppressLint;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.network.response.ResponseChannel;
import com.galnonix.oip.dataprovider.network.response.ResponseEngagement;
import com.galnonix.oip.dataprovider.network.response.ResponseLevel;
import com.galnonix.oip.dataprovider.network.response.ResponseLoyalty;
import com.galnonix.oip.dataprovider.network.response.ResponsePointBucket;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class MockChannel {
    /**
     * Left null by the no-argument constructor; the getter throws until setResponseChannel or the
     * builder constructor fills it.
     */
    public ResponseChannel responseChannel;
    /**
     * Never null: it starts empty, the setter rejects null, and the points step replaces it with a
     * one-element list.
     */
    private List<? extends ResponsePointBucket> responsePointBucketList = new ArrayList();

    public MockChannel() {
    }

    public final ResponseChannel getResponseChannel() {
        ResponseChannel responseChannel = this.responseChannel;
        if (responseChannel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("responseChannel");
        }

        return responseChannel;
    }

    public final void setResponseChannel(ResponseChannel responseChannel) {
        Intrinsics.checkParameterIsNotNull(responseChannel, "<set-?>");
        this.responseChannel = responseChannel;
    }

    public final List<ResponsePointBucket> getResponsePointBucketList() {
        return (List) this.responsePointBucketList;
    }

    public final void setResponsePointBucketList(List<? extends ResponsePointBucket> responsePointBucketList) {
        Intrinsics.checkParameterIsNotNull(responsePointBucketList, "<set-?>");
        this.responsePointBucketList = responsePointBucketList;
    }

    /**
     * A null points count skips the point bucket step entirely, leaving the empty default list.
     */
    public MockChannel(Builder builder) {
        super();
        Intrinsics.checkParameterIsNotNull(builder, "builder");
        this.buildResponseChannel(builder);
        Long pointsCurrentNumber = builder.getPointsCurrentNumber();
        if (pointsCurrentNumber != null) {
            pointsCurrentNumber.longValue();
            this.buildPointBucketList(builder);
        }

    }

    /**
     * Writes the following, carrier and, when non-null, terms values onto the builder's Channel
     * itself before the generator copies it, so the caller's Channel is changed too.
     */
    private final void buildResponseChannel(Builder builder) {
        builder.getChannel().setFollowing(builder.isFollowing());
        builder.getChannel().setCarrier(builder.isCarrier());
        if (builder.getTermsOfService() != null) {
            builder.getChannel().setTermsAndConditions(builder.getTermsOfService());
        }

        MockResponseGenerator generator = new MockResponseGenerator();
        ResponseChannel responseChannel = generator.getMockedResponseChannelForChannel(builder.getChannel());
        Intrinsics.checkExpressionValueIsNotNull(responseChannel, "generator.getMockedRespo\u2026rChannel(builder.channel)");
        this.responseChannel = responseChannel;
        if (builder.getShouldAddEngagementsAndLoyalties()) {
            responseChannel = this.responseChannel;
            if (responseChannel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("responseChannel");
            }

            generator.generateEngagementsAndLoyalties(responseChannel);
            // The default empty loyalty type keeps the generator's "advanced" campaign type. Any
            // other value overrides the type on every loyalty, which here is the single one the
            // generator adds.
            if (!Intrinsics.areEqual((Object) builder.getLoyaltyType(), (Object) "")) {
                responseChannel = this.responseChannel;
                if (responseChannel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("responseChannel");
                }

                for (ResponseLoyalty responseLoyalty : responseChannel.getLoyaltyList()) {
                    Intrinsics.checkExpressionValueIsNotNull(responseLoyalty, "responseLoyalty");
                    responseLoyalty.setCampaignType(builder.getLoyaltyType());
                }
            }
        }

        // Runs after the engagement step, and mockChat replaces the engagement list. With both
        // flags set, only the chat engagement remains while the loyalty list is kept.
        if (builder.getMockChat()) {
            responseChannel = this.responseChannel;
            if (responseChannel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("responseChannel");
            }

            this.mockChat(responseChannel);
        }

    }

    /**
     * Adds one "chat" engagement for the channel and swaps in fresh properties carrying only a
     * welcome message, so the generator's description, type order and external URLs are dropped.
     */
    @SuppressLint({"VisibleForTests"})
    private final void mockChat(ResponseChannel responseChannel) {
        ResponseEngagement engagement = new ResponseEngagement();
        engagement.setEngagementName("Mocked chat");
        engagement.setEngagementUID("Mocked chat");
        engagement.setEngagementType("chat");
        engagement.setChannelUID(responseChannel.getChannelUID());
        List<ResponseEngagement> engagements = new ArrayList<>();
        engagements.add(engagement);
        responseChannel.setEngagements(engagements);
        com.galnonix.oip.dataprovider.network.response.ResponseChannel.ChannelProperties properties = new com.galnonix.oip.dataprovider.network.response.ResponseChannel.ChannelProperties();
        properties.welcomeMessage = "Welcome Message";
        responseChannel.setProperties(properties);
    }

    /**
     * Builds one bucket holding the builder's points count. A level and a matching points
     * engagement are added only when engagements and loyalties were requested. That engagement
     * lands in the generator's list, or in the chat list when chat is mocked.
     */
    private final void buildPointBucketList(Builder builder) {
        ResponsePointBucket point = new ResponsePointBucket();
        point.setPointBucketUID("pointUid");
        if (builder.getShouldAddEngagementsAndLoyalties()) {
            ResponseLevel level = new ResponseLevel();
            level.setPointLevelName("Level");
            level.setPointLevelUID("LevelUid");
            point.setLevels(CollectionsKt.listOf(level));
            String channelUid = builder.getChannel().getKey();
            String pointBucketUid = point.getPointBucketUID();
            Intrinsics.checkExpressionValueIsNotNull(pointBucketUid, "point.pointBucketUID");
            this.insertPointEngagement(channelUid, pointBucketUid);
        }

        Long pointsCurrentNumber = builder.getPointsCurrentNumber();
        // Cannot be null here because the constructor calls this only after checking the count.
        if (pointsCurrentNumber == null) {
            Intrinsics.throwNpe();
        }

        point.setTotalAvailable(pointsCurrentNumber);
        this.responsePointBucketList = CollectionsKt.listOf(point);
    }

    /**
     * The channel key serves as both the engagement UID and the channel UID, and the bucket UID
     * links the engagement to the bucket built by the caller.
     */
    private final void insertPointEngagement(String channelUid, String pointBucketUid) {
        ResponseEngagement engagement = new ResponseEngagement();
        engagement.setEngagementUID(channelUid);
        engagement.setEngagementType("points");
        engagement.setChannelUID(channelUid);
        engagement.setPointBucketUID(pointBucketUid);
        ResponseChannel responseChannel = this.responseChannel;
        if (responseChannel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("responseChannel");
        }

        // Appends to the list already on the response; both lists this class or the generator sets
        // are mutable ArrayLists.
        responseChannel.getEngagements().add(engagement);
    }

    /**
     * Collects options for one MockChannel. Setters return the builder for chaining, and build()
     * creates a new MockChannel from the current values each time.
     */
    public static final class Builder {
        /**
         * Holds the caller's own Channel reference, which is modified during build.
         */
        private final Channel channel;
        private boolean isFollowing;
        private boolean isCarrier;
        private boolean shouldAddEngagementsAndLoyalties;
        private String loyaltyType;
        private boolean mockChat;
        /**
         * Boxed so that null can mean no points were set. Any long, including zero, still produces
         * a bucket.
         */
        private Long pointsCurrentNumber;
        /**
         * Null keeps the Channel's own terms during build.
         */
        private String termsOfService;

        public final Channel getChannel() {
            return this.channel;
        }

        public final boolean isFollowing() {
            return this.isFollowing;
        }

        public final boolean isCarrier() {
            return this.isCarrier;
        }

        public final boolean getShouldAddEngagementsAndLoyalties() {
            return this.shouldAddEngagementsAndLoyalties;
        }

        public final String getLoyaltyType() {
            return this.loyaltyType;
        }

        public final boolean getMockChat() {
            return this.mockChat;
        }

        public final Long getPointsCurrentNumber() {
            return this.pointsCurrentNumber;
        }

        public final String getTermsOfService() {
            return this.termsOfService;
        }

        public final Builder setFollowing(boolean isFollowing) {
            this.isFollowing = isFollowing;
            return this;
        }

        public final Builder setCarrier(boolean isCarrier) {
            this.isCarrier = isCarrier;
            return this;
        }

        public final Builder setShouldAddEngagementsAndLoyalties(boolean shouldAddEngagementsAndLoyalties) {
            this.shouldAddEngagementsAndLoyalties = shouldAddEngagementsAndLoyalties;
            return this;
        }

        public final Builder setLoyaltyType(String loyaltyType) {
            // Null is rejected with an exception, so an empty string is the only way to keep the
            // generator's default type.
            Intrinsics.checkParameterIsNotNull(loyaltyType, "loyaltyType");
            this.loyaltyType = loyaltyType;
            return this;
        }

        public final Builder setMockChat(boolean mockChat) {
            this.mockChat = mockChat;
            return this;
        }

        public final Builder setPointsCurrentNumber(long pointsCurrentNumber) {
            this.pointsCurrentNumber = pointsCurrentNumber;
            return this;
        }

        public final Builder setTermsOfService(String termsOfService) {
            Intrinsics.checkParameterIsNotNull(termsOfService, "termsOfService");
            this.termsOfService = termsOfService;
            return this;
        }

        public final MockChannel build() {
            return new MockChannel(this);
        }

        /**
         * Defaults: following on and loyalty type empty; carrier, engagements and chat are off,
         * and there are no points or terms.
         */
        public Builder(Channel channel) {
            super();
            Intrinsics.checkParameterIsNotNull(channel, "channel");
            this.channel = channel;
            this.isFollowing = true;
            this.loyaltyType = "";
        }
    }
}
