/*
 * Checks that browsable VIEW links resolve, through the app's manifest filters, to the expected
 * link activity, and that each of those activities then starts the expected next screen with the
 * value taken from the link. view builds the link intent and handlerOf asks the package manager
 * which of this app's activities would take it. Robolectric then creates that activity with the
 * same intent, and its shadow reports the activity it started. The channel case goes through
 * cancelUnavailableDialog, which waits for the dialog, cancels it and returns what the activity
 * started on finishing; app, mainApi and await are inherited from StartStubs.
 */
package com.galnonix.oip.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The links the system opens: the manifest's filters pick the screen, which routes on from there. */
@RunWith(RobolectricTestRunner.class)
public class LinkActivitiesTest extends StartStubs {

    /**
     * The BROWSABLE category is added so that only intent filters declaring it can match, as for a
     * link opened from a browser.
     */
    private static Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
    }

    private String handlerOf(String link) {
        // setPackage limits resolution to this app's own activities; the first match is reported
        // as the handler, and null means no filter of the app matched.
        List<android.content.pm.ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(view(link).setPackage(app.getPackageName()), 0);
        return handlers.isEmpty() ? null : handlers.get(0).activityInfo.name;
    }

    /**
     * The set-password, reset-password and activate paths all resolve to LoginLinkActivity, which
     * passes the link's token on to OnboardingActivity: as resetPassword for the first two and as
     * confirmEmail for activation.
     */
    @Test
    public void passwordAndActivationLinksOpenTheSignInWithTheirToken() {
        String reset = "http://127.0.0.1:8084/set-password?ResetPasswordToken=R1";
        assertEquals(LoginLinkActivity.class.getName(), handlerOf(reset));
        // Only create() is run, so the forward to the sign-in and the finish must both happen
        // during onCreate.
        LoginLinkActivity resetLink = Robolectric.buildActivity(LoginLinkActivity.class, view(reset)).create().get();
        Intent onboarding = shadowOf(resetLink).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), onboarding.getComponent().getClassName());
        assertEquals("R1", onboarding.getStringExtra("resetPassword"));
        assertTrue(resetLink.isFinishing());

        String otherReset = "http://127.0.0.1:8084/reset-password?ResetPasswordToken=R2";
        assertEquals(LoginLinkActivity.class.getName(), handlerOf(otherReset));
        assertEquals("R2", shadowOf(Robolectric.buildActivity(LoginLinkActivity.class, view(otherReset)).create().get())
                .getNextStartedActivity().getStringExtra("resetPassword"));

        // The Email parameter is percent-encoded; only the ActivationToken value, A7, is checked
        // as the confirmEmail extra.
        String activation = "http://127.0.0.1:8084/activate?Email=a%40b.c&ActivationToken=A7";
        assertEquals(LoginLinkActivity.class.getName(), handlerOf(activation));
        LoginLinkActivity activationLink = Robolectric.buildActivity(LoginLinkActivity.class, view(activation)).create().get();
        assertEquals("A7", shadowOf(activationLink).getNextStartedActivity().getStringExtra("confirmEmail"));
    }

    @Test
    public void activationLinkConfirmsTheAddressOnTheSignInScreen() {
        mainApi.addEmailUser("fay@example.org", "pw", "Fay");
        Intent confirm = new Intent(app, OnboardingActivity.class).putExtra("confirmEmail", "no-such-token");
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class, confirm).setup().get();
        // The confirmation reply arrives asynchronously, so the test polls until a toast exists
        // before reading its text; with an unknown token the failure text is shown and the sign-in
        // stays open.
        await(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(com.fenrania.influencer.aylenmilla.enduser.R.string.sign_up_confirmed_email_failed),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** An unavailable channel: the dialog's cancel leads signed-out users to the sign-in, signed-in ones home. */
    @Test
    public void channelLinkFallsBackToSignInOrHome() {
        String link = "http://127.0.0.1:8084/channel/C1";
        assertEquals(LinkActivity.class.getName(), handlerOf(link));
        assertEquals(OnboardingActivity.class.getName(), cancelUnavailableDialog(link).getComponent().getClassName());
        // A channel path with no id still gets the unavailable dialog and, for a signed-out user,
        // leads to the sign-in.
        assertEquals(OnboardingActivity.class.getName(), cancelUnavailableDialog("http://127.0.0.1:8084/channel").getComponent().getClassName());
        // Once an MDN is stored, cancelling the same dialog leads to ShowcaseActivity instead of
        // the sign-in.
        PreferenceUtility.setMdn(app, "491700000000");
        assertEquals(ShowcaseActivity.class.getName(), cancelUnavailableDialog(link).getComponent().getClassName());
    }

    /**
     * The dialog is looked up a second time because the first lookup lives inside the polling
     * lambda; waiting for isFinishing ensures the cancel's start has been recorded before it is
     * read.
     */
    private Intent cancelUnavailableDialog(String link) {
        LinkActivity activity = Robolectric.buildActivity(LinkActivity.class, view(link)).setup().get();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("ChannelNotAvailableDialog") != null);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("ChannelNotAvailableDialog");
        dialog.getDialog().cancel();
        await(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void liveStreamLinkIsTakenByTheLiveStreamScreen() {
        String link = "http://127.0.0.1:8084/channel/C1/stream/livestream/x/42";
        assertEquals(LiveStreamDeepLinkActivity.class.getName(), handlerOf(link));
        // C1 is a channel this device doesn't know, so the activity finishes asynchronously
        // without starting anything.
        LiveStreamDeepLinkActivity unknownChannel = Robolectric.buildActivity(LiveStreamDeepLinkActivity.class, view(link)).create().get();
        await(unknownChannel::isFinishing);
        assertNull("a channel this device doesn't know opens nothing", shadowOf(unknownChannel).getNextStartedActivity());

        // A path that ends at stream, and one with livestream but no id after it, fall back to
        // OnboardingActivity at once, with no waiting, unlike the unknown channel.
        LiveStreamDeepLinkActivity noStream = Robolectric.buildActivity(LiveStreamDeepLinkActivity.class,
                view("http://127.0.0.1:8084/channel/C1/stream")).create().get();
        assertEquals(OnboardingActivity.class.getName(), shadowOf(noStream).getNextStartedActivity().getComponent().getClassName());
        // This path has no stream segment and only one segment after livestream, yet the manifest
        // still routes it to LiveStreamDeepLinkActivity.
        String oneAfterStream = "http://127.0.0.1:8084/channel/C1/livestream/x";
        assertEquals(LiveStreamDeepLinkActivity.class.getName(), handlerOf(oneAfterStream));
        LiveStreamDeepLinkActivity noStreamId = Robolectric.buildActivity(LiveStreamDeepLinkActivity.class, view(oneAfterStream)).create().get();
        assertEquals(OnboardingActivity.class.getName(), shadowOf(noStreamId).getNextStartedActivity().getComponent().getClassName());
    }
}
