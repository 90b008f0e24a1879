/*
 * Shows the notifications of the channel named in the host activity's intent, through a
 * NotificationListViewModel scoped to that activity. The view model's list data switches between
 * the list and an empty layout, and creates the adapter on the first non-empty list. Its pair data
 * opens a message preview dialog. When a resource flag enables it, a right swipe disables that
 * notification in the database. Stopping the fragment dismisses the app's notifications and marks
 * every stored notification as read.
 */
package com.galnonix.oip.display.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.Notification2;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.notification.NotificationManager;
import com.galnonix.oip.display.adapter.NotificationAdapter;
import com.galnonix.oip.viewmodel.CreatorViewModelFactory;
import com.galnonix.oip.viewmodel.notification.NotificationListViewModel;
import com.galnonix.utilitylibrary.TaskExecutor2;

import java.util.List;
import java.util.Objects;

/**
 * A fragment representing a list of notifications. Items can be dismissed
 * by swiping when that is enabled.
 */
public class NotificationFragment extends Fragment {

    public final static String TAG = "NotificationFragment";
    /**
     * Created with the first non-empty list and reused after that; the swipe callback reads rows
     * from it, and the swipe helper is attached at the same moment.
     */
    NotificationAdapter adapter;
    private RecyclerView recyclerView;
    private View emptyView;
    private NotificationListViewModel viewModel;
    /**
     * No drag directions and only right swipes, which is also the only direction onSwiped acts on.
     */
    private ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            final int position = viewHolder.getAdapterPosition();
            // The row is read on the main thread before the work is queued, so the task holds the
            // notification that was actually swiped.
            final Notification2 notification = adapter.getNotifications().get(position);

            if (direction == ItemTouchHelper.RIGHT) {
                // Only the database row is disabled, through TaskExecutor2; this callback does not
                // change the adapter.
                TaskExecutor2.execute(() -> deleteNotification(notification));
            }
        }

        private void deleteNotification(Notification2 notification) {
            DataProvider.getInstance().getDatabase().getNotificationDao().disableNotification(notification.getId());
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(AppResources.Layout2.fragment_notification_list, container, false);
        // Both views are looked up here, before onActivityCreated registers the observers that use
        // them.
        emptyView = view.findViewById(AppResources.Id.layoutEmptyList);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Intent intent = getActivity().getIntent();
        final String channelUid = intent.getStringExtra("extra_channel_uid");


        // The factory lambda runs only when the activity has no NotificationListViewModel yet, so
        // the channel from the first creation stays in use when the fragment is recreated.
        final CreatorViewModelFactory viewModelFactory = new CreatorViewModelFactory(() -> createViewModel(channelUid));
        viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(NotificationListViewModel.class);

        // Observing with the view lifecycle removes these observers when the view is destroyed, so
        // no update reaches views that are gone.
        viewModel.getLiveData().observe(getViewLifecycleOwner(), this::showNotifications);
        viewModel.getPairData().observe(getViewLifecycleOwner(), this::showMessagePreview);
    }

    private static NotificationListViewModel createViewModel(String channelUid) {
        return new NotificationListViewModel(channelUid);
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(AppResources.Id.notificationList);

        setupLayoutManager(view);
    }

    private void setupLayoutManager(View view) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void showNotifications(List<Notification2> notifications) {
        // Null and empty lists are treated alike: the empty layout shows and the list hides.
        if (notifications == null || notifications.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new NotificationAdapter(notifications, viewModel);
                recyclerView.setAdapter(adapter);
                // Attached only together with the first adapter, so later list updates do not add
                // a second touch helper.
                attachSwipeHelper();
            } else {
                adapter.setNotifications(notifications);
            }
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void showMessagePreview(NotificationListViewModel.NotificationChannelPair pair) {
        final FragmentActivity activity = getActivity();
        // A null pair is ignored, and so is a call made after the fragment has left its activity.
        if (pair == null || activity == null) {
            return;
        }
        Engagement engagement = pair.getEngagement();

        final String dialogTag = "MessagePreviewDialog";
        final FragmentManager fm = activity.getSupportFragmentManager();
        final Fragment fragment = fm.findFragmentByTag(dialogTag);
        // If a dialog with this tag is already in the fragment manager, no second one opens.
        // LiveData hands its last pair to a new observer, for example after rotation, and without
        // this check the dialogs would stack.
        if (fragment == null) {
            final MessagePreviewDialog messagePreviewDialog = MessagePreviewDialog.Companion.create(
                    engagement.isPinned(), engagement.getActionUrl(),
                    pair.getChannel(), engagement.getImageUrl(), engagement.getThumbnailUrl(),
                    engagement.getKey());
            messagePreviewDialog.show(fm, dialogTag);
        }

    }

    private void attachSwipeHelper() {
        final Context context = getContext();
        // A boolean resource switches swipe-to-dismiss on. With no context, nothing is attached.
        if (context != null && context.getResources().getBoolean(AppResources.AppBools.enable_dismiss_notifications_on_swipe)) {
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onStop() {
        // requireNonNull throws here instead of passing null when the fragment has no activity.
        NotificationManager.getInstance().dismissNotification(Objects.requireNonNull(getActivity()));
        super.onStop();
        // Leaving the screen marks all notifications as read; the DAO call is handed to
        // TaskExecutor2.
        TaskExecutor2.execute(NotificationFragment::clearNotifications);
    }

    private static void clearNotifications() {
        DataProvider.getInstance().getDatabase().getNotificationDao().markAllAsRead();
    }
}
