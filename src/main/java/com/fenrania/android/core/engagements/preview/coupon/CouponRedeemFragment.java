/*
 * Shows the redeem screen for one coupon: its banner, its title and a redeem area that depends on
 * the coupon type. onViewCreated looks up the fixed views and restores the saved countdown end
 * before handing over to BaseDataFragment. Each updateUI call goes through bindCoupon, which
 * inflates the redeem sub-layout only on the first call and then refreshes it. Type 3 shows a QR
 * code and a short code. Type 4 shows a start time, a rotating hourglass and a minutes-and-seconds
 * countdown whose end survives recreation and which tells CouponRedeemViewModel when time runs
 * out.
 */
package com.fenrania.android.core.engagements.preview.coupon;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnonix.utilitylibrary.DateTimeUtility;
import com.galnonix.utilitylibrary.views.IconFont;
import com.fenrania.android.core.engagements.preview.AppResources;
import com.fenrania.android.core.engagements.preview.base.BaseDataFragment;
import com.fenrania.android.core.engagements.preview.qrcode.QrCodeUtility;
import com.fenrania.androidgallery.utility.ImageLoader;

import java.util.Date;

public class CouponRedeemFragment extends BaseDataFragment {

    @NonNull
    public static final String TAG = "CouponRedeemFragment";

