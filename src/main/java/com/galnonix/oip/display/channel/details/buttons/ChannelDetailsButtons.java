/*
 * Shows the action area of a channel details screen: a grid of engagement buttons plus separate
 * shop and chat buttons, all driven by a Community value. The Factory gets the activity-scoped
 * ChannelEngagementViewModel, binds it with the id and channel uid, and attaches it to a new
 * holder. bind() must run before bindData(), because bindData reads the view fields that bind()
 * looks up. bindData decides whether the grid shows, then either rebuilds or updates its adapter,
 * and toggles the shop and chat buttons. Their click listeners route to openShopPage and openChat.
 */
package com.galnonix.oip.display.channel.details.buttons;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.analytics.OipAnalytics;
import com.galnonix.oip.database.entity.custom.Community;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.util.PartnerAppUtility;
import com.galnonix.oip.display.base.ViewModelItemHolder;
import com.galnonix.oip.display.chat.ChatActivity;
import com.galnonix.oip.utility.OipWebLauncher;
import com.galnonix.oip.utility.SafeClickListener;
import com.galnonix.oip.viewmodel.channel.ChannelEngagementViewModel;

import java.util.ArrayList;
import java.util.List;

public final class ChannelDetailsButtons extends ViewModelItemHolder<Community, ChannelEngagementViewModel> {

    /**
     * The factory's constructor is private, so this shared instance is the only way callers can
     * create holders.
     */
    public static final Factory factory = new Factory();

    private RecyclerView buttonsRecycler;
    private Button shopButton;
    private Button chatButton;
    private ChannelDetailsButtonAdapter adapter;


    public static final class Factory {
        private Factory() {
        }

        /**
         * ViewModelProviders.of(activity) scopes the view model to the activity, so every holder
         * created for the same activity shares one ChannelEngagementViewModel. Each call to create
         * rebinds that shared instance with the given id and uid.
         */
        public final ChannelDetailsButtons create(FragmentActivity activity, int id, String channelUid) {
            ChannelDetailsButtons channelDetailsButtons = new ChannelDetailsButtons();
            ViewModel viewModel = ViewModelProviders.of(activity).get(ChannelEngagementViewModel.class);
            ChannelEngagementViewModel dataViewModel = (ChannelEngagementViewModel) viewModel;
            dataViewModel.bind(id, channelUid, null);
            channelDetailsButtons.setViewModel(dataViewModel);
            return channelDetailsButtons;
        }
    }

    @Override
    public void bind(View rootView, LifecycleOwner owner) {
        // Later code null-checks shopButton and chatButton but not buttonsRecycler, so the layout
        // must contain the recycler, while the other two buttons may be absent.
        buttonsRecycler = rootView.findViewById(AppResources.Id.buttonsRecycler);
        shopButton = rootView.findViewById(AppResources.Id.shopButton);
        chatButton = rootView.findViewById(AppResources.Id.chatButton);
        observeViewModel(owner);
    }

