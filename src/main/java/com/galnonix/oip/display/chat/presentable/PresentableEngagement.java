/*
 * Default presentable for engagement messages, tagged with message type 101. A click with no
 * couponId shows the not-valid dialog. Otherwise the launch is handed to TaskExecutor with a weak
 * reference to the activity, so the queued task holds no strong reference to it. Only the model is
 * written to and read from a Parcel; the listener is not part of that form. Subclasses in this
 * package reuse the model handling and replace the listener.
 */
package com.galnonix.oip.display.chat.presentable;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ContextMenu;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.oip.display.chat.models.EngagementMessageModel;
import com.galnonix.oip.display.engagement.EngagementNotValidDialog;
import com.galnonix.oip.utility.OipWebLauncher;
import com.galnonix.oip.utility.ViewUtils;
import com.galnonix.oip.viewmodel.engagement.EngagementLauncher;

import java.lang.ref.WeakReference;

public class PresentableEngagement extends PresentableMessage<EngagementMessageModel, MessageListener> {
    public static final Parcelable.Creator<PresentableEngagement> CREATOR = new Parcelable.Creator<PresentableEngagement>() {
        @Override
        public PresentableEngagement createFromParcel(Parcel in) {
            return new PresentableEngagement(in);
        }

        @Override
        public PresentableEngagement[] newArray(int size) {
            return new PresentableEngagement[size];
        }
    };

    PresentableEngagement(EngagementMessageModel model) {
        super(model);
        listener = new MessageListener() {
            @Override
            public void onCreateContextMenu(@NonNull Context context, @NonNull MessageModel model, @NonNull ContextMenu menu) {
            }

            @Override
            public void onMessageClick(@NonNull Context context, @NonNull MessageModel model) {
                WeakReference<FragmentActivity> activityWeakReference = ViewUtils.getActivityRef(context);
                EngagementMessageModel couponModel = (EngagementMessageModel) model;
                // A null couponId comes from an engagement with no max count, and means there is
                // nothing to launch.
                if (couponModel.getCouponId() == null) {
                    showInvalidDialog(activityWeakReference.get());
                } else {
                    loadEngagement(activityWeakReference, couponModel);
                }
            }

            @Override
            public boolean onActionSelected(@NonNull Context context, @NonNull String actionUrl, @NonNull MessageModel model) {
                // True only when the page was opened, false otherwise.
                if (OipWebLauncher.INSTANCE.isEcommerceEnabled(context, actionUrl)) {
                    OipWebLauncher.INSTANCE.openWebPage(context, null, null, actionUrl);
                    return true;
                }
                return false;
            }
        };
    }

    PresentableEngagement(Parcel in) {
        // Reads back the single parcelable written by writeToParcel, using this class's loader to
        // resolve the model class.
        model = in.readParcelable((getClass().getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(model, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getMessageType() {
        // Distinct from the 102 and 103 returned by the promo presentables, so each kind gets its
        // own type value.
        return 101;
    }

    void loadEngagement(WeakReference<FragmentActivity> activityWeakReference, EngagementMessageModel model) {
        TaskExecutor.execute(() -> showEngagement(model, activityWeakReference));
    }

    private static void showEngagement(EngagementMessageModel model, WeakReference activityWeakReference) {
        // Runs on the TaskExecutor thread; the launcher gets the couponId and the fixed second
        // argument 1.
        EngagementLauncher engagementLauncher = new EngagementLauncher(model.getCouponId(), 1);
        engagementLauncher.launch((FragmentActivity) activityWeakReference.get());
    }

    void showInvalidDialog(FragmentActivity activity) {
        // The tag names the dialog fragment in the activity's fragment manager.
        final String TAG = "EngagementNotValidDialog";
        EngagementNotValidDialog.getInstance(activity, 0).show(activity.getSupportFragmentManager(), TAG);
    }
}
