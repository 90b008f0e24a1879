/*
 * Handles geofence transition intents in the background. The broadcast receiver enqueues them,
 * onHandleWork decodes the GeofencingEvent, and the database work runs on TaskExecutor. Each
 * triggered engagement location yields TriggeredEngagement rows for its untriggered engagements,
 * which are stored and passed to the chat task by engagement id. A triggered user-location
 * geofence instead schedules a new geofence update.
 */
package com.galnonix.oip.location;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;
import androidx.core.app.JobIntentService;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.TriggeredEngagement;
import com.galnonix.oip.database.entity.custom.EngagementLocation;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.processor.task.notification.engagement.TaskAddLocationTriggeredEngagementsToChat;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.utilitylibrary.logging.Logger;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * A JobIntentService to handle Geofence transitions in the background.
 */
public class GeofenceTransitionsJobIntentService extends JobIntentService {

    /**
     * Convenience method for enqueuing work in to this service.
     */
    static void enqueueTransition(Context context, Intent intent) {
        if (context.getResources().getBoolean(AppResources.AppBools.enable_location_services)) {
            // JobIntentService needs one fixed job id per service class. Work is dropped entirely
            // when location services are disabled in resources.
            enqueueWork(context, GeofenceTransitionsJobIntentService.class, 1001, intent);
        }
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Logger.logDebug(GeofenceTransitionsJobIntentService.class.getSimpleName(), "Geofence is triggered.");
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);

        // Events without a triggering location are only logged as triggered and otherwise ignored.
        if (event.getTriggeringLocation() != null) {
            Logger.logDebug(GeofenceTransitionsJobIntentService.class.getSimpleName(), event.getTriggeringLocation().toString());
            Logger.logDebug(GeofenceTransitionsJobIntentService.class.getSimpleName(), event.getTriggeringGeofences().toString());
            processEvent(event);
        }
    }

    private void processEvent(GeofencingEvent event) {
        TaskExecutor.execute(() -> recordTriggeredEngagements(event));
    }

    private static void recordTriggeredEngagements(GeofencingEvent event) {
        List<TriggeredEngagement> engageds = new ArrayList<>();
        // Engagement ids already seen are skipped, so an engagement linked to several triggered
        // locations is recorded once, keyed by the first location that reached it.
        Set<Integer> sids = new ArraySet<>();

        for (Geofence g : event.getTriggeringGeofences()) {
            if (!GeofenceManager.isUserLocation(g)) {
                Logger.logDebug(GeofenceTransitionsJobIntentService.class.getSimpleName(), "Location id:" + g.getRequestId());

                // Request ids of engagement geofences are location ids written by GeofenceManager,
                // so they parse back to a long.
                long lid = Long.parseLong(g.getRequestId());
                List<EngagementLocation> els = DataProvider.getInstance().getDatabase().getEngagementDao().getUntriggeredLocationEngagements(lid);

                for (EngagementLocation el : els) {
                    if (sids.add(el.getEngagementId())) {
                        TriggeredEngagement e = new TriggeredEngagement();
                        e.buildKey(el.getEngagementUid(), el.getLocationUid());
                        e.setEngagementId(el.getEngagementId());
                        e.setDate(new Date());
                        engageds.add(e);
                    }
                }
            } else {
                // The user left the exit region around their last position, so geofences are
                // rebuilt around the new one.
                GeofenceUtils.scheduleGeofenceWork();
            }
        }
        // The insert and the chat task run only when at least one engagement was collected. Each
        // new id in sids adds one row to engageds, so their sizes match.
        if (!sids.isEmpty()) {
            DataProvider.getInstance().getDatabase().getTriggeredEngagementDao().insert(engageds);
            TaskAddLocationTriggeredEngagementsToChat.getTask(new ArrayList<>(sids)).execute();
        }
    }
}
