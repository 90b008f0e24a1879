/*
 * Callback for a confirmed dismissal; CouponRedeemViewModel sets one that finishes the activity.
 */
package com.fenrania.android.core.engagements.preview.coupon;

public interface CouponDismissListener {

    void onDismissConfirmed();
}
