/*
 * Opens a channel's web page off the main thread: openChannel hands a task to TaskExecutor, and
 * that task loads the Channel row by id from the channel DAO and passes its group, its subtitle
 * and the given link to OipWebLauncher together with the captured context.
 */
package com.galnonix.oip.viewmodel.channellink;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.oip.utility.OipWebLauncher;

public final class ChannelLinkViewModel extends ViewModel {
    public final void openChannel(Context context, String link, int channelId) {
        TaskExecutor.execute(new ChannelLinkViewModel.OpenChannelTask(channelId, context, link));
    }

    /**
     * Captures the arguments given to openChannel so that run() can use them later on the executor
     * thread.
     */
    static final class OpenChannelTask implements Runnable {
        final int channelId;
        final Context appContext;
        final String link;

        @Override
        public final void run() {
            DataProvider dataProvider = DataProvider.getInstance();
            // The database read happens here, on the executor thread, not on the caller's thread.
            Channel channel = dataProvider.getDatabase().getChannelDao().getChannelById(this.channelId);
            OipWebLauncher launcher = OipWebLauncher.INSTANCE;
            Context context = this.appContext;
            // Remaining options keep their default values
            launcher.openWebPageWithOptions(context, channel.getGroup(), channel.getSubtitle(), this.link);
        }

        OpenChannelTask(int channelId, Context context, String link) {
            this.channelId = channelId;
            this.appContext = context;
            this.link = link;
        }
    }
}
