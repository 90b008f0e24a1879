/*
 * Shows a blocking update screen whose only action opens the app's store page. On creation it
 * records in preferences that the mandatory update dialog should be shown, and it stores the
 * application UID from ServerConfig as expired. Back presses are ignored, so the screen stays up.
 * Callers get a launch Intent from the static Companion.
 */
package com.galnonix.oip.display.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.ServerConfig;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.utility.ViewSafeClickKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MandatoryUpdateDialogActivity extends AppCompatActivity {

    public static final Companion Companion = new Companion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout2.activity_mandatory_update);

        View updateButton = findViewById(AppResources.Id.updateButton);
        // PlayStoreOpener is passed as a Kotlin Function0, so its invoke method is the click entry
        // point.
        ViewSafeClickKt.setOnSafeClickListener(updateButton, new PlayStoreOpener());

        // These writes run on every creation and use the application context, so no reference to
        // this activity is kept.
        PreferenceUtility.setShouldShowMandatoryUpdateDialog(getApplicationContext(), true);
        PreferenceUtility.setExpiredApplicationUid(getApplicationContext(),
                ServerConfig.instance.getApplicationUid());
    }

    @Override
    public void onBackPressed() {
        // back press is ignored on this screen
    }

    private final class PlayStoreOpener implements Function0<Unit> {

        @Override
        public Unit invoke() {
            openStore();
            return Unit.INSTANCE;
        }

        public void openStore() {
            try {
                // The package name fills the format argument of the link string, so the link
                // points at this installed app.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(
                        AppResources.StringResources.app_google_play_prefix, getPackageName()))));
            } catch (ActivityNotFoundException e) {
                // no store app installed, fall back to the web link
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(AppResources.StringResources.app_http_link, getPackageName()))));
            }
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public final Intent createIntent(Context context) {
            final Intent intent = new Intent(context, MandatoryUpdateDialogActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets this Intent be started from a context that is not an
            // activity, such as the application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }

        /**
         * Returns the same Intent as createIntent.
         */
        public final Intent newIntent(Context context) {
            return createIntent(context);
        }
    }


}
