/*
 * Builds and drives a FragmentActivity's toolbar and navigation drawer. After construction with
 * the activity and its DrawerLayout, the host calls setupToolbar, setupNavigationMenu and
 * setupHeader. setUser needs setupHeader to have run first, because it redraws the header that
 * setupHeader creates. Menu items are removed based on resource booleans, the simple-home-screen
 * preference and whether the partner app is installed. Each selection closes the drawer and then
 * opens a screen, a link (through ShareChannelTask on TaskExecutor2) or a network-gated screen,
 * and Help taps are counted toward turning on push logging.
 */
package com.galnonix.oip.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.Screen;
import com.galnonix.oip.analytics.OipAnalytics;
import com.galnonix.oip.app.permission.PermissionRequirements;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.paymentsdk.PaymentLibFacade;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.user.User;
import com.galnonix.oip.dataprovider.util.PartnerAppUtility;
import com.galnonix.oip.display.channel.details.CommentWallActivity;
import com.galnonix.oip.display.channel.grid.ChannelGridActivity;
import com.galnonix.oip.display.fragment.base.NetworkErrorDialogFragment;
import com.galnonix.oip.display.map.MyPlacesActivity;
import com.galnonix.oip.display.qrcode.MyIdActivity;
import com.galnonix.oip.display.user.DrawerProfileHeader;
import com.galnonix.oip.payment.points.PurchasePointsActivity;
import com.galnonix.oip.utility.PushLogger;
import com.galnonix.oip.utility.ViewUtils;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.validation.permission.PermissionActivity;
import com.fenrania.influencer.aylenmilla.enduser.R;
import com.google.android.material.navigation.NavigationView;

public final class NavigationDrawerManager {
    private final FragmentActivity activity;
    /**
     * Request code (12) passed to startActivityForResult, so the PermissionActivity result reaches
     * the host activity's onActivityResult with this code.
     */
    private final int permissionRequestCode;
    private final DrawerLayout drawerLayout;
    private final String tag;
    /**
     * Help-tap count, set to 10 in the constructor, at which countTap turns on push logging.
     */
    private final int tapCountThreshold;
    /**
     * Null until setupHeader runs, so setUser and refreshHeader throw NullPointerException if
     * called earlier.
     */
    private DrawerProfileHeader drawerHeaderManager;
    /**
     * Counts Help selections for the life of this manager and is never reset.
     */
    private int pushLogTapCount;
    private User user;

    public NavigationDrawerManager(FragmentActivity activity, DrawerLayout drawerLayout) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        tag = "NavigationDrawerManager";


