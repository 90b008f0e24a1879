package com.galnonix.ctsmessaging.repository;

import android.content.Context;

import com.galnonix.messaging.userinfo.utility.NetworkUtils;

/**
 * Base of the chat repositories: the network check done before a request is sent.
 */
public abstract class BaseRepository {

    protected boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
