/*
 * Builds the list of home-screen categories and exposes it as LiveData that is rebuilt whenever
 * the channel sync state observed from the database changes. A true state starts a background
 * rebuild, while a false state publishes an empty list at once. A rebuild yields either one
 * default category or, in the full mode, two ordered default entries, one entry per stored channel
 * tag and a trailing default entry, and it is posted only when it differs from the current value.
 * The class also starts channel syncs and hot/new refreshes on TaskExecutor, and turns
 * notification extras on the hosting activity's intent into a channel details screen or a live
 * stream.
 */
package com.galnonix.oip.viewmodel.home;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.ChannelTag;
import com.galnonix.oip.database.entity.custom.Category;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.ChannelNetworkCall;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.processor.task.future.FutureScheduler;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryViewModel extends DataViewModel<List<Category>> {

    /**
     * Every switchMap call returns this same instance. The main thread writes it with setValue and
     * background tasks write it with postValue.
     */
    private MutableLiveData<List<Category>> categories;
    /**
     * Set once at construction, it picks between the one-entry list and the full list in
     * buildCategories.
     */
    private boolean showOnlyMine;

    /**
     * Create the new instance of CategoryViewModel
     *
     * @param isShowingOnlyMine whether only the single default category is shown instead of
     *                          the full category list
     */
    public CategoryViewModel(boolean isShowingOnlyMine) {
        categories = new MutableLiveData<>();
        showOnlyMine = isShowingOnlyMine;
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    @Override
    @NonNull
    public LiveData<List<Category>> createLiveData() {
        // Each sync-state emission calls loadCategories again. Because that method always returns
        // the same categories object, switchMap finds the source unchanged and keeps the existing
        // subscription instead of re-adding it.
        return Transformations.switchMap(DataProvider.getInstance().getDatabase().getChannelDao().observeChannelSyncState(), refresh -> loadCategories(refresh));
    }

    /**
     * The Boolean is unboxed by the if test, so a null emission throws NullPointerException.
     */
    private LiveData loadCategories(Boolean refresh) {
        if (refresh) {
            fetchCategories();
        } else {
            // setValue is synchronous, which fits here because switchMap runs its mapping on the
            // main thread; it clears any earlier categories while the sync state is false.
            categories.setValue(Collections.emptyList());
        }
        return categories;
    }

    private void fetchCategories() {
        // buildCategories queries the channel tag table, so it is handed to TaskExecutor instead
        // of running on the caller's thread.
        TaskExecutor.execute(this::buildCategories);
    }

    private void buildCategories() {
        List<Category> values = new ArrayList<>();
        if (showOnlyMine) {
            // Example: with showOnlyMine true the result is exactly [Category.ofDefault(0)] and no
            // tags are read.
            values.add(Category.ofDefault(0));
        } else {
            addChannelCategories(values);
        }
        postCategories(values);
    }

    private void addChannelCategories(List<Category> values) {
        // This app resource decides only the order of the two leading defaults: true gives [-2,
        // -1, …] and false gives [-1, -2, …].
        boolean showMyChannelsBeforeNew = DataProvider.getInstance().getApplicationContext().getResources().getBoolean(AppResources.AppBools.show_my_channel_before_new_channels);
        if (showMyChannelsBeforeNew) {
            values.add(Category.ofDefault(-2));
            values.add(Category.ofDefault(-1));
        } else {
            values.add(Category.ofDefault(-1));
            values.add(Category.ofDefault(-2));
        }
        List<ChannelTag> allTags = DataProvider.getInstance().getDatabase().getChannelTagDao().getAllTags();
        // Tags are appended in the order the DAO returns them, each as a category built from its
        // value and name with false. Two tags therefore give five entries, with ofDefault(-5)
        // always last.
        for (ChannelTag channelTag : allTags) {
            values.add(Category.create(channelTag.getValue(), channelTag.getName(), false));
        }
        values.add(Category.ofDefault(-5));
        // Comparison goes through List.equals, and therefore Category.equals. An equal list is not
        // posted, so observers are not triggered again for the same content.
        if (categories.getValue() == null || !categories.getValue().equals(values)) {
            categories.postValue(values);
        }
    }

    private void postCategories(List<Category> values) {
        // getValue returns the last value already delivered, not one still pending from postValue,
        // so the comparison is made against the delivered list.
        if (categories.getValue() == null || !categories.getValue().equals(values)) {
            categories.postValue(values);
        }
    }

    private static void syncChannelsNow(Context context) {
        DataProvider.getInstance().getSyncNetworkCall().syncAllChannels(context, false);
    }

    public void syncChannels(Context context) {
        // The sync runs on TaskExecutor and passes false to syncAllChannels.
        TaskExecutor.execute(() -> syncChannelsNow(context));
    }

    /**
     * Cancels pending auto-follow tasks, clears the forced-sync flag and starts a new sync of
     * all channels.
     */
    public void refreshAll() {
        // The application context is used, so the queued task does not hold an activity.
        Context context = DataProvider.getInstance().getApplicationContext();
        // Cancelling and clearing the flag happen synchronously on the calling thread before the
        // sync task is queued.
        cancelAutoFollowTasks2(context);
        TaskExecutor.execute(() -> syncChannelsOnStart(context));
    }


    private static void syncChannelsOnStart(Context context) {
        DataProvider.getInstance().getSyncNetworkCall().syncAllChannels(context, false);
    }

    /**
     * Refreshes hot and new channel data from the network.
     */
    private static void refreshHotAndNewData(Context context){
        // A new ChannelNetworkCall is created for each refresh, using the context that was passed
        // in.
        ChannelNetworkCall network = new ChannelNetworkCall(context);
        network.refreshHotAndNewChannelData();
    }

    public void refreshHotAndNewChannels(Context context){
        TaskExecutor.execute(() -> refreshHotAndNewData(context));
    }

    private void cancelAutoFollowTasks2(Context context) {
        FutureScheduler scheduler = new FutureScheduler();
        scheduler.cancelAutoFollowTasks();
        PreferenceUtility.setForcedSyncOnAppStart(context, false);
    }

    public void handleNotificationIntent(FragmentActivity activity) {
        // A null activity is ignored. notification_type defaults to 0 when absent, only the values
        // 4 and 5 lead to an action, and any other value leaves the intent untouched.
        if (activity != null) {
            int notificationType = activity.getIntent().getIntExtra("notification_type", 0);
            if(notificationType == 4) {
                String channelUid = activity.getIntent().getStringExtra("extra_channel_uid");
                // The type is reset to 0 before the channel opens, so a later call with the same
                // intent reads 0 and does nothing.
                clearNotificationType(activity);
                openChannelFromNotification(activity, channelUid);
            } else if (notificationType == 5) {
                // The provider returns the grid view model scoped to this activity, creating it if
                // it does not exist yet.
                ViewModelProvider viewModelProvider = ViewModelProviders.of(activity);
                HomeButtonsGridItemViewModel gridItemViewModel = viewModelProvider.get(HomeButtonsGridItemViewModel.class);
                gridItemViewModel.openLiveStream(activity);

                // In this branch the type is reset only after openLiveStream returns.
                clearNotificationType(activity);
            }
        }
    }

    private void clearNotificationType(FragmentActivity activity) {
        activity.getIntent().putExtra("notification_type", 0);
    }

    private void openChannelFromNotification(FragmentActivity activity, String channelUid) {
        // The database lookup runs on TaskExecutor, so startActivity in openChannelDetails is then
        // called from that worker thread.
        TaskExecutor.execute(() -> openChannelByUid(channelUid, activity));
    }

    private void openChannelByUid(String channelUid, FragmentActivity activity) {
        Channel channel = DataProvider.getInstance().getDatabase().getChannelDao().getChannelByUid(channelUid);
        if (channel != null) {
            // Details open only when a channel with that uid exists and getHidden() is true. A
            // missing extra gives a null uid, which is passed on to the DAO as it is.
            if (channel.getHidden()) {
                openChannelDetails(activity, channel);
            }
        }
    }

    private void openChannelDetails(Context context, Channel channel) {
        Intent intent = ChannelDetailsActivity.createIntent(context, channel, false);
        context.startActivity(intent);
    }
}