    private ImageView bannerView;
    private TextView titleView;
    private FrameLayout redeemLayout;
    private IconFont qrCodeIcon;
    private TextView qrCodeInfoView;
    private TextView shortCodeView;
    /**
     * Filled only for type 4; the countdown's onFinish clears its animation.
     */
    ImageView hourglassView;
    private ImageView qrCodeView;
    TextView timeView;
    /**
     * Created at most once per fragment instance and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    // The countdown's end on the elapsed-realtime clock, kept across recreation; 0 until started.
    private long countdownEnd;
    private TextView startDateView;

    @NonNull
    public static CouponRedeemFragment newInstance(@NonNull CouponRedeemViewModel viewModel) {
        CouponRedeemFragment couponRedeemFragment = new CouponRedeemFragment();
        couponRedeemFragment.init(viewModel);
        return couponRedeemFragment;
    }

    public void init(@NonNull CouponRedeemViewModel viewModel) {
        setViewModel(viewModel);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(AppResources.Layout2.fragment_coupon_redeem, container,false);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise write to
        // timeView after the fragment is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // An elapsedRealtime value keeps counting while the fragment is recreated, so the restored
        // end gives the time actually left.
        outState.putLong("countdown_end", countdownEnd);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // getActivity can return null here; onDismissRequest accepts null and then does nothing.
        view.findViewById(AppResources.Id.iconBack).setOnClickListener(this::onBackClick);

        qrCodeIcon = view.findViewById(AppResources.Id.iconQrCode);
        qrCodeIcon.setOnClickListener(this::onQrCodeClick);

        bannerView = view.findViewById(AppResources.Id.imageViewBanner);
        titleView = view.findViewById(AppResources.Id.textViewTitle);

        redeemLayout = view.findViewById(AppResources.Id.redeemLayout);
        qrCodeInfoView = view.findViewById(AppResources.Id.textViewQrCodeInfo);

        // Restored before super.onViewCreated, so the value is in place for any binding that
        // starts from there. Without saved state it stays 0, and a fresh countdown begins.
        if (savedInstanceState != null) {
            countdownEnd = savedInstanceState.getLong("countdown_end");
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void updateUI(@NonNull Object updatedData) {
        // The base class hands the data over as Object; here it is cast to the CouponModel held by
        // CouponRedeemViewModel.
        bindCoupon((CouponModel) updatedData);
    }

    private void onBackClick(View view) {
        ((CouponRedeemViewModel) getViewModel()).onDismissRequest(getActivity());
    }

    private void onQrCodeClick(View view) {
        ((CouponRedeemViewModel) getViewModel()).onRedeem(getActivity());
    }

    private void inflateLayoutForType(LayoutInflater inflater, int redeemType) {
        switch (redeemType) {
            case 3:
                // With attachToRoot true, the inflated views go straight into redeemLayout, which
                // is why the child views are then looked up there.
                inflater.inflate(AppResources.Layout2.redeem_layout_qr_code, redeemLayout, true);
                qrCodeView = redeemLayout.findViewById(AppResources.Id.imageViewQrCode);
                shortCodeView = redeemLayout.findViewById(AppResources.Id.textViewShortCode);
                qrCodeIcon.setVisibility(View.VISIBLE);
                qrCodeInfoView.setVisibility(View.VISIBLE);
                break;
            case 4:
                inflater.inflate(AppResources.Layout2.redeem_layout_self_destruct, redeemLayout, true);

                startDateView = redeemLayout.findViewById(AppResources.Id.textViewStartDate);

                hourglassView = redeemLayout.findViewById(AppResources.Id.imageViewHourglass);
                // The rotation starts as soon as the layout is inflated and runs until the
                // countdown finishes.
                hourglassView.startAnimation(createHourglassAnimation());

                timeView = redeemLayout.findViewById(AppResources.Id.textViewTime);

                qrCodeIcon.setVisibility(View.GONE);
                // INVISIBLE, unlike the icon's GONE, keeps the space of the info text in the
                // layout.
                qrCodeInfoView.setVisibility(View.INVISIBLE);
                break;
            default:
                // Only types 3 and 4 have a redeem layout; any other type stops here with an
                // exception.
                throw new IllegalStateException("A layout for this coupon redeem type isn't provided.");
        }
    }

    protected void bindCoupon(@NonNull CouponModel coupon) {
        Context context = bannerView.getContext();

        ImageLoader.loadImageWithPlaceholderCenterCrop(bannerView,
                coupon.bannerUrl, AppResources.Drawable2.banner_placeholder);

        titleView.setText(coupon.title);

        //Setup the layout for the current redeem type
        if (redeemLayout.getChildCount() == 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            inflateLayoutForType(inflater, coupon.type);
        }

        //Update the state of the redeem UI
        updateRedeemState(context, coupon);
    }

    private void updateRedeemState(Context context, CouponModel couponModel) {
        switch (couponModel.type) {
            case 3:
                qrCodeView.setImageBitmap(QrCodeUtility.generateQrBitmap(couponModel.qrCode));
                shortCodeView.setText(couponModel.shortCode);
                break;
            case 4:
                // The start time is the moment of each bind, not a saved value, so it changes
                // after recreation.
                startDateView.setText(DateTimeUtility.formatDateTime(context, new Date()));

                long millisInFuture = couponModel.selfDestructDuration;
                //Start the countdown timer if it wasn't already started; after recreation it goes on
                //to the saved end, and one already past finishes at once
                if (countDownTimer == null) {
                    if (countdownEnd == 0) {
                        // Example: a duration of 300000 ms started at elapsed time 10000 gives an
                        // end of 310000; after recreation at 70000, the timer is built with 240000
                        // ms left.
                        countdownEnd = SystemClock.elapsedRealtime() + millisInFuture;
                    }
                    countDownTimer = createCountdownTimer(countdownEnd - SystemClock.elapsedRealtime()).start();
                }
                break;
            default:
                throw new IllegalStateException("A layout for this coupon redeem type isn't provided.");
        }
    }

    private CountDownTimer createCountdownTimer(long duration) {
        // Ticks once per second.
        return new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops partial seconds: 125400 ms gives 125 s, shown as 2
                // minutes and 5 seconds.
                long secondsTotal  = millisUntilFinished / 1000;
                long minutes = secondsTotal / 60;
                long seconds = secondsTotal % 60;

                timeView.setText(getString(AppResources.ResourceStrings.countdown_timer, minutes, seconds));
            }

            // Runs once when the time is used up. It also runs right after start if the saved end
            // has already passed. Marking the view model expired makes the back button finish the
            // activity without the confirmation dialog.
            @Override
            public void onFinish() {
                ((CouponRedeemViewModel) getViewModel()).markExpired();

                //Show the expired text and stop the hourglass animation
                timeView.setText(AppResources.ResourceStrings.expired);
                hourglassView.clearAnimation();
            }
        };
    }

    private Animation createHourglassAnimation() {
        // Turns the hourglass from 0 to 180 degrees around its own centre over 2000 ms and repeats
        // without end; the default restart mode jumps it back to 0 at each cycle.
        RotateAnimation rotate = new RotateAnimation(
                0,
                180,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );

        rotate.setDuration(2000L);
        rotate.setRepeatCount(Animation.INFINITE);

        return rotate;
    }
}
