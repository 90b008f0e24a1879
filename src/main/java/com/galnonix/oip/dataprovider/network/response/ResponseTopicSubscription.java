/*
 * Holds the list of topic subscriptions returned under the lowercase JSON key data. Each entry
 * pairs a topic ID with the last sequence number sent on that topic.
 */
package com.galnonix.oip.dataprovider.network.response;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ResponseTopicSubscription implements ApiResponse {

    @Expose
    @SerializedName("data")
    private List<ResponseSingleSubscription> subscriptionList;

    public final List<ResponseSingleSubscription> getSubscriptionList() {
        return this.subscriptionList;
    }

    public final void setSubscriptionList(List<ResponseSingleSubscription> subscriptionList) {
        this.subscriptionList = subscriptionList;
    }

    /**
     * One subscription entry. lastSentSequenceNumber is a boxed Long, so it is null, not 0, when
     * the key is absent, and callers must handle that before unboxing.
     */
    public static final class ResponseSingleSubscription {
        @Expose
        @SerializedName("TopicID")
        private String topicID;
        @Expose
        @SerializedName("LastSentSequenceNumber")
        private Long lastSentSequenceNumber;

        public final String getTopicID() {
            return this.topicID;
        }

        public final void setTopicID(String topicID) {
            this.topicID = topicID;
        }

        public final Long getLastSentSequenceNumber() {
            return this.lastSentSequenceNumber;
        }

        public final void setLastSentSequenceNumber(Long lastSentSequenceNumber) {
            this.lastSentSequenceNumber = lastSentSequenceNumber;
        }

    }
}
