/*
 * Drives a coupon details screen, building its CouponModel from the scheduled engagement row and
 * handling the redeem, cancel, how-to-earn and collect actions. Each row emission copies fields
 * into the shared BasicEngagementData, which the channel lookup, network calls and analytics later
 * read back. Redeeming sets isRedeeming; a new engagement goes straight to the confirm step,
 * otherwise a ChannelFollowHandler runs first through TaskExecutor with the confirm step as its
 * fallback. The confirm step, also run through TaskExecutor, checks the card is valid, then opens
 * the redeem details, follows the channel first, or activates the engagement according to the
 * coupon type. Failed network calls show an error dialog that maps the server's error code.
 */
package com.galnonix.oip.viewmodel.coupon;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.galnonix.messaging.userinfo.utility.NetworkUtils;
import com.galnonix.oip.R;
import com.galnonix.oip.analytics.OipAnalytics;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.custom.CardProgress;
import com.galnonix.oip.database.entity.custom.ScheduledEngagement;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.event.EventManager;
import com.galnonix.oip.dataprovider.network.executor.ChannelActionNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.EngagementActionNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.NetworkActionWithStatusCallback;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.oip.display.coupon.CouponRedeemDetailsActivity;
import com.galnonix.oip.display.engagement.EngagementNotValidDialog;
import com.galnonix.oip.display.fragment.base.NetworkErrorDialogFragment;
import com.galnonix.oip.display.loyalty.EarnPointsActivity;
import com.galnonix.oip.display.loyalty.LoyaltyDetailsActivity;
import com.galnonix.oip.display.qrcode.MyIdActivity;
import com.galnonix.oip.utility.ErrorCodeMapper;
import com.galnonix.oip.utility.RecurrenceFilter;
import com.galnonix.oip.viewmodel.engagement.BasicEngagementData;
import com.galnonix.oip.viewmodel.engagement.ChannelFollowHandler;
import com.galnonix.oip.viewmodel.engagement.EngagementLauncher;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.Logger;
import com.fenrania.android.core.engagements.preview.coupon.CouponModel;
import com.fenrania.android.core.engagements.preview.coupon.CouponPreviewViewModel;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * Manage coupon details
 */
public class CouponDetailsViewModel extends CouponPreviewViewModel {

    /**
     * Set true by onRedeem; reset with postValue inside the TaskExecutor steps and with setValue
     * in the network callbacks and the follow listener.
     */
    MutableLiveData<Boolean> isRedeeming = new MutableLiveData<>();
    /**
     * getPriority is used as the engagement row id, getCount as the channel id and getName as the
     * channel uid copied from the row.
     */
    BasicEngagementData engagementData;

    public CouponDetailsViewModel(BasicEngagementData engagementData) {
        this.engagementData = engagementData;
    }

    /**
     * Create live data observer according to current engagementId, thus all needed data will load.
     */
    @Override
    protected LiveData<CouponModel> createLiveData() {
        // Each row emission copies fields and builds a new model; a null row yields the last model
        // marked as removed.
        return Transformations.map(DataProvider.getInstance().getDatabase().scheduledEngagementDao()
                .getEngagement(engagementData.getPriority()), engagement -> buildCoupon(engagement));
    }

    private CouponModel buildCoupon(ScheduledEngagement engagement) {
        copyEngagementFields(engagement);
        return createCouponModel(DataProvider.getInstance().getApplicationContext(), engagement);
    }

    /**
     * Copies under other setter names, for example the channel uid into name and the footer into
     * label; a null row leaves the earlier values in place.
     */
    private void copyEngagementFields(ScheduledEngagement engagement) {
        if (engagementData != null && engagement != null) {
            engagementData.setName(engagement.getChannelUid());
            engagementData.setLabel(engagement.getFooter());
            engagementData.setSubtitle(engagement.getSubtitle());
            engagementData.setSortOrder(engagement.getMaxCount());
            engagementData.setDescription(engagement.getImageUrl4());
        }
    }

    /**
     * Show redeem dialog after some validations
     *
     * @param activity redeeming activity
     */
    @Override
    public void onRedeem(@NonNull FragmentActivity activity) {
        isRedeeming.setValue(true);
        // A new engagement skips the channel follow check.
        if (engagementData.isNew()) {
            showSelfDestructDialog(activity);
        } else {
            TaskExecutor.execute(() -> verifyChannelEligibility(activity));
        }
    }

    /**
     * The fallback runs the confirm step, and the listener clears isRedeeming.
     */
    private void verifyChannelEligibility(FragmentActivity activity) {
        Channel channel = DataProvider.getInstance().getDatabase().getChannelDao()
                .getChannelById(engagementData.getCount());

        Runnable fallbackTask = () -> fallbackRedeem(activity);

        ChannelFollowHandler handler = new ChannelFollowHandler(channel,
                6, engagementData.getLink());
        handler.setListener(() -> stopRedeeming());
        handler.follow(new WeakReference<>(activity), R.string.cant_redeem_coupon, fallbackTask);
    }

