/*
 * Builds a channel's page from its intent extras: the channel, whether it was opened from recent
 * notifications, an optional notification key and a sign-in check flag. onCreate can end early in
 * three ways: the signed-out redirect, a comment-wall channel, or a locked channel. Otherwise it
 * sets up the list and observes two view model streams. The channel stream updates the title, the
 * result and the menu, and the engagement-types stream rebuilds the list rows. Menu visibility
 * follows the view model's joined state and the channel's enabled flag, and each of the five items
 * forwards to the view model.
 */
package com.galnonix.oip.display.channel.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Notification2;
import com.galnonix.oip.database.entity.custom.EngagementType;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.display.NavigableActivity;
import com.galnonix.oip.display.adapter.FeedAdapter;
import com.galnonix.oip.display.engagement.EngagementListFragment;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.display.locked.ChannelLockedFragment;
import com.galnonix.oip.viewmodel.CreatorViewModelFactory;
import com.galnonix.oip.viewmodel.engagement.ChannelDetailsViewModel;
import com.galnonix.oip.viewmodel.engagement.PendingSync;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel's page: its card with the follow button and the channel buttons, one row per kind of
 * engagement it offers, and its social links. A locked channel shows why it is locked instead.
 * Started for a result: the result holds the channel as it is when the page closes ("channel").
 */
public class ChannelDetailsActivity extends NavigableActivity {
    /**
     * Public because it keys the channel in the incoming intent and in the result, and the about
     * screen's intent uses it too.
     */
    public static final String EXTRA_CHANNEL = "channel";
    private static final String EXTRA_OPENED_FROM_RECENT_NOTIFICATIONS = "opened_from_recent_notifications";
    private static final String EXTRA_EXPANDABLE_ID = "expandable_id";
    private static final String EXTRA_CHECK_AUTHORIZATION = "check_authorization";

    private ChannelDetailsViewModel viewModel;
    private FeedAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Taken from the view model once per onCreate and passed to each card that showEngagementTypes
     * builds.
     */
    private PendingSync pendingSync;

    public static Intent createIntent(Context context, Channel channel, boolean openedFromRecentNotifications) {
        return new Intent(context, ChannelDetailsActivity.class)
                .putExtra(EXTRA_CHANNEL, channel)
                .putExtra(EXTRA_OPENED_FROM_RECENT_NOTIFICATIONS, openedFromRecentNotifications);
    }

    /**
     * With checkAuthorization the page opens only for a signed-in user; otherwise the app's
     * launcher screen opens instead.
     */
    public static Intent createIntentWithAuthCheck(Context context, Channel channel, boolean openedFromRecentNotifications,
                                                   boolean checkAuthorization) {
        return createIntent(context, channel, openedFromRecentNotifications)
                .putExtra(EXTRA_CHECK_AUTHORIZATION, checkAuthorization);
    }

