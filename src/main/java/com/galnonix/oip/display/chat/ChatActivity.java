/*
 * Hosts one chat screen. onCreate reads the channel uid, an optional bot uid and a history-mode
 * flag from the intent. It then checks on a TaskExecutor2 task that the channel exists in the
 * local chat database, and only after that builds the ChatViewModel and attaches ChatFragment on
 * the main thread. A missing channel shows a toast and closes the screen. In simple-home-screen
 * mode, onResume fetches the active session's status and pushes it into the fragment, the view
 * model and the thread flag. Call-permission requests that arrive with a new intent are relayed,
 * and the call starts once every permission is granted.
 */
package com.galnonix.oip.display.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.android.call.permission.PermissionUtils;
import com.galnonix.android.call.permission.RequestPermissionsDialog;
import com.galnonix.android.networking.ApiAction;
import com.galnonix.messaging.cts.CtsSdk;
import com.galnonix.messaging.userinfo.utility.NetworkUtils;
import com.galnonix.oip.AppResources;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.ChatNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.NetworkOperationFinishedCallback;
import com.galnonix.oip.dataprovider.network.request.chat.ResponseChatGetSession;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.display.NavigableActivity;
import com.galnonix.oip.display.fragment.base.NetworkErrorDialogFragment;
import com.galnonix.oip.viewmodel.CreatorViewModelFactory;
import com.galnonix.oip.viewmodel.chat.ChatViewModel;
import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.UiUtils;
import com.eldetor.pro.callstatepresenter.call.Call2;

import java.util.Objects;

public class ChatActivity extends NavigableActivity implements RequestPermissionsDialog.RequestPermissionsListener {

    ChatFragment chatFragment;
    /**
     * Set once in onCreate from whether a bot uid extra is present; bot chats never run the
     * session status check.
     */
    private boolean isBotChat = false;
    ChatViewModel viewModel;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String channelUid = getIntent().getStringExtra("extra_chat_uid");
        final String botUid = getIntent().getStringExtra("extra_chat_bot_uid");
        isBotChat = (botUid == null) ? false : true;
        // Falls back to the simple-home-screen preference when the intent carries no history-mode
        // extra.
        final boolean asActiveChat = getIntent().getBooleanExtra("extra_is_show_history_mode",
                PreferenceUtility.isSimpleHomeScreen(ChatActivity.this));

        setContentView(AppResources.Layout2.activity_holding_fragment);

