/*
 * Inbox list that observes a thread search from an activity-shared InboxSearchViewModel and shows
 * either the results or an empty screen. Each loadThreads call swaps the observed LiveData.
 * Non-empty results are converted to display models on a background task, then handed back to the
 * main thread for display.
 */
package com.galnonix.messaging.cts.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.cts.database.message.MessageWithParties;
import com.galnonix.messaging.InboxListListener;
import com.galnonix.messaging.cts.thread2.InboxSearchViewModel;
import com.galnonix.messaging.display_models.InboxListDisplayModel;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CtsInboxFragment extends CtsInboxFragmentBase {

    public static final String TAG = "CtsInboxFragment";

    public static CtsInboxFragment newInstance(InboxListListener listener) {
        CtsInboxFragment fragment = new CtsInboxFragment();
        fragment.init(listener);
        return fragment;
    }

    LiveData<List<MessageWithParties>> threadsLiveData;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Scoped to the activity, so fragments of the same activity share this view model;
        // requireNonNull throws if the fragment has no activity.
        chatListViewModel = ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(InboxSearchViewModel.class);
        // Starting with an empty filter means an empty result shows the plain empty screen rather
        // than the filtered one.
        loadThreads("");
        return view;
    }

    /**
     * Replaces the observed query. Observers of the previous query are removed first, so
     * its results stop reaching handleThreads.
     */
    public void loadThreads(String filterValue) {
        if (threadsLiveData != null) {
            threadsLiveData.removeObservers(this);
        }
        threadsLiveData = chatListViewModel.searchThreads(filterValue);
        // The lambda captures filterValue so handleThreads can tell an unfiltered empty result
        // from a filtered one.
        threadsLiveData.observe(this, (threads) -> handleThreads(filterValue, threads));
    }

    private void handleThreads(String filterValue, List<MessageWithParties> threads) {
        // null is treated like an empty list; for example, filter "ab" with no matches shows the
        // filtered empty screen.
        if (threads != null && !threads.isEmpty()) {
            TaskExecutor2.execute(() -> showThreadsInBackground(threads));
        } else if (TextUtils.isEmpty(filterValue)) {
            showEmptyScreen();
        } else {
            showEmptyScreenFilter();
        }
    }

    private void showThreadsInBackground(List<MessageWithParties> threads) {
        // The background task can run after the fragment detaches, so it stops here instead of
        // building models.
        if (getActivity() == null) {
            Logger.logDebug(TAG, "Detached from activity");
            return;
        }
        final ArrayList<InboxListDisplayModel> inboxModelList = toDisplayModels(threads);
        TaskExecutor2.runOnMainThread(() -> showThreadList(inboxModelList));
    }

    private void showThreadList(ArrayList<InboxListDisplayModel> inboxModelList) {
        // The main-thread post can also arrive after removal; isActive requires the fragment to be
        // added and not removing.
        if (!isActive()) {
            return;
        }
        showListWithResults();
        replaceList(inboxModelList);
    }

}