    /**
     * For a notification: the engagement it names is the one activated with a follow.
     */
    public static Intent createIntentWithAuthorization(Activity activity, Channel channel, Notification2 notification,
                                                       boolean openedFromRecentNotifications) {
        // A null notification stores a null expandable id, which getStringExtra reads back as
        // null, just as when the extra is never set.
        return createIntentWithAuthCheck(activity, channel, openedFromRecentNotifications, true)
                .putExtra(EXTRA_EXPANDABLE_ID, notification != null ? notification.getKey() : null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Channel channel = intent.getParcelableExtra(EXTRA_CHANNEL);
        // Redirects only when the flag is set and the stored auth token is null or empty;
        // TextUtils.isEmpty covers both.
        if (intent.getBooleanExtra(EXTRA_CHECK_AUTHORIZATION, false)
                && TextUtils.isEmpty(PreferenceUtility.getAuthTokenKey(this))) {
            Intent launcher = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // getLaunchIntentForPackage returns null when the package has no launcher activity,
            // and then the screen just closes.
            if (launcher != null) {
                startActivity(launcher);
            }
            // Returning before setContentView and any setResult leaves the caller with
            // RESULT_CANCELED, the platform default.
            finish();
            return;
        }

        setContentView(AppResources.Layout2.activity_channel_details);
        setSupportActionBar(findViewById(AppResources.Id.toolbar));
        enableHomeButton();
        setTitle(channel.getName());

        boolean openedFromRecentNotifications = intent.getBooleanExtra(EXTRA_OPENED_FROM_RECENT_NOTIFICATIONS, false);
        String expandableId = intent.getStringExtra(EXTRA_EXPANDABLE_ID);
        // The lambda runs only when this activity has no stored ChannelDetailsViewModel yet; after
        // a rotation the existing one comes back, still holding the arguments from the first
        // onCreate.
        viewModel = ViewModelProviders.of(this, new CreatorViewModelFactory<>(
                () -> new ChannelDetailsViewModel(channel, openedFromRecentNotifications, expandableId, this)))
                .get(ChannelDetailsViewModel.class);
        // A channel of the comment wall kind opens its posts instead of this page.
        if (viewModel.openCommentWall(channel)) {
            finish();
            return;
        }
        pendingSync = viewModel.takeSyncRequest();

        // getSubscribed is the flag ChannelCardData.isLocked reads. Returning here skips the list,
        // the adapter, the swipe layout and both observers, so refresh and showEngagementTypes
        // never run on a locked page and its result stays unset.
        if (channel.getSubscribed()) {
            showLockedChannel();
            return;
        }

        RecyclerView list = findViewById(AppResources.Id.listVertical);
        list.setLayoutManager(new LinearLayoutManager(this));
        ChannelDividerDecoration divider = new ChannelDividerDecoration(this, 1);
        divider.setDrawable(ContextCompat.getDrawable(this, AppResources.Drawable2.list_item_divider));
        list.addItemDecoration(divider);
        // Starts empty; each engagement-types emission replaces its rows through setItems.
        adapter = new FeedAdapter(new ArrayList<>(), this);
        list.setAdapter(adapter);

        swipeRefreshLayout = findViewById(AppResources.Id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);

        // Both observers are bound to this activity's lifecycle, and LiveData hands them its
        // latest value again after a recreate.
        viewModel.getChannelLiveData().observe(this, this::setResultChannel);
        viewModel.getLiveData().observe(this, this::showEngagementTypes);
    }

    private void refresh() {
        viewModel.refreshChannel();
        // The spinner is hidden at once, not when refreshChannel finishes.
        swipeRefreshLayout.setRefreshing(false);
    }

    private void showLockedChannel() {
        findViewById(AppResources.Id.swipeRefreshLayout).setVisibility(View.GONE);
        findViewById(AppResources.Id.fragmentHolder).setVisibility(View.VISIBLE);
        // After a configuration change the fragment manager restores the locked fragment under its
        // tag, and this check stops a second copy from being added on top.
        if (getSupportFragmentManager().findFragmentByTag(ChannelLockedFragment.tag) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(AppResources.Id.fragmentHolder, new ChannelLockedFragment(), ChannelLockedFragment.tag)
                    .commit();
        }
    }

    private void setResultChannel(Channel channel) {
        setTitle(channel.getName());
        // Each channel emission overwrites the result, so the caller receives the channel as last
        // emitted.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_CHANNEL, channel));
        // Makes onPrepareOptionsMenu run again, so the follow and notification items match the new
        // channel state.
        invalidateOptionsMenu();
    }

    /**
     * The card first, then a row per engagement kind of a followed channel, then the links.
     */
    private void showEngagementTypes(List<EngagementType> types) {
        Channel channel = viewModel.getChannel();
        List<DisplayItem> items = new ArrayList<>();
        // The card's last flag leaves out its follow button and its buttons grid; here both stay,
        // each showing itself by the channel's follow state.
        items.add(ChannelCardPresenter.create(this, channel.getId(), channel.getUid(), pendingSync, false));
        // For example, a joined channel offering coupons and posts gets four rows: card, coupon
        // list, post list and footer. A channel that is not joined gets only the card and the
        // footer, whatever the types.
        if (viewModel.isJoined()) {
            for (EngagementType type : types) {
                items.add(EngagementListFragment.create(type, channel.getId()));
            }
        }
        items.add(ChannelSocialFooter.create(this, channel, false));
        adapter.setItems(items);
        // Runs on every types emission, after the rows are replaced.
        viewModel.refreshEmptyState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(AppResources.AppMenus.channel_details, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // viewModel is null when onCreate stopped at the sign-in redirect; joined is then false
        // and all three items are hidden.
        boolean joined = viewModel != null && viewModel.isJoined();
        menu.findItem(AppResources.Id.itemUnfollow).setVisible(joined);
        // Joined with the enabled flag false shows Unfollow and Enable notifications and hides
        // Disable; joined with it true shows Unfollow and Disable.
        boolean notificationsOn = joined && viewModel.getChannel().getEnabled();
        menu.findItem(AppResources.Id.itemEnableNotifications).setVisible(joined && !notificationsOn);
        menu.findItem(AppResources.Id.itemDisableNotifications).setVisible(notificationsOn);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == AppResources.Id.itemShare) {
            // Each branch returns the view model's boolean as whether the item was handled.
            return viewModel.shareChannel(this);
        } else if (item.getItemId() == AppResources.Id.itemScan) {
            return viewModel.openMyId(this);
        } else if (item.getItemId() == AppResources.Id.itemEnableNotifications) {
            return viewModel.follow();
        } else if (item.getItemId() == AppResources.Id.itemDisableNotifications) {
            return viewModel.followChannel();
        } else if (item.getItemId() == AppResources.Id.itemUnfollow) {
            // The callback ignores success, so the channel is re-read whether or not the unfollow
            // worked.
            viewModel.unfollowChannel(this, success -> viewModel.refreshChannel());
            return true;
        }
        // Other items, including the home button enabled in onCreate, go to NavigableActivity.
        return super.onOptionsItemSelected(item);
    }
}
