/*
 * Hosts the notification list: onCreate sets up a toolbar with the news title and places a
 * NotificationFragment in the fragment holder, and that fragment reads its channel from the extras
 * that newIntent writes. Every resume checks the launch intent for a comment notification. When
 * one is found, the comment wall opens and this screen finishes, so for that notification type the
 * activity only passes the user on.
 */
package com.galnonix.oip.display.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.Screen;
import com.galnonix.oip.display.NavigableActivity;
import com.galnonix.oip.display.channel.details.CommentWallActivity;

public class NotificationActivity extends NavigableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout2.activity_notifications);

        // Toolbar setup
        Toolbar toolbar = (Toolbar) findViewById(AppResources.Id.toolbar);
        toolbar.setTitle(getString(AppResources.StringResources.news));
        setSupportActionBar(toolbar);
        enableHomeButton();

        applyLightStatusBar(getWindow());

        // Load fragment
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        Fragment fragment = new NotificationFragment();
        // replace under NotificationFragment.TAG keeps one list fragment in the holder, and the
        // fragment can later be found by that tag.
        transaction.replace(AppResources.Id.fragmentHolder, fragment, NotificationFragment.TAG);

        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // Example: a launch with notification_type 6 returns true once; the extra is then gone, so
        // any later resume of the same intent returns false.
        boolean canSwitchToCommentWall = consumeCommentNotification(intent);

        if (canSwitchToCommentWall) {
            startActivity(CommentWallActivity.CommentWallIntentBuilder.createIntent(this, Screen.POINTS));
            // finish takes this screen off the back stack, so backing out of the comment wall does
            // not return to the notification list.
            finish();
        }
    }

    @NonNull
    public static Intent newIntent(@NonNull Context context, @NonNull String channelUid, @NonNull String channelName) {
        Intent intent = new Intent(context, NotificationActivity.class);
        // NotificationFragment reads extra_channel_uid from this intent to choose the channel its
        // view model loads.
        intent.putExtra("extra_channel_uid", channelUid);
        intent.putExtra("extra_channel_name", channelName);
        return intent;
    }

    private boolean consumeCommentNotification(Intent intent) {
        // Notification type 6 leads to the comment wall; the extra is removed so it is handled only once
        int messageType = intent.getIntExtra("notification_type", 0);
        if (messageType == 6) {
            intent.removeExtra("notification_type");
            return true;
        }
        return false;
    }

}
