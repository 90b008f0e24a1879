/*
 * Shows the details of one coupon. The hosting activity hands in a CouponPreviewViewModel through
 * newInstance or init. updateUI receives the data as an Object, casts it to CouponModel and binds
 * it with bindCoupon. The view model's computeRedeemType picks the redeem type once per bind, and
 * that value drives the action button, the points texts and the availability icon.
 */
package com.fenrania.android.core.engagements.preview.coupon;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.fenrania.android.core.engagements.preview.R;
import com.fenrania.android.core.engagements.preview.base.BaseDataFragment;
import com.fenrania.android.core.engagements.preview.utility.BonusPointsView;
import com.fenrania.android.core.engagements.preview.utility.ExpirationDateView;
import com.fenrania.android.core.engagements.preview.web.LinkClickMovementMethod;
import com.fenrania.androidgallery.utility.ImageLoader;

public class CouponPreviewFragment extends BaseDataFragment {
    
    @NonNull
    public static final String TAG = "CouponPreviewFragment";

    private TextView nameText;

    private TextView timeBasedInfoText;

    private TextView descriptionText;

    private ImageView bannerImage;

    private TextView actionButton;

    private TextView pointsText;

    private TextView needMorePointsText;

    private ExpirationDateView expirationDateView;

    private TextView loyaltyButton;

    private BonusPointsView bonusPointsView;

    private ImageView mAvailableIcon;

