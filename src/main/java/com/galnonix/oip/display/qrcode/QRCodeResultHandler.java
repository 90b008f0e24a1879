/*
 * Turns one scan result into navigation for QRCodeScanActivity. handleScan shows a loading dialog,
 * picks a ChannelAction from the scan type and runs it through TaskExecutor2. The action's
 * callback then does one of two things. It either starts the ready intent and finishes the
 * activity, or it swaps the loading dialog for an error dialog whose action opens any fallback
 * intent and then finishes. handleScan must come first, since it sets the activity and the loading
 * dialog that both paths use.
 */
package com.galnonix.oip.display.qrcode;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AppCompatActivity;

import com.galnonix.oip.R;
import com.galnonix.oip.ServerConfig;
import com.galnonix.oip.display.fragment.base.NetworkErrorDialogFragment;
import com.galnonix.oip.utility.LoadingBarDialogFragment;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.UiUtils;

/**
 * Handles qr code scanning results.
 */
public class QRCodeResultHandler {
    private String scanType;
    private String primaryValue;
    private String secondaryValue;
    private LoadingBarDialogFragment loadingDialog;
    AppCompatActivity activity;
    @VisibleForTesting(otherwise = 3)
    public QRCodeResultHandler(@NonNull String scanType, @NonNull String primaryValue, @NonNull String secondaryValue) {
        this.scanType = scanType.trim();
        this.primaryValue = primaryValue.trim();
        this.secondaryValue = secondaryValue.trim();
    }

    @VisibleForTesting(otherwise = 3)
    public void handleScan(QRCodeScanActivity activity) {
        this.activity = activity;
        showLoadingDialog(activity);
        // The plain channel type is tested before the link prefix, so a type of exactly "channel"
        // never goes through stripPrefix.
        if (TextUtils.equals(scanType, "channel")) {
            handleChannelLink(primaryValue);
        } else if (hasPrefix()) {
            handleChannelLink(stripPrefix());
        } else if (TextUtils.equals(scanType, "engagement")) {
            // Engagement codes carry the engagement uid first and the channel uid second. For
            // example, scan values engagement, E1, C1 become channel C1 with engagement E1.
            handleEngagementLink(secondaryValue, primaryValue);
        } else {
            // An unknown type shows a toast and closes the screen without running any action.
            UiUtils.showToast(activity, R.string.qr_code_scan_error_message);
            activity.finish();
        }
    }

    private void handleChannelLink(String channelUid) {
        runAction(new ChannelUidAction(channelUid));
    }

    private void handleEngagementLink(String channelUid, String engagementUid) {
        runAction(new EngagementChannelAction(channelUid, engagementUid));
    }

    private void runAction(final ChannelAction channelAction) {
        TaskExecutor2.execute(() -> executeAction(channelAction));
    }

    private void executeAction(ChannelAction channelAction) {
        channelAction.perform(activity, new ChannelAction.ChannelActionCallback() {
            @Override
            public void onIntentReady(Intent intent) {
                // A null intent only closes the scanner.
                if (intent != null) {
                    activity.startActivity(intent);
                }
                activity.finish();
            }

            @Override
            public void onResult(boolean requestEngagements, Intent intent) {
                // Every result here is a failure. true selects the engagement message and false
                // the channel message, and the intent becomes the dialog's follow-up.
                showErrorDialog(activity, errorMessageRes(requestEngagements), intent);
            }
        });
    }

    @StringRes
    int errorMessageRes(boolean requestEngagements) {
        return requestEngagements ? R.string.engagement_not_available :
                R.string.channel_unavailable_at_this_moment;
    }

    private void showLoadingDialog(QRCodeScanActivity activity) {
        loadingDialog = LoadingBarDialogFragment.newInstance();
        loadingDialog.show(activity.getSupportFragmentManager(), LoadingBarDialogFragment.class.getSimpleName());
    }

    void showErrorDialog(AppCompatActivity activity, @StringRes int message, final Intent intent) {
        // Dismisses the loading dialog created in handleScan, so handleScan must have run before
        // this.
        loadingDialog.dismiss();
        NetworkErrorDialogFragment errorDialogFragment = NetworkErrorDialogFragment.getInstance(message);
        errorDialogFragment.setOnUserActionCallback(() -> navigateOrFinish(intent, activity));
        errorDialogFragment.show(activity.getSupportFragmentManager(), NetworkErrorDialogFragment.class.getSimpleName());
    }

    private static void navigateOrFinish(Intent intent, AppCompatActivity activity) {
        if (intent != null) {
            activity.startActivity(intent);
        }
        activity.finish();
    }

    private boolean hasPrefix() {
        return scanType.startsWith(ServerConfig.instance.getShareChannelLinkFormat());
    }

    private String stripPrefix() {
        // replace removes every occurrence of the format. For a format F, a type F followed by
        // "abc" yields "abc".
        return scanType.replace(ServerConfig.instance.getShareChannelLinkFormat(), "");
    }
}
