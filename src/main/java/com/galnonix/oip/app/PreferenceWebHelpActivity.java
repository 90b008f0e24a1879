/*
 * Shows the help page inside the app's web screen. Before the base class starts, the title, the
 * help link and the open-in-browser flag are written onto the launching intent. The link depends
 * on whether the partner app is installed. After the base setup, the status bar is given the app's
 * colour.
 */
package com.galnonix.oip.app;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.galnonix.oip.dataprovider.util.PartnerAppUtility;
import com.galnonix.oip.web.OipWebActivity;
import com.galnonix.utilitylibrary.UiUtils;
import com.fenrania.influencer.aylenmilla.enduser.R;

public final class PreferenceWebHelpActivity extends OipWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras go onto getIntent() before super.onCreate, so they are already on the intent
        // when OipWebActivity's onCreate runs.
        getIntent().putExtra("TITLE_EXTRA", getString(R.string.help));
        getIntent().putExtra("LINK_EXTRA", configureWebView());
        getIntent().putExtra("OPEN_IN_BROWSER_EXTRA", false);
        super.onCreate(savedInstanceState);
        UiUtils.setStatusBarColor(ContextCompat.getColor(this, com.galnonix.messaging.views.R.color.status_bar_color_oip), getWindow());
    }

    /**
     * Despite its name, this method only chooses a URL: the partner help URL when the partner app
     * is installed, and the standard help URL otherwise.
     */
    private final String configureWebView() {
        String helpUrl;
        if (PartnerAppUtility.INSTANCE.isPartnerAppInstalled(this)) {
            helpUrl = getString(R.string.partner_help_url);
        } else {
            helpUrl = getString(R.string.help_url);
        }
        return helpUrl;
    }
}