    /**
     * Only QR_CODE coupons show the availability icon; every other type hides it with GONE.
     */
    private void updateIconVisibility(@CouponModel.Type int redeemByOip) {
        if (redeemByOip == CouponModel.Type.QR_CODE) {
            mAvailableIcon.setVisibility(View.VISIBLE);
        } else {
            mAvailableIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the points string by redeem type. For QR_CODE, 0 available points gives the plain
     * available text; otherwise it gives points_available with the count and label, and there is
     * no need-more line. For CLICK_TO_REDEEM, it shows points_not_available plus the need-more
     * line, for example 30 needed points with label pts. Any other type gets the plain points text
     * and no need-more line.
     */
    private void updatePointsInfo(@NonNull CouponModel coupon, @CouponModel.Type int redeemByOip) {
        if (redeemByOip == CouponModel.Type.QR_CODE) {
            /* Show available points with pointsLabel but not Points required */
            if (coupon.availablePoints == 0) {
                setPointsText(R.string.available, null);
            } else {
                setPointsText(R.string.points_available, coupon);
            }
            updateNeedMorePoints(null);
        } else if (redeemByOip == CouponModel.Type.CLICK_TO_REDEEM) {
            setPointsText(R.string.points_not_available, coupon);
            updateNeedMorePoints(coupon);
        } else {
            setPointsText(R.string.points, coupon);
            updateNeedMorePoints(null);
        }
    }

    /**
     * Shows the button with loyaltyText only when the coupon has loyalty points and the simple
     * home screen flag is off. Otherwise the button's visibility, text and listener are left
     * untouched, so it keeps whatever the layout or an earlier bind set.
     */
    private void updateLoyaltyButton(@NonNull CouponModel coupon) {
        Context context = loyaltyButton.getContext();
        boolean enableSimpleHomeScreen = context.getResources().getBoolean(R.bool.enable_simple_home_screen);
        if (coupon.loyaltyPoints > 0 && !enableSimpleHomeScreen) {
            loyaltyButton.setVisibility(View.VISIBLE);
            loyaltyButton.setText(coupon.loyaltyText);
            loyaltyButton.setOnClickListener(view -> onLoyaltyClick(view));
        }
    }

    @NonNull
    public static CouponPreviewFragment newInstance(@NonNull final CouponPreviewViewModel viewModel) {
        final CouponPreviewFragment couponPreviewFragment = new CouponPreviewFragment();
        couponPreviewFragment.init(viewModel);
        return couponPreviewFragment;
    }

    /**
     * Also used by the activity to hand a new view model to a fragment restored after recreation.
     */
    public void init(@NonNull CouponPreviewViewModel viewModel) {
        setViewModel(viewModel);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon_details, container, false);
    }

    /**
     * Every view field is assigned before super.onViewCreated, so any binding triggered from the
     * base class finds them set; bindCoupon uses each of them without null checks.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        nameText = view.findViewById(R.id.textViewName);
        timeBasedInfoText = view.findViewById(R.id.textViewTimeBasedInfo);
        descriptionText = view.findViewById(R.id.textViewDescription);
        bannerImage = view.findViewById(R.id.imageViewBanner);
        actionButton = view.findViewById(R.id.buttonAction);
        pointsText = view.findViewById(R.id.textViewPoints);
        needMorePointsText = view.findViewById(R.id.textViewNeedMorePoints);
        expirationDateView = view.findViewById(R.id.expirationDateView);
        loyaltyButton = view.findViewById(R.id.buttonLoyalty);
        bonusPointsView = view.findViewById(R.id.bonusPointsView);
        mAvailableIcon = view.findViewById(R.id.imageViewAvailableIcon);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void updateUI(@NonNull final Object data) {
        bindCoupon((CouponModel) data);
    }

    /**
     * The redeem type is computed once and passed to all three type-dependent steps so they agree.
     * descriptionText gets a link movement method so links in the description can be clicked.
     */
    protected void bindCoupon(@NonNull CouponModel coupon) {
        nameText.setText(coupon.title);
        timeBasedInfoText.setVisibility(coupon.type == CouponModel.Type.SELF_DESTRUCT ? View.VISIBLE : View.GONE);
        descriptionText.setText(coupon.description);
        descriptionText.setMovementMethod(LinkClickMovementMethod.Companion.getPrimaryInstance());
        expirationDateView.setExpirationDate(coupon.expirationDate);
        ImageLoader.loadImageWithPlaceholderCenterCrop(bannerImage, coupon.bannerUrl, R.drawable.banner_placeholder);

        CouponPreviewViewModel viewModel = (CouponPreviewViewModel) getViewModel();

        final int redeemByOip = viewModel.computeRedeemType(coupon);
        handleAction(coupon, redeemByOip);
        updatePointsInfo(coupon, redeemByOip);
        updateLoyaltyButton(coupon);
        updateBonusPoints(coupon);
        updateIconVisibility(redeemByOip);
    }

    /**
     * Skipped when the fragment is not attached to an activity. Otherwise a fresh
     * CouponButtonPresenter is created on every bind to configure actionButton for this coupon and
     * type.
     */
    private void handleAction(CouponModel coupon, @CouponModel.Type int redeemByOip) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            CouponPreviewViewModel viewModel = (CouponPreviewViewModel) getViewModel();
            CouponButtonPresenter couponButtonPresenter = new CouponButtonPresenter(activity, viewModel, actionButton);
            couponButtonPresenter.apply(coupon, redeemByOip);
        }
    }

    /**
     * Has three outcomes. No coupon or an empty pointsLabel shows resId unformatted, and zero
     * availablePoints blanks the text. Otherwise resId is formatted with the count and label, for
     * example 120 and pts. Callers passing null therefore get the plain string whatever the coupon
     * holds.
     */
    private void setPointsText(@StringRes int resId, @Nullable CouponModel coupon) {
        if (coupon == null || TextUtils.isEmpty(coupon.pointsLabel)) {
            pointsText.setText(getResources().getString(resId));
            return;
        }
        if (coupon.availablePoints == 0) {
            pointsText.setText("");
        } else {
            pointsText.setText(getResources().getString(resId, coupon.availablePoints, coupon.pointsLabel));
        }
    }

    private void updateBonusPoints(@NonNull CouponModel coupon) {
        bonusPointsView.setTitle(getString(R.string.bonus_points_title_coupon));
        bonusPointsView.setBonusPointsText(coupon.bonusPoints, coupon.bonusPointsLabel);
        bonusPointsView.setCarrierPointsText(coupon.carrierPoints, coupon.carrierPointsLabel);
    }

    /**
     * Null hides the line. A coupon fills need_more_points with neededPoints and pointsLabel and
     * makes the line visible.
     */
    private void updateNeedMorePoints(@Nullable CouponModel coupon) {
        if (coupon == null) {
            needMorePointsText.setVisibility(View.GONE);
            return;
        }

        needMorePointsText.setText(getResources().getString(R.string.need_more_points, coupon.neededPoints, coupon.pointsLabel));
        needMorePointsText.setVisibility(View.VISIBLE);
    }

    /**
     * Forwards the click to the view model's onCancel with the activity; nothing happens once the
     * fragment is detached.
     */
    private void onLoyaltyClick(View view) {
        if (getActivity() != null) {
            ((CouponPreviewViewModel) getViewModel()).onCancel(getActivity());
        }
    }

}
