/*
 * Contract for the operations the call screens use: resolving caller info and avatars, recalling
 * or messaging a caller, rejecting with a message on a given SIM slot, opening user details,
 * loading conference participants, and querying notification, SIM and app-name state. Avatars can
 * be obtained in two ways: loadUserAvatar delivers them later through an AvatarUpdateListener,
 * while getUserAvatarSynchronously returns AvatarData directly to the caller.
 */
package com.galnonix.android.call;

import android.content.Context;

import com.galnonix.call.library.configuration.CallId;
import com.galnonix.android.videocalling.ui.CallerInfo;
import com.eldetor.pro.callstatepresenter.call.Call2;

import java.util.List;

import unnamed.ParticipantCallback;

public interface CallActionHandler {
    CallerInfo getCallInfo(Context context, Call2 call);

    void addNewCall(Context context);

    void recall(Context context, CallId callId, int callType);

    void sendRecallGAEvent();

    void sendMessage(Context context, CallId callId, String message);

    void sendRejectMessage(Context context, Call2 call, String message,
            boolean playSound, int simSlot);

    long getUserId(Context context, String number);

    void increaseUserFrequency(Context context, String number, long accountId, boolean isVideoCall);

    void openUserInfo(Context context, CallId callId, String userName);

    /**
     * Participants are reported through the ParticipantCallback, not returned.
     */
    void loadConferenceParticipants(Context context, List<String> list,
            ParticipantCallback participantCallback);

    /**
     * Result arrives through the listener's onAvatarUpdated instead of a return value.
     */
    void loadUserAvatar(Context context, CallId callId, boolean useRoundedImage,
            AvatarUpdateListener avatarUpdateListener);

    AvatarData getUserAvatarSynchronously(Context context, CallId callId, boolean useRoundedImage);

    boolean isPhoneBookUser(long accountId);

    void triggerRefreshForNumber(Context context, String number);

    void updateCallNotification(Context context, boolean show);

    String getAppName(Context context);

    boolean isSimAvailable(Context context);

    String getUserNameFromCachedMap(Context context, CallId callId);

    void checkForRevalidation(Context context);

    void authenticationFailed(Context context);
}
