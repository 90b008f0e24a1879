/*
 * Supplies canned responses for network requests in tests. It registers response objects, keyed by
 * request class, on the mocked HTTP manager that the DataProvider singleton hands out. The
 * constructor obtains that manager, and setup() registers a default, mostly empty, response for
 * ten request classes. The mockResponse methods then register specific data for channel list,
 * channel details, sync and follow requests. getMockedHttpManager() exposes the manager for any
 * further changes.
 */
package com.galnonix.oip.dataprovider.mock;

import android.annotation.SuppressLint;

import com.galnonix.android.networking.mock.ApiMockedHttpManager;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.request.RequestChannelDetailsById;
import com.galnonix.oip.dataprovider.network.request.RequestChannelFollow;
import com.galnonix.oip.dataprovider.network.request.RequestChannelUnfollow;
import com.galnonix.oip.dataprovider.network.request.RequestChannelsChunk;
import com.galnonix.oip.dataprovider.network.request.RequestCreateDeviceSession;
import com.galnonix.oip.dataprovider.network.request.RequestCreateOctopusUser;
import com.galnonix.oip.dataprovider.network.request.RequestEngagementActivate;
import com.galnonix.oip.dataprovider.network.request.RequestEngagementBulkActivate;
import com.galnonix.oip.dataprovider.network.request.RequestEngagementDelivery;
import com.galnonix.oip.dataprovider.network.request.RequestSyncChannelById;
import com.galnonix.oip.dataprovider.network.request.RequestUpdateProfile;
import com.galnonix.oip.dataprovider.network.response.ResponseChannel;
import com.galnonix.oip.dataprovider.network.response.ResponseChannelSync;
import com.galnonix.oip.dataprovider.network.response.ResponseChannelsChunk;
import com.galnonix.oip.dataprovider.network.response.ResponseCreateDeviceSession;
import com.galnonix.oip.dataprovider.network.response.ResponseCreateEndUser;
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty;
import com.galnonix.oip.dataprovider.network.response.ResponseEngagementActivate;
import com.galnonix.oip.dataprovider.network.response.ResponseEngagementBulkActivate;

import java.util.List;

public class MockedServer {
    private ApiMockedHttpManager mockedHttpManager;

    @SuppressLint("VisibleForTests")
    public MockedServer() {
        // The manager comes from DataProvider.getInstance().initMockedApiExecutor() at
        // construction. Every later registration in this class goes through this one reference.
        mockedHttpManager = DataProvider.getInstance().initMockedApiExecutor();
    }

    /**
     * Initialization with default values
     */
    public MockedServer setup() {
        // Each call pairs a request class with a default-constructed response object. Follow,
        // unfollow, delivery and profile update answer with ResponseEmpty, and the rest answer
        // with their own response type. RequestSyncChannelById is not registered here, only in
        // mockResponseChannel.
        mockedHttpManager.addMockedResponse(RequestCreateOctopusUser.class, new ResponseCreateEndUser());
        mockedHttpManager.addMockedResponse(RequestCreateDeviceSession.class, new ResponseCreateDeviceSession());
        mockedHttpManager.addMockedResponse(RequestChannelsChunk.class, new ResponseChannelsChunk());
        mockedHttpManager.addMockedResponse(RequestChannelDetailsById.class, new ResponseChannel());
        mockedHttpManager.addMockedResponse(RequestChannelFollow.class, new ResponseEmpty());
        mockedHttpManager.addMockedResponse(RequestChannelUnfollow.class, new ResponseEmpty());
        mockedHttpManager.addMockedResponse(RequestEngagementActivate.class, new ResponseEngagementActivate());
        mockedHttpManager.addMockedResponse(RequestEngagementDelivery.class, new ResponseEmpty());
        mockedHttpManager.addMockedResponse(RequestUpdateProfile.class, new ResponseEmpty());
        mockedHttpManager.addMockedResponse(RequestEngagementBulkActivate.class, new ResponseEngagementBulkActivate());
        // Returning this allows new MockedServer().setup() to be written as one expression.
        return this;
    }

    /**
     * Registers a RequestChannelsChunk response built by MockResponseGenerator from the channels
     * string and the channel list, on top of the default chunk registered in setup().
     */
    public void mockResponseChannelsChunkForChannelList(String channels, List<Channel> responseChannels) {
        final MockResponseGenerator MOCK_RESPONSE_GENERATOR = new MockResponseGenerator();
        mockedHttpManager.addMockedResponse(
                RequestChannelsChunk.class,
                MOCK_RESPONSE_GENERATOR.getMockedResponseChannelsForChannelList(channels, responseChannels)
        );
    }

    /**
     * Registers one mock channel for three request classes. Its responseChannel answers
     * details-by-id. A ResponseChannelSync wrapping that same responseChannel plus the channel's
     * point bucket list answers sync-by-id. An empty response answers follow.
     */
    public void mockResponseChannel(MockChannel mockChannel) {
        final ResponseChannelSync responseChannelSync = new ResponseChannelSync();
        responseChannelSync.setChannelsDetails(mockChannel.responseChannel);
        responseChannelSync.setPointSummary(mockChannel.getResponsePointBucketList());

        mockedHttpManager.addMockedResponse(RequestChannelDetailsById.class, mockChannel.responseChannel);
        mockedHttpManager.addMockedResponse(RequestSyncChannelById.class, responseChannelSync);
        mockedHttpManager.addMockedResponse(RequestChannelFollow.class, new ResponseEmpty());
    }

    /**
     * Getting mockedHttpManager for changing response data
     *
     * @return ApiMockedHttpManager
     */
    public ApiMockedHttpManager getMockedHttpManager() {
        return mockedHttpManager;
    }
}
