/*
 * Fills in call notifications for the call library from OctopusCallController's cache.
 * loadNotificationModelForUser looks up the CallInfo keyed by the model's phone number. On a hit
 * it sets a tap action that opens that channel's chat, puts the cached name in place of the
 * number, and loads the avatar asynchronously through Glide. On a miss it sets the bundled default
 * avatar and reports at once. On every path shown, the listener's onNotificationModelLoaded
 * receives the finished model, including when the image load fails.
 */
package com.galnonix.oip.dataprovider.calllibrary;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galnonix.messaging.cts.firebase.CallInfo;
import com.galnonix.oip.R;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.oip.display.chat.ChatActivity;
import com.eldetor.pro.callstatepresenter.notifications.CallNotificationModel;
import com.eldetor.pro.callstatepresenter.notifications.NotificationModelListener;
import com.eldetor.pro.callstatepresenter.notifications.NotificationModelProvider;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class OctopusCallNotificationProvider implements NotificationModelProvider {
   public static final OctopusCallNotificationProvider.Companion Companion = new OctopusCallNotificationProvider.Companion((DefaultConstructorMarker)null);
   public static final String TAG = "OctopusCallNotificationProvider";

   /**
    * Constant ids, 909 for missed calls and 910 for calls, so the two kinds of notification never
    * share an id.
    */
   public int getMissedCallNotificationId() {
      return 909;
   }

   public int getCallNotificationId() {
      return 910;
   }

   public void loadNotificationModelForUser(final Context context, final CallNotificationModel notificationModel, final NotificationModelListener notificationModelLoader) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(notificationModel, "notificationModel");
      Intrinsics.checkParameterIsNotNull(notificationModelLoader, "notificationModelLoader");
      OctopusCallController controller = OctopusCallController.INSTANCE;
      String userId = notificationModel.getPhoneNumber();
      Intrinsics.checkExpressionValueIsNotNull(userId, "notificationModel.phoneNumber");
      final CallInfo callInfo = controller.getCallInfo(userId);
      if (callInfo != null) {
         // Request code 0 with FLAG_UPDATE_CURRENT updates the extras of an existing matching
         // PendingIntent. The tap therefore opens the channel of the latest notification built
         // this way.
         notificationModel.setContentIntent(PendingIntent.getActivity(context, 0, ChatActivity.createIntent(context, callInfo.getChannelUid()), PendingIntent.FLAG_UPDATE_CURRENT));
         // From here on the phone-number field carries the cached display name, not a number.
         notificationModel.setPhoneNumber(callInfo.getName());
         this.loadUserPhoto(context, callInfo, notificationModel, notificationModelLoader);
      } else {
         // No cached entry, so there is no avatar URL to load: the default icon is decoded and the
         // model is reported synchronously.
         notificationModel.setAvatar(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatar_icon));
         notificationModelLoader.onNotificationModelLoaded(context, notificationModel);
      }

   }

   /**
    * Glide's into(target) must be called on the main thread, hence the hop through TaskExecutor.
    * The bitmap is circle-cropped, and both success and failure end in notifyPhotoLoaded, so the
    * listener is called either way.
    */
   private final void loadUserPhoto(final Context context, final CallInfo callInfo, final CallNotificationModel notificationModel, final NotificationModelListener notificationModelLoader) {
      TaskExecutor.executeOnMain(new Runnable() {
         public final void run() {
            Glide.with(context).asBitmap().load(callInfo.getAvatarUrl()).apply(RequestOptions.circleCropTransform()).into(new SimpleTarget<Bitmap>() {
               public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                  Intrinsics.checkParameterIsNotNull(resource, "resource");
                  this.notifyPhotoLoaded(resource, notificationModelLoader);
               }

               public void onLoadFailed(Drawable errorDrawable) {
                  super.onLoadFailed(errorDrawable);
                  // On failure the bundled default avatar stands in, so the notification still
                  // shows an image.
                  Bitmap defaultAvatar = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatar_icon);
                  Intrinsics.checkExpressionValueIsNotNull(defaultAvatar, "BitmapFactory.decodeReso…                        )");
                  this.notifyPhotoLoaded(defaultAvatar, notificationModelLoader);
               }

               // Shared end of both image outcomes: it attaches the bitmap and hands the completed
               // model to the listener.
               private final void notifyPhotoLoaded(Bitmap result, NotificationModelListener notificationModelLoader) {
                  notificationModel.setAvatar(result);
                  notificationModelLoader.onNotificationModelLoaded(context, notificationModel);
               }
            });
         }
      });
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
