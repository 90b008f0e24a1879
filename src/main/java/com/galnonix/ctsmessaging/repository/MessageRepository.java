/*
 * Turns calls into request objects, each carrying the device token read once from AppSession at
 * construction, and hands them to the shared executor from NetworkBootstrap. Methods that take an
 * ApiActionBase run the request through execute and report back through that callback. The others
 * call a synchronous executor method and return the response's getData result directly. Each
 * method builds one fixed request type: MessagesPollRequest, SendMessageRequest,
 * GetAllMessagesRequest with a READ or DELIVERED status, TypingRequest, AttachmentUploadRequest,
 * WakeUpRequest or PartnerUserDetailsRequest.
 */
package com.galnonix.ctsmessaging.repository;

import android.content.Context;

import com.galnonix.ctsmessaging.AppResources;
import com.galnonix.ctsmessaging.NetworkBootstrap;
import com.galnonix.ctsmessaging.request.AttachmentUploadRequest;
import com.galnonix.ctsmessaging.request.GetAllMessagesRequest;
import com.galnonix.ctsmessaging.request.MessagesPollRequest;
import com.galnonix.ctsmessaging.request.PartnerUserDetailsRequest;
import com.galnonix.ctsmessaging.request.SendMessageRequest;
import com.galnonix.ctsmessaging.request.TypingRequest;
import com.galnonix.ctsmessaging.request.WakeUpRequest;
import com.galnonix.ctsmessaging.base.ApiActionBase;
import com.galnonix.ctsmessaging.base.AppSession;
import com.galnonix.ctsmessaging.base.MessageStatus;
import com.galnonix.ctsmessaging.responses.AttachmentUploadResponse;
import com.galnonix.ctsmessaging.responses.EmptyResponse;
import com.galnonix.ctsmessaging.responses.MessageSendResponse;
import com.galnonix.ctsmessaging.responses.MessagesResponse;
import com.galnonix.ctsmessaging.responses.NoContentResponse;
import com.galnonix.ctsmessaging.responses.PartnerUserResponse;
import com.galnonix.utilitylibrary.UiUtils;

public class MessageRepository extends BaseRepository {

    private Context context;
    private String deviceToken;

    /**
     * Keeps the application context instead of the one passed in, so the repository does not hold
     * a reference to a shorter-lived context such as an activity. The token is copied once here,
     * so a token that changes in AppSession later is not seen by this instance.
     */
    public MessageRepository(final Context context) {
        this.context = context.getApplicationContext();

        deviceToken = AppSession.getInstance().getDeviceToken();
    }

    public void sendMessage(final String engagementUid, String callId, boolean isCurrentDevice, final ApiActionBase<MessagesResponse> apiActionBase) {
        MessagesPollRequest request = new MessagesPollRequest(engagementUid, callId, isCurrentDevice, deviceToken);

        NetworkBootstrap.INSTANCE.getExecutor().execute(context, request, apiActionBase);
    }

    /**
     * Only this method checks connectivity first: with no network it shows a toast and returns
     * null without sending, so callers must handle a null result. Otherwise it uses the executor's
     * short-timeout synchronous call instead of executeSynchronousCall.
     */
    public MessageSendResponse sendMessageSync(final String engagementUid, String callId, String text, String fcmToken) {
        if (!isNetworkAvailable(context)) {
            UiUtils.showToast(context, AppResources.Strings.no_internet_connection);
            return null;
        }

        SendMessageRequest request = new SendMessageRequest(engagementUid, callId, text, fcmToken, deviceToken);
        // The assignment fails with ClassCastException if the executor returns data of another type.
        MessageSendResponse response = NetworkBootstrap.INSTANCE.getExecutor()
                .executeShortTimeoutSynchronousCall(context, request).getData();
        return response;
    }

    /**
     * Sends a GetAllMessagesRequest carrying MessageStatus.READ; markAsDelivered below differs
     * only in passing DELIVERED.
     */
    public void markAsRead(final String engagementUid, String engagementSessionUid, final ApiActionBase<EmptyResponse> apiActionBase) {
        GetAllMessagesRequest request = new GetAllMessagesRequest(engagementUid, engagementSessionUid, deviceToken, MessageStatus.READ);

        NetworkBootstrap.INSTANCE.getExecutor().execute(context, request, apiActionBase);
    }

    public void markAsDelivered(final String engagementUid, String engagementSessionUid, final ApiActionBase<EmptyResponse> apiActionBase) {
        GetAllMessagesRequest request = new GetAllMessagesRequest(engagementUid, engagementSessionUid, deviceToken, MessageStatus.DELIVERED);

        NetworkBootstrap.INSTANCE.getExecutor().execute(context, request, apiActionBase);
    }

    public void fetchMessage(final String messageUid, final ApiActionBase<EmptyResponse> apiActionBase) {
        TypingRequest request = new TypingRequest(messageUid, deviceToken);

        NetworkBootstrap.INSTANCE.getExecutor().execute(context, request, apiActionBase);
    }

    /**
     * Forwards every argument unchanged and adds the device token as the last one. Unlike
     * sendMessageSync, it makes no connectivity check before the synchronous call.
     */
    public AttachmentUploadResponse sendAttachmentMessage(final String engagementUid,
                                                          String engagementSessionUid,
                                                          int orientation,
                                                          int flags,
                                                          int resourceType,
                                                          String resourceFile,
                                                          String localUid,
                                                          int size) {

        AttachmentUploadRequest request = new AttachmentUploadRequest(
                engagementUid,
                engagementSessionUid,
                orientation,
                flags,
                resourceType,
                resourceFile,
                localUid,
                size,
                deviceToken);

        AttachmentUploadResponse response = NetworkBootstrap.INSTANCE.getExecutor()
                .executeSynchronousCall(context, request).getData();
        return response;
    }

    public NoContentResponse fetchMessagePage(final String engagementUid, String engagementSessionUid, int orientation, int flags) {

        // The argument order differs from the other requests: the session uid goes last, after the
        // device token.
        WakeUpRequest request = new WakeUpRequest(engagementUid, orientation, flags, deviceToken, engagementSessionUid);

        NoContentResponse response = NetworkBootstrap.INSTANCE.getExecutor()
                .executeSynchronousCall(context, request).getData();
        return response;
    }

    /**
     * Takes only the engagement uid; this is the one request in the class built without the device
     * token.
     */
    public PartnerUserResponse fetchConversation(String engagementUid) {
        PartnerUserDetailsRequest request = new PartnerUserDetailsRequest(engagementUid);

        PartnerUserResponse response = NetworkBootstrap.INSTANCE.getExecutor()
                .executeSynchronousCall(context, request).getData();

        return response;
    }

}
