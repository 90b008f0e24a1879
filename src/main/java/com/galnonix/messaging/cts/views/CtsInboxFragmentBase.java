/*
 * Shared base for the inbox fragments. It holds the search view model for subclasses, forwards
 * typing updates to updateTypingStatus while the view exists, and converts message threads to
 * inbox display models. It also keeps a per-id cache of looked-up views that is cleared when the
 * view is destroyed.
 */
package com.galnonix.messaging.cts.views;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.galnonix.cts.database.message.MessageWithParties;
import com.galnonix.messaging.cts.thread2.InboxSearchViewModel;
import com.galnonix.messaging.cts.typing.TypingIndicator;
import com.galnonix.messaging.display_models.InboxListDisplayModel;
import com.galnonix.messaging.views.InboxFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class CtsInboxFragmentBase extends InboxFragment {

    /**
     * Assigned by subclasses; toDisplayModels dereferences it, so it must be set before any
     * conversion.
     */
    protected InboxSearchViewModel chatListViewModel;

    private final TypingIndicator typingStatusTracker = new TypingIndicator();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Typing updates are bound to the view lifecycle owner and are reset in
        // onDestroyView.
        typingStatusTracker.observeTyping(getViewLifecycleOwner(), (threadUid, isTyping) -> this.updateTypingStatus(threadUid, isTyping));

    }

    /**
     * Returns an empty list when the fragment has no activity; otherwise it returns one item per
     * thread, in input order, built with the application context.
     */
    protected final ArrayList<InboxListDisplayModel> toDisplayModels(List<? extends MessageWithParties> threads) {
        Intrinsics.checkNotNullParameter(threads, "threads");
        ArrayList<InboxListDisplayModel> inboxModelList = new ArrayList<>();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intrinsics.checkNotNullExpressionValue(activity, "activity ?: return inboxModelList");
            for (MessageWithParties messageWithPersons : threads) {
                inboxModelList.add(chatListViewModel.toInboxItem(activity.getApplicationContext(), messageWithPersons));
            }
        }
        return inboxModelList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the tracker and clearing the cache drops typing state and views that belong to
        // the destroyed view.
        typingStatusTracker.reset();
        this._$_clearFindViewByIdCache();
    }

    protected final boolean isActive() {
        return this.isAdded() && !isRemoving();
    }
    private HashMap _$_findViewCache;
    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }

        // A cached null counts as a miss, so an id that was not found earlier is looked up again
        // on the next call.
        View view = (View)_$_findViewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            // Before a view exists, nothing is cached and null is returned.
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            _$_findViewCache.put(id, view);
        }

        return view;
    }
}
