/*
 * Offers a daily free spin. Callers run Companion.prepare to fetch the user's point summary, pass
 * its result to shouldShowSpin and start this activity with createIntent. onCreate stores the
 * current time as the last spin date, so the offer counts as shown for the rest of that calendar
 * day even if the user leaves without tapping. The free-spin button opens the comment wall
 * activity on the SPIN_THE_WHEEL screen and closes this one.
 */
package com.galnonix.oip.display.spin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.oip.Screen;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.NetworkOperationFinishedCallback;
import com.galnonix.oip.dataprovider.network.request.RequestPointSummary;
import com.galnonix.oip.dataprovider.network.response.ResponsePointBucket;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.display.channel.details.CommentWallActivity;
import com.fenrania.influencer.aylenmilla.enduser.R;

import java.util.Calendar;

/**
 * The daily free-spin offer the home screen may open: the wheel itself is the SPIN_THE_WHEEL web
 * screen. It is offered once a day, after the user's point summary has been read.
 */
public final class SpinTheWheelDialogActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_the_wheel_dialog);
        // Stored on create, not on the spin tap, so merely showing the offer uses up the day.
        PreferenceUtility.setSpinTheWheelLastDate(this, System.currentTimeMillis());
        findViewById(R.id.freeSpinButton).setOnClickListener(view -> {
            // finish follows startActivity, so going back from the wheel skips this offer and
            // returns to the screen beneath it.
            startActivity(CommentWallActivity.CommentWallIntentBuilder.createScreenIntent(this, Screen.SPIN_THE_WHEEL));
            finish();
        });
    }

    public static final class Companion {
        private Companion() {
        }

        /** Reads the point summary; the callback gets whether it was read. */
        public void prepare(Context context, final NetworkOperationFinishedCallback callback) {
            // The response itself is not used here; only success or failure reaches the callback,
            // and a failure with any code gives false.
            DataProvider.getInstance().getApiExecutor().execute(context, new RequestPointSummary(),
                    new ApiAction<ResponsePointBucket>() {
                        @Override
                        public void onSuccess(ResponsePointBucket response) {
                            callback.operationFinished(true);
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            callback.operationFinished(false);
                        }
                    });
        }

        public boolean shouldShowSpin(Context context, boolean prepared) {
            // Both tests must hold: a failed prepare hides the offer even when no spin date falls
            // on today.
            return prepared && !isToday(PreferenceUtility.getSpinTheWheelLastDate(context));
        }

        /**
         * Compares year and day of year in the device's default time zone, so 23:59 and 00:01 on
         * the next day count as different days; a time far in the past, such as 0, is never today,
         * so the offer is shown.
         */
        private static boolean isToday(long time) {
            Calendar then = Calendar.getInstance();
            then.setTimeInMillis(time);
            Calendar now = Calendar.getInstance();
            return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        }

        public Intent createIntent(Context context) {
            return new Intent(context, SpinTheWheelDialogActivity.class);
        }
    }
}
