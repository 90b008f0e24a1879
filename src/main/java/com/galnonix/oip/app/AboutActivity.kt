/*
 * Shows the app's About screen with a toolbar, one upper-cased version line and cards that open
 * license and privacy links in OipWebActivity. onCreate builds these in order. It hides the
 * license agreement card when the simple home screen preference is set and shows a toast when push
 * logging is enabled.
 */
package com.galnonix.oip.app

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility
import com.galnonix.oip.display.NavigableActivity
import com.galnonix.oip.utility.setOnSafeClickListener
import com.galnonix.oip.web.OipWebActivity
import com.galnonix.utilitylibrary.UiUtils
import com.galnonix.utilitylibrary.logging.Logger
import com.fenrania.influencer.aylenmilla.enduser.R
import java.util.Locale

class AboutActivity : NavigableActivity() {

    private val TAG = "AboutActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        setupToolbar()

        setVersionText()

        // In simple home screen mode the license agreement card stays hidden; otherwise it is
        // wired like the other two link cards.
        if (PreferenceUtility.isSimpleHomeScreen(this)) {
            val licenseAgreementCardView: View = findViewById(R.id.licenseAgreementCardView)
            licenseAgreementCardView.visibility = View.GONE
        } else {
            setupLinkCard(R.id.licenseAgreementCardView, R.string.license_agreement, R.string.license_agreement_url)
        }

        setupLinkCard(R.id.thirdPartyLicensesCardView, R.string.third_party_licenses, R.string.third_party_licenses_url)
        setupLinkCard(R.id.privacyPolicyCardView, R.string.privacy_policy, R.string.privacy_policy_url)

        if (PreferenceUtility.getEnablePushLogging(this)) {
            UiUtils.showToast(this, R.string.push_logging_enabled)
        }
    }

    private fun setupToolbar() {
        // This id comes from the com.galnonix.flutter.influencer R class, not the app's own R.
        val toolbar: Toolbar = findViewById(com.galnonix.flutter.influencer.R.id.toolbar)
        setSupportActionBar(toolbar)
        enableHomeButton()
        applyLightStatusBar(window)
    }

    private fun setVersionText() {
        val versionTextView: TextView = findViewById(R.id.versionsTextView)
        val versionString = getString(R.string.versions, versionName, version, getCWVersion()).toUpperCase(Locale.getDefault())
        versionTextView.text = versionString
    }

    private val version: String
        get() = "1.3.0.2"

    private fun getCWVersion(): String = "2.14.9"

    private val versionName: String
        get() {
            try {
                // If the package lookup fails, the error is logged and an empty string is
                // returned, so the version line still renders.
                return packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.logError(TAG, e.message)
                return ""
            }

        }

    /**
     * Makes the card visible, and a tap opens OipWebActivity with the title and URL resolved from
     * the given string resources under TITLE_EXTRA and LINK_EXTRA.
     */
    private fun setupLinkCard(@IdRes viewId: Int, @StringRes titleRes: Int, @StringRes urlRes: Int) {
        val cardView: CardView = findViewById(viewId)

        // Make the view visible
        cardView.visibility = View.VISIBLE

        cardView.setOnSafeClickListener {
            // Open the link in the OipWebActivity
            val intent = Intent(this, OipWebActivity::class.java)
            intent.putExtra("TITLE_EXTRA", getString(titleRes))
            intent.putExtra("LINK_EXTRA", getString(urlRes))
            startActivity(intent)
        }
    }
}
