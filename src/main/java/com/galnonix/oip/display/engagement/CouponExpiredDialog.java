/*
 * Variant of the engagement-not-valid dialog whose text says the coupon is not available because
 * its code has expired. The nested Factory, reached through the Companion field, builds a new
 * dialog each time. It packs the title, message and OK/Cancel labels into a DialogModel stored
 * under dialog_data in the fragment arguments.
 */
package com.galnonix.oip.display.engagement;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.dialog.DialogModel;

public final class CouponExpiredDialog extends EngagementNotValidDialog {
    public static final Factory Companion = new Factory();
    public static final String tag = "CouponExpiredDialog";

    public static final class Factory {
        /**
         * The private constructor makes Companion the only Factory instance.
         */
        private Factory() {
        }

        public final CouponExpiredDialog create(FragmentActivity activity) {
            CouponExpiredDialog dialog = new CouponExpiredDialog();
            Bundle args = new Bundle();
            DialogModel dialogData = new DialogModel();
            dialogData.setTitle(activity.getString(AppResources.StringResources.coupon_not_available));
            dialogData.setMessage(activity.getString(AppResources.StringResources.error_code_expired));
            dialogData.setPositiveButtonText(activity.getString(AppResources.StringResources.ok));
            dialogData.setNegativeButtonText(activity.getString(AppResources.StringResources.cancel));
            // Fragment arguments are kept when the system recreates the fragment, so the dialog
            // text survives recreation; EngagementNotValidDialog uses the same dialog_data key.
            args.putParcelable("dialog_data", dialogData);
            dialog.setArguments(args);
            return dialog;
        }
    }
}
