package com.galnonix.oip.dataprovider.event;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Event;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.request.RequestEvent;
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty;
import com.galnonix.oip.dataprovider.thread.SyncTaskExecutor;
import com.galnonix.utilitylibrary.logging.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Model for any type of event, implemented as a synchronized event.
 */

public abstract class EventModel {

    private static final String TAG = "EventModel";

    /**
     * Event codes dictionary.
     */
    @SuppressWarnings("WeakerAccess") // visible for annotation
    @Retention(RetentionPolicy.SOURCE)
    protected @interface EventCode {

        /**
         * Open person message thread log event.
         */
        int OPEN_MESSAGE_THREAD = 2;

        /**
         * Open promos page event.
         */
        int PREVIEW_PROMO_SECTION = 3;

        /**
         * Opening promotional content.
         */
        int PROMO_CONTENT = 4;

        /**
         * Open coupon details log event.
         */
        int COUPON_DETAILS = 6;

        /**
         * Scroll to the coupon list event.
         */
        int PREVIEW_COUPON_SECTION = 8;

        /**
         * Indicates that user pressed on the chat bot on the initial screen.
         */
        int OPEN_CHAT_BOT = 11;

        /**
         * Indicates that user has opened a 1:1 conversation thread.
         */
        int CHAT_WITH_CHANNEL = 13;

        /**
         * Indicates that a user has clicked on a link.
         *
         */
        int CLICK_LINK = 14;
    }

    /**
     * Together with channelId, identifies the stored record in Event.
     */
    private int eventCode;
    private Integer channelId;

    /**
     * Creates a new event model with the specified event code.
     *
     * @param eventCode Event code to assign to the event model.
     */
    protected EventModel(@EventCode int eventCode) {
        this.eventCode = eventCode;
    }

    /**
     * Creates a new event model with the specified event code and channel id.
     *
     * @param eventCode Event code to assign to the event model.
     * @param channelId Unique identifier of the channel.
     */
    EventModel(@EventCode int eventCode, Integer channelId) {
        this.eventCode = eventCode;
        this.channelId = channelId;
    }

    /**
     * Checks if the scenario was triggered in the past for this instance or not.
     *
     * <p>Scenario is triggered in the past if it is already occurred and has been sent to the server.
     * </p>
     *
     * @return Returns true if the scenario has already happened and was sent to the server,
     * false otherwise.
     */
    @SuppressWarnings("JavaDoc")
    @WorkerThread
    boolean doesEventExist() {

        // A null channelId is passed as is, so subclasses that resolve the channel must set it
        // before calling this.
        Event channelPreferenceLog =
                DataProvider.getInstance().getDatabase().getEventDao()
                        .findByEventCodeAndChannelId(eventCode, channelId);
        return channelPreferenceLog != null;
    }

    /**
     * Inserts this event into the database.
     */
    @WorkerThread
    void insertEvent() {

        Event eventLog = new Event();
        eventLog.setEventCode(eventCode);
        // Only reached after the server accepted the event, so the record marks it as sent.
        eventLog.setChannelId(channelId);

        //Finds the correct channel for the channel id
        Channel channel = DataProvider.getInstance().getDatabase().getChannelDao().getChannelById(channelId);
        //In case the channel exists, insert the log
        if (channel != null) {
            // The record is only kept when the channel row exists; otherwise nothing is stored and
            // the event is sent again on the next trigger.
            DataProvider.getInstance().getDatabase().getEventDao()
                    .insert(eventLog);
        } else {
            //We should log the non fatal exception, but proceed without marking that the
            // scenario has happened.
            Logger.logNonFatal(TAG, "Event insert with invalid data event code :" + eventCode +
                    "for channel:" + channelId);
            //After this error, the scenario will repeat each time
        }
    }

    /**
     * Sends the event to the server.
     *
     * @param context Context for network request interaction.
     */
    @WorkerThread
    void sendEventToServer(final Context context) {

        // With no channel id, or no stored channel for it, nothing is sent and nothing is
        // recorded.
        if (channelId != null) {

            Channel channel =
                    DataProvider.getInstance().getDatabase().getChannelDao().getChannelById(channelId);

            if (channel != null) {
                String channelKey = channel.getChannelKey();

                // The server receives the channel key from the stored channel, not the numeric id.
                RequestEvent requestEvent = new RequestEvent(eventCode, channelKey);

                DataProvider.getInstance().getApiExecutor().execute(context, requestEvent,
                        new ApiAction<ResponseEmpty>() {
                            @Override
                            public void onSuccess(ResponseEmpty responseEmpty) {
                                Runnable runnable = () -> insertEvent();
                                // insertEvent needs a worker thread, so it is handed to
                                // SyncTaskExecutor instead of running inside the callback.
                                SyncTaskExecutor.execute(runnable);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMessage) {
                            }
                        });
            }
        }
    }

    /**
     * Returns the event code.
     */
    protected int getEventCode() {
        return eventCode;
    }

    /**
     * Sets the event code.
     */
    protected void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    /**
     * Returns the channel id.
     */
    protected Integer getChannelId() {
        return channelId;
    }

    /**
     * Sets the channel id.
     */
    protected void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }
}