    @Override
    public void bindData(final Community data) {
        // The grid is hidden for channels the user does not follow and on the simple home screen.
        // Clearing the adapter makes hasSameItemCount return false next time, so a fresh adapter
        // is built when the grid reappears.
        if (!data.isFollowing() || PreferenceUtility.isSimpleHomeScreen(buttonsRecycler.getContext())) {
            buttonsRecycler.setVisibility(View.GONE);
            adapter = null;
        } else {
            List<Integer> buttons = buildButtonList(data);
            // The adapter is recreated only when the number of buttons changes; otherwise
            // updateChannel reuses it. For example, if the old adapter had 4 items and the new
            // list has 5, a GridLayoutManager with 5 spans and a new adapter are set. The span
            // count always equals the button count, so all buttons share one row.
            if (!hasSameItemCount(buttons, adapter)) {
                buttonsRecycler.setVisibility(View.VISIBLE);
                buttonsRecycler.setLayoutManager(new GridLayoutManager(buttonsRecycler.getContext(), buildButtonList(data).size()));
                adapter = new ChannelDetailsButtonAdapter(buttons, data.getUid(), data.getChatUid(), data.getName(), data.getPartnerName(), data.getPartnerUid());
                buttonsRecycler.setAdapter(adapter);
            } else if (adapter != null) {
                adapter.updateChannel(buttons, data.getUid(), data.getChatUid(), data.getName(), data.getPartnerName(), data.getPartnerUid());
            }
        }
        // Each listener captures the current data, so a click always uses the partner name and uid
        // from the most recent bindData call.
        if (data.isStoreEnabled()) {
            Button button = shopButton;
            if (button != null) {
                button.setVisibility(View.VISIBLE);
            }
            button = shopButton;
            if (button != null) {
                button.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        openShopPage(v.getContext(), data.getPartnerName(), data.getPartnerUid());
                    }
                });
            }
        } else {
            Button button2 = shopButton;
            if (button2 != null) {
                button2.setVisibility(View.GONE);
            }
            Button button3 = shopButton;
            if (button3 != null) {
                // Clearing the listener keeps a hidden button from holding a handler that captured
                // an earlier Community.
                button3.setOnClickListener(null);
            }
        }
        // TextUtils.isEmpty treats both a null and an empty chat uid as having no chat.
        if (TextUtils.isEmpty(data.getChatUid())) {
            Button button4 = chatButton;
            if (button4 != null) {
                button4.setVisibility(View.GONE);
            }
            Button button5 = chatButton;
            if (button5 != null) {
                button5.setOnClickListener(null);
            }
        } else {
            Button button6 = chatButton;
            if (button6 != null) {
                button6.setVisibility(View.VISIBLE);
            }
            Button button7 = chatButton;
            if (button7 != null) {
                button7.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        openChat(v.getContext(), data.getChatUid(), data.getUid(), data.getName());
                    }
                });
            }
        }
    }

    /**
     * Returns false whenever there is no adapter, so a null adapter always leads to building a new
     * one.
     */
    private final boolean hasSameItemCount(List<Integer> list, ChannelDetailsButtonAdapter adapter) {
        int size = list.size();
        return adapter != null && size == adapter.getItemCount();
    }

    /**
     * The order of the adds is the display order of the integer button codes. Code 7 needs two
     * things: the channel is dismissed or the partner app is installed, and the story flag
     * resource is true. Codes 8 and 4 are always added. Example: a channel that is not dismissed,
     * with no partner app, comment wall on, the about button allowed and view mode 0, gives [8, 1,
     * 4, 2], which is four grid columns.
     */
    private final List<Integer> buildButtonList(Community channel) {
        ArrayList arrayList = new ArrayList();
        if (channel.isDismissed() || PartnerAppUtility.INSTANCE.isPartnerAppInstalled(DataProvider.getInstance().getApplicationContext())) {
            Context applicationContext = DataProvider.getInstance().getApplicationContext();
            if (applicationContext.getResources().getBoolean(AppResources.AppBools.enable_story_feature)) {
                arrayList.add(7);
            }
        }
        boolean shouldAddAboutCta = shouldShowAboutButton();
        arrayList.add(8);
        if (channel.isCommentWallEnabled()) {
            arrayList.add(1);
        }
        arrayList.add(4);
        if (shouldAddAboutCta) {
            arrayList.add(2);
        }
        if (channel.getViewMode() == 1 || channel.getViewMode() == 2) {
            arrayList.add(6);
        }
        return arrayList;
    }

    /**
     * This comes from a boolean app resource, not from channel data, so it is the same for every
     * channel.
     */
    private final boolean shouldShowAboutButton() {
        DataProvider dataProvider = DataProvider.getInstance();
        Context applicationContext = dataProvider.getApplicationContext();
        return !applicationContext.getResources().getBoolean(AppResources.AppBools.move_about_icon_to_social_networks);
    }

    @Override
    public int getLayoutRes() {
        return 27;
    }

    /**
     * A null context throws before anything launches. The click handler passes the partner name as
     * channelName.
     */
    public final void openShopPage(Context context, String channelName, String partnerUid) {
        if (context == null) {
            throw new NullPointerException();
        }
        OipWebLauncher.INSTANCE.openWebPageWithOptions(context, channelName, partnerUid);
    }

    /**
     * When partner chat is available, the chat uid is handed off and the method returns early, so
     * neither ChatActivity nor the analytics event runs. Only the in-app path records a channel
     * chat open.
     */
    public final void openChat(Context context, String chatUid, String channelUid, String channelName) {
        PartnerAppUtility partnerAppUtility = PartnerAppUtility.INSTANCE;
        if (partnerAppUtility.isPartnerChatAvailable(context)) {
            partnerAppUtility.openPartnerChat(context, chatUid);
            return;
        }
        ChatActivity.start(context, chatUid);
        OipAnalytics analytics = OipAnalytics.getInstance();
        analytics.getActionTracker().trackChannelChatOpen(channelUid, channelName);
    }
}
