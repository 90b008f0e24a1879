/*
 * Receives geofence broadcasts from the PendingIntent built in GeofenceManager, copies their
 * extras into an intent for GeofenceTransitionsJobIntentService and enqueues it; null intents are
 * dropped.
 */
package com.galnonix.oip.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class StartGeofenceTransitionsJobBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Intent jobIntent = new Intent(context, GeofenceTransitionsJobIntentService.class);
            jobIntent.putExtras(intent);
            GeofenceTransitionsJobIntentService.enqueueTransition(context, jobIntent);
        }
    }
}
