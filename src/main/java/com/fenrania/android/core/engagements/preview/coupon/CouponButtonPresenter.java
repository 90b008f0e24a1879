/*
 * Chooses the label, text colour, background and click action of a coupon's action button and puts
 * them on a TextView. apply picks one of the private state methods from the coupon's flags and the
 * redeemType argument. Each state method writes some of the shared fields textRes, textColorRes,
 * backgroundRes and clickListener, and applyToButton then copies all four onto the view. The
 * fields are not reset between calls, so a value left by an earlier apply stays unless the chosen
 * branch writes it again. Click listeners call back into CouponPreviewViewModel with the activity
 * given at construction.
 */
package com.fenrania.android.core.engagements.preview.coupon;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.fenrania.android.core.engagements.preview.AppResources;

public final class CouponButtonPresenter {

    /**
     * Every branch of apply sets this before applyToButton reads it, so the 0 default never
     * reaches setText.
     */
    @StringRes
    private int textRes;
    private final FragmentActivity activity;
    /**
     * Null until a branch that offers an action installs one; the auto-activated, expired and
     * empty-code branches leave whatever listener is already here.
     */
    private View.OnClickListener clickListener;
    /**
     * Starts as the primary button text colour; only the how-to-earn branch changes it, and
     * nothing sets it back.
     */
    @ColorRes
    private int textColorRes;
    private final CouponPreviewViewModel viewModel;
    @DrawableRes
    private int backgroundRes;
    private final TextView buttonView;

    private final void setAutoActivatedState() {
        textRes = AppResources.ResourceStrings.auto_activated;
        backgroundRes = AppResources.Drawable2.button_disabled_rounded;
    }

    private final void setExpiredState() {
        textRes = AppResources.ResourceStrings.expired;
        backgroundRes = AppResources.Drawable2.button_disabled_rounded;
    }

    /**
     * apply passes coupon.type here, not its redeemType argument. 3 gives show-code text, 4 gives
     * show-now, and any other value gives redeem; every case gets the primary background and a
     * listener that calls onRedeemAction.
     */
    private final void setTypeState(int redeemType) {
        backgroundRes = AppResources.Drawable2.button_primary_action_rounded;
        this.clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CouponButtonPresenter.getViewModel(CouponButtonPresenter.this).onRedeemAction(CouponButtonPresenter.getActivity(CouponButtonPresenter.this));
            }
        };
        switch(redeemType) {
            case 3:
                textRes = AppResources.ResourceStrings.show_code;
                break;
            case 4:
                textRes = AppResources.ResourceStrings.show_now;
                break;
            default:
                textRes = AppResources.ResourceStrings.redeem;
        }
    }

    private final void setCollectOrHowToEarnState(String couponCode, boolean typeClaim) {
        // TextUtils.isEmpty is true for null as well as for an empty string, so a coupon without a
        // code gets the expired text; that path sets neither a background nor a listener.
        if (!TextUtils.isEmpty(couponCode)) {
            if (typeClaim) {
                this.textRes = AppResources.ResourceStrings.collect;
                this.backgroundRes = AppResources.Drawable2.button_primary_action_rounded;
                this.clickListener = new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        CouponButtonPresenter.getViewModel(CouponButtonPresenter.this).onCollect(CouponButtonPresenter.getActivity(CouponButtonPresenter.this));
                    }
                };
            } else {
                this.textRes = AppResources.ResourceStrings.how_to_earn;
                this.textColorRes = AppResources.ColorRes2.how_to_earn_text_color;
                this.backgroundRes = AppResources.Drawable2.button_secondary_action_rounded;
                this.clickListener = new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        CouponButtonPresenter.getViewModel(CouponButtonPresenter.this).onHowToEarn(CouponButtonPresenter.getActivity(CouponButtonPresenter.this));
                    }
                };
            }
        } else {
            this.textRes = AppResources.ResourceStrings.expired;
        }
    }

    private final void setRedeemState() {
        textRes = AppResources.ResourceStrings.redeem;
        backgroundRes = AppResources.Drawable2.button_primary_action_rounded;
        this.clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CouponButtonPresenter.getViewModel(CouponButtonPresenter.this).onRedeemAction(CouponButtonPresenter.getActivity(CouponButtonPresenter.this));
            }
        };
    }

    /**
     * Resource ids are resolved against the button's own Context each time this runs.
     */
    private final void applyToButton() {
        this.buttonView.setText(textRes);
        this.buttonView.setTextColor(ContextCompat.getColor(this.buttonView.getContext(), textColorRes));
        this.buttonView.setBackground(ContextCompat.getDrawable(this.buttonView.getContext(), backgroundRes));
        this.buttonView.setOnClickListener(clickListener);
    }

    /**
     * Redeemable coupons, or coupons with redeemType 0, always get the redeem state. Otherwise the
     * branches are checked in order: auto-activated, expired (1), collect or how-to-earn (2), then
     * the coupon's own type. The parameter is checked separately from coupon.type.
     */
    public final void apply(CouponModel coupon, int redeemType) {
        if (!coupon.redeemable) {
            int couponType = coupon.type;
            // A coupon whose type is 0 takes the redeem state here, whatever redeemType is passed.
            if (couponType != 0) {
                // Example: type 1, redeemType 3 and activated false give auto-activated. With
                // activated true, the same values fall past the checks for 1 and 2 to
                // setTypeState(1), which shows the redeem text.
                if (couponType == 1 && redeemType == 3 && !coupon.activated) {
                    setAutoActivatedState();
                } else if (redeemType == 1) {
                    setExpiredState();
                } else if (redeemType == 2) {
                    setCollectOrHowToEarnState(coupon.couponCode, coupon.typeClaim);
                } else {
                    setTypeState(coupon.type);
                }
            } else {
                setRedeemState();
            }
        } else {
            setRedeemState();
        }

        // Runs after every branch, so the view shows the fields as this call left them.
        applyToButton();
    }


    /**
     * Static accessors through which the anonymous click listeners reach the final fields; they
     * are read when a click happens, not when the listener is built.
     */
    private static final CouponPreviewViewModel getViewModel(CouponButtonPresenter presenter) {
        return presenter.viewModel;
    }

    private static final FragmentActivity getActivity(CouponButtonPresenter presenter) {
        return presenter.activity;
    }

    /**
     * Touches no view; nothing reaches the button until apply runs.
     */
    public CouponButtonPresenter(FragmentActivity activity, CouponPreviewViewModel viewModel, TextView buttonAction) {
        super();
        this.activity = activity;
        this.viewModel = viewModel;
        this.buttonView = buttonAction;
        this.textColorRes = AppResources.ColorRes2.text_button_primary_oip;
        this.backgroundRes = AppResources.Drawable2.button_disabled_rounded;
    }

}
