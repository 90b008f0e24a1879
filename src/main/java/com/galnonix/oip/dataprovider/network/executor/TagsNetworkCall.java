/*
 * Requests the tag list through the shared API executor and passes the caller's ApiAction straight
 * through. The caller therefore handles both success and failure itself, with no retry and no
 * error handling added here.
 */
package com.galnonix.oip.dataprovider.network.executor;

import android.content.Context;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.request.RequestGetTags;
import com.galnonix.oip.dataprovider.network.response.ResponseGetTags;

public final class TagsNetworkCall {
    private final Context appContext;

    public TagsNetworkCall(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public final void getTagsData(ApiAction<ResponseGetTags> callback) {
        DataProvider.getInstance().getApiExecutor()
                .execute(this.appContext, new RequestGetTags(), callback);
    }
}
