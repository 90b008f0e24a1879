/*
 * Supplies the call screen's app-specific answers by reading OctopusCallController's cache. Each
 * method keys the cache with a string taken from the call or call id: its number, callIdToCall, or
 * the formatted form of it. When nothing is cached, each method does nothing or returns null, or
 * for getCallInfo, a bare CallerInfo. A cached entry provides the channel uid for reject messages,
 * recall and opening the chat, and the name and avatar URL for the caller display.
 */
package com.galnonix.oip.dataprovider.calllibrary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bumptech.glide.signature.ObjectKey;
import com.galnonix.android.call.AvatarData;
import com.galnonix.android.call.AvatarUpdateListener;
import com.galnonix.android.videocalling.ui.CallerInfo;
import com.galnonix.call.library.configuration.CallId;
import com.galnonix.call.library.configuration.DelegatingCallIdFactory;
import com.galnonix.callinitializer.callrouting.CallRouter;
import com.galnonix.callinitializer.defaults.DefaultCallCallback;
import com.galnonix.messaging.cts.CtsSdk;
import com.galnonix.messaging.cts.firebase.CallInfo;
import com.galnonix.messaging.cts.message.CtsMessageData;
import com.galnonix.oip.R;
import com.galnonix.oip.display.chat.ChatActivity;
import com.eldetor.pro.callstatepresenter.call.Call2;

import kotlin.jvm.internal.Intrinsics;

public final class OctopusCallUIController extends DefaultCallCallback {
   public String getAppName(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      String appName = context.getString(R.string.app_name);
      Intrinsics.checkExpressionValueIsNotNull(appName, "context.getString(R.string.app_name)");
      return appName;
   }

   /**
    * Sends the reject text as a chat message to the cached channel, with the call's display name.
    * When an entry exists, message must be non-null or an NPE is thrown.
    */
   public void sendRejectMessage(Context context, Call2 call, String message, boolean smsSupported, int rejectReason) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(call, "call");
      OctopusCallController controller = OctopusCallController.INSTANCE;
      String number = call.getNumber();
      Intrinsics.checkExpressionValueIsNotNull(number, "call.number");
      CallInfo callInfo = controller.getCallInfo(number);
      if (callInfo != null) {
         String channelUid = callInfo.getChannelUid();
         String displayName = call.getDisplayName();
         Intrinsics.checkExpressionValueIsNotNull(displayName, "call.displayName");
         if (message == null) {
            Intrinsics.throwNpe();
         }

         // Only channel uid, display name and text are filled; the remaining arguments are left
         // null, 0 or false.
         CtsMessageData messageData = new CtsMessageData(channelUid, displayName, message, null, 0, null, false, null);
         CtsSdk.instance.getCtsMessageHandler().sendMessage(context, messageData);
      }

   }

   /**
    * Calls back once with the cached avatar and name, or not at all when nothing is cached. The
    * forceUpdate flag is not used.
    */
   public void loadUserAvatar(Context context, CallId callId, boolean forceUpdate, AvatarUpdateListener callback) {
      Intrinsics.checkParameterIsNotNull(callId, "callId");
      Intrinsics.checkParameterIsNotNull(callback, "callback");
      OctopusCallController controller = OctopusCallController.INSTANCE;
      String callIdToCall = callId.getCallIdToCall();
      Intrinsics.checkExpressionValueIsNotNull(callIdToCall, "callId.callIdToCall");
      CallInfo callInfo;
      if ((callInfo = controller.getCallInfo(callIdToCall)) != null) {
         // A null URL becomes an empty string so that Uri.parse gets a non-null input.
         String avatarUrl = callInfo.getAvatarUrl() != null?callInfo.getAvatarUrl():"";
         Uri avatarUri = Uri.parse(avatarUrl);
         // Using the channel uid as the Glide signature ties the cached image to that channel.
         ObjectKey signature = new ObjectKey(callInfo.getChannelUid());
         callback.onAvatarUpdated(new AvatarData(avatarUri, null, signature, callInfo.getName()), false);
      }

   }

   public AvatarData getUserAvatarSynchronously(Context context, CallId callId, boolean forceUpdateCache) {
      return null;
   }

   public void increaseUserFrequency(Context context, String key, long priority, boolean code) {
   }

   /**
    * Does nothing if the call id is null, its formatted key is null, or no entry is cached.
    * Otherwise it routes a new call built from the cached channel uid.
    */
   public void recall(Context context, CallId callId, int incomingCallType) {
      String key;
      CallInfo callInfo;
      if (callId != null && (key = callId.getCallIdToCallFormatted()) != null) {
         callInfo = OctopusCallController.INSTANCE.getCallInfo(key);
      } else {
         callInfo = null;
      }

      if (callInfo != null) {
         CallId newCallId = DelegatingCallIdFactory.getInstance().createCallId(callInfo.getChannelUid());
         CallRouter.getInstance().routeCall(context, newCallId, false);
      }

   }

   public void sendRecallGAEvent() {
   }

   /**
    * Opens the chat even with no cached entry, in which case createIntent receives a null channel
    * uid.
    */
   public void sendMessage(Context context, CallId callId, String incomingCallType) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(callId, "callId");
      OctopusCallController controller = OctopusCallController.INSTANCE;
      String callIdFormatted = callId.getCallIdToCallFormatted();
      Intrinsics.checkExpressionValueIsNotNull(callIdFormatted, "callId.callIdToCallFormatted");
      CallInfo callInfo;
      String channelUid;
      if ((callInfo = controller.getCallInfo(callIdFormatted)) != null) {
         channelUid = callInfo.getChannelUid();
      } else {
         channelUid = null;
      }

      Intent intent = ChatActivity.createIntent(context, channelUid);
      Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      context.startActivity(intent);
   }

   public void openUserInfo(Context context, CallId callId, String key) {
   }

   /**
    * Always returns a CallerInfo with the avatar shown. Subtitle, avatar URI and key are set only
    * on a cache hit.
    */
   public CallerInfo getCallInfo(Context context, Call2 call) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(call, "call");
      CallerInfo callerInfo = new CallerInfo();
      callerInfo.setShowAvatar(true);
      OctopusCallController controller = OctopusCallController.INSTANCE;
      String number = call.getNumber();
      Intrinsics.checkExpressionValueIsNotNull(number, "call.number");
      CallInfo callInfo;
      if ((callInfo = controller.getCallInfo(number)) != null) {
         callerInfo.setSubtitle(callInfo.getName());
         callerInfo.setAvatarUri(Uri.parse(callInfo.getAvatarUrl() != null?callInfo.getAvatarUrl():""));
         // The avatar key here is the call number, whereas loadUserAvatar keys on the channel uid.
         callerInfo.setAvatarKey(new ObjectKey(call.getNumber()));
      }

      return callerInfo;
   }

   /**
    * Returns the cached name, or null when nothing is cached under callIdToCall.
    */
   public String getUserNameFromCachedMap(Context context, CallId callId) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(callId, "callId");
      OctopusCallController controller = OctopusCallController.INSTANCE;
      String callIdToCall = callId.getCallIdToCall();
      Intrinsics.checkExpressionValueIsNotNull(callIdToCall, "callId.callIdToCall");
      CallInfo callInfo;
      return (callInfo = controller.getCallInfo(callIdToCall)) != null?callInfo.getName():null;
   }

   public void authenticationFailed(Context context) {
   }
}
