package com.fenrania.android.core.engagements.preview.coupon;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.fenrania.android.core.engagements.preview.utility.DebouncedClickListener;
import com.fenrania.android.core.engagements.preview.utility.dialog.OipDialogRedesign;

/**
 * Confirmation dialog that displays custom message and performs the redeem
 * operation immediately after it's confirmed by the user.
 *
 * @see #getBundleWithData(Context, int, int, int, int)
 * @see Companion#newInstance(Context, int, int, int, RedeemCallback)
 */
public final class CouponRedeemDialogFragment extends OipDialogRedesign {

    /**
     * Returned by Companion.getTag() and used as the fragment manager tag when the dialog is
     * shown.
     */
    private static String TAG = "CouponRedeemDialogFragment";

    public static final Companion Companion = new Companion();

    /** Redeem callback that needs to be invoked when the user is redeeming the coupon */
    private RedeemCallback redeemCallback = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is only filled when the dialog is built through newInstance. After recreation
        // it is null, so it is read back from the ViewModel stored in onSaveInstanceState.
        if (redeemCallback == null) {
            redeemCallback = ViewModelProviders.of(this).get(RedeemCallbackViewModel.class).getRedeemCallback();
        }
    }

    /**
     * @return custom handler that redeems the coupon by calling #onRedeemClick()
     * and dismisses the dialog
     */
    @Override
    protected DebouncedClickListener createPositiveListener() {
        return new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Redeem is notified before dismiss(), while getActivity() is still expected to be
                // attached.
                onRedeemClick();
                dismiss();
            }
        };
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A callback cannot go into a Bundle, so it is kept in a ViewModel that outlives
        // configuration changes.
        super.onSaveInstanceState(outState);
        //Store the redeem callback before the dialog is destroyed
        ViewModelProviders.of(this)
                .get(RedeemCallbackViewModel.class)
                .setRedeemCallback(redeemCallback);
    }

    /**
     * Notifies #redeemCallback that the user is redeeming the coupon.
     */
    public final void onRedeemClick() {
        FragmentActivity activity = getActivity();
        // Does nothing when detached or when no callback was ever supplied.
        if (activity != null && redeemCallback != null) {
            redeemCallback.onRedeem(activity);
        }
    }

    public final RedeemCallback getRedeemCallback() {
        return redeemCallback;
    }

    public final void setRedeemCallback(RedeemCallback redeemCallback) {
        this.redeemCallback = redeemCallback;
    }

    public static final class Companion {

        public final CouponRedeemDialogFragment newInstance(Context context,
                                                            @StringRes int title,
                                                            @StringRes int message,
                                                            @StringRes int positiveButton,
                                                            RedeemCallback redeemCallback) {

            CouponRedeemDialogFragment dialogFragment = new CouponRedeemDialogFragment();
            dialogFragment.setRedeemCallback(redeemCallback);

            // The negative button is always android.R.string.no.
            Bundle bundle = getBundleWithData(context, title, message, positiveButton, android.R.string.no);
            dialogFragment.setArguments(bundle);

            return dialogFragment;
        }


        public final String getTag() {
            return TAG;
        }

        private Companion() {}
    }
}
