/*
 * An inbox fragment built on CtsInboxFragment that shows the same search-style empty layout both
 * when the list is empty and when a filter matches nothing. Instances come from the companion's
 * newInstance, which rejects a null listener, builds the fragment and hands the listener to init
 * before returning it. The static newInstance only forwards to the companion.
 */
package com.galnonix.oip.display.chat;

import android.annotation.SuppressLint;
import android.view.View;

import com.galnonix.messaging.InboxListListener;
import com.galnonix.messaging.cts.views.CtsInboxFragment;
import com.galnonix.oip.AppResources;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelChatsFragment extends CtsInboxFragment {

    /**
     * A single shared companion; the public marker constructor only exists to reach the private
     * one.
     */
    public static final ChannelChatsFragment.Companion Companion = new ChannelChatsFragment.Companion((DefaultConstructorMarker) null);

    /** The companion's factory in the static form Kotlin callers reach (it hides CtsInboxFragment's). */
    public static ChannelChatsFragment newInstance(InboxListListener inboxControllerInterface) {
        return Companion.newInstance(inboxControllerInterface);
    }

    @Override
    @SuppressLint("InflateParams")
    protected View getEmptyScreen() {
        // Inflated with a null parent, so the view comes back unattached and without layout params
        // from any container; each call inflates a fresh view.
        View view = this.getLayoutInflater().inflate(AppResources.Layout2.empty_list_search, null);
        Intrinsics.checkExpressionValueIsNotNull(view, "layoutInflater.inflate(R….empty_list_search, null)");
        return view;
    }

    @Override
    @SuppressLint("InflateParams")
    protected View getEmptyScreenFilter() {
        // Same layout as getEmptyScreen, so a filtered list with no matches looks identical to an
        // empty inbox.
        View view = this.getLayoutInflater().inflate(AppResources.Layout2.empty_list_search, null);
        Intrinsics.checkExpressionValueIsNotNull(view, "layoutInflater.inflate(R….empty_list_search, null)");
        return view;
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ChannelChatsFragment newInstance(InboxListListener inboxControllerInterface) {
            // Throws before any fragment is created when the listener is null.
            Intrinsics.checkParameterIsNotNull(inboxControllerInterface, "inboxControllerInterface");
            ChannelChatsFragment fragment = new ChannelChatsFragment();
            // The listener goes in through init rather than a constructor argument, so the
            // fragment keeps the no-argument constructor the framework needs to recreate it.
            fragment.init(inboxControllerInterface);
            return fragment;
        }
    }
}
