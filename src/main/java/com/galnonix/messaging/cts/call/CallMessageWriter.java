/*
 * Turns a call into a stored call log message. toCallType maps an integer call code to a CallType.
 * insertCallMessage saves a sender participant, looks up the thread and fills a Message2 with
 * localized text from buildCallText. It also stores a JSON system message whose code comes from
 * callTypeToCode, then saves the message. The object is a stateless singleton reached through
 * INSTANCE. insertCallMessage works on the database synchronously, and CallNotifier's postCallLog
 * default hands it to TaskExecutor2.execute.
 */
package com.galnonix.messaging.cts.call;

import android.content.Context;
import android.text.TextUtils;

import com.galnonix.cts.database.entity.Message2;
import com.galnonix.cts.database.entity.Participant;
import com.galnonix.cts.database.entity.SaveKt;
import com.galnonix.cts.database.entity.Thread;
import com.galnonix.cts.database.provider.DataProvider;
import com.galnonix.ctsmessaging.base.user.CtsUser;
import com.galnonix.messaging.calls.DurationPayload;
import com.galnonix.messaging.cts.CtsSdk;
import com.galnonix.messaging.cts.R;
import com.galnonix.messaging.cts.request.SystemMessageRequest;
import com.galnonix.utilitylibrary.DateTimeUtility;

import com.google.gson.Gson;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.UUID;

public final class CallMessageWriter {
    public static final CallMessageWriter INSTANCE = new CallMessageWriter();

    private CallMessageWriter() {
    }

    /**
     * Groups integer call codes into three types: 4 gives OUTGOING_CALL_TYPE, 6 gives
     * INCOMING_CALL_TYPE and 5 gives MISSED_CALL_TYPE. 8, negative values and anything above 9
     * throw IllegalStateException.
     */
    public final CallType toCallType(int code) {
        switch (code) {
            case 0:
            case 1:
            case 2:
            case 4:
            case 7:
            case 9:
                return CallType.OUTGOING_CALL_TYPE;
            case 3:
            case 6:
                return CallType.INCOMING_CALL_TYPE;
            case 5:
                return CallType.MISSED_CALL_TYPE;
            default:
                throw new IllegalStateException("Unknown call type");
        }
    }

    /**
     * The current user from CtsSdk may be null, in which case the sender participant is saved with
     * all four fields null. The sender row is saved before the thread lookup. An unknown threadUid
     * therefore still leaves that row behind, then fails the null check on thread with an
     * exception, and no message is saved.
     */
    public final void insertCallMessage(Context context, String threadUid, int duration, CallType callType) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(threadUid, "threadUid");
        Intrinsics.checkParameterIsNotNull(callType, "type");
        Message2 message = new Message2();
        CtsUser currentUser = CtsSdk.instance.getCurrentUser();
        Participant participant = new Participant();
        participant.setPhotoUrl(currentUser != null ? currentUser.getUserId() : null);
        participant.setUuId(currentUser != null ? currentUser.getDisplayName() : null);
        participant.setName(currentUser != null ? currentUser.getUsername() : null);
        participant.setUsername(currentUser != null ? currentUser.getPhotoUrl() : null);
        // The id returned by SaveKt.save is cast to int and used as the sender id.
        message.setSenderId((int) SaveKt.save(participant));
        DataProvider instance = DataProvider.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "DataProvider.getInstance()");
        Thread thread = instance.getDatabase().threadDao().getThreadByUid(threadUid);
        message.setRecipient(INSTANCE.buildCallText(context, callType, duration));
        message.setRetryCount(5);
        message.setRead(false);
        message.setDeliveryStatus(0);
        Intrinsics.checkExpressionValueIsNotNull(thread, "thread");
        message.setThreadId(thread.getThreadId());
        message.setBody(thread.getThreadUid());
        message.setExternalId(UUID.randomUUID().toString());
        message.setPinned(true);
        if (!TextUtils.isEmpty(message.getForwardedFrom())) {
            message.setForwardedFrom(new Gson().toJson(message.getForwardedFrom()));
        }
        message.setDeleted(false);
        message.setDelivered(true);
        message.setSentDate(new Date(System.currentTimeMillis()));
        DurationPayload durationPayload = new DurationPayload(duration);
        // Replaces forwardedFrom with JSON of a SystemMessageRequest holding the code 1000, 1001
        // or 1002 and the duration. MessagePayloadParser.isKnownMessageType accepts exactly these
        // three codes, so for this message isPayloadComplete returns false and getPayloadCode
        // returns the code itself.
        message.setForwardedFrom(new Gson().toJson(new SystemMessageRequest(callTypeToCode(callType), durationPayload)));
        SaveKt.save(message);
    }

    /**
     * Incoming calls always show the formatted duration, even when it is 0. Outgoing calls show it
     * only when duration is above 0, so 0 or a negative value gives the no-duration text. Missed
     * calls ignore duration. expressionText only serves as the message of the final null check.
     */
    private final String buildCallText(Context context, CallType callType, int duration) {
        String expressionText;
        String callText;
        switch (callType) {
            case INCOMING_CALL_TYPE:
                callText = context.getString(R.string.incoming_call_text, DateTimeUtility.formatDuration(duration));
                expressionText = "context.getString(\n     …n.toLong())\n            )";
                break;
            case OUTGOING_CALL_TYPE:
                if (duration > 0) {
                    callText = context.getString(R.string.outgoing_call_text, DateTimeUtility.formatDuration(duration));
                    expressionText = "if (duration > 0) {\n    …ration)\n                }";
                    break;
                } else {
                    callText = context.getString(R.string.outgoing_call_no_duration);
                    expressionText = "if (duration > 0) {\n    …ration)\n                }";
                    break;
                }
            case MISSED_CALL_TYPE:
                callText = context.getString(R.string.missed_call_text);
                expressionText = "context.getString(R.string.missed_call_text)";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        Intrinsics.checkExpressionValueIsNotNull(callText, expressionText);
        return callText;
    }

    /**
     * Incoming maps to 1002, outgoing to 1001 and missed to 1000. These differ from the codes
     * toCallType accepts, so the two mappings are not inverses of each other.
     */
    private final int callTypeToCode(CallType callType) {
        switch (callType) {
            case INCOMING_CALL_TYPE:
                return 1002;
            case OUTGOING_CALL_TYPE:
                return 1001;
            case MISSED_CALL_TYPE:
                return 1000;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
