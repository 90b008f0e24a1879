package com.galnonix.oip.display.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.oip.utility.SafeClickListener;
import com.galnonix.oip.viewmodel.engagement.EngagementLauncher;
import com.fenrania.androidgallery.utility.ImageLoader;

import java.lang.ref.WeakReference;

/**
 * A button of the home screen's chat strip for one chat engagement (a bot or a one-on-one
 * session). A tap opens it the way every engagement opens: partner chat, the bot preview, the
 * chat or a new session.
 */
public final class HomeOneOnOneSessionItem {
    public static final Factory Companion = new Factory();

    private final WeakReference<FragmentActivity> activityRef;
    private final Engagement engagement;

    private HomeOneOnOneSessionItem(FragmentActivity activity, Engagement engagement) {
        this.activityRef = new WeakReference<>(activity);
        this.engagement = engagement;
    }

    public int getLayoutResId() {
        return TextUtils.isEmpty(engagement.getChatBotFlowJson())
                ? AppResources.Layout2.home_one_on_one_session_button
                : AppResources.Layout2.home_chat_bot_button;
    }

    public void bind(View view, LifecycleOwner owner) {
        ImageView image = view.findViewById(AppResources.Id.botImageView);
        ImageLoader.loadImageWithPlaceholder(image, engagement.getImageUrl(), AppResources.Drawable2.ic_default_profile);
        ((TextView) view.findViewById(AppResources.Id.botTextView)).setText(engagement.getName());
        view.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                FragmentActivity activity = activityRef.get();
                if (activity != null) {
                    // The launcher reads the engagement from the database: off the main thread.
                    TaskExecutor.execute(() -> new EngagementLauncher(engagement.getId()).launch(activity));
                }
            }
        });
    }

    public static final class Factory {
        private Factory() {
        }

        public HomeOneOnOneSessionItem openPartnerOrChat(FragmentActivity activity, Engagement engagement) {
            return new HomeOneOnOneSessionItem(activity, engagement);
        }
    }
}
