/*
 * Shows a ChatBotPreviewFragment below a toolbar titled with the personalized-tips string, with
 * the home button enabled and a light status bar. The fragment is added once under a fixed tag and
 * reused when the activity is recreated. Callers build the launch intent with the companion's
 * createIntent, which stores the engagement uid under the "engagementUid" key.
 */
package com.galnonix.oip.display.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.display.NavigableActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatBotPreviewActivity extends NavigableActivity {
    private ChatBotPreviewFragment fragment;
    /**
     * The companion's createIntent is also static, so it can be called on the nested class
     * directly.
     */
    public static final ChatBotPreviewIntentBuilder Companion = new ChatBotPreviewIntentBuilder((DefaultConstructorMarker) null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(AppResources.Layout2.activity_details_toolbar);
        Toolbar toolbar = (Toolbar)this.findViewById(AppResources.Id.toolbar);
        Intrinsics.checkExpressionValueIsNotNull(toolbar, "toolbar");
        toolbar.setTitle(this.getString(AppResources.StringResources.personalized_tips));
        this.setSupportActionBar(toolbar);
        this.enableHomeButton();
        this.applyLightStatusBar(this.getWindow());
        // Runs after setContentView so that the fragmentHolder container already exists in the
        // layout.
        this.showFragment();
    }


    private final void showFragment() {
        // Finds a fragment restored after recreation, so a second copy is not added.
        this.fragment = (ChatBotPreviewFragment) this.getSupportFragmentManager().findFragmentByTag("ChatBotPreviewFragment");
        if (this.fragment == null) {
            this.fragment = new ChatBotPreviewFragment();
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            Intrinsics.checkExpressionValueIsNotNull(transaction, "supportFragmentManager.beginTransaction()");
            int fragmentHolder = AppResources.Id.fragmentHolder;
            ChatBotPreviewFragment previewFragment = this.fragment;
            // The field was assigned just above, so this throw can only happen if that assignment
            // is lost.
            if (previewFragment == null) {
                Intrinsics.throwNpe();
            }

            transaction.add(fragmentHolder, (Fragment)previewFragment, "ChatBotPreviewFragment");
            transaction.commit();
        }

    }

    public static final class ChatBotPreviewIntentBuilder {
        private ChatBotPreviewIntentBuilder() {}

        public ChatBotPreviewIntentBuilder(DefaultConstructorMarker marker) {
            this();
        }

        public static Intent createIntent(Context context, String engagementUid) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            // Both arguments are checked, and a null throws before any intent is built.
            Intrinsics.checkParameterIsNotNull(engagementUid, "engagementUid");
            Intent intent = new Intent(context, ChatBotPreviewActivity.class);
            // Whatever reads this intent must use the exact "engagementUid" key.
            intent.putExtra("engagementUid", engagementUid);
            return intent;
        }

    }
}
