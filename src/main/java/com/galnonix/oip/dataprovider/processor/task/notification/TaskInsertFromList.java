/*
 * Abstract task that turns the items of a collection into notifications. Subclasses decide whether
 * an item qualifies and supply its channel id, description and type, which becomes the priority.
 * Qualifying items are queued on one TaskAddNotifications, and performTask runs it once, so all
 * are stored together and at most one is shown.
 */
package com.galnonix.oip.dataprovider.processor.task.notification;

import com.galnonix.oip.database.entity.contract.Identifiable;
import com.galnonix.oip.dataprovider.processor.task.BaseTask;

import java.util.Collection;

/**
 * Adds notifications for the items of a list
 * As decided by the extending class
 */

public abstract class TaskInsertFromList<T extends Identifiable> extends BaseTask {

    private Collection<T> itemList;
    private TaskAddNotifications taskAddNotifications;

    public TaskInsertFromList(Collection<T> itemList) {
        this.itemList = itemList;
        taskAddNotifications = new TaskAddNotifications();
    }

    @Override
    protected void performTask() {
        for (T item : itemList) {
            if(shouldAddNotification(item)) {
                // The item key becomes the notification key, and no title is passed, so the
                // channel group is used as the title.
                taskAddNotifications.addNotificationForChannelId(getChannelId(item), getNotificationDescription(item), null, item.getKey(), getNotificationType(item));
            }
        }

        // Runs even when no item qualified; TaskAddNotifications then does nothing because its
        // channel map is empty.
        taskAddNotifications.performTask();
    }

    protected abstract int getChannelId(T item);

    protected abstract String getNotificationDescription(T item);

    /**
     * The returned value is used as the priority, so type 9 is not stored and type 12 falls back
     * to the profile icon.
     */
    protected abstract int getNotificationType(T item);

    protected abstract boolean shouldAddNotification(T item);
}
