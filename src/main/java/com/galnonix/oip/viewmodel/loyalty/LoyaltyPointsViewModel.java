/*
 * Backs the detail screen of one loyalty program: it observes the program by id and opens the
 * screens for earning, spending, the program link and the user's ID. Each program emission also
 * updates pointsLabel and pointUid, which the earn and spend screens receive later. Coupon
 * checking reads the database on a background thread, then shows the coupon redemption or one of
 * two dialogs on the UI thread. setLoyaltyId must be called before the data is first created,
 * since both the observed query and the coupon lookup use it.
 */
package com.galnonix.oip.viewmodel.loyalty;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.analytics.OipAnalytics;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.custom.LoyaltyProgram;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.oip.display.engagement.CouponExpiredDialog;
import com.galnonix.oip.display.engagement.EngagementNotValidDialog;
import com.galnonix.oip.display.loyalty.EarnPointsActivity;
import com.galnonix.oip.display.loyalty.SpendPointsActivity;
import com.galnonix.oip.display.qrcode.MyIdActivity;
import com.galnonix.oip.payment.points.PurchasePointsActivity;
import com.galnonix.oip.utility.RecurrenceFilter;
import com.galnonix.oip.viewmodel.coupon.CouponDetailsViewModel;
import com.galnonix.oip.viewmodel.engagement.BasicEngagementData;
import com.galnonix.oip.viewmodel.engagement.EngagementLauncher;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;
import com.fenrania.android.core.engagements.preview.coupon.CouponModel;
import com.fenrania.android.core.engagements.preview.web.WebActivity;
import com.galnonix.utilitylibrary.LinkOpener;

import java.util.Date;

/**
 * ViewModel class that provides loyalty program information to the user.
 */

public class LoyaltyPointsViewModel extends DataViewModel<LoyaltyProgram> {

    private int loyaltyId;
    /**
     * Set from each program emission; stays null until a program with a non-empty source field
     * arrives.
     */
    private String pointsLabel;
    private String pointUid;

    public void setLoyaltyId(int loyaltyId) {
        this.loyaltyId = loyaltyId;
    }

    @NonNull
    @Override
    protected LiveData<LoyaltyProgram> createLiveData() {
        return Transformations.map(
                DataProvider.getInstance().getDatabase().getLoyaltyDao().observeLoyaltyDetails(loyaltyId),
                this::refreshModel
        );
    }

    /**
     * Returns the same object after refreshing the cached label and uid, so the observed data is
     * unchanged.
     */
    private LoyaltyProgram refreshModel(LoyaltyProgram p) {
        applyLoyaltyFields(p);
        return p;
    }

    public void openMyId(Context context) {
        MyIdActivity.start(context);
    }

    public void openLink(View v) {
        // Nothing is opened until the program has loaded.
        LoyaltyProgram loyaltyProgram = getData().getValue();
        if (loyaltyProgram == null) {
            return;
        }
        String url = new LinkOpener(loyaltyProgram.getIconUrl()).getNormalizedUrl();
        Intent intent = WebActivity.createIntent(
                v.getContext(), null, url
        );
        v.getContext().startActivity(intent);
    }

    public void onMyIdClick(View view) {
        MyIdActivity.start(view.getContext());
    }

    public void openEarnPoints(View v) {
        Context context = v.getContext();
        // Passes the cached uid and label, which are null if no program has been emitted yet.
        context.startActivity(EarnPointsActivity.createIntent(context, pointUid, pointsLabel));
    }

    public void openSpendPoints(View v) {
        Context context = v.getContext();
        // A boolean resource picks the flow: the spend screen for this program when enabled,
        // otherwise the purchase-points screen.
        if (context.getResources().getBoolean(AppResources.AppBools.how_to_earn_enable_spend_button)) {
            Intent i = new Intent(context, SpendPointsActivity.class);
            i.putExtra("extra_loyalty_id", loyaltyId);
            i.putExtra("extra_point_uid", pointUid);
            context.startActivity(i);
        } else {
            PurchasePointsActivity.Launcher.launch(context);
        }
    }

    //--- Engagement verification

