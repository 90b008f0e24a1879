/*
 * Entry screen for app links that resolves a URI into a channel, and optionally one of its
 * engagements, then opens the matching screen and finishes. handleAppLink either hands e-commerce
 * links to the web launcher or parses the path and fetches the channel through
 * TaskExecutor.execute. From there the flow branches into showChannelDetails, the follow prompt,
 * openEngagement and runEngagementAction, or the unavailable dialog. Blocking network and database
 * calls stay inside TaskExecutor.execute runnables, while dialogs go through executeOnMain.
 * Subclasses supply the signed-in and signed-out intents used after a channel cannot be shown.
 */
package com.galnonix.oip.display.channel.link;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.ChannelActionNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.ChannelDetailsNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.ChannelSyncNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.EngagementActionNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.NetworkActionWithStatusCallback;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity;
import com.galnonix.oip.display.channel.details.FollowChannelDialog;
import com.galnonix.oip.display.channel.details.FollowChannelModel;
import com.galnonix.oip.display.view.OipInfoDialog;
import com.galnonix.oip.utility.OipWebLauncher;
import com.galnonix.oip.viewmodel.engagement.EngagementLauncher;
import com.galnonix.oip.viewmodel.profile.DialogListenerViewModel;
import com.galnonix.utilitylibrary.UiUtils;

import java.util.List;

public abstract class DeepLinkActivity extends FragmentActivity {

