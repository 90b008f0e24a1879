/*
 * Home screen activity that hosts the SDK's home fragment inside a navigation drawer and toolbar,
 * then chains start-up checks onto it. onCreate redirects unsubscribed users, picks one of two
 * layouts, wires the drawer through NavigationDrawerManager and starts an in-app update check.
 * onResume refreshes the drawer's user, re-requests missing permissions and resumes an interrupted
 * update. Once the spin-the-wheel data has loaded, at most one of the spin, rate-us or permission
 * screens is launched. Results of the permission and update screens come back through
 * onActivityResult, and a one-time scan tooltip is scheduled from the options menu, with its shown
 * state kept across recreation.
 */
package com.galnonix.oip.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.android.viewutil.Tooltip;
import com.galnonix.android.viewutil.TooltipPreferenceStore;
import com.galnonix.oip.OipSdk;
import com.galnonix.oip.ServerConfig;
import com.galnonix.oip.analytics.OipAnalytics;
import com.galnonix.oip.app.payment.AppSubscriptionActivity;
import com.galnonix.oip.app.permission.PermissionRequirements;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.AnalyticsNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.NetworkOperationFinishedCallback;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.user.User;
import com.galnonix.oip.dataprovider.util.ApplicationUtility;
import com.galnonix.oip.display.rateus.RateUsDialogActivity;
import com.galnonix.oip.display.spin.SpinTheWheelDialogActivity;
import com.galnonix.oip.display.update.MandatoryUpdateDialogActivity;
import com.galnonix.oip.location.GeofenceUtils;
import com.galnonix.oip.utility.PushLogger;
import com.galnonix.oip.utility.ViewUtils;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.validation.permission.PermissionActivity;
import com.fenrania.influencer.aylenmilla.enduser.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ShowcaseActivity extends AppCompatActivity {

    /**
     * Created in onCreate; the null checks before each use throw if a callback reaches it before
     * then.
     */
    private NavigationDrawerManager navigationDrawerManager;

    private AppUpdateManager appUpdateManager;
    private final String logTag = "ShowcaseActivity";
    private final String tooltipShownKey = "bundle_is_tooltip_shown";
    /**
     * Request code used when starting PermissionActivity and matched in onActivityResult to
     * process its outcome.
     */
    private final int locationRequestCode = 11;
    private final int permissionRequestCode = 12;
    /**
     * Chooses between the loyalty-banner layout and the plain one; with the banner, the options
     * menu and the scan tooltip are skipped.
     */
    private final boolean hasLoyaltyHeader;
    /**
     * Passed to the Play update flow so its result can be recognised in onActivityResult.
     */
    private final int updateRequestCode = 8008;
    /**
     * Keeps the scan tooltip from being built twice in one activity instance, since
     * onPrepareOptionsMenu can run repeatedly; it is saved and restored with the instance state.
     */
    private boolean tooltipShown;

    /**
     * The activity's own resources are not usable before it is attached, so the banner flag is
     * read through DataProvider's application context. DataProvider must therefore already hold
     * that context when the activity is constructed.
     */
    public ShowcaseActivity() {
        Context context = DataProvider.getInstance().getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "DataProvider.getInstance().applicationContext");
        this.hasLoyaltyHeader = context.getResources().getBoolean(R.bool.home_screen_display_loyalty_header);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the layout is set; when a subscription is required it starts the
        // subscription screen and finishes this activity.
        checkSubscription();
        trackAppEntered();

        // setContentView has to come before every view lookup below and before showHomeFragment,
        // which places the fragment into octopusFragmentContainer from whichever layout was
        // chosen.
        if (hasLoyaltyHeader) {
            setContentView(R.layout.activity_showcase_loyalty_banner);
            adjustLoyaltyBannerLayout();
        } else {
            setContentView(R.layout.activity_showcase);
        }

        OipSdk.getInstance().showHomeFragment(getSupportFragmentManager(), R.id.octopusFragmentContainer);

        FragmentActivity fragmentActivity = (FragmentActivity)this;

        DrawerLayout drawerLayout = (DrawerLayout) findViewCached(AppResources.ViewIds.drawerLayout);
        Intrinsics.checkExpressionValueIsNotNull(drawerLayout, "drawerLayout");
        // The drawer manager is built only once the layout exists, because it receives the
        // inflated DrawerLayout.
        navigationDrawerManager = new NavigationDrawerManager(fragmentActivity, drawerLayout);

        // Creates appUpdateManager, which checkForResumedUpdate relies on; onCreate runs before
        // onResume, so the manager exists by the time it is read there.
        checkForImmediateUpdate();

        // Installs the toolbar as the support action bar before the drawer code uses it.
        setupActionBar();
        final NavigationView navigationView = (NavigationView) findViewById(R.id.navigationView);

        // Only when the dark status-bar flag is set does the toolbar get passed to the drawer
        // manager for extra setup.
        if (getResources().getBoolean(R.bool.is_status_bar_info_dark)) {
            NavigationDrawerManager drawerManager = navigationDrawerManager;
            if (drawerManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navigationDrawerManager");
            }

            Toolbar toolbar = (Toolbar) findViewCached(AppResources.ViewIds.toolbar);
            Intrinsics.checkExpressionValueIsNotNull(toolbar, "toolbar");
            drawerManager.setupToolbar(toolbar);
        }

        NavigationDrawerManager drawerManager = navigationDrawerManager;
        if (drawerManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigationDrawerManager");
        }

        Intrinsics.checkExpressionValueIsNotNull(navigationView, "navigationView");
        // The menu and the header are both filled from the same NavigationView.
        drawerManager.setupNavigationMenu(navigationView);
        drawerManager = navigationDrawerManager;
        if (drawerManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigationDrawerManager");
        }

        drawerManager.setupHeader(navigationView);
        UiUtils.makeStatusBarTransparent(getWindow());
        Context context = this;
        ViewUtils.applyDarkStatusBarIcons(context, getWindow());
        OipAnalytics.getInstance().getScreenTracker().trackHomeStandalone();
        // The mandatory-update dialog opens only when the stored flag is set and the stored
        // expired application UID equals the UID configured in ServerConfig. Intrinsics.areEqual
        // compares with equals and tolerates nulls.
        if (PreferenceUtility.getShouldShowMandatoryUpdateDialog(context) && Intrinsics.areEqual((Object)ServerConfig.instance.getApplicationUid(), (Object)PreferenceUtility.getExpiredApplicationUid(context))) {
            startActivity(MandatoryUpdateDialogActivity.Companion.createIntent(context));
        }
        // prepare loads the spin data asynchronously. The callback then launches at most one
        // follow-up screen, in the priority order spin, rate-us, permission request, so these
        // dialogs never stack; shouldShowSpin also receives whether the load succeeded.
        SpinTheWheelDialogActivity.Companion.prepare((Context)this, (NetworkOperationFinishedCallback)(new NetworkOperationFinishedCallback() {
            @Override
            public final void operationFinished(boolean success) {
                if (SpinTheWheelDialogActivity.Companion.shouldShowSpin((Context)ShowcaseActivity.this, success)) {
                    ShowcaseActivity.this.startActivity(SpinTheWheelDialogActivity.Companion.createIntent((Context)ShowcaseActivity.this));
                } else if (RateUsDialogActivity.Companion.shouldShowRateUs((Context)ShowcaseActivity.this)) {
                    ShowcaseActivity.this.startActivity(RateUsDialogActivity.Companion.createIntent((Context)ShowcaseActivity.this));
                } else if (ShowcaseActivity.this.handleLocationAndPermissions()) {
                    ShowcaseActivity.this.startPermissionActivity();
                }

            }
        }));

    }

    /**
     * Returns true when the caller should open the permission screen. If every required permission
     * is granted and location is either disabled in resources or fully permitted, it checks device
     * location settings and returns false. Otherwise it returns true when no rejection is
     * recorded. If a rejection is recorded, it returns whether all location permissions are held.
     */
    private final boolean handleLocationAndPermissions() {
        PermissionRequirements permissionsViewModel = (PermissionRequirements) ViewModelProviders.of((FragmentActivity)this).get(PermissionRequirements.class);
        Context context = this;
        boolean allRequiredPermissionsGranted = permissionsViewModel.areRequiredPermissionsGranted(context);
        FragmentActivity activity = (FragmentActivity)this;
        boolean result;
        if (allRequiredPermissionsGranted && (!this.getResources().getBoolean(R.bool.enable_location_services) || PermissionHelper.hasAllPermissions(context, PermissionHelper.locationPermissions))) {
            OipSdk sdk = OipSdk.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(sdk, "OctopusAPI.getInstance()");
            GeofenceUtils.checkLocationSettings(sdk.isSdkEnabled(), (Activity)activity);
            result = false;
        } else {
            if (!this.isPermissionNotRejected(context)) {
                result = this.hasLocationPermission((Activity)activity);
            } else {
                result = true;
            }
        }

        return result;
    }

    /**
     * Redirects to AppSubscriptionActivity only when subscriptions are enabled for the app and the
     * user is not yet subscribed, and finishes this activity so back navigation does not return to
     * it.
     */
    private final void checkSubscription() {
        Context context = this;
        Intent intent;
        if (ApplicationUtility.INSTANCE.isAppSubscriptionEnabled(context) && !PreferenceUtility.isAppSubscribed(context)) {
            intent = new Intent(context, AppSubscriptionActivity.class);
            this.startActivity(intent);
            this.finish();
        }

    }

    /**
     * Fires an app-entered analytics call on every onCreate, recreations included.
     */
    private final void trackAppEntered() {
        AnalyticsNetworkCall tracker = new AnalyticsNetworkCall();
        tracker.analyticsAppEntered();
    }

    // Once laid out, move the fragment container up under the app bar and grow it by the app bar's height
    private final void adjustLoyaltyBannerLayout() {
        final FrameLayout fragmentContainer = (FrameLayout) findViewCached(AppResources.ViewIds.octopusFragmentContainer);
        Intrinsics.checkExpressionValueIsNotNull(fragmentContainer, "octopusFragmentContainer");
        // The listener removes itself on its first call, so the adjustment runs once, after the
        // app bar has a measured height. For example, a 150 px app bar and a 1000 px container
        // give a translationY of -150 and a layout height of 1150.
        fragmentContainer.getViewTreeObserver().addOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                FrameLayout container = fragmentContainer;
                Intrinsics.checkExpressionValueIsNotNull(container, "octopusFragmentContainer");
                container.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)this);
                AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBar);
                container = fragmentContainer;
                Intrinsics.checkExpressionValueIsNotNull(container, "octopusFragmentContainer");
                Intrinsics.checkExpressionValueIsNotNull(appBarLayout, "appBar");
                container.setTranslationY(-(float)appBarLayout.getHeight());
                container = fragmentContainer;
                Intrinsics.checkExpressionValueIsNotNull(container, "octopusFragmentContainer");
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                FrameLayout measuredContainer = fragmentContainer;
                Intrinsics.checkExpressionValueIsNotNull(measuredContainer, "octopusFragmentContainer");
                layoutParams.height = measuredContainer.getHeight() + appBarLayout.getHeight();
            }
        }));
    }

    /**
     * Runs after onCreate and on every return to the screen. The drawer gets the user freshly read
     * from preferences, the permission screen is reopened while any required permission is
     * missing, and an update left in progress is resumed.
     */
    protected void onResume() {
        super.onResume();
        DataProvider dataProvider = DataProvider.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(dataProvider, "DataProvider.getInstance()");
        User user = dataProvider.getUserDataFromPreferences();
        Intrinsics.checkExpressionValueIsNotNull(user, "DataProvider.getInstance().userDataFromPreferences");
        NavigationDrawerManager drawerManager = this.navigationDrawerManager;
        if (drawerManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigationDrawerManager");
        }

        drawerManager.setUser(user);
        // ViewModelProviders returns the same PermissionRequirements instance for this activity on
        // each call, so the lookups in this class share one view model.
        PermissionRequirements permissionsViewModel = (PermissionRequirements) ViewModelProviders.of((FragmentActivity)this).get(PermissionRequirements.class);
        Context context = this;
        if (!permissionsViewModel.areRequiredPermissionsGranted(context)) {
            this.startPermissionActivity();
        }

        this.checkForResumedUpdate();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With the loyalty header no menu is inflated, but returning true still lets the empty
        // menu be displayed.
        if (hasLoyaltyHeader) {
            return true;
        }

        getMenuInflater().inflate(R.menu.main_activity_menu, menu);

        MenuItem menuItem = menu != null ? menu.findItem(R.id.action_scan) : null;
        if (menuItem != null) {
            // -1 is opaque white
            DrawableCompat.setTint(menuItem.getIcon(), -1);
        }

        menuItem = menu != null ? menu.findItem(android.R.id.home) : null;
        if (menuItem != null) {
            // The home item's icon is tinted with the library's text color.
            int color = ContextCompat.getColor(this, com.galnonix.messaging.views.R.color.text_color_oip);
            DrawableCompat.setTint(menuItem.getIcon(), color);
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (hasLoyaltyHeader) {
            return true;
        }

        // This runs each time the menu is prepared. The delay gives the toolbar time to create the
        // action_scan item view before it is used as the tooltip anchor, and showScanTooltip
        // decides whether anything actually appears.
        Toolbar toolbar = (Toolbar) findViewCached(AppResources.ViewIds.toolbar);
        toolbar.postDelayed((Runnable) new Runnable() {
            @Override
            public final void run() {
                View scanItemView = ((Toolbar) findViewCached(AppResources.ViewIds.toolbar)).findViewById(R.id.action_scan);
                Intrinsics.checkExpressionValueIsNotNull(scanItemView, "toolbar.findViewById(R.id.action_scan)");
                showScanTooltip(scanItemView);
            }
        }, PreferenceUtility.TOOLTIP_WAIT_FOR_TOOLBAR);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NavigationDrawerManager drawerManager = navigationDrawerManager;
        if (drawerManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigationDrawerManager");
        }

        // The drawer manager gets the first chance at every toolbar item; super is consulted only
        // when the manager reports the item as unhandled.
        boolean handled = drawerManager.handleToolbarItem(item);
        return !handled ? super.onOptionsItemSelected(item) : handled;
    }

    /**
     * Uses the cached toolbar as the support action bar and replaces the up arrow with the drawer
     * icon; if no action bar results, the icon setup is skipped.
     */
    private final void setupActionBar() {
        setSupportActionBar((Toolbar) findViewCached(AppResources.ViewIds.toolbar));
        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.navigation_drawer_icon_standard);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open start-side drawer, and only with the drawer hidden does it
        // fall through to the default handling.
        if (((DrawerLayout) findViewCached(AppResources.ViewIds.drawerLayout)).isDrawerVisible(GravityCompat.START) ) {
            ((DrawerLayout) findViewCached(AppResources.ViewIds.drawerLayout)).closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The tooltip appears only if the preference store still allows it for this key and this
     * instance has not shown it yet. The two listeners write the shown and dismissed state back to
     * the same store under the same key.
     */
    private final void showScanTooltip(View anchor) {
        TooltipPreferenceStore preferenceStore = new TooltipPreferenceStore(anchor.getContext());
        if (preferenceStore.shouldShow("tooltip_scan_menu_item_showcase") && !tooltipShown) {
            (new Tooltip.TooltipBuilder((Context)this)).anchor(anchor)
                    .gravity(80)
                    .arrowPosition(1)
                    .text(R.string.tooltip_tap_to_show_or_scan_qr_code)
                    .yMargin(R.dimen.tooltip_y_margin_toolbar)
                    .setOnDismissListener((Tooltip.OnTooltipDismissListener)(new ScanTooltipDismissListener(preferenceStore)))
                    .setOnShowListener((Tooltip.OnTooltipShowListener)(new ScanTooltipShowListener(preferenceStore)))
                    .build()
                    .show();
            // Set right after show so the repeated delayed calls from onPrepareOptionsMenu don't
            // build a second tooltip.
            tooltipShown = true;
        }

    }

    /**
     * The three request-code checks are independent of each other; a code matching none of them
     * only reaches super.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.locationRequestCode) {
            // A result only counts as success if location permissions are actually held as well.
            if (!(resultCode == RESULT_OK && PermissionHelper.hasAllPermissions(this, PermissionHelper.locationPermissions))) {
                Context context = this;
                // The rejection preference is written only while no rejection is recorded, so once
                // it is stored as true it is not rewritten here.
                if (this.isPermissionNotRejected(context)) {
                    PreferenceUtility.setPermissionsRejected(context, this.hasLocationPermission((Activity)this));
                }
            } else {
                // On success the location settings check runs with the SDK flag passed as true.
                GeofenceUtils.checkLocationSettings(true, (Activity)this);
            }
        }

        // Any non-OK result from the Play update flow, including the user cancelling, is logged as
        // a non-fatal with its result code.
        if (requestCode == this.updateRequestCode && resultCode != RESULT_OK) {
            Logger.logNonFatal(this.logTag, "Google Play Update Failed Result Code: " + resultCode);
        }

        if (requestCode == this.permissionRequestCode) {
            // Push logging is initialised again whenever a result arrives for this request code.
            PushLogger.INSTANCE.initPushLog(this);
        }

    }

    protected void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkParameterIsNotNull(outState, "outState");
        // Stores tooltipShown so a recreated activity does not show the scan tooltip again.
        outState.putBoolean(this.tooltipShownKey, this.tooltipShown);
        super.onSaveInstanceState(outState);
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing bundle and a missing key both resolve to false.
        this.tooltipShown = savedInstanceState != null ? savedInstanceState.getBoolean(this.tooltipShownKey, false) : false;
    }

    /**
     * Launches PermissionActivity with the view model's required permission list and the app name,
     * and fades between the screens. It uses locationRequestCode, so the outcome is handled by the
     * location branch of onActivityResult.
     */
    private final void startPermissionActivity() {
        PermissionRequirements permissionsViewModel = (PermissionRequirements) ViewModelProviders.of((FragmentActivity)this).get(PermissionRequirements.class);
        Context context = this;
        Intent permissionIntent = PermissionActivity.createIntent(context, permissionsViewModel.getRequiredPermissions(context), this.getString(net.ossrs.yasea.R.string.app_name));
        this.startActivityForResult(permissionIntent, this.locationRequestCode);
        this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * Asks Play for update info asynchronously, and starts the flow only when an update is
     * available and the immediate type is allowed. The field is read again inside the callback and
     * skipped if it is null.
     */
    private final void checkForImmediateUpdate() {
        this.appUpdateManager = AppUpdateManagerFactory.create(this);
        final AppUpdateManager manager = this.appUpdateManager;
        final Task<AppUpdateInfo> appUpdateInfoTask = manager != null ? manager.getAppUpdateInfo() : null;
        if (appUpdateInfoTask != null) {
            appUpdateInfoTask.addOnSuccessListener((OnSuccessListener)(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public final void onSuccess(AppUpdateInfo appUpdateInfo) {
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        AppUpdateManager currentManager = appUpdateManager;
                        if (currentManager != null) {
                            startUpdateFlow(currentManager, appUpdateInfo);
                        }
                    }

                }
            }));
        }

    }

    /**
     * An immediate update the user left while it was running reports
     * DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS, and restarting the flow here brings the update
     * screen back on resume. Nothing happens if appUpdateManager was never created.
     */
    private final void checkForResumedUpdate() {
        final AppUpdateManager manager = this.appUpdateManager;
        final Task<AppUpdateInfo> appUpdateInfoTask = manager != null ? manager.getAppUpdateInfo() : null;
        if (appUpdateInfoTask != null) {
            appUpdateInfoTask.addOnSuccessListener((OnSuccessListener)(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public final void onSuccess(AppUpdateInfo appUpdateInfo) {
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        AppUpdateManager currentManager = appUpdateManager;
                        if (currentManager != null) {
                            startUpdateFlow(currentManager, appUpdateInfo);
                        }
                    }

                }
            }));
        }

    }

    /**
     * Starts the immediate update for a result under updateRequestCode; if the intent cannot be
     * sent, the failure is logged and the activity carries on.
     */
    private void startUpdateFlow(AppUpdateManager manager, AppUpdateInfo appUpdateInfo) {
        try {
            manager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, (Activity) this, updateRequestCode);
        } catch (IntentSender.SendIntentException e) {
            Logger.logNonFatal(this.logTag, "Google Play Update Failed: " + e.getMessage());
        }
    }

    /**
     * True while the stored permissions-rejected preference is false.
     */
    private final boolean isPermissionNotRejected(Context context) {
        return !PreferenceUtility.getPermissionsRejected(context);
    }

    private final boolean hasLocationPermission(Activity activity) {
        return PermissionHelper.hasAllPermissions(activity, PermissionHelper.locationPermissions);
    }

    /**
     * Lazily created map from view id to view, used only by findViewCached.
     */
    private HashMap viewCache;

    /**
     * Returns a view from the cache, or looks it up with findViewById and stores it. A null result
     * is stored too, but because get then returns null, the next call tries findViewById again.
     * Lookups made before setContentView therefore do not stick.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View cacheView = (View) viewCache.get(id);
        if (cacheView == null) {
            cacheView = findViewById(id);
            viewCache.put(id, cacheView);
        }
        return cacheView;
    }


}
