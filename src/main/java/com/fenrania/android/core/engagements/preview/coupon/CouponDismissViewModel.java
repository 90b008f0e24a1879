/*
 * Holds the dismiss-confirmation listener in a view model that CouponRedeemViewModel gets scoped
 * to the activity, so it outlasts configuration changes. It is null until set.
 */
package com.fenrania.android.core.engagements.preview.coupon;

import androidx.lifecycle.ViewModel;

public final class CouponDismissViewModel extends ViewModel {

    private CouponDismissListener dismissListener = null;

    public final CouponDismissListener getDismissListener() {
        return dismissListener;
    }

    public final void setDismissListener(CouponDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