        DataProvider dataProvider = DataProvider.getInstance();
        // The user starts as the copy cached in preferences, and setUser replaces it later.
        User user = dataProvider.getUserDataFromPreferences();
        this.user = user;
        tapCountThreshold = 10;
        permissionRequestCode = 12;


    }

    /**
     * Returns true when the item is handled so the caller stops processing it, and false for
     * unknown ids so other menu handling can run.
     */
    public final boolean handleToolbarItem(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_scan: {

                MyIdActivity.start(activity);
                OipAnalytics analytics = OipAnalytics.getInstance();
                analytics.getActionTracker().trackHomeToolbarScanQr();

                return true;
            }
            case R.id.action_search: {

                final Intent intent = ChannelGridActivity.createIntent(activity, null, true);
                activity.startActivity(intent);

                OipAnalytics analytics = OipAnalytics.getInstance();
                analytics.getActionTracker().trackHomeSearch();
                return true;
            }
            // android.R.id.home is the toolbar's navigation button, so a tap on it opens the
            // drawer from the start edge.
            case android.R.id.home: {
                drawerLayout.openDrawer(GravityCompat.START);
                return true;
            }

            default:
                return false;
        }
    }

    /**
     * Registering the toggle as a drawer listener animates the arrow as the drawer slides, and
     * syncState makes the icon match the drawer's current open or closed state right away.
     */
    public final void setupToolbar(final Toolbar toolbar) {

        final ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar,
                net.ossrs.yasea.R.string.app_name, net.ossrs.yasea.R.string.app_name);
        DrawerArrowDrawable arrow = mDrawerToggle.getDrawerArrowDrawable();
        arrow.setColor(activity.getResources().getColor(com.galnonix.messaging.views.R.color.text_color_oip));
        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }

    public final void setupNavigationMenu(final NavigationView navigationView) {
        // A null tint list keeps each menu icon's own colours instead of the default tint.
        navigationView.setItemIconTintList(null);
        // The crash-upload item is removed when automatic upload is on, and its selection handler
        // only closes the drawer.
        if (isCrashUploadEnabled()) {
            navigationView.getMenu().removeItem(R.id.uploadCrashes);
        }
        // Example: simple home with shipping true and purchase history false keeps shipping and
        // removes purchase history; on a non-simple home both links are removed whatever the flags
        // say.
        if (PreferenceUtility.isSimpleHomeScreen(navigationView.getContext())) {

            if (isShippingLinkDisplayed() || isPurchaseHistoryLinkDisplayed()) {

                if (!isShippingLinkDisplayed()) {
                    navigationView.getMenu().removeItem(R.id.link_shipping_address);
                }
                if (!isPurchaseHistoryLinkDisplayed()) {
                    navigationView.getMenu().removeItem(R.id.link_purchase_history);
                }
            } else {
                navigationView.getMenu().removeItem(R.id.link_shipping_address);
                navigationView.getMenu().removeItem(R.id.link_purchase_history);
            }

        } else {
            navigationView.getMenu().removeItem(R.id.link_shipping_address);
            navigationView.getMenu().removeItem(R.id.link_purchase_history);
        }

        // The analytics item stays only when the removal flag is false and the partner app is
        // installed.
        if (isAnalyticsRemovedFromDrawer() || !PartnerAppUtility.INSTANCE.isPartnerAppInstalled(activity)) {
            navigationView.getMenu().removeItem(R.id.analytics);
        }

        // On a simple home the whole main group goes, plus point history when the partner app is
        // installed; otherwise only the points item is removed.
        if (PreferenceUtility.isSimpleHomeScreen(navigationView.getContext())) {
            if (PartnerAppUtility.INSTANCE.isPartnerAppInstalled(activity)) {
                navigationView.getMenu().removeItem(R.id.pointHistory);
            }
            navigationView.getMenu().removeGroup(R.id.mainNavigationGroup);
        } else {
            navigationView.getMenu().removeItem(R.id.points);

        }
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(final MenuItem item) {
                // The drawer closes before dispatch for every id, including unknown ones that
                // return false.
                drawerLayout.closeDrawer(GravityCompat.START);
                switch (item.getItemId()) {
                    case R.id.about:
                        activity.startActivity(new Intent(activity, AboutActivity.class));
                        return true;

                    case R.id.qr_code_scan:
                        MyIdActivity.start(activity);
                        OipAnalytics analytics = OipAnalytics.getInstance();
                        analytics.getActionTracker().trackHomeNavScanQr();
                        return true;


                    case R.id.help:
                        Context context = navigationView.getContext();
                        // The tap is counted before Help opens, so the 10th Help tap turns on push
                        // logging and still opens Help.
                        countTap(context);
                        activity.startActivity(new Intent(activity, PreferenceWebHelpActivity.class));
                        return true;

                    case R.id.uploadCrashes:
                        return true;

                    case R.id.analytics:
                        openAnalytics(activity);
                        return true;

                    case R.id.locations:
                        activity.startActivity(new Intent(activity, MyPlacesActivity.class));
                        return true;

                    case R.id.points:

                        PurchasePointsActivity.Launcher.start(activity);

                        return true;

                    case R.id.pointHistory:
                        openCommentWall(activity);
                        return true;

                    case R.id.paymentSdk:
                        openPaymentLogin(activity);
                        return true;
                    case R.id.link_shipping_address:
                        openShippingAddress(activity);

                        return true;
                    case R.id.link_purchase_history:
                        openPurchaseHistory(activity);

                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    private void openShippingAddress(FragmentActivity activity) {
        String shippingLink = activity.getString(R.string.shipping_link);
        openLink(activity, shippingLink, R.string.shipping_address);
    }

    private void openPurchaseHistory(FragmentActivity activity) {
        String purchaseHistoryLink = activity.getString(R.string.purchase_history_link);
        openLink(activity, purchaseHistoryLink, R.string.purchase_history);
    }

    /**
     * The task runs on TaskExecutor2 because ShareChannelTask reads the channel database before it
     * opens the page.
     */
    private void openLink(FragmentActivity activity, String link, int titleResId) {
        TaskExecutor2.execute(new ShareChannelTask( activity, link, titleResId));
    }

    /**
     * Index 0 is the NavigationView's first header view, and each call builds a new
     * DrawerProfileHeader for it.
     */
    public final void setupHeader(NavigationView navigationView) {
        View headerView = navigationView.getHeaderView(0);
        drawerHeaderManager = new DrawerProfileHeader(headerView);
        drawerHeaderManager.showProfile();
    }

    public final boolean isCrashUploadEnabled() {
        return activity.getResources().getBoolean(R.bool.enable_automatic_crash_upload);
    }

    private boolean isAnalyticsRemovedFromDrawer() {
        return activity.getResources().getBoolean(R.bool.remove_analytics_from_drawer);
    }

    private boolean isShippingLinkDisplayed() {
        return activity.getResources().getBoolean(R.bool.shipping_link_display);
    }

    private boolean isPurchaseHistoryLinkDisplayed() {
        return activity.getResources().getBoolean(R.bool.purhcase_history_link_display);
    }

    private void refreshHeader() {
        drawerHeaderManager.showProfile();
    }

    /**
     * Replaces the cached user and redraws the header, so it has the precondition noted on
     * drawerHeaderManager.
     */
    public final void setUser(User newUserData) {
        user = newUserData;
        refreshHeader();
    }

    /**
     * Without a network it only shows the error dialog and returns, so the partner app is never
     * started.
     */
    private void openAnalytics(Context activity) {
        // Network is not available -> Open Error dialog fragment
        if (!ViewUtils.isNetworkAvailable(activity)) {
            NetworkErrorDialogFragment.show(activity);
            return;
        }

        // Network is available -> Open Analytics
        launchPartnerAnalytics(activity);


    }

    /**
     * The resolveActivity check avoids ActivityNotFoundException when no installed app handles the
     * action string, and that case is only logged at debug level.
     */
    private void launchPartnerAnalytics(Context activity) {
        final PackageManager packageManager = activity.getPackageManager();
        Intent launchPartnerIntent = new Intent(activity.getString(R.string.partner_open_analytics_action));
        if (launchPartnerIntent.resolveActivity(packageManager) != null) {
            activity.startActivity(launchPartnerIntent);
        } else {
            Logger.logDebug(tag, "No Intent available to handle action");
        }
    }

    /**
     * The network check and error dialog use the passed context, while the comment wall intent,
     * opened with Screen.POINTS, is built from and started on the manager's own activity.
     */
    private void openCommentWall(Context activity) {
        if (!ViewUtils.isNetworkAvailable(activity)) {
            NetworkErrorDialogFragment.show(activity);
            return;
        }

        this.activity.startActivity(CommentWallActivity.CommentWallIntentBuilder.createIntent(this.activity, Screen.POINTS));


    }

    private void openPaymentLogin(Context activity) {
        if (!ViewUtils.isNetworkAvailable(activity)) {
            NetworkErrorDialogFragment.show(activity);
            return;
        }

        PaymentLibFacade.INSTANCE.startLoginActivity(this.activity);
    }

    // Push logging is enabled once the tap count reaches the threshold
    private void countTap(final Context context) {
        pushLogTapCount++;
        // Because this is == rather than >=, taps 1 to 9 do nothing, the 10th enables logging and
        // taps from 11 on do nothing again.
        if (pushLogTapCount == tapCountThreshold) {
            enablePushLogging(context);

        }
    }

    /**
     * The preference and toast happen on the calling thread, while the permission request and
     * push-log setup run later on TaskExecutor2.
     */
    private void enablePushLogging(final Context context) {
        PreferenceUtility.setEnablePushLogging(context, true);
        UiUtils.showToast(context, R.string.push_logging_enabled);
        TaskExecutor2.execute(new Runnable() {
            @Override
            public final void run() {
                requestPermission(activity);
                PushLogger.INSTANCE.initPushLog(context);
            }
        });
    }

    /**
     * The activity-scoped PermissionRequirements ViewModel supplies the permission list, and
     * PermissionActivity is started for a result with the app name and permissionRequestCode.
     */
    private void requestPermission(FragmentActivity activity) {
        PermissionRequirements permissionsViewModel = ViewModelProviders
                .of(activity)
                .get(PermissionRequirements.class);
        activity.startActivityForResult(
                PermissionActivity.createIntent(activity, permissionsViewModel.getRequiredPermissions(activity), activity.getString(net.ossrs.yasea.R.string.app_name)), permissionRequestCode);

    }


}
