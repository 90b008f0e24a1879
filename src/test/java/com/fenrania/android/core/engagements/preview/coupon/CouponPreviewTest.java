/*
 * Covers the coupon flow from the details screen to the redeem screen. The action button's label
 * and target follow the coupon's type, its expiry and its redeemed and redeemable flags. A
 * self-destruct coupon counts down on the redeem screen and asks for confirmation before the user
 * leaves. Coupons come from one helper with a fixed QR payload and short code and are passed by
 * intent extras. The tests advance main-looper time to drive the countdown and the dialogs, and
 * use ActivityController.recreate to check that the countdown and the leave dialog survive a
 * configuration change.
 */
package com.fenrania.android.core.engagements.preview.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fenrania.android.core.engagements.preview.R;
import com.fenrania.android.core.engagements.preview.qrcode.QrCodeUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CouponPreviewTest {

    /**
     * Builds a coupon that expires the given offset from now, negative meaning already expired.
     * Its QR payload is built from a fixed token, and its short code is AB12.
     */
    private static CouponModel coupon(int type, long expiresInMillis) {
        CouponModel coupon = new CouponModel("Coffee", "A free coffee", null, type);
        coupon.expirationDate = new Date(System.currentTimeMillis() + expiresInMillis);
        coupon.qrCode = QrCodeUtility.buildEndUserData("token-1");
        coupon.shortCode = "AB12";
        coupon.pointsLabel = "points";
        return coupon;
    }

    /**
     * The details screen reads its coupon from "coupon_model_key", while the redeem screen reads
     * "coupon_model".
     */
    private static CouponCorePreviewActivity showDetails(CouponModel coupon) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponCorePreviewActivity.class)
                .putExtra("coupon_model_key", coupon);
        ActivityController<CouponCorePreviewActivity> controller =
                Robolectric.buildActivity(CouponCorePreviewActivity.class, intent).setup();
        return controller.get();
    }

    private static String buttonText(CouponCorePreviewActivity activity) {
        return ((TextView) activity.findViewById(R.id.buttonAction)).getText().toString();
    }

    /** Coupon details of a QR coupon: "show code" opens the redeem screen with the coupon. */
    @Test
    public void qrCouponShowsCodeAndOpensRedeemScreen() {
        // Expiry is three days ahead: 86,400,000 ms a day times 3.
        CouponCorePreviewActivity activity = showDetails(coupon(CouponModel.Type.QR_CODE, 86_400_000L * 3));
        assertEquals("Coffee", ((TextView) activity.findViewById(R.id.textViewName)).getText().toString());
        assertEquals("Show code", buttonText(activity));

        activity.findViewById(R.id.buttonAction).performClick();

        // The click only records the activity start. The redeem screen is not run here; only its
        // intent and the coupon passed in it are checked.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponRedeemActivity.class.getName(), next.getComponent().getClassName());
        CouponModel passed = next.getParcelableExtra("coupon_model");
        assertEquals("AB12", passed.shortCode);
        assertEquals(CouponModel.Type.QR_CODE, passed.type);
    }

    /** The button states: expired or redeemed coupons are "expired", a self-destruct one "show now". */
    @Test
    public void buttonStatesFollowExpiryRedeemedAndType() {
        // A coupon one minute past expiry shows Expired, and so does a redeemed coupon whose
        // expiry is still a day ahead.
        assertEquals("Expired", buttonText(showDetails(coupon(CouponModel.Type.QR_CODE, -60_000L))));
        CouponModel redeemed = coupon(CouponModel.Type.QR_CODE, 86_400_000L);
        redeemed.redeemed = true;
        assertEquals("Expired", buttonText(showDetails(redeemed)));
        // A live self-destruct coupon offers Show now instead of Show code.
        assertEquals("Show now", buttonText(showDetails(coupon(CouponModel.Type.SELF_DESTRUCT, 86_400_000L))));
        // An expired self-destruct coupon that is redeemable still shows Redeem, so in this case
        // the flag wins over expiry. Its click opens the redeem dialog fragment.
        CouponModel redeemable = coupon(CouponModel.Type.SELF_DESTRUCT, -60_000L);
        redeemable.redeemable = true;
        CouponCorePreviewActivity redeemScreen = showDetails(redeemable);
        assertEquals("Redeem", buttonText(redeemScreen));
        redeemScreen.findViewById(R.id.buttonAction).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(redeemScreen.getSupportFragmentManager().findFragmentByTag("CouponRedeemDialogFragment"));
    }

    /** Coupon redeem of a QR coupon: the code and its short code are shown. */
    @Test
    public void redeemScreenShowsQrCodeAndShortCode() {
        // Opened directly with the coupon under "coupon_model", the redeem screen shows the short
        // code and a QR bitmap.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponRedeemActivity.class)
                .putExtra("coupon_model", coupon(CouponModel.Type.QR_CODE, 86_400_000L));
        CouponRedeemActivity activity = Robolectric.buildActivity(CouponRedeemActivity.class, intent).setup().get();
        assertEquals("AB12", ((TextView) activity.findViewById(R.id.textViewShortCode)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageViewQrCode)).getDrawable()).getBitmap());
    }

    /**
     * Finds the dialog fragment by its tag, clicks its positive button, and then drains the looper
     * so the click's effect is applied.
     */
    private static void tapDialogButton(androidx.fragment.app.FragmentActivity activity, String tag) {
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Taps closer than 600 ms to the device's start count as repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.getView().findViewById(R.id.buttonPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Self-destruct coupon: a warning before it is shown, a countdown while it shows, a
     * confirmation to leave before the end, none after.
     */
    @Test
    public void selfDestructCouponCountsDownAndAsksBeforeLeaving() {
        CouponModel coupon = coupon(CouponModel.Type.SELF_DESTRUCT, 86_400_000L);
        // 125 s is 2 min 5 s, so 1.5 s into the countdown the timer still starts with 02:0.
        coupon.selfDestructDuration = 125_000L;
        CouponCorePreviewActivity details = showDetails(coupon);
        // Show now first opens the warning dialog; the redeem screen starts only after that dialog
        // is confirmed.
        details.findViewById(R.id.buttonAction).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapDialogButton(details, "CouponRedeemDialogFragment");
        Intent redeem = shadowOf(details).getNextStartedActivity();
        assertEquals(CouponRedeemActivity.class.getName(), redeem.getComponent().getClassName());

        // The intent sent by the details screen is used to build the redeem screen.
        CouponRedeemActivity activity = Robolectric.buildActivity(CouponRedeemActivity.class, redeem).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(((TextView) activity.findViewById(R.id.textViewTime)).getText().toString().startsWith("02:0"));
        // Back during the countdown asks for confirmation instead of finishing; confirming the
        // dialog then finishes the screen.
        activity.findViewById(R.id.iconBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        tapDialogButton(activity, "CouponRedeemDialogFragment");
        assertTrue(activity.isFinishing());

        // A fresh redeem screen is built from the same intent. After three minutes, the 125 s
        // countdown has run out, and back then finishes without asking.
        activity = Robolectric.buildActivity(CouponRedeemActivity.class, redeem).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals("Expired", ((TextView) activity.findViewById(R.id.textViewTime)).getText().toString());
        activity.findViewById(R.id.iconBack).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A rotation neither restarts the self-destruct countdown nor revives an expired coupon. */
    @Test
    public void selfDestructCountdownGoesOnAcrossRotation() {
        CouponModel coupon = coupon(CouponModel.Type.SELF_DESTRUCT, 86_400_000L);
        coupon.selfDestructDuration = 125_000L;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponRedeemActivity.class)
                .putExtra("coupon_model", coupon);
        ActivityController<CouponRedeemActivity> controller =
                Robolectric.buildActivity(CouponRedeemActivity.class, intent).setup();
        // The screen is recreated 30 s into the 125 s countdown. About 93 s are left, so the timer
        // must start with 01: instead of restarting from 02:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(((TextView) controller.get().findViewById(R.id.textViewTime)).getText().toString().startsWith("01:"));

        // Two more minutes carry past the end of the countdown. After recreation the timer must
        // still read Expired, and back must finish at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Expired", ((TextView) controller.get().findViewById(R.id.textViewTime)).getText().toString());
        controller.get().findViewById(R.id.iconBack).performClick();
        assertTrue(controller.get().isFinishing());
    }

    /** Confirming the leave dialog after a rotation closes the screen that shows it. */
    @Test
    public void dismissConfirmedAfterRotationClosesTheShownScreen() {
        CouponModel coupon = coupon(CouponModel.Type.SELF_DESTRUCT, 86_400_000L);
        coupon.selfDestructDuration = 125_000L;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponRedeemActivity.class)
                .putExtra("coupon_model", coupon);
        ActivityController<CouponRedeemActivity> controller =
                Robolectric.buildActivity(CouponRedeemActivity.class, intent).setup();
        // Back opens the leave dialog before the rotation. The confirmation is tapped on the
        // recreated activity returned by controller.get(), and that new screen is the one that
        // must finish.
        controller.get().findViewById(R.id.iconBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        tapDialogButton(controller.get(), "CouponRedeemDialogFragment");
        assertTrue(controller.get().isFinishing());
    }
}
