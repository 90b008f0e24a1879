/*
 * Exposes the chat-bot engagements of a bot's channel as live data, once a background lookup has
 * found the bot. The constructor runs loadChatBot on a worker thread. That method reads the bot,
 * deletes loyalty rows for its channel and posts the channel uid. createLiveData switches its
 * database query to each uid posted, so nothing is emitted before the lookup finishes.
 */
package com.galnonix.oip.viewmodel.chat;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.galnonix.oip.database.entity.custom.ContentItem;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;

import java.util.List;

public class ChatBotPreviewViewModel extends DataViewModel<List<ContentItem>> implements LifecycleObserver {
    /**
     * Written only by the worker in loadChatBot and read right after by removeChatBot on the same
     * thread.
     */
    private ContentItem chatBot;
    /** The bot's channel, known once the worker has looked the bot up. */
    private final MutableLiveData<String> channelUid = new MutableLiveData<>();

    public ChatBotPreviewViewModel(String chatBotUid) {
        TaskExecutor2.execute(() -> loadChatBot(chatBotUid));
    }

    /**
     * Runs on a TaskExecutor2 worker. Posting happens last, so the loyalty rows are already
     * deleted when observers start querying the channel.
     */
    private void loadChatBot(String chatBotUid) {
        chatBot = DataProvider.getInstance().getDatabase().getEngagementDao().getChatEngagementByUid(chatBotUid);
        removeChatBot();
        // An unknown bot uid posts an empty string rather than null.
        channelUid.postValue(chatBot == null ? "" : chatBot.getChannelUid());
    }

    @Override
    @NonNull
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public LiveData<List<ContentItem>> createLiveData() {
        // switchMap drops the previous query whenever channelUid emits, so only the latest uid's
        // unlocked engagements reach observers.
        return Transformations.switchMap(channelUid,
                uid -> DataProvider.getInstance().getDatabase().getEngagementDao().getUnlockedChannelChatEngagements(uid));
    }

    @WorkerThread
    private void removeChatBot() {
        // Nothing is deleted when the lookup found no bot.
        if (chatBot != null) {
            DataProvider.getInstance().getDatabase().getLoyaltyDao().deleteForChannel(chatBot.getChannelUid());
        }
    }
}
