/*
 * Builds an authorized request for how-to-earn data for one point bucket. The constructor places
 * the bucket's UID into /api/u/pointBucket/{uid}/howToEarn.
 */
package com.galnonix.oip.dataprovider.network.request;

import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseHowToEarn;

import java.util.Locale;

public class RequestHowToEarn extends RequestAuthorizationBase<ResponseHowToEarn> {

    public RequestHowToEarn(String bucketUid) {
        super(String.format(Locale.getDefault(), "/api/u/pointBucket/%s/howToEarn", bucketUid), 0, ResponseHowToEarn.class);
    }
}
