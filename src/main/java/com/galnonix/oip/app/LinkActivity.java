/*
 * Routes deep links into this app's screens: DeepLinkActivity gets ShowcaseActivity for a
 * signed-in user and OnboardingActivity for a signed-out one.
 */
package com.galnonix.oip.app;

import android.content.Intent;

import com.galnonix.oip.display.channel.link.DeepLinkActivity;

public final class LinkActivity extends DeepLinkActivity {

    @Override
    public Intent getSignedInIntent() {
        return new Intent(this, ShowcaseActivity.class);
    }

    @Override
    public Intent getSignedOutIntent() {
        return new Intent(this, OnboardingActivity.class);
    }
}
