/*
 * Shows a coupon's details on top of the core coupon preview screen, using a
 * CouponDetailsViewModel built from the BasicEngagementData carried in the launching intent.
 * Callers build that intent with createIntent. onCreate records open and view events and ties the
 * view model's redeeming state to a loading dialog. On back, the screen returns RESULT_OK with a
 * flag that tells the caller whether the coupon model was marked updated.
 */
package com.galnonix.oip.display.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.utility.LoadingBarDialogFragment;
import com.galnonix.oip.utility.ViewUtils;
import com.galnonix.oip.viewmodel.CreatorViewModelFactory;
import com.galnonix.oip.viewmodel.coupon.CouponDetailsViewModel;
import com.galnonix.oip.viewmodel.engagement.BasicEngagementData;
import com.fenrania.android.core.engagements.preview.coupon.CouponCorePreviewActivity;
import com.fenrania.android.core.engagements.preview.coupon.CouponModel;
import com.fenrania.android.core.engagements.preview.coupon.CouponPreviewViewModel;

public class CouponDetailsActivity extends CouponCorePreviewActivity {

    @NonNull
    protected CouponPreviewViewModel getPreviewViewModel() {
        // The base preview screen receives the same activity-scoped instance that createViewModel
        // returns.
        return createViewModel();
    }

    public static Intent createIntent(Context context, CouponModel couponModel, BasicEngagementData basicEngagementData) {
        Intent intent = new Intent(context, CouponDetailsActivity.class);
        // These extra keys must match the ones read back; basicEngagementData is read again in
        // createViewModel.
        intent.putExtra("coupon_model_key", couponModel);
        intent.putExtra("basicEngagementData", basicEngagementData);
        return intent;
    }

    @NonNull
    protected CouponDetailsViewModel createViewModel() {
        BasicEngagementData basicEngagementData = getIntent().getParcelableExtra("basicEngagementData");
        // ViewModelProviders caches the view model per activity, so the factory runs only on the
        // first call. Later calls in onCreate and setUpdateResult get that same instance and share
        // its state.
        ViewModelProvider.Factory factory = new CreatorViewModelFactory(() -> createViewModel(basicEngagementData));
        return ViewModelProviders.of(this, factory).get(CouponDetailsViewModel.class);
    }

    private static CouponDetailsViewModel createViewModel(BasicEngagementData basicEngagementData) {
        return new CouponDetailsViewModel(basicEngagementData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.applyDarkStatusBarIcons(this, getWindow());
        createViewModel().trackOpenEvent(this);
        createViewModel().trackCouponView();
        createViewModel().getRedeeming().observe(this, this::showLoading);
    }

    @Override
    public void onBackPressed() {
        setUpdateResult();
        super.onBackPressed();
    }

    private void setUpdateResult() {
        Intent returnIntent = new Intent();
        CouponModel couponModel = createViewModel().getValue();
        // A null value, meaning no coupon is loaded, is treated like an unchanged coupon, so the
        // caller is told not to refresh.
        if (couponModel != null && couponModel.updated) {
            returnIntent.putExtra("should_update_data", true);
        } else {
            returnIntent.putExtra("should_update_data", false);
        }
        setResult(RESULT_OK, returnIntent);
    }

    private void showLoading(boolean isLoading) {
        // Looking the dialog up by tag finds one that is already showing, for example after
        // recreation, instead of stacking a second copy.
        LoadingBarDialogFragment fragment = (LoadingBarDialogFragment) getSupportFragmentManager().findFragmentByTag("LoadingBarDialogFragment");
        if (fragment == null) {
            fragment = LoadingBarDialogFragment.newInstance();
        }
        if (isLoading) {
            // The isAdded checks keep repeated true or false values from showing the dialog twice
            // or dismissing one that is not shown.
            if (!fragment.isAdded()) {
                fragment.show(getSupportFragmentManager(), "LoadingBarDialogFragment");
            }
        } else {
            if (fragment.isAdded()) {
                fragment.dismiss();
            }
        }
    }
}
