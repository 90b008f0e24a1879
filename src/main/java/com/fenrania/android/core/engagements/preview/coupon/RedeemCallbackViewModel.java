/*
 * Keeps a CouponRedeemDialogFragment's RedeemCallback across recreation: the dialog stores it here
 * when saving state and reads it back in onCreate.
 */
package com.fenrania.android.core.engagements.preview.coupon;

import androidx.lifecycle.ViewModel;

public final class RedeemCallbackViewModel extends ViewModel {

    public final RedeemCallback getRedeemCallback() {
        return this.redeemCallback;
    }

    public final void setRedeemCallback(RedeemCallback redeemCallback) {
        this.redeemCallback = redeemCallback;
    }

    private RedeemCallback redeemCallback = null;
}
