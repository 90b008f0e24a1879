/*
 * Runnable that reads the oldest channel from the local database and opens the given link as a web
 * page through OipWebLauncher, passing that channel's group and subtitle and the title resource.
 * NavigationDrawerManager submits it through TaskExecutor2.
 */
package com.galnonix.oip.app;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.galnonix.oip.database.dao.ChannelDao;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.utility.OipWebLauncher;

final class ShareChannelTask implements Runnable {
    final FragmentActivity activity;
    final String link;
    final int titleResId;


    @Override
    public final void run() {
        DataProvider dataProvider = DataProvider.getInstance();
        ChannelDao channelDao = dataProvider.getDatabase().getChannelDao();
        Channel channel = channelDao.getOldestChannel();
        OipWebLauncher oipWebLauncher = OipWebLauncher.INSTANCE;
        Context context = activity;
        oipWebLauncher.openWebPageWithOptions(context, channel.getGroup(), channel.getSubtitle(), link, false, titleResId);
    }

    /**
     * All three fields are final and are assigned only here.
     */
    ShareChannelTask(FragmentActivity activity, String link, int titleResId) {

        this.activity = activity;


        this.link = link;


        this.titleResId = titleResId;


    }
}
