/*
 * Dialog telling the user that an engagement is no longer valid, with its message picked by the
 * owner's type code. getInstance packs the title, message and OK/Cancel labels into a DialogModel
 * stored in the arguments. The positive button runs an optional Runnable set through
 * setOnPositiveButtonClick and then dismisses the dialog.
 */
package com.galnonix.oip.display.engagement;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.StringRes;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.dialog.DialogModel;
import com.fenrania.android.core.engagements.preview.utility.DebouncedClickListener;
import com.fenrania.android.core.engagements.preview.utility.dialog.OipDialogRedesign;

import java.lang.ref.WeakReference;

public class EngagementNotValidDialog extends OipDialogRedesign {
    public static final String TAG = "EngagementNotValidDialog";

    /**
     * This field is not saved in the arguments, so after the system recreates the dialog it is
     * null until the host sets it again.
     */
    Runnable positiveClickListener;

    public static EngagementNotValidDialog getInstance(Context context, int ownerCode) {
        EngagementNotValidDialog dialog = new EngagementNotValidDialog();
        Bundle args = new Bundle();
        DialogModel dialogData = new DialogModel();
        dialogData.setTitle(context.getString(AppResources.StringResources.dialog_validity_title));
        dialogData.setMessage(context.getString(getMessageResId(ownerCode)));
        dialogData.setPositiveButtonText(context.getString(AppResources.StringResources.ok));
        dialogData.setNegativeButtonText(context.getString(AppResources.StringResources.cancel));
        args.putParcelable("dialog_data", dialogData);
        dialog.setArguments(args);
        return dialog;
    }

    @StringRes
    private static int getMessageResId(int ownerCode) {
        // 1 = promotion, 6 = coupon
        switch (ownerCode) {
            case 1:
                return AppResources.StringResources.promo_not_available;
            case 6:
                return AppResources.StringResources.coupon_not_available;
            default:
                return AppResources.StringResources.engagement_not_available;
        }
    }

    @Override
    protected DebouncedClickListener createPositiveListener() {
        return new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                new WeakReference<>(EngagementNotValidDialog.this.getActivity());
                // With no Runnable set, the button only dismisses the dialog. The callback runs
                // before dismiss, while the dialog is still attached.
                if (positiveClickListener != null) {
                    positiveClickListener.run();
                }
                EngagementNotValidDialog.this.dismiss();
            }
        };
    }

    /**
     * Replaces any earlier callback; passing null clears it.
     */
    public void setOnPositiveButtonClick(Runnable positiveClickListener) {
        this.positiveClickListener = positiveClickListener;
    }
}
