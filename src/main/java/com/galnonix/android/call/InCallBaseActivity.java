/*
 * Base for in-call activities that ties them to session checks. Each start asks
 * DelegatingCallActionHandler to check for revalidation. While resumed, the activity listens on
 * the default EventBus, and an AuthenticationFailedEvent is forwarded to
 * DelegatingCallActionHandler.authenticationFailed.
 */
package com.galnonix.android.call;

import androidx.appcompat.app.AppCompatActivity;

import com.galnonix.utilitylibrary.events.AuthenticationFailedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DelegatingCallActionHandler;

public abstract class InCallBaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // EventBus throws if the same subscriber is registered twice, so the check keeps repeated
        // resumes from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        // Unregistering in onPause means events posted while the activity is in the background are
        // not handled here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        DelegatingCallActionHandler.getInstance().checkForRevalidation(this);
    }


    /**
     * ThreadMode.MAIN delivers the event on the main thread, whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthenticationFailedEvent(@SuppressWarnings({"unused", "UnusedParameters"}) AuthenticationFailedEvent event) {
        DelegatingCallActionHandler.getInstance().authenticationFailed(this);
    }
}