    private void fallbackRedeem(FragmentActivity activity) {
        showSelfDestructDialog(activity);
    }

    private void stopRedeeming() {
        isRedeeming.setValue(false);
    }

    /**
     * Schedules runRedeem through TaskExecutor, so the database read in validateEngagement happens
     * inside that task.
     */
    private void showSelfDestructDialog(FragmentActivity activity) {
        TaskExecutor.execute(() -> runRedeem(activity));
    }

    private void runRedeem(FragmentActivity activity) {
        showRedeemConfirmDialog(activity);
    }

    private void showRedeemConfirmDialog(FragmentActivity activity) {
        CouponModel couponModel = getData().getValue();

        // Validation runs first, so an invalid card shows its dialog even when no model has loaded
        // yet.
        if (validateEngagement(activity)) {
            isRedeeming.postValue(false);
            return;
        }

        if (couponModel == null) {
            isRedeeming.postValue(false);
            return;
        }

        // Type 3 opens the redeem details directly for a new engagement or after following the
        // channel; types 2 and 4 go through activation; any other type throws.
        switch (couponModel.type) {
            case 3:
                if (engagementData.isNew()) {
                    openRedeemDetails(activity, couponModel);
                } else {
                    followThenRedeem(activity, couponModel);
                }
                // Reset right after the follow call is started; its callback resets the flag again
                // when it finishes.
                isRedeeming.postValue(false);
                break;

            case 2:
            case 4:
                activateEngagement(activity);
                break;

            default:
                throw new IllegalStateException("This type of the coupon can't be redeemed!");
        }
    }

    /**
     * Returns true when the card was found invalid and a dialog was scheduled. A missing card
     * shows the dialog with no positive action, while a card that exists but fails the date check
     * finishes the activity on the positive button.
     */
    private boolean validateEngagement(FragmentActivity activity) {
        int engagementId = engagementData.getPriority();
        CardProgress engagement = DataProvider.getInstance().getDatabase().getEngagementDao().getCardProgress(engagementId);

        if (!isEngagementValid(engagement)) {
            EngagementNotValidDialog notValidDialog = EngagementNotValidDialog
                    .getInstance(activity, 6);

            if (engagement != null) {
                notValidDialog.setOnPositiveButtonClick(activity::finish);
            }

            activity.runOnUiThread(() -> notValidDialog.show(activity.getSupportFragmentManager(), "EngagementNotValidDialog"));
            return true;
        }
        return false;
    }

    /**
     * Valid only when the card row exists and RecurrenceFilter accepts it at the current time.
     */
    private boolean isEngagementValid(@Nullable CardProgress engagement) {
        if (engagement == null) {
            return false;
        } else {
            return new RecurrenceFilter().isValidAt(engagement, new Date());
        }
    }

    /**
     * For example, if the row is deleted while the screen is open, the previous model gets removed
     * set to true and loyaltyId 0, so onCancel then shows the no-longer-available toast.
     */
    private CouponModel createCouponModel(Context context, ScheduledEngagement engagement) {
        CouponModel couponModel = null;

        if (engagement != null) {
            couponModel = EngagementLauncher.buildCouponModel(context, engagement);
        } else {
            //Engagement no longer stored: mark the last known model as removed
            couponModel = getData().getValue();
            if (couponModel != null) {
                couponModel.removed = true;
                couponModel.loyaltyId = 0;
            }
        }
        return couponModel;
    }

    /**
     * Follows with the channel uid copied into engagementData; on success it opens redeem details
     * with the model captured when the follow started, otherwise it shows the mapped error.
     */
    private void followThenRedeem(FragmentActivity activity, CouponModel couponModel) {
        ChannelActionNetworkCall networkCall = new ChannelActionNetworkCall();

        networkCall.follow(activity, engagementData.getName(), new NetworkActionWithStatusCallback() {
            /** The server's error code, set by the call just before operationFinished(false). */
            private Integer errorCode;

            @Override
            public void setErrorCode(int errorCode) {
                this.errorCode = errorCode;
            }

            private Integer getErrorCode() {
                return errorCode;
            }

            @Override
            public void operationFinished(boolean success) {
                isRedeeming.setValue(false);
                if (success) {
                    openRedeemDetails(activity, couponModel);
                } else {
                    showRedeemError(activity, getErrorCode());
                }
            }
        });
    }

    void openRedeemDetails(FragmentActivity activity, CouponModel couponModel) {
        activity.startActivity(CouponRedeemDetailsActivity.createIntent(activity, couponModel));
    }

