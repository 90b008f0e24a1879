/*
 * Holds the coupon shown on the redeem screen and decides what leaving that screen does.
 * timerExpired starts false and is set by the fragment's countdown through markExpired.
 */
package com.fenrania.android.core.engagements.preview.coupon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.fenrania.android.core.engagements.preview.base.BaseViewModel;

public class CouponRedeemViewModel extends BaseViewModel<CouponModel> {

    private boolean timerExpired = false;

    public CouponRedeemViewModel(@NonNull CouponModel data) {
        super(data);
    }

    public void markExpired() {
        this.timerExpired = true;
    }

    public void onDismissRequest(@Nullable FragmentActivity activity) {
        // A type 4 coupon whose countdown has not finished asks for confirmation first. Every
        // other case finishes the activity directly, and a null activity does nothing.
        if (activity != null && getValue().type == 4 && !timerExpired) {
            //Initialize the dismissListener that handles the confirmation click
            CouponDismissViewModel dismissViewModel = ViewModelProviders.of(activity)
                    .get(CouponDismissViewModel.class);

            // The listener is kept in an activity-scoped view model, so it outlasts configuration
            // changes that recreate the dialog.
            dismissViewModel.setDismissListener(() -> activity.finish());

            //Show the dismiss confirmation dialog
            CouponDismissDialogFragment.Companion.newInstance(activity)
                    .show(activity.getSupportFragmentManager(), "CouponRedeemDialogFragment");
        } else if (activity != null) {
            activity.finish();
        }
    }

    public void onRedeem(@NonNull FragmentActivity activity) {
    }

}
