/*
 * Builds the Coupon entity for an engagement from the parsed Coupon view, translating the coupon
 * type into the code stored as the coupon's amount.
 */
package com.galnonix.oip.dataprovider.network.response.properties;

import com.galnonix.oip.database.entity.Coupon;
import com.galnonix.oip.database.entity.Engagement;

public class ParserCoupon {

    // 0 - Click to Redeem// map to server type 2
    public static final int SERVER_COUPON_TYPE_CLICK_TO_REDEEM = 0;
    // 1 - Scan QR Code // map to server type 3
    private static final int SERVER_COUPON_TYPE_SCAN_QR_CODE = 1;
    // 2 - Auto-Activate // map to server type 1
    private static final int SERVER_COUPON_TYPE_AUTO_ACTIVATE = 2;
    // 3 - Self Destruct // map to server type 4
    private static final int SERVER_COUPON_TYPE_SELF_DESTRUCT = 3;
    // default timer setup
    private static final int DEFAULT_TIME_FOR_SELF_DESTRUCT_IN_MS = 3 * 60 * 1000; // 3 mins

    public void setCouponModel(Engagement engagement, EngagementProperty.Coupon coupon) {
        if (coupon != null) {
            Coupon couponModel = new Coupon();
            if (coupon.couponType != null) {
                couponModel.setAmount(mapRedeemType(coupon.couponType));
            }
            // The expiry is set to 180000 ms, three minutes, whether or not a type was given.
            couponModel.setExpiry(DEFAULT_TIME_FOR_SELF_DESTRUCT_IN_MS);
            engagement.setCoupon(couponModel);
        }
    }

    /**
     * Unknown values fall through the default label to the click-to-redeem branch, so for example
     * 9 returns 2. A null argument throws NullPointerException when the switch unboxes it, which
     * setCouponModel avoids by checking first.
     */
    public static int mapRedeemType(Integer couponType) {
        switch (couponType) {
            default:
            case SERVER_COUPON_TYPE_CLICK_TO_REDEEM:
                return 2;
            case SERVER_COUPON_TYPE_SCAN_QR_CODE:
                return 3;
            case SERVER_COUPON_TYPE_AUTO_ACTIVATE:
                return 1;
            case SERVER_COUPON_TYPE_SELF_DESTRUCT:
                return 4;
        }
    }
}