    /**
     * Matched as a substring of path segments, so a segment such as "channels" also counts as the
     * channel segment.
     */
    private final String channelSegment = "channel";
    /**
     * Matched only as a whole path segment, unlike channelSegment.
     */
    private final String engagementSegment = "engagement";
    /**
     * Fragment tag for the dialog shown when the channel lookup returns nothing.
     */
    private final String unavailableDialogTag = "ChannelNotAvailableDialog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routing runs on every creation, including a re-creation that carries the same intent.
        handleAppLink();
    }

    private void handleAppLink() {
        Intent appLinkIntent = getIntent();
        Uri appLinkData = appLinkIntent.getData();
        // With no URI in the intent nothing is started and finish is not called.
        if (appLinkData != null) {
            if (OipWebLauncher.INSTANCE.isEcommerceEnabled(this, appLinkData.toString())) {
                OipWebLauncher.INSTANCE.openWebPageWithOptions(this, null, null, appLinkData.toString(), true);
                finish();
                return;
            }
            // The channel fetch below blocks, so parsing and lookup go through
            // TaskExecutor.execute rather than the calling thread.
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    List<String> paths = appLinkData.getPathSegments();

                    boolean found = false;
                    String segment = null;
                    String engagementUid = null;
                    int index = 0;
                    for (String pathSegment : paths) {
                        if (pathSegment.contains(channelSegment)) {
                            found = true;
                            segment = pathSegment;
                            break;
                        }
                    }
                    // With no channel segment, indexOf returns -1, so the uid becomes the first
                    // segment: for "/abc" uid is "abc", and for an empty path it is null.
                    if (!found) {
                        segment = channelSegment;
                    }
                    // The channel uid is the path segment right after the channel segment; a link
                    // ending on the channel segment has none.
                    index = paths.indexOf(segment);
                    String uid = index + 1 < paths.size() ? paths.get(index + 1) : null;

                    // For "/channel/abc/engagement/xyz" this gives uid "abc" and engagementUid
                    // "xyz"; a trailing "engagement" with nothing after it leaves engagementUid
                    // null.
                    if (paths.contains(engagementSegment) && paths.indexOf(engagementSegment) + 1 < paths.size()) {
                        engagementUid = paths.get(paths.indexOf(engagementSegment) + 1);
                    }
                    ChannelDetailsNetworkCall channelDetailsNetworkCall =
                            new ChannelDetailsNetworkCall(getApplicationContext(), uid);
                    Channel channel = channelDetailsNetworkCall.get();
                    // A channel without a uid is treated as not found.
                    if (channel != null && channel.getUid() != null) {
                        if (engagementUid != null) {
                            promptFollowChannel(channel, uid, engagementUid);
                        } else {
                            showChannelDetails(channel);
                            finish();
                        }
                    } else {
                        showChannelUnavailableDialog();
                    }
                }
            });
        }
    }

    private void promptFollowChannel(final Channel channel, final String channelUid, final String engagementUid) {
        // Hidden channels skip the follow prompt and open the engagement straight away on the
        // current thread.
        if (channel.getHidden()) {
            openEngagement(channel, channelUid, engagementUid);
        } else {
            // The prompt touches the view model and the fragment manager, so it runs on the main
            // thread.
            TaskExecutor.executeOnMain(new Runnable() {
                @Override
                public void run() {
                    FollowChannelModel followChannelModel = new FollowChannelModel(channel);

                    DialogListenerViewModel dialogListenerViewModel = ViewModelProviders.of(DeepLinkActivity.this).
                            get(DialogListenerViewModel.class);
                    FollowChannelDialog followChannelDialog = FollowChannelDialog.newInstance(followChannelModel);
                    // Cancelling the prompt ends the activity without opening anything.
                    dialogListenerViewModel.setCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
                    dialogListenerViewModel.setClickListener(createFollowClickListener(channel, channelUid, engagementUid));
                    followChannelDialog.show(getSupportFragmentManager(), "FollowChannelDialog");
                }
            });
        }
    }

    /**
     * Blocks on network and database calls, so callers invoke it from a TaskExecutor.execute
     * runnable. If the channel is missing from the local database, the whole channel is synced and
     * the engagement is read from the database; otherwise only that engagement is synced over the
     * network.
     */
    public void openEngagement(final Channel channel, final String channelUid, final String engagementUid) {
        Engagement engagement;
        if (DataProvider.getInstance().getDatabase().getChannelDao().getChannelByUid(channel.getUid()) == null) {
            new ChannelSyncNetworkCall(DataProvider.getInstance().getApplicationContext(), channel.getUid()).executeSynchronously();
            engagement = DataProvider.getInstance().getDatabase().getEngagementDao().getEngagementByUid(engagementUid);
        } else {
            engagement =
                    new EngagementActionNetworkCall(this).syncEngagement(channelUid, engagementUid);
        }
        // A null engagement falls back to the channel details screen plus a toast, after which the
        // activity finishes.
        if (engagement != null) {
            runEngagementAction(engagementUid, channel);
        } else {
            showChannelDetails(channel);
            showEngagementUnavailable();
        }
    }

    private DialogInterface.OnClickListener createFollowClickListener(final Channel channel, final String channelUid, final String engagementUid) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final DeepLinkActivity activity = DeepLinkActivity.this;
                new ChannelActionNetworkCall().follow(DeepLinkActivity.this, channelUid, new NetworkActionWithStatusCallback() {
                    @Override
                    public void operationFinished(boolean success) {
                        if (success) {
                            // openEngagement blocks, so it is moved through TaskExecutor.execute
                            // rather than run inside the network callback.
                            TaskExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    activity.openEngagement(channel, channelUid, engagementUid);
                                }
                            });
                        } else {
                            activity.finish();
                        }
                    }
                });
            }
        };
    }

    abstract public Intent getSignedInIntent();

    abstract public Intent getSignedOutIntent();

    private void showChannelDetails(Channel channel) {
        // The parent activity intent, when declared, goes on the stack first so that back from the
        // details screen returns there instead of leaving the task.
        Intent intent =
                ChannelDetailsActivity.createIntentWithAuthCheck(this, channel, false, true);

        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
        if (getParentActivityIntent() != null) {
            taskStackBuilder.addNextIntentWithParentStack(getParentActivityIntent());
        }
        taskStackBuilder.addNextIntentWithParentStack(intent).startActivities();
    }

    private void launchNextScreen() {
        // An empty or missing MDN preference selects the signed-out intent.
        boolean isMdnSet = !TextUtils.isEmpty(PreferenceUtility.getMdn(this));
        Intent intent = isMdnSet ? getSignedInIntent() : getSignedOutIntent();
        startActivity(intent);
    }

    private void runEngagementAction(final String engagementUid, final Channel channel) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                EngagementLauncher launcher = new EngagementLauncher(engagementUid, channel.getUid());
                // Null engagement data means the engagement cannot be launched, so the user lands
                // on the channel details with a toast instead.
                if (launcher.buildEngagementData() != null) {
                    launcher.launch(DeepLinkActivity.this);
                    finish();
                } else {
                    showChannelDetails(channel);
                    showEngagementUnavailable();
                }
            }
        });
    }

    private void showEngagementUnavailable() {
        UiUtils.showToast(this, AppResources.StringResources.engagement_not_available);
        // Finishes the activity as well, so every engagement failure path ends this screen.
        finish();
    }

    private void showChannelUnavailableDialog() {
        TaskExecutor.executeOnMain(new Runnable() {
            @Override
            public void run() {
                OipInfoDialog dialog = new OipInfoDialog
                        .OipInfoDialogBuilder()
                        .setHasNegativeButton(true)
                        .setMessage(AppResources.StringResources.channel_unavailable_at_this_moment)
                        .setTitle(AppResources.StringResources.error_dialog_title)
                        .setPositiveButtonText(AppResources.StringResources.ok)
                        .setCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                launchNextScreen();
                                finish();
                            }
                        }).build();
                dialog.show(getSupportFragmentManager(), unavailableDialogTag);
            }
        });
    }

}
