/*
 * Coupon redeem screen that reuses the core CouponRedeemActivity with a QrCodeCouponViewModel
 * built from the CouponModel that createIntent puts in the intent.
 */
package com.galnonix.oip.display.coupon;

import android.content.Context;
import android.content.Intent;

import com.galnonix.oip.viewmodel.coupon.QrCodeCouponViewModel;
import com.fenrania.android.core.engagements.preview.coupon.CouponModel;
import com.fenrania.android.core.engagements.preview.coupon.CouponRedeemActivity;
import com.fenrania.android.core.engagements.preview.coupon.CouponRedeemViewModel;

public class CouponRedeemDetailsActivity extends CouponRedeemActivity {
    protected CouponRedeemViewModel getRedeemViewModel() {
        return createViewModel();
    }

    protected QrCodeCouponViewModel createViewModel() {
        // Each call builds a new view model rather than an activity-scoped one. The key must match
        // the one written in createIntent; if the extra is missing, the model is null.
        CouponModel couponModel = getIntent().getParcelableExtra("coupon_model");
        return new QrCodeCouponViewModel(couponModel);
    }

    public static Intent createIntent(Context context, CouponModel couponModel) {
        Intent intent = new Intent(context, CouponRedeemDetailsActivity.class);
        intent.putExtra("coupon_model", couponModel);
        return intent;
    }
}