    /**
     * The callback reads the model current when the call finishes: type 4 opens the redeem
     * details, type 2 shows a success toast. Without a network connection only a dialog is shown
     * and no call is made; a new engagement is activated by its row id, otherwise the channel is
     * followed and the engagement activated in one call.
     */
    private void activateEngagement(FragmentActivity activity) {
        EngagementActionNetworkCall networkCall = new EngagementActionNetworkCall(activity);

        NetworkActionWithStatusCallback activationCallback = new NetworkActionWithStatusCallback() {
            /** The server's error code, set by the call just before operationFinished(false). */
            private Integer errorCode;

            @Override
            public void setErrorCode(int errorCode) {
                this.errorCode = errorCode;
            }

            private Integer getErrorCode() {
                return errorCode;
            }

            @Override
            public void operationFinished(boolean success) {
                isRedeeming.setValue(false);
                if (success) {
                    CouponModel couponModel = getData().getValue();

                    if (couponModel != null && couponModel.type == 4) {
                        activity.startActivity(CouponRedeemDetailsActivity.createIntent(activity, couponModel));
                    } else if (couponModel != null && couponModel.type == 2) {
                        UiUtils.showToast(activity.getApplicationContext(), R.string.coupon_is_successfully_redeemed);
                    }
                } else {
                    showRedeemError(activity, getErrorCode());
                }
            }
        };

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showNetworkError(activity, R.string.error_code_engagement_activation_no_internet);
        } else if (engagementData.isNew()) {
            networkCall.activateEngagementForUid(engagementData.getPriority(), engagementData.getLink()
                    , activationCallback);
        } else {
            networkCall.followChannelAndActivateEngagement(engagementData.getName(),
                    engagementData.getLink(), activationCallback);
        }
    }

    private void showNetworkError(FragmentActivity activity, int errorMessageRes) {
        NetworkErrorDialogFragment networkError = NetworkErrorDialogFragment.getInstance(errorMessageRes);
        networkError.show(activity.getSupportFragmentManager(), "NetworkErrorDialogFragment");
    }

    void showRedeemError(FragmentActivity activity, Integer errorCode) {
        //The dialog is only shown while the activity is at least started.
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            FragmentManager fm = activity.getSupportFragmentManager();

            // These defaults are kept when no error code arrives.
            int message = R.string.cant_redeem_coupon;
            int title = R.string.error_dialog_title;
            if (errorCode != null) {
                ErrorCodeMapper errorMapper = new ErrorCodeMapper();
                message = errorMapper.getErrorMessageRes(errorCode);

                // Codes 604 and 404 replace both the title and the mapped message with the limit
                // strings.
                if (errorCode == 604 || errorCode == 404) {
                    title = R.string.error_code_limit_title;
                    message = R.string.error_code_limit_description;
                }
            }

            NetworkErrorDialogFragment networkError = NetworkErrorDialogFragment.getInstance(message, title);
            networkError.show(fm, "NetworkErrorDialogFragment");
        }
    }

    /**
     * Go to loyalty card details if there are points for this engagement loyalty ID and show a
     * warning message otherwise.
     *
     * @param activity current activity
     */
    @Override
    public void onCancel(@NonNull FragmentActivity activity) {
        CouponModel currentModel = getData().getValue();
        if (currentModel != null) {
            // A loyaltyId of 0, as set for a removed coupon, shows the unavailable toast instead
            // of opening the card.
            if (currentModel.loyaltyId != 0) {
                Intent intent = new Intent(activity, LoyaltyDetailsActivity.class);
                intent.putExtra("extra_loyalty_id", currentModel.loyaltyId);
                activity.startActivity(intent);
            } else {
                UiUtils.showToast(activity, R.string.no_longer_available);
            }
        } else {
            Logger.logNonFatal("CouponDetailsViewModel", "Coupon model is null");
        }
    }

    /**
     * Navigate to how to earn points area by opening EarnPointsActivity using reward details.
     *
     * @param activity presenter activity from which event is initially called
     */
    @Override
    public void onHowToEarn(@NonNull FragmentActivity activity) {
        CouponModel currentModel = getData().getValue();
        // Does nothing while the model has not loaded.
        if (currentModel != null) {
            activity.startActivity(EarnPointsActivity.createIntent(activity, currentModel.rewardTitle, currentModel.rewardDetails));
        }
    }

    /**
     * Open the ID screen
     *
     * @param activity presenter activity from which event is initially called
     */
    @Override
    public void onCollect(@NonNull FragmentActivity activity) {
        MyIdActivity.start(activity);
    }

    public void trackOpenEvent(Context context) {
        // The event is keyed by the channel id held in getCount.
        EventManager.getInstance().triggerEvent(context,
                EventManager.getInstance().createOpenCouponDetailsEvent(engagementData.getCount())
        );
    }

    public void trackCouponView() {
        // Reports whatever copyEngagementFields last stored in engagementData.
        OipAnalytics.getInstance().getScreenTracker().trackEngagementDetailsCoupon(engagementData.getName(),
                engagementData.getLink(), engagementData.getLabel(), engagementData.getSubtitle());
    }

    public MutableLiveData<Boolean> getRedeeming() {
        return isRedeeming;
    }
}
