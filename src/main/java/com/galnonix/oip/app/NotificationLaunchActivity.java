/*
 * Notification screen used as a launch entry point. Both the toolbar home button and the back
 * button leave it by starting ShowcaseActivity in a new, cleared task. Every other menu item is
 * handled by the parent NotificationActivity as usual.
 */
package com.galnonix.oip.app;

import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.galnonix.oip.display.notification.NotificationActivity;

public class NotificationLaunchActivity extends NotificationActivity {

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateToShowcase();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never just closes this screen; it always rebuilds the task
        // around ShowcaseActivity.
        navigateToShowcase();
    }

    private void navigateToShowcase() {
        Intent intent = new Intent(this, ShowcaseActivity.class);
        // The cleared task removes this activity as well, even though finish is never called.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
