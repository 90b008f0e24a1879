/*
 * Loads one engagement (CardProgress) and its channel from the database at construction, and
 * launch then decides which screen to open. A missing engagement reports failure. An engagement
 * that is not valid at the current time either reports failure to a callback or opens channel
 * details with a toast. A locked engagement opens the locked screen, and any other engagement is
 * dispatched by its type code to a preview, promo, coupon, chat, comment wall or notification
 * screen. Single-use preview and coupon engagements are marked consumed after their screen starts.
 * Constructors run their queries, and in one case a network sync, on the calling thread.
 */
package com.galnonix.oip.viewmodel.engagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.messaging.userinfo.utility.NetworkUtils;
import com.galnonix.oip.AppResources.StringResources;
import com.galnonix.oip.Screen;
import com.galnonix.oip.ServerConfig;
import com.galnonix.oip.database.OctopusDatabase;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.EngagementDetail;
import com.galnonix.oip.database.entity.custom.CardProgress;
import com.galnonix.oip.database.entity.custom.ScheduledEngagement;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.ChatNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.EngagementActionNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.NetworkOperationFinishedCallback;
import com.galnonix.oip.dataprovider.network.request.chat.ResponseChatGetSession;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.util.PartnerAppUtility;
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity;
import com.galnonix.oip.display.channel.details.CommentWallActivity;
import com.galnonix.oip.display.chat.ChatActivity;
import com.galnonix.oip.display.chat.ChatBotPreviewActivity;
import com.galnonix.oip.display.chat.OneOnOneSessionActivity;
import com.galnonix.oip.display.coupon.CouponDetailsActivity;
import com.galnonix.oip.display.engagement.EngagementNotValidDialog;
import com.galnonix.oip.display.engagement.content.activities.RingtonePreviewActivity;
import com.galnonix.oip.display.engagement.content.activities.StickersPreviewActivity;
import com.galnonix.oip.display.engagement.content.activities.WallpaperPreviewActivity;
import com.galnonix.oip.display.fragment.base.NetworkErrorDialogFragment;
import com.galnonix.oip.display.locked.EngagementLockedActivity;
import com.galnonix.oip.display.locked.LockedEngagementModel;
import com.galnonix.oip.display.notification.NotificationActivity;
import com.galnonix.oip.utility.RecurrenceFilter;
import com.galnonix.oip.utility.ViewUtils;
import com.galnonix.oip.viewmodel.engagement.content.promo.PromoEngagementHelper;
import com.galnonix.utilitylibrary.UiUtils;
import com.fenrania.android.core.engagements.preview.base.ImageContentModel;
import com.fenrania.android.core.engagements.preview.contents.BaseContentModel;
import com.fenrania.android.core.engagements.preview.contents.ringtone.RingtoneModel;
import com.fenrania.android.core.engagements.preview.coupon.CouponModel;
import com.fenrania.android.core.engagements.preview.promo.PromoModel;
import com.fenrania.android.core.engagements.preview.qrcode.QrCodeUtility;

import java.util.Date;

/**
 * Engagement display launcher.
 */
public class EngagementLauncher {

    /**
     * Looked up by the engagement's channel id; it stays null when no engagement was found.
     */
    private Channel channel;

    /**
     * Null when no engagement matched; launch checks for that before anything else. It is
     * protected so ValidatedEngagementLauncher can read it.
     */
    protected CardProgress engagement;

    /**
     * Field initializers run before constructor bodies, so this is ready when the constructors
     * query it.
     */
    private OctopusDatabase database = DataProvider.getInstance().getDatabase();

    public EngagementLauncher(int id) {
        engagement = database.getEngagementDao().getEngagementDetailsById(id);
        if (engagement != null) {
            channel = database.getChannelDao().getChannelById(engagement.getChannelId());
        }
    }

    /**
     * Constructor
     *
     * @param id        primary key.
     * @param eventType event type.
     */
    public EngagementLauncher(int id, int eventType) {
        // Event type 1 selects the available-engagement query; every other value uses the plain
        // lookup by id.
        if (eventType != 1) {
            engagement = database.getEngagementDao().getEngagementDetailsById(id);
        } else {
            engagement = database.getEngagementDao().getAvailableEngagementDetails(id);
        }
        if (engagement != null) {
            channel = database.getChannelDao().getChannelById(engagement.getChannelId());
        }
    }

