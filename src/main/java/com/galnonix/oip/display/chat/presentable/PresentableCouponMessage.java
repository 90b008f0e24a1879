/*
 * Coupon chat message whose click looks up the stored coupon and opens it. A click is acted on
 * only when the context is a LifecycleOwner. The database lookup runs on TaskExecutor, and when a
 * row is found the open step is posted back to the main looper, so the view model is built there.
 * Action links open as web pages when e-commerce is enabled for them.
 */
package com.galnonix.oip.display.chat.presentable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextMenu;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.oip.database.entity.custom.ScheduledEngagement;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.oip.display.chat.models.EngagementMessageModel;
import com.galnonix.oip.utility.OipWebLauncher;
import com.galnonix.oip.viewmodel.engagement.scheduled.ExpiredEngagementViewModel;

class PresentableCouponMessage extends PresentableEngagement {
    PresentableCouponMessage(EngagementMessageModel model) {
        super(model);
        // Replaces the listener set by the parent constructor, so clicks take the coupon path
        // instead of the launcher path.
        listener = new MessageListener() {
            @Override
            public void onCreateContextMenu(@NonNull Context context, @NonNull MessageModel model, @NonNull ContextMenu menu) {

            }

            @Override
            public void onMessageClick(@NonNull Context context, @NonNull MessageModel model) {
                if (context instanceof LifecycleOwner) {
                    TaskExecutor.execute(() -> loadCoupon(model, context));
                }
            }

            private void loadCoupon(@NonNull MessageModel model, Context context) {
                DataProvider dataProvider = DataProvider.getInstance();
                // The DAO is queried with the model's couponId; a missing row ends the click with
                // nothing shown.
                ScheduledEngagement coupon = dataProvider.getDatabase().getCouponDao()
                        .findById(((EngagementMessageModel) model).getCouponId());
                if (coupon != null) {
                    // the coupon is opened on the main thread
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(() -> openCoupon(coupon, context));
                }
            }

            private void openCoupon(ScheduledEngagement coupon, Context context) {
                ExpiredEngagementViewModel couponViewModel = new ExpiredEngagementViewModel(coupon);
                couponViewModel.openEngagement(context);
            }

            /**
             * Reporting listener event is handled
             */
            @Override
            public boolean onActionSelected(@NonNull Context context, @NonNull String actionUrl, @NonNull MessageModel model) {
                // Returns true only when the web page was opened, and false for any URL that is
                // not e-commerce enabled.
                if (OipWebLauncher.INSTANCE.isEcommerceEnabled(context, actionUrl)) {
                    OipWebLauncher.INSTANCE.openWebPage(context, null, null, actionUrl);
                    return true;
                }
                return false;
            }
        };
    }
}
