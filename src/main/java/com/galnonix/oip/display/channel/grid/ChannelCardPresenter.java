/*
 * Presents one channel as a card with a circle image, a title, optional group text and a follow
 * control. create wraps the data in a ChannelCardViewModel and stores the card width and an
 * optional FollowListener. Tapping follow disables the button and passes control to
 * ChannelFollowHandler, whose runnable calls followChannel, which asks the view model to follow.
 * On success, the fresh card is read from the database on a background thread and sent to the
 * listener on the main thread. On failure, an error dialog is shown.
 */
package com.galnonix.oip.display.channel.grid;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.custom.ChannelCardData;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.NetworkActionWithStatusCallback;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.display.base.CardViewHolder;
import com.galnonix.oip.display.fragment.base.NetworkErrorDialogFragment;
import com.galnonix.oip.utility.SafeClickListener;
import com.galnonix.oip.utility.ViewUtils;
import com.galnonix.oip.viewmodel.channel.ChannelCardViewModel;
import com.galnonix.oip.viewmodel.engagement.ChannelFollowHandler;
import com.galnonix.utilitylibrary.views.IconFont;
import com.fenrania.androidgallery.utility.ImageLoader;

import java.lang.ref.WeakReference;

public class ChannelCardPresenter extends CardViewHolder<ChannelCardData, ChannelCardViewModel> {

    /**
     * This field is package-private and is read by the anonymous click handler and by
     * setFollowButtonEnabled.
     */
    TextView followButton;
    private TextView partnerText;
    private IconFont followDoneIcon;
    /**
     * This can be null, as ChannelListPresenter passes null, so notifyFollowed checks it before
     * use.
     */
    private FollowListener listener;

    public interface FollowListener {
        void onChannelFollowed(ChannelCardData channel);
    }

    public static DisplayItem create(ChannelCardData data, int parentWidth, FollowListener listener) {
        ChannelCardPresenter presenter = new ChannelCardPresenter();
        presenter.listener = listener;
        presenter.setViewModel(new ChannelCardViewModel(data));
        presenter.cardWidth = parentWidth;
        return presenter;
    }

    @Override
    protected void initCardImage(ViewGroup container) {
        initCircleImage(container);
    }

    @Override
    protected void initFooter(final LinearLayout footerContainer) {
        final View footer = findOrInflate(footerContainer, AppResources.Layout2.list_item_card_channel_footer);
        partnerText = footer.findViewById(AppResources.Id.textPartner);
        followDoneIcon = footer.findViewById(AppResources.Id.buttonChannelFollowDone);
        followButton = footer.findViewById(AppResources.Id.buttonChannelFollow);
        followButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                WeakReference<FragmentActivity> activityRef = ViewUtils.getActivityRef(followButton.getContext());
                Runnable runnable = () -> followChannelNow();
                // The button is disabled before the handler runs. The handler's listener turns it
                // back on, and followChannel also turns it back on when its network call finishes.
                setFollowButtonEnabled(footer.getContext(), false);
                ChannelFollowHandler followHandler = new ChannelFollowHandler(getViewModel().getValue(), 0,
                        false);
                followHandler.setListener(() -> enableFollowButton(footer));
                followHandler.follow(activityRef, AppResources.StringResources.channel_unavailable_at_this_moment,
                        runnable);
            }

            private void followChannelNow() {
                followChannel(followButton.getContext());
            }

            private void enableFollowButton(View footer) {
                setFollowButtonEnabled(footer.getContext(), true);
            }
        });
    }

    void showNetworkError(FragmentActivity activity) {
        // The dialog is shown only while the activity is at least STARTED, so no fragment
        // transaction is attempted for a stopped activity.
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            NetworkErrorDialogFragment
                    .getInstance(AppResources.StringResources.channel_unavailable_at_this_moment)
                    .show(fragmentManager, "NetworkErrorDialogFragment");
        }
    }

    /**
     * The button is turned back on whatever the outcome. The failure path casts context to
     * FragmentActivity, so the context must be one; it comes from followButton.getContext().
     */
    void followChannel(Context context) {
        setFollowButtonEnabled(context, false);
        getViewModel().followChannel(context, new NetworkActionWithStatusCallback() {
            @Override
            public void operationFinished(boolean success) {
                setFollowButtonEnabled(context, true);
                if (success) {
                    refreshFollowState();
                } else {
                    showNetworkError((FragmentActivity) context);
                }
            }
        });
    }

    /**
     * The database read runs off the main thread through TaskExecutor.execute, and showNewDot
     * posts the result back with executeOnMain before the listener sees it.
     */
    void refreshFollowState() {
        TaskExecutor.execute(() -> showNewDot());
    }

    private void showNewDot() {
        final String channelUid = getViewModel().getValue().getUid();
        // The card is read again by the uid of the current view model value, so the listener gets
        // the stored follow state rather than the card this presenter was created with.
        final ChannelCardData channelCard = DataProvider.getInstance().getDatabase().getChannelDao().getChannelCardByUid(channelUid);
        TaskExecutor.executeOnMain(() -> notifyFollowed(channelCard));
    }

    private void notifyFollowed(ChannelCardData channel) {
        if (listener != null) {
            listener.onChannelFollowed(channel);
        }
    }

    void setFollowButtonEnabled(Context context, boolean enabled) {
        followButton.setEnabled(enabled);
        // The text color switches to the secondary text color when the button is disabled, so
        // disabled reads as greyed out.
        int textColor = ContextCompat.getColor(context, enabled ? AppResources.ColorResources.channel_card_flat_follow_button_text_color : AppResources.ColorResources.text_secondary_color_oip);
        followButton.setTextColor(textColor);
    }

    @Override
    public void bindData(@NonNull ChannelCardData item) {
        titleView.setText(item.getName());
        if (!TextUtils.isEmpty(item.getGroup())) {
            partnerText.setText(item.getGroup());
            partnerText.setVisibility(View.VISIBLE);
        } else {
            partnerText.setVisibility(View.GONE);
        }
        // Hidden takes precedence: a hidden channel shows only the done icon, a subscribed one
        // shows neither control, and any other channel shows the follow button.
        if (item.getHidden()) {
            followButton.setVisibility(View.GONE);
            followDoneIcon.setVisibility(View.VISIBLE);
        } else {
            if (item.getSubscribed()) {
                followButton.setVisibility(View.GONE);
                followDoneIcon.setVisibility(View.GONE);
            } else {
                followButton.setVisibility(View.VISIBLE);
                followDoneIcon.setVisibility(View.GONE);
            }
        }
        ImageLoader.loadImageWithPlaceholderCenterCrop(imageView, item.getTitle(),
                AppResources.Drawable2.octopus_icon_gray);
        // The new dot is requested only for subscribed channels that are not hidden.
        boolean newDot = !item.getHidden() && item.getSubscribed();
        loadImage(item.getTitle(), newDot);
    }

    @Override
    protected void onCardClicked(@NonNull Context context) {
        getViewModel().openChannel(context);
    }

    @Override
    public void bind(@NonNull View rootView, LifecycleOwner owner) {
        super.bind(rootView, owner);
        // The follow status LiveData is tied to the owner's lifecycle and toggles the new dot
        // apart from bindData.
        getViewModel().getFollowStatus().observe(owner, followed -> setNewDotVisible(followed));
    }

    @Override
    public int getLayoutRes() {
        return 6;
    }
}
