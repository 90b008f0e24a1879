/*
 * Shows a stored engagement and lets the user start a session for it. onCreate loads the
 * engagement by uid off the main thread and posts it to showEngagement, which either fills in the
 * name and headline or closes the screen. The action button calls startSession, which does nothing
 * until that load has set the engagement field. After that, it asks the server to activate the
 * engagement and opens ChatActivity on success.
 */
package com.galnonix.oip.display.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.EngagementActionNetworkCall;
import com.galnonix.oip.display.NavigableActivity;
import com.galnonix.oip.utility.SafeClickListener;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.UiUtils;

/**
 * Offers a new one-on-one chat session when the chat engagement has none running: starting it
 * activates the engagement on the server and then opens the chat.
 */
public class OneOnOneSessionActivity extends NavigableActivity {
    private static final String EXTRA_ENGAGEMENT_UID = "engagement_uid";
    public static final Factory Companion = new Factory();

    /**
     * Null until the background load finds the engagement. startSession checks it so that taps
     * arriving before then are ignored.
     */
    private Engagement engagement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout2.activity_one_on_one_session);
        setSupportActionBar(findViewById(AppResources.Id.toolbar));
        enableHomeButton();
        String engagementUid = getIntent().getStringExtra(EXTRA_ENGAGEMENT_UID);
        TaskExecutor2.execute(() -> {
            Engagement found = DataProvider.getInstance().getDatabase().getEngagementDao().getEngagementByUid(engagementUid);
            // The database read runs on TaskExecutor2, and the views are touched only back on the
            // UI thread.
            runOnUiThread(() -> showEngagement(found));
        });
        findViewById(AppResources.Id.buttonAction).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(android.view.View v) {
                startSession(engagementUid);
            }
        });
    }

    private void showEngagement(Engagement found) {
        if (found == null) {
            UiUtils.showToast(this, AppResources.StringResources.engagement_not_available);
            finish();
            return;
        }
        engagement = found;
        ((TextView) findViewById(AppResources.Id.textViewName)).setText(found.getName());
        ((TextView) findViewById(AppResources.Id.textViewDescription)).setText(found.getHeadline());
    }

    private void startSession(String engagementUid) {
        if (engagement == null) {
            return;
        }
        // The server call needs both the stored id and the uid, and the uid also becomes the
        // chat's target.
        new EngagementActionNetworkCall(this).activateEngagementForUid(engagement.getId(), engagementUid, success -> {
            if (success) {
                Intent chat = ChatActivity.createIntent(this, engagementUid);
                // The session was just activated, so the chat is told to skip its own session
                // status check.
                chat.putExtra("should_check_session_status", false);
                startActivity(chat);
                // The activity finishes so that Back from the chat does not return to this offer.
                finish();
            } else {
                UiUtils.showToast(this, AppResources.StringResources.error_code_not_available);
            }
        });
    }

    public static final class Factory {
        private Factory() {
        }

        public Intent createIntent(Context context, String engagementUid) {
            return new Intent(context, OneOnOneSessionActivity.class).putExtra(EXTRA_ENGAGEMENT_UID, engagementUid);
        }
    }
}