    /**
     * Constructor
     *
     * @param uid       engagement uid.
     * @param channelHR channel human ref.
     */
    public EngagementLauncher(String uid, String channelHR) {
        engagement = database.getEngagementDao().getEngagementDetailsByUid(uid);
        // On a local miss it syncs the engagement by channel human ref and uid, then tries the
        // lookup exactly once more. If that also misses, engagement stays null.
        if (engagement == null) {
            // Try to sync with server and load engagement again
            Context context = DataProvider.getInstance().getApplicationContext();
            EngagementActionNetworkCall call = new EngagementActionNetworkCall(context);
            call.syncEngagement(channelHR, uid);
            engagement = database.getEngagementDao().getEngagementDetailsByUid(uid);
        }
        if (engagement != null) {
            channel = database.getChannelDao().getChannelById(engagement.getChannelId());
        }
    }

    public void launch(final FragmentActivity activity) {
        // Only this overload checks the lifecycle: an activity below CREATED gets no launch, no
        // error dialog and no callback.
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            launch(activity, null);
        }
    }

    public void launch(final FragmentActivity activity, final Integer requestCode) {
        launch(activity, requestCode, null);
    }

    public void launch(final FragmentActivity activity, final Integer requestCode, final NetworkOperationFinishedCallback callback) {
        // A callback takes the place of the error dialog, so callers that pass one must report the
        // failure themselves.
        if (engagement == null) {
            if (callback != null) {
                callback.operationFinished(false);
            } else {
                NetworkErrorDialogFragment.show(activity);
            }
            return;
        }
        // Validity is checked before the lock, so an invalid locked engagement goes down the
        // unavailable path.
        if (isValid()) {
            // The locked branch returns before the final callback, so a passed callback is not
            // invoked for locked engagements.
            if (engagement.isLocked()) {
                Intent intent = EngagementLockedActivity.createIntent(activity, buildLockedModel());
                activity.startActivity(intent);
                // Showing the locked screen does not consume the engagement.
                return;
            }
            // Dispatch by engagement type code
            switch (engagement.getTypeInfo().getType()){
                // The type code picks this branch, but resolvePreviewIntent chooses the screen by
                // sub-type. Any sub-type other than 2, 3 or 5 throws IllegalArgumentException
                // there.
                case 2:
                case 3:
                case 5:
                    Intent downloadIntent = resolvePreviewIntent(activity);
                    activity.startActivity(downloadIntent);
                    consumeEngagement();
                    break;
                // Promo opens with request code 0 and is not consumed here; the helper receives
                // the single-use flag instead.
                case 1:
                    PromoModel model = buildPromoModel();
                    PromoEngagementHelper engagementHelper = new PromoEngagementHelper(
                            model, engagement.getUid(), engagement.getId(), engagement.isSingleUse()
                    );
                    engagementHelper.openPromo(activity, 0);
                    break;
                // Only the coupon branch honours requestCode, through startActivityForResult.
                case 6:
                    Intent couponIntent = CouponDetailsActivity.createIntent(activity, buildCouponModel(activity), buildEngagementData());
                    if (requestCode != null) {
                        activity.startActivityForResult(couponIntent, requestCode);
                    } else {
                        activity.startActivity(couponIntent);
                    }

                    consumeEngagement();
                    break;
                // Example: a non-bot engagement goes to the partner chat path; a bot with a
                // preview opens the bot preview; a bot without a preview opens the plain chat.
                case 11:
                    if (isPartnerEngagement(engagement)) {
                        openPartnerChatOrChat(activity, engagement.getUid());
                    } else if (isSharedEngagement(engagement)) {
                        openChatBotPreview(activity, engagement);
                    } else {
                        openChat(activity, engagement.getUid());
                    }
                    break;
                case 15:
                    activity.startActivity(CommentWallActivity.CommentWallIntentBuilder
                            .createIntent(activity, Screen.POINTS));
                    break;
                case 12:
                    activity.startActivity(new Intent(activity, NotificationActivity.class));
                    break;
                // Unknown type codes start nothing, yet the callback below still receives true.
                default:
                    break;
            }
        } else {
            // With a callback, failure is reported and neither channel details nor the toast is
            // shown.
            if (callback != null) {
                callback.operationFinished(false);
                return;
            } else {
                openChannelDetails(activity);
                showUnavailableMessage(activity);
            }
        }
        // True only means a screen was started; the chat paths may still show a network error
        // afterwards.
        if (callback != null) {
            callback.operationFinished(true);
        }
    }

    /**
     * Both extras are set to false, so the chat opens without a session-status check and not in
     * history mode.
     */
    void openChat(FragmentActivity activity, String engagementUid) {
        Intent intent = ChatActivity.createIntent(activity, engagementUid);
        intent.putExtra("should_check_session_status", false);
        intent.putExtra("extra_is_show_history_mode", false);
        activity.startActivity(intent);
    }

    private void openChatBotPreview(FragmentActivity activity, CardProgress engagement) {
        Intent intent = ChatBotPreviewActivity.ChatBotPreviewIntentBuilder.createIntent(activity, engagement.getUid());
        activity.startActivity(intent);
    }

    private void openPartnerChatOrChat(FragmentActivity activity, String engagementUid) {
        // Connectivity is checked first, so neither the partner app nor the session request is
        // tried while offline.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showNetworkError(activity, StringResources.network_problem_description);
            return;
        }
        if (PartnerAppUtility.INSTANCE.isPartnerChatAvailable(activity)) {
            PartnerAppUtility.INSTANCE.openPartnerChat(activity, engagementUid);
        } else {
            checkSessionAndChat(activity, engagementUid);
        }
    }

    void showNetworkError(FragmentActivity activity, int message) {
        // The error dialog is shown only while the activity is started; otherwise the failure
        // passes silently.
        if (ViewUtils.isActivityStarted(activity)) {
            NetworkErrorDialogFragment
                    .getInstance(message)
                    .show(
                            activity.getSupportFragmentManager(),
                            "NetworkErrorDialogFragment"
                    );
        }
    }

    private void checkSessionAndChat(FragmentActivity activity, String engagementUid) {
        // An active session opens the chat directly; an inactive one opens the one-on-one session
        // screen; a failed request shows the general network error.
        new ChatNetworkCall(activity, engagementUid).getSessionStatus(new ApiAction() {
            @Override
            public void onSuccess(Object data) {
                handleSession((ResponseChatGetSession) data);
            }

            public void handleSession(ResponseChatGetSession data) {
                if (data.isSessionActive()) {
                    openChat(activity, engagementUid);
                } else {
                    activity.startActivity(OneOnOneSessionActivity.Companion.createIntent(activity, engagementUid));
                }
            }

            @Override
            public void onFailure(int statusCode, String rawResponse) {
                showNetworkError(activity, StringResources.general_network_error);
            }
        });
    }

    private boolean isPartnerEngagement(CardProgress engagement) {
        // Any engagement that is not a bot counts as a partner engagement.
        return !engagement.isBot();
    }

    private boolean isSharedEngagement(CardProgress engagement) {
        return engagement.isBot() && engagement.isPreviewAvailable();
    }

    private void openChannelDetails(Activity activity) {
        Intent intent = ChannelDetailsActivity.createIntent(activity, channel, false);
        activity.startActivity(intent);
    }

    private void showUnavailableMessage(Activity activity) {
        UiUtils.showToast(activity, StringResources.engagement_not_available);
    }

    boolean isValid() {
        // Validity is evaluated against the current time on every call, so the result can change
        // between calls.
        return (new RecurrenceFilter()).isValidAt(this.engagement, new Date());
    }

    void showInvalidDialog(FragmentActivity activity) {
        // The dialog text is chosen by sub-type, not type.
        EngagementNotValidDialog dialog = EngagementNotValidDialog.getInstance(activity, this.engagement.getTypeInfo().getSubType());
        dialog.show(activity.getSupportFragmentManager(), "EngagementNotValidDialog");
    }

    PromoModel buildPromoModel() {
        PromoModel result = new PromoModel(
                engagement.getTitle(),
                engagement.getDescription(),
                engagement.getEndDate(),
                PromoEngagementHelper.toGalleryModels(engagement.getDetails())
        );
        result.shortTitle = engagement.getShortTitle();
        result.simpleTitle = engagement.getSimpleTitle();
        result.fullTitle = engagement.getFullTitle();
        result.overlayTopTitle = engagement.getOverlayTopTitle();
        result.overlayBottomTitle = engagement.getOverlayBottomTitle();
        result.topTitle = engagement.getTopTitle();
        result.bottomTitle = engagement.getBottomTitle();
        result.entityStatus = engagement.getEntityStatus();
        return result;
    }

    public CouponModel buildCouponModel(Context context) {
        // Coupon data comes from the location DAO's ScheduledEngagement row for this engagement
        // id, not from the loaded CardProgress.
        return buildCouponModel(context, database.getLocationDao().findByEngagementId(engagement.getId()));
    }

    public static CouponModel buildCouponModel(Context context, @NonNull ScheduledEngagement engagement) {
        CouponModel result = new CouponModel(
                engagement.getTitle(),
                engagement.getDescription(),
                engagement.getImageUrl(),
                engagement.getRedeemType());
        result.shortTitle = engagement.getShortTitle();
        result.simpleTitle = engagement.getSimpleTitle();
        // Points are stored as negative costs. Example: points -50 and bonus points -10 give cost
        // 60.
        result.cost = (int) -(engagement.getBonusPoints() + engagement.getPoints());
        String currencyText = engagement.getCurrencyText();
        // An empty or null currency text falls back to the plain points string.
        result.currencyText = TextUtils.isEmpty(currencyText) ? context.getString(StringResources.points_no_format) : currencyText;
        result.fullTitle = engagement.getFullTitle();

        // Example: points -50 gives a price of 50. Points of 0 or more leave price at its default.
        final int discount = (int) -engagement.getPoints();
        if (discount > 0) {
            result.price = discount;
        }

        String userUid = PreferenceUtility.getEndUserUID(context);
        String serverUid = ServerConfig.instance.getApplicationUid();

        // The QR payload combines the end user's uid, the engagement uid and the application uid.
        result.qrCode = QrCodeUtility.buildEngagementData(userUid, engagement.getUid(), serverUid);
        // isNew is taken from the row's visibility flag.
        result.isNew = engagement.isVisible();
        result.rank = engagement.getRank();

        result.overlayTopTitle = engagement.getOverlayTopTitle();
        result.overlayBottomTitle = engagement.getOverlayBottomTitle();
        result.topTitle = engagement.getTopTitle();
        result.bottomTitle = engagement.getBottomTitle();
        result.startTime = engagement.getStartTime();
        // The coupon screen shows and checks the expiry: the engagement's end.
        result.expirationDate = engagement.getEndDate();
        result.link = engagement.getLink();
        return result;
    }

    /**
     * Returns null only when no engagement was loaded; channel fields are read when the channel
     * was found.
     */
    @Nullable
    public BasicEngagementData buildEngagementData() {
        if (engagement == null) {
            return null;
        }
        BasicEngagementData data = new BasicEngagementData();

        data.setLink(engagement.getUid());
        data.setSubtitle(engagement.getTitle());
        data.setPriority(engagement.getId());
        if (channel != null) {
            data.setName(channel.getUid());
            data.setCount(channel.getId());
            data.setNew(channel.getHidden());
            data.setLabel(channel.getName());
        }
        return data;
    }

    public CardProgress getEngagement() {
        return engagement;
    }

    private Intent resolvePreviewIntent(Context context) {
        // Each sub-type gets the screen whose model type buildContentModel builds for it, which is
        // what keeps the casts valid.
        switch (engagement.getTypeInfo().getSubType()) {
            case 2:
                return WallpaperPreviewActivity.createIntent(context, (ImageContentModel) buildContentModel(context));
            case 3:
                return StickersPreviewActivity.createIntent(context, (ImageContentModel) buildContentModel(context));
            case 5:
                return RingtonePreviewActivity.createIntent(context, (RingtoneModel) buildContentModel(context));
            default:
                throw new IllegalArgumentException("Can't resolve Engagement to the ContentModel");
        }
    }

    public BaseContentModel buildContentModel(Context context) {
        // This writes the fallback currency text into the engagement itself, so later reads see it
        // too.
        if (TextUtils.isEmpty(engagement.getCurrencyText())) {
            engagement.setCurrencyText(context.getString(StringResources.points_no_format));
        }

        // Requires at least one detail; only the first is used: its link (the file), its stored
        // download location, its preview image and, for ringtones, its name.
        EngagementDetail engagementDetail = engagement.getDetails().get(0);

        // A null description becomes an empty detail text.
        final String overlayTopText = engagement.getDescription() != null ? engagement.getDescription() : "";
        // Example: points -30 gives a cost of 30.
        final long cost = -engagement.getPoints();
        switch (engagement.getTypeInfo().getSubType()) {
            case 2:
                return new ImageContentModel.Builder()
                        .setType(engagement.getId())
                        .setFooter(engagement.getPointUid())
                        .setTitle(engagement.getTitle())
                        .setDetailText(overlayTopText)
                        .setDescription(engagementDetail.getCode())
                        .setActionLabel(engagementDetail.getLabel())
                        .setBonusPoints((int) engagement.getBonusPoints(), engagement.getBonusPointsName())
                        .setPointsCost(cost)
                        .setPointsUnit(engagement.getCurrencyText())
                        .setExpirationDate(engagement.getFinePrint())
                        .setImageUrl(engagement.getImageUrl())
                        .setUrl(engagementDetail.getNotes())
                        .setPointsBalance(engagement.getCurrentNumber())
                        .build();
            case 3:
                return new ImageContentModel.Builder()
                        .setType(engagement.getId())
                        .setFooter(engagement.getPointUid())
                        .setTitle(engagement.getTitle())
                        .setDetailText(overlayTopText)
                        .setDescription(engagementDetail.getCode())
                        .setActionLabel(engagementDetail.getLabel())
                        .setBonusPoints((int) engagement.getBonusPoints(), engagement.getBonusPointsName())
                        .setPointsCost(cost)
                        .setPointsUnit(engagement.getCurrencyText())
                        .setExpirationDate(engagement.getFinePrint())
                        .setImageUrl(engagement.getImageUrl())
                        .setUrl(engagementDetail.getNotes())
                        .setPointsBalance(engagement.getCurrentNumber())
                        .build();
            // Ringtones take their path from the detail's title and have no URL, unlike the image
            // sub-types.
            case 5:
                return new RingtoneModel.Builder()
                        .setType(engagement.getId())
                        .setFooter(engagement.getPointUid())
                        .setTitle(engagement.getTitle())
                        .setDescription(engagementDetail.getCode())
                        .setActionLabel(engagementDetail.getLabel())
                        .setBonusPoints((int) engagement.getBonusPoints(), engagement.getBonusPointsName())
                        .setPointsCost(cost)
                        .setPointsUnit(engagement.getCurrencyText())
                        .setExpirationDate(engagement.getFinePrint())
                        .setImageUrl(engagement.getImageUrl())
                        .setDetailText(overlayTopText)
                        .setPath(engagementDetail.getTitle())
                        .setPointsBalance(engagement.getCurrentNumber())
                        .build();
            default:
                throw new IllegalArgumentException("Can't resolve Engagement to the ContentModel");

        }
    }

    private void consumeEngagement() {
        // Only single-use engagements are marked, and the DAO write runs on the calling thread.
        if (engagement.isSingleUse()) {
            database.getEngagementDao().markConsumed(engagement.getId());
        }
    }

    private LockedEngagementModel buildLockedModel() {
        // The preview image is the default for the zoom; type 11 replaces it with the channel
        // summary when a channel was found.
        String zoom = engagement.getPreviewImageUrl();
        switch (engagement.getTypeInfo().getType()){

            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
                break;
            case 11:
                if (channel != null) {
                    zoom = channel.getSummary();
                }
                break;
            case 13:
            case 16:
                break;
            // Types not listed, such as 12 or 15, throw IllegalArgumentException when a locked
            // engagement of that type is launched.
            default:
                throw new IllegalArgumentException("Can't resolve Engagement to the ContentModel");
        }
        return new LockedEngagementModel(
                engagement.getUid(),
                engagement.getTitle(),
                engagement.getDescription(),
                engagement.getImageUrl(),
                engagement.getLockMessage(),
                zoom,
                engagement.getUnlockInfo());
    }
}
