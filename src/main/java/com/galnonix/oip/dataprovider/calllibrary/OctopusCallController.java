/*
 * Keeps one process-wide cache of CallInfo records and uses it to supply the call library's
 * app-specific actions. sendWakeUpRequest fills the cache. It checks the network, asks the
 * messaging SDK for the partner user, finds the channel of an entry already cached, stores a new
 * CallInfo through addCall, and then sends a push payload. saveCall and setUserDisplayName read
 * the cache back by the call's number or user id, to post a call log or to set the caller's name.
 * The other call classes reach the same static map through INSTANCE, and clearMap empties it for
 * all of them.
 */
package com.galnonix.oip.dataprovider.calllibrary;

import android.content.Context;
import android.content.Intent;

import com.galnonix.call.library.configuration.CallId;
import com.galnonix.callinitializer.defaults.DefaultCallActions;
import com.galnonix.ctsmessaging.responses.PartnerUserResponse;
import com.galnonix.messaging.cts.CtsSdk;
import com.galnonix.messaging.cts.call.CallMessageWriter;
import com.galnonix.messaging.cts.call.CallNotifier;
import com.galnonix.messaging.cts.firebase.CallInfo;
import com.galnonix.messaging.cts.thread.ChatEngagementKey;
import com.galnonix.messaging.cts.thread.PushPayload;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.display.chat.ChatActivity;
import com.galnonix.oip.utility.ViewUtils;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.DisconnectCause;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class OctopusCallController extends DefaultCallActions {
   /**
    * The single instance; the notification provider and UI controller call getCallInfo on it, so
    * they all see the same map.
    */
   public static final OctopusCallController INSTANCE = new OctopusCallController();
   /**
    * One CallInfo can be stored under two keys, its caller uid and its channel uid. A later put
    * with an equal key replaces the earlier record.
    */
   private static final HashMap<String, CallInfo> callMap = new HashMap<>();

   private OctopusCallController() {
   }

   /**
    * Answers true for any key, so the call library never treats a user as unregistered.
    */
   public boolean isRegisteredUser(Context context, String userKey) {
      return true;
   }

   public boolean isUserBlocked(Context context, String userUid) {
      return false;
   }

   public void sendVoIPCallGAEvent() {
   }

   public void sendCellularCallGAEvent() {
   }

   /**
    * Posts a call log only when an entry is cached under the call's number and that entry has a
    * channel uid; otherwise it does nothing.
    */
   public void saveCall(Context context, Call2 callToSave) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(callToSave, "callToSave");
      String number = callToSave.getNumber();
      Intrinsics.checkExpressionValueIsNotNull(number, "callToSave.number");
      CallInfo callInfo = this.getCallInfo(number);
      if (callInfo != null) {
         String channelUid = callInfo.getChannelUid();
         if (channelUid != null) {
            CallNotifier appServices = CtsSdk.instance.getAppServices();
            CallMessageWriter callMessageWriter = CallMessageWriter.INSTANCE;
            DisconnectCause disconnectCause = callToSave.getDisconnectCause();
            Intrinsics.checkExpressionValueIsNotNull(disconnectCause, "callToSave.disconnectCause");
            // The disconnect cause code is mapped to a call type by CallMessageWriter. The
            // duration arrives in milliseconds and is truncated to whole seconds, e.g. 65999 ms is
            // posted as 65.
            appServices.postCallLog(context, callMessageWriter.toCallType(disconnectCause.getCode()), (int)TimeUnit.MILLISECONDS.toSeconds(callToSave.getDuration()), channelUid);
         }
      }

   }

   /**
    * Opens ChatActivity on the chat whose uid is the call id, passing the call type and the needed
    * permissions as extras.
    */
   public void handleRequiredPermissions(Context context, CallId callId, Call2.CallType callType, String[] permissionsNeeded) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(callId, "callId");
      Intrinsics.checkParameterIsNotNull(callType, "callType");
      Intent intent = new Intent(context, ChatActivity.class);
      intent.putExtra("extra_chat_uid", callId.getId());
      intent.putExtra("android.action.request.extra.call.type", callType);
      intent.putExtra("android.action.request.permission.extra", permissionsNeeded);
      // NEW_TASK lets a non-Activity context start the activity. SINGLE_TOP reuses a ChatActivity
      // already on top instead of stacking a new one.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      context.startActivity(intent);
   }

   public void setUserDisplayName(Context context, String userId, Call2 call) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(userId, "userId");
      Intrinsics.checkParameterIsNotNull(call, "call");
      CallInfo callInfo = (CallInfo)callMap.get(userId);
      if (callInfo != null) {
         call.setDisplayName(callInfo.getName());
      }
   }

   /**
    * Returns 4 when there is no network and 0 otherwise. It also returns 0 when callUserUid is
    * null, in which case nothing is fetched, cached or sent.
    */
   public int sendWakeUpRequest(Context context, String callId, String callUserUid, int callType) {
      Intrinsics.checkParameterIsNotNull(callId, "callId");
      if (!ViewUtils.isNetworkAvailable(context)) {
         // no network connection
         return 4;
      } else {
         if (callUserUid != null) {
            ChatEngagementKey engagementKey = new ChatEngagementKey(callUserUid);
            CallNotifier appServices = CtsSdk.instance.getAppServices();
            if (context == null) {
               Intrinsics.throwNpe();
            }

            // The response may be null. The new entry then has no partner uid, and addCall files
            // it under the channel uid alone.
            PartnerUserResponse partnerUserResponse = appServices.fetchNetworkStatus(context, engagementKey);
            CallInfo callInfo = (CallInfo)callMap.get(callUserUid);
            DataProvider dataProvider = DataProvider.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(dataProvider, "DataProvider.getInstance()");
            // The channel is found through the uid of an entry that is already cached. If the
            // lookup yields no channel, nothing is cached and the payload is still sent.
            Channel channel = dataProvider.getDatabase().getChannelDao().getChannelByUid(callInfo != null?callInfo.getChannelUid():null);
            OctopusCallController controller = INSTANCE;
            if (channel != null) {
               String channelUid = channel.getUid();
               Intrinsics.checkExpressionValueIsNotNull(channelUid, "channel.uid");
               String partnerUserUid;
               if (partnerUserResponse != null) {
                  partnerUserUid = partnerUserResponse.getPartnerUserUid();
               } else {
                  partnerUserUid = null;
               }

               String channelName = channel.getName();
               String channelAvatarUrl = channel.getAvatarUrl();
               // Caches the channel's uid, name and avatar URL together with the partner uid.
               // Later lookups by either key in the map then find the same record.
               controller.addCall(new CallInfo(callId, channelUid, partnerUserUid, channelName, channelAvatarUrl));
            }
            PushPayload pushPayload = new PushPayload(callId, callUserUid, callType, 0);
            CtsSdk.instance.getAppServices().fetchNetworkThread(context, pushPayload);
         }

         return 0;
      }
   }

   /**
    * The record always goes under its channel uid, and also under its caller uid when that is
    * non-null. A null channel uid becomes a null key, which HashMap accepts.
    */
   public final void addCall(CallInfo callInfo) {
      Intrinsics.checkParameterIsNotNull(callInfo, "callInfo");
      if (callInfo.getCallerUid() != null) {
         callMap.put(callInfo.getCallerUid(), callInfo);
      }

      callMap.put(callInfo.getChannelUid(), callInfo);
   }

   public final void clearMap() {
      callMap.clear();
   }

   /**
    * Returns null for any key not cached. A key can be a caller uid or a channel uid, because
    * addCall stores under both.
    */
   public final CallInfo getCallInfo(String userId) {
      Intrinsics.checkParameterIsNotNull(userId, "userId");
      return (CallInfo)callMap.get(userId);
   }
}
