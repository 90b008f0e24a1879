package com.fenrania.android.core.engagements.preview.coupon;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

/**
 * Callback that handles user redeeming the coupon.
 */
public interface RedeemCallback {

    /**
     * Invoked when the user redeems a coupon.
     * @param activity that invoked the redeem callback.
     *                 This allows the callback to start another Activity
     *                 (ex. CouponRedeemActivity).
     */
    void onRedeem(@NonNull FragmentActivity activity);
}