    public void checkEngagementAsync(final FragmentActivity activity) {
        // The coupon check queries the database, so it runs off the main thread.
        TaskExecutor.execute(() -> checkCoupon(activity));
    }

    private void checkCoupon(final FragmentActivity activity) {
        Integer engagementId = DataProvider.getInstance()
                .getDatabase()
                .getEngagementDao()
                .getEngagementIdByLoyaltyAndType(loyaltyId, 6);
        // No engagement of type 6 for this program shows the expired dialog; one that the
        // recurrence filter rejects at the current time shows the not-valid dialog; a valid one is
        // redeemed.
        if (engagementId != null) {
            BasicEngagementData data = new EngagementLauncher(engagementId).buildEngagementData();
            Engagement engagement = DataProvider.getInstance().getDatabase().getEngagementDao().getEngagementById(engagementId);
            RecurrenceFilter filter = new RecurrenceFilter();
            if (filter.isValidAt(engagement, new Date())) {
                CouponDetailsViewModel couponDetailsViewModel = new CouponDetailsViewModel(data);
                // Dialogs and observers must be set up on the UI thread, so each outcome is posted
                // through runOnUiThread.
                activity.runOnUiThread(() -> showCouponAfterLoad(couponDetailsViewModel, activity));
            } else {
                activity.runOnUiThread(() -> showNotValidDialog(activity));
            }
        } else {
            activity.runOnUiThread(() -> showExpiredDialog(activity));
        }
    }

    private static void showCouponAfterLoad(CouponDetailsViewModel vm, FragmentActivity activity) {
        // Redemption waits for the coupon data to load, since the view model fills it
        // asynchronously.
        vm.getData().observe(activity, couponModel -> onCouponLoaded(vm, activity, couponModel));
    }

    private static void onCouponLoaded(CouponDetailsViewModel vm, FragmentActivity activity, CouponModel model) {
        vm.onRedeem(activity);
        // Removing the observers after the first emission makes the redeem run once, not again on
        // later data changes.
        vm.getData().removeObservers(activity);
    }

    private void showNotValidDialog(final FragmentActivity activity) {
        EngagementNotValidDialog dialog = EngagementNotValidDialog.getInstance(
                activity,
                6
        );
        dialog.show(activity.getSupportFragmentManager(), "EngagementNotValidDialog");
    }

    private void showExpiredDialog(final FragmentActivity activity) {
        CouponExpiredDialog dialog = CouponExpiredDialog.Companion.create(activity);
        // Confirming the expired dialog closes the whole activity.
        dialog.setOnPositiveButtonClick(activity::finish);
        dialog.show(activity.getSupportFragmentManager(), "CouponExpiredDialog");
    }

    public void claimPoints() {
        LoyaltyProgram model = getData().getValue();
        // Tracking needs a key, so a missing program or empty key sends nothing.
        if (model != null && !TextUtils.isEmpty(model.getKey())) {
            OipAnalytics.getInstance().getScreenTracker().trackLoyaltyDetails(
                    model.getKey(),
                    model.getSubtitle()
            );
        }
    }

    private void applyLoyaltyFields(LoyaltyProgram model) {
        if (model != null) {
            if (!TextUtils.isEmpty(model.getTermsUrl())) {
                // On the simple home screen a fixed string resource replaces the program's own
                // label.
                if (PreferenceUtility.isSimpleHomeScreen(DataProvider.getInstance().getApplicationContext())) {
                    pointsLabel = DataProvider.getInstance().getApplicationContext().getString(AppResources.StringResources.points_no_format);
                } else {
                    pointsLabel = model.getTermsUrl();
                }
            }

            // An empty value keeps the previously cached uid rather than clearing it.
            if (!TextUtils.isEmpty(model.getTerms())) {
                pointUid = model.getTerms();
            }
        }
    }

    public int getLoyaltyId() {
        return loyaltyId;
    }

    public LiveData<Boolean> getActiveStatus() {
        // Each call builds a new query using the loyalty id at call time.
        return DataProvider.getInstance().getDatabase().getEngagementDao().hasRemainingActivations(loyaltyId);
    }

    public boolean showEndDate(Resources resources) {
        return resources.getBoolean(AppResources.AppBools.loyalty_display_end_date);
    }
}
