/*
 * Handles the actions of the coupon preview button for the coupon held in its live data.
 * onRedeemAction chooses by coupon type: types 4 and 2 first show a CouponRedeemDialogFragment
 * with this object as its RedeemCallback, so onRedeem runs only after the user confirms. Other
 * types go straight to onRedeem. onRedeem then opens CouponRedeemActivity for types 3 and 4, or
 * marks the coupon redeemed and sets it again. Collect, how-to-earn and cancel only finish the
 * activity.
 */
package com.fenrania.android.core.engagements.preview.coupon;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galnonix.utilitylibrary.logging.Logger;
import com.fenrania.android.core.engagements.preview.AppResources;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;

import java.util.Date;

public class CouponPreviewViewModel extends DataViewModel<CouponModel> implements RedeemCallback {

    /**
     * Sets the given coupon at once; the no-argument constructor leaves the live data without a
     * value until setValue is called.
     */
    public CouponPreviewViewModel(@NonNull CouponModel couponModel) {
        setValue(couponModel);
    }

    public CouponPreviewViewModel() {}

    public void onCollect(@NonNull FragmentActivity activity) {
        activity.finish();
    }

    public void onHowToEarn(@NonNull FragmentActivity activity) {
        activity.finish();
    }

    @Override
    public void onRedeem(@NonNull FragmentActivity activity) {
        CouponModel couponModel = getLiveData().getValue();

        if (couponModel != null) {
            // Example: a type 2 coupon confirmed in its dialog reaches the default branch and is
            // stored as redeemed. A type 4 coupon confirmed in its dialog opens the redeem screen.
            switch (couponModel.type) {
                case 4:
                case 3:
                    Intent showCouponIntent = new Intent(activity, CouponRedeemActivity.class);
                    // CouponRedeemActivity receives the coupon under the key coupon_model.
                    showCouponIntent.putExtra("coupon_model", couponModel);

                    activity.startActivity(showCouponIntent);
                    break;
                default:
                    //Mark the coupon as redeemed
                    couponModel.redeemed = true;
                    setValue(couponModel);
                    break;
            }

        } else {
            Logger.logNonFatal("CouponPreviewViewModel", "Coupon model can't be null");
        }
    }

    public void onRedeemAction(@NonNull FragmentActivity activity) {
        CouponModel couponModel = getLiveData().getValue();

        if (couponModel != null) {
            // Only types 4 and 2 pass through a confirmation dialog; type 3 and every other type
            // call onRedeem at once.
            switch (couponModel.type) {
                case 4:
                    showSelfDestructDialog(activity);
                    break;
                case 2:
                    showRedeemConfirmDialog(activity);
                    break;
                default:
                    onRedeem(activity);
            }
        } else {
            Logger.logNonFatal("CouponPreviewViewModel", "CouponModel can't be null");
        }
    }

    int computeRedeemType(CouponModel couponModel) {
        // Returns 1 once the coupon is redeemed or the current time is after expirationDate; an
        // expiration exactly equal to now still counts as valid. Example: not redeemed, not
        // expired and claimCount 0 gives 3, while claimCount 2 gives 2. These are the codes
        // CouponButtonPresenter.apply tests as redeemType, where 1 leads to expired and 2 leads to
        // collect or how-to-earn.
        if (!couponModel.redeemed && !new Date().after(couponModel.expirationDate)) {
            if (couponModel.claimCount > 0) {
                return 2;
            }
            return 3;
        }
        return 1;
    }

    /**
     * Both dialogs pass this view model as the RedeemCallback, so a confirmation comes back to
     * onRedeem.
     */
    private void showRedeemConfirmDialog(@NonNull FragmentActivity activity) {
        //Show the dialog with "are you sure" message and confirmation button
        CouponRedeemDialogFragment.Companion.newInstance(activity,
                AppResources.ResourceStrings.redeem_coupon_dialog_title,
                AppResources.ResourceStrings.coupon_are_you_sure,
                AppResources.ResourceStrings.redeem,
                this)
                .show(activity.getSupportFragmentManager(), CouponRedeemDialogFragment.Companion.getTag());
    }

    private void showSelfDestructDialog(@NonNull FragmentActivity activity) {
        //Show the dialog with self-destruction warning message and confirmation button
        CouponRedeemDialogFragment.Companion.newInstance(activity,
                AppResources.ResourceStrings.show_coupon_dialog_title,
                AppResources.ResourceStrings.coupon_self_destruct_warning,
                AppResources.ResourceStrings.show_now,
                this)
                .show(activity.getSupportFragmentManager(), CouponRedeemDialogFragment.Companion.getTag());
    }

    public void onCancel(@NonNull FragmentActivity activity) {
        activity.finish();
    }

    @NonNull
    @Override
    protected LiveData<CouponModel> createLiveData() {
        return new MutableLiveData<>();
    }
}