        // viewModel and chatFragment stay null until this callback runs, which is why later
        // methods null-check them.
        checkChatAccess(channelUid, isChannelAccess -> setupViewModel(channelUid, botUid, asActiveChat, isChannelAccess));
    }

    private void setupViewModel(final String channelUid, final String botUid, final boolean asActiveChat, final boolean isChannelAccess) {

        // The factory lambda only runs when no ChatViewModel exists yet for this activity; after a
        // configuration change the existing one is returned and the uids captured here are not
        // used.
        viewModel = ViewModelProviders.of(this, new CreatorViewModelFactory(() -> creatChatViewModel(channelUid, botUid, asActiveChat)))
                .get(ChatViewModel.class);
        viewModel.cancelNotification(this);
        attachChatFragment();
    }

    private ChatViewModel creatChatViewModel(String channelUid, String botUid, boolean asActiveChat) {
        return new ChatViewModel(getApplicationContext(), channelUid, botUid, null, asActiveChat);
    }

    @Override protected void onResume() {
        super.onResume();
        if (PreferenceUtility.isSimpleHomeScreen(this)) {
            // onResume can run before the asynchronous access check has attached the fragment, in
            // which case updateVisibility does nothing.
            if (shouldCheckSession()) {
                checkSessionStatus(this);
            }
        }
    }

    private void attachChatFragment() {
        // After recreation the fragment manager restores the fragment under this tag, so looking
        // it up first avoids adding a second copy.
        chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag("ChatFragment");
        //If the fragment does not exist then attach it.
        if (chatFragment == null) {
            chatFragment = new ChatFragment();
            final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(AppResources.Id.fragmentHolder, chatFragment, "ChatFragment");
            fragmentTransaction.commit();
        }
    }

    /**
     * The database lookup is queued with TaskExecutor2.execute; only the success callback is
     * posted back with runOnMainThread.
     */
    private void checkChatAccess(final String channelUid, final NetworkOperationFinishedCallback isChannelAccess) {
        TaskExecutor2.execute(() -> verifyChatAccess(channelUid, isChannelAccess));
    }

    private void verifyChatAccess(final String channelUid, final NetworkOperationFinishedCallback isOneWayChannel) {
        // A channel missing from the local chat table ends the screen, and the view model and
        // fragment are never set up.
        if (DataProvider.getInstance().getDatabase().getChatDao().findChannel(channelUid) == null) {
            UiUtils.showToast(this, AppResources.StringResources.one_way_chat_message);

            finish();
            return;
        }

        TaskExecutor2.runOnMainThread(() -> {
            finishCallback(isOneWayChannel);
        });
    }

    private static void finishCallback(final NetworkOperationFinishedCallback isOneWayChannel) {
        // Always reports true, so setupViewModel runs for every channel that passed the lookup.
        isOneWayChannel.operationFinished(true);
    }

    @Override public void onBackPressed() {
        // With the keyboard open, a back press only hides it; the next press goes to the fragment.
        if (UiUtils.getKeyboardHeight(ChatActivity.this) > 0) {
            //hides the keyboard
            UiUtils.hideKeyboard(ChatActivity.this);
        } else {
            //Let the fragment have it's own handling first.
            if (!(chatFragment != null && chatFragment.onBackPress())) {
                //Only if the fragment's onBackPress returns false then call super
                super.onBackPressed();
            }
        }
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String uid = intent.getStringExtra("extra_chat_uid");
        if (viewModel != null) {
            // Skipped while the view model is not set up yet, so an early intent only gets its
            // permission handling below.
            viewModel.startActivityUnlessCurrent(this, uid, intent);
        }

        if (intent.getExtras() != null) {
            final String[] requestChatCallPermission = intent.getExtras().getStringArray("android.action.request.permission.extra");
            // Only on versions with runtime permissions; older versions ignore the requested
            // permissions.
            if (requestChatCallPermission != null && AndroidVersion.isRuntimePermissionSupported()) {
                //If GRANTED then directly start the call otherwise check permission with dialogs
                requestPermissions(requestChatCallPermission, 1001);
                //Set intent in case we need the call type to create the call after permission is granted
                setIntent(intent);
            }
        }
    }

    public static void start(Context context, String channelUid) {
        // The intent carries only the channel uid, so the chat opens as a non-bot chat with
        // session checking on.
        startIfConnected(context,  ChatActivity.createIntent(context, channelUid));

    }

    /**
     * When the network is unavailable the intent is dropped and an error dialog is shown instead.
     */
    private static void startIfConnected(Context context, Intent intent) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            context.startActivity(intent);
        } else {
            NetworkErrorDialogFragment.show(context);
        }
    }

    public static Intent createIntent(Context context, String channelUid) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("extra_chat_uid", channelUid);
        return intent;
    }

    /**
     * The added bot uid makes isBotChat true in onCreate, which switches off the session status
     * check.
     */
    public static Intent createBotIntent(Context context, String channelUid, String botUid) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("extra_chat_uid", channelUid);
        intent.putExtra("extra_chat_bot_uid", botUid);
        return intent;
    }

    private boolean shouldCheckSession() {
        // Example: no "should_check_session_status" extra and no bot uid gives true; a bot intent
        // gives false whatever the extra says.
        return getIntent().getBooleanExtra("should_check_session_status", true) && !isBotChat;
    }

    private void checkSessionStatus(final Context context) {
        TaskExecutor2.execute(() -> {
            fetchSessionStatus(context);
        });
    }

    private void fetchSessionStatus(final Context context) {
        // A null or empty uid means there is no active session, which is reported as inactive
        // without a network call.
        final String sessionUid = DataProvider.getInstance().getDatabase().getUserDao().getActiveSessionUid();
        if (!TextUtils.isEmpty(sessionUid)) {
            // A successful result is cast to ResponseChatGetSession; a failure leaves the current
            // visibility as it is.
            new ChatNetworkCall(context, sessionUid).getSessionStatus(new ApiAction() {
                @Override public void onSuccess(Object object) {
                    handleSessionStatus((ResponseChatGetSession) object);
                }

                public void handleSessionStatus(final ResponseChatGetSession responseChatGetSession) {
                    updateVisibility(responseChatGetSession.isSessionActive());
                }

                @Override public void onFailure(int statusCode, String message) {
                    //nothing to do.
                }
            });
        } else {
            updateVisibility(false);
        }
    }

    /**
     * Example: sessionActive true tells the fragment true, sets the view model's active flag to
     * false and then writes true into the thread flag on a TaskExecutor2 task. If the fragment is
     * not attached, all three steps are skipped.
     */
    void updateVisibility(boolean sessionActive) {
        if (chatFragment != null && chatFragment.isAdded()) {
            chatFragment.onChangeVisibility(sessionActive);
            if (viewModel != null) {
                viewModel.setActive(!sessionActive);
                TaskExecutor2.execute(() -> updateSessionStatus(sessionActive));
            }
        }
    }

    private void updateSessionStatus(boolean sessionActive) {
        // The channel uid comes from the view model, which must already exist; updateVisibility
        // checks this before queuing the task.
        CtsSdk.instance.getCtsThreadInterface().updateThreadFlag(viewModel.getChannelUid(), sessionActive);
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1001 matches the request code passed to requestPermissions in onNewIntent.
        if (requestCode == 1001) {
            // When any permission is denied and no rationale should be shown, a
            // RequestPermissionsDialog for those permissions is shown; when a rationale should be
            // shown, nothing more happens.
            if (PermissionHelper.isAllGranted(grantResults)) {
                // The call type is read from the intent stored by setIntent in onNewIntent;
                // requireNonNull throws if that intent has no extras.
                Call2.CallType callType = (Call2.CallType) Objects.requireNonNull(getIntent().getExtras()).getSerializable("android.action.request.extra.call.type");
                chatFragment.startCurrentChatCall(callType);
            } else if (!PermissionHelper.shouldShowRationale(this, permissions)) {
                //If GRANTED then start the call otherwise check permission with dialogs
                RequestPermissionsDialog.newInstance(PermissionUtils.INSTANCE.getPermissionModels(this, permissions)).show(getSupportFragmentManager(), "RequestPermissionsDialog");
            }
        }
    }

    @Override public void requestPermissions(String[] permissions) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Reports the up action as handled without finishing or navigating.
        return true;
    }

    @Override public void goToAppSettings() {
        // Reached through the RequestPermissionsDialog listener; opens the system settings page
        // for this app.
        startActivity(PermissionUtils.INSTANCE.createAppSettingsIntent(this));
    }

    @Override public void onCancel() {

    }
}
