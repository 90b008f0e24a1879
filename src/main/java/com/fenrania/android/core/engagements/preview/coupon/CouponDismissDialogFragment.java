/*
 * Wires the confirm button of a dialog to a CouponDismissListener. The listener is fetched in
 * onActivityCreated from the activity-scoped CouponDismissViewModel, so it is whatever the hosting
 * activity registered there, such as CouponRedeemActivity's finish. Instances are built through
 * Companion.newInstance, which packs the four dialog texts into the arguments.
 */
package com.fenrania.android.core.engagements.preview.coupon;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.fenrania.android.core.engagements.preview.R;
import com.fenrania.android.core.engagements.preview.utility.DebouncedClickListener;
import com.fenrania.android.core.engagements.preview.utility.dialog.OipDialogRedesign;

/**
 * <p>This fragment is used to let users confirm dismissing a coupon.</p>
 */
public final class CouponDismissDialogFragment extends OipDialogRedesign {

    @Nullable
    private CouponDismissListener dismissCallback;


    /**
     * The listener is looked up when the button is clicked, not when the listener is built. A
     * callback assigned later in onActivityCreated is therefore still used, and with no callback
     * the click does nothing.
     */
    @NonNull
    @Override
    protected DebouncedClickListener createPositiveListener() {
        return new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(@Nullable View v) {
                CouponDismissListener couponDismissListener = CouponDismissDialogFragment.this.getDismissCallback();
                if (couponDismissListener != null) {
                    couponDismissListener.onDismissConfirmed();
                }
            }
        };
    }

    /**
     * When the fragment is attached to an activity, this replaces any callback set earlier through
     * setDismissCallback with the view model's listener.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            dismissCallback = ViewModelProviders.of(activity)
                    .get(CouponDismissViewModel.class)
                    .getDismissListener();
        }
    }

    @Nullable
    public final CouponDismissListener getDismissCallback() {
        return dismissCallback;
    }

    public final void setDismissCallback(@Nullable CouponDismissListener couponDismissListener) {
        dismissCallback = couponDismissListener;
    }

    @NonNull
    public static final String TAG = "CouponRedeemDialogFragment";

    public final static class Companion {

        /**
         * The title, the message, the positive dismiss label and the platform's "No" as negative
         * label are all read from the given context's resources.
         */
        @NonNull
        public final CouponDismissDialogFragment newInstance(@NonNull Context context) {
            CouponDismissDialogFragment fragment = new CouponDismissDialogFragment();
            fragment.setArguments(OipDialogRedesign.getBundleWithData(context.getString(R.string.dismiss_coupon_title),
                    context.getString(R.string.dismiss_coupon_message),
                    context.getString(R.string.dismiss),
                    context.getString(android.R.string.no)));
            return fragment;
        }

        private Companion() {
        }
    }

    @NonNull
    public static final Companion Companion = new Companion();
}
