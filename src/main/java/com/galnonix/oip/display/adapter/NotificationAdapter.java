/*
 * Lists Notification2 entries with date headers between days, a relative time on each row and a
 * dot on rows whose sent flag is set. A click goes to NotificationListViewModel.openNotification
 * with the value stored in the holder at its latest bind. Header text and times come from
 * NotificationDateFormatter and DateTimeUtility, using the application context from DataProvider.
 * setNotifications replaces the list and redraws all rows.
 */
package com.galnonix.oip.display.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.Notification2;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.display.notification.NotificationDateFormatter;
import com.galnonix.oip.utility.SafeClickListener;
import com.galnonix.oip.viewmodel.notification.NotificationListViewModel;
import com.galnonix.utilitylibrary.DateTimeUtility;

import java.util.Date;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter {
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        this.bindViewHolder((NotificationViewHolder)viewHolder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createNotificationViewHolder(parent, viewType);
    }

    public void setNotifications( List<Notification2> notifications) {
        this.notifications = notifications;
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.notifications.size();
    }
    final NotificationListViewModel viewModel;

    private List<Notification2> notifications;

    private final NotificationDateFormatter formatter;

    public NotificationViewHolder createNotificationViewHolder( final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout2.item_notification, parent, false);
        final NotificationViewHolder holder = new NotificationViewHolder(view);
        // The listener is attached once per holder and reads the holder's value at click time, so
        // it follows whichever row the holder was last bound to.
        view.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick( View v) {
                viewModel.openNotification(parent.getContext(), holder.getNotificationType());
            }
        });
        return holder;
    }

    public void bindViewHolder( NotificationViewHolder holder, int position) {
        Notification2 notification = this.notifications.get(position);
        // Fields map to views as follows: getTitle supplies the icon URL, getPriority the
        // placeholder choice, getType the title text, getChannelUid the description and getId the
        // value sent on click.
        holder.loadIcon(notification.getTitle(), notification.getPriority());
        holder.setTitle(notification.getType());
        holder.setTime(this.formatNotificationTime(notification));
        holder.setDescription(notification.getChannelUid());
        holder.setNotificationType(notification.getId());
        this.bindSeparator(holder, position);
    }

    private final void bindSeparator(NotificationViewHolder holder, int position) {
        Notification2 current = this.notifications.get(position);
        Notification2 previous = position > 0 ? this.notifications.get(position - 1) : null;
        // A header appears on the first row and wherever the day changes from the row above, so
        // the list must be ordered by creation date for each day to get a single header. Example:
        // rows created today, today and yesterday show the today label, no header, and the
        // yesterday label.
        if (previous != null && this.formatter.isSameDay(current.getCreatedAt(), previous.getCreatedAt())) {
            holder.hideHeader();
        } else {
            holder.showHeader(this.formatDateLabel(current.getCreatedAt()));
        }

        // The dot follows isSent. hideNewDot runs otherwise, so a recycled holder drops a dot left
        // from its previous row.
        if (current.isSent()) {
            holder.showNewDot();
        } else {
            holder.hideNewDot();
        }

    }

    private final String formatDateLabel(Date notificationDate) {
        Context context;
        // Days older than yesterday fall through to DateTimeUtility.formatRelativeDate.
        if (this.formatter.isToday(notificationDate)) {
            context = DataProvider.getInstance().getApplicationContext();
            return context.getString(AppResources.StringResources.today);
        } else if (this.formatter.isYesterday(notificationDate)) {
            context = DataProvider.getInstance().getApplicationContext();
            return context.getString(AppResources.StringResources.yesterday);
        } else {
            context = DataProvider.getInstance().getApplicationContext();
            return DateTimeUtility.formatRelativeDate(context, notificationDate);
        }
    }

    private final String formatNotificationTime(Notification2 notification) {
        Context context;
        Date now = new Date();
        // Rows from today show an hours-ago value measured from the current time at bind; older
        // rows show the relative date. A row's text therefore changes only when the row is
        // rebound.
        if (this.formatter.isToday(notification.getCreatedAt())) {
            return this.formatter.formatHoursAgo(now, notification.getCreatedAt());
        } else {
            context = DataProvider.getInstance().getApplicationContext();
            return DateTimeUtility.formatRelativeDate(context, notification.getCreatedAt());
        }
    }

    public final List<Notification2> getNotifications() {
        return this.notifications;
    }

    public NotificationAdapter(List<Notification2> notifications, NotificationListViewModel viewModel) {
        super();
        this.notifications = notifications;
        this.viewModel = viewModel;
        this.formatter = new NotificationDateFormatter();
    }
}
