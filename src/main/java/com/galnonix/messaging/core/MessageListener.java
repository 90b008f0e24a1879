/*
 * Abstract, parcelable set of callbacks for a message type T: subclasses must handle clicks,
 * context-menu creation and selected actions, while update notices are optional. Its parcel form
 * holds no data, and describeContents reports no special objects.
 */
package com.galnonix.messaging.core;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ContextMenu;

public abstract class MessageListener<T extends MessageModel> implements Parcelable {

    public abstract void onMessageClick(Context context, T message);

    public abstract void onCreateContextMenu(Context context, T message, ContextMenu menu);

    public void onMessageUpdated(T message) {
        // Do nothing by default
    }

    public abstract boolean onActionSelected(Context context, String action, T message);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
