/*
 * Redeems a coupon by starting a QR code scan from the given activity in place of the base class's
 * redeem step, passing the model to the base class unchanged.
 */
package com.galnonix.oip.viewmodel.coupon;

import androidx.fragment.app.FragmentActivity;

import com.galnonix.oip.display.qrcode.QRCodeScanLauncher;
import com.fenrania.android.core.engagements.preview.coupon.CouponModel;
import com.fenrania.android.core.engagements.preview.coupon.CouponRedeemViewModel;

public class QrCodeCouponViewModel extends CouponRedeemViewModel {

    public QrCodeCouponViewModel(CouponModel model) {
        super(model);
    }

    @Override
    public void onRedeem(FragmentActivity activity) {
        QRCodeScanLauncher.startScan(activity);
    }
}
