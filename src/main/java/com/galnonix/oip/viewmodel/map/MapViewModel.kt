/*
 * Feeds a map screen with channel locations from the database and the device's position, and sends
 * marker taps to a channel screen or a place list. startTracking posts a last known position
 * first, then live fixes, into currentLocation. createLiveData merges that position with the DAO's
 * location list into one MapContent that holds all items, the current location and the items
 * within searchRadius. Each source update changes that same MapContent in place and publishes it
 * again, so observers always get the same object with new contents.
 */
package com.galnonix.oip.viewmodel.map

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.galnonix.oip.database.entity.custom.GeoLocation
import com.galnonix.oip.database.entity.custom.MapContent
import com.galnonix.oip.dataprovider.DataProvider
import com.galnonix.oip.dataprovider.thread.TaskExecutor
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity
import com.galnonix.oip.display.map.MyPlacesListActivity
import com.galnonix.oip.location.LocationUpdater
import com.galnonix.utilitylibrary.PermissionHelper
import com.fenrania.android.core.engagements.preview.base.DataViewModel
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

class MapViewModel : DataViewModel<MapContent>() {

    /**
     * Set only through postValue, from the last known fix and from each LocationUpdater callback,
     * so it may be updated off the main thread.
     */
    val currentLocation = MutableLiveData<LatLng>()
    /**
     * Read at each source update, so a new value takes effect only on the next database or
     * location change.
     */
    var searchRadius = 5_000 // in meters
    var followLocation = true

    fun startTracking(context: Context) {
        requestLastLocation(context)
        // Each fix from the updater is turned into a LatLng and posted from a TaskExecutor thread.
        LocationUpdater(
            context,
            object : LocationUpdater.OnLocationChangedListener {
                override fun onLocationChanged(location: Location) {
                    TaskExecutor.execute(Runnable {
                        currentLocation.postValue(LatLng(location.latitude, location.longitude))
                    })
                }
            }
        )
    }

    @SuppressLint("MissingPermission")
    private fun requestLastLocation(context: Context) {
        // Without location permissions no last known fix is requested; startTracking still creates
        // the LocationUpdater.
        if (!PermissionHelper.hasAllPermissions(
                context,
                PermissionHelper.LOCATION_PERMISSIONS
            )
        ) {
            return;
        }
        LocationServices.getFusedLocationProviderClient(context)
            .lastLocation
            .addOnSuccessListener { location ->
                if (location != null) {
                    currentLocation.postValue(LatLng(location.latitude, location.longitude))
                }
            }
    }

    override fun createLiveData(): LiveData<MapContent> {
        val mediatorLiveData = MediatorLiveData<MapContent>()
        // Seeded with an empty MapContent so the safe-call chains below always have an instance to
        // change.
        mediatorLiveData.value = MapContent()
        val dao = DataProvider.getInstance().database.locationDao
        // On each new DAO list, primaryItems is replaced; secondaryItems is recomputed only once a
        // location has arrived and stays unset before that.
        mediatorLiveData.addSource(
            dao.channelLocations
        ) { allItems: List<GeoLocation>? ->
            mediatorLiveData.value?.primaryItems = allItems //update all items
            mediatorLiveData.value?.location?.let { location ->
                //update the filtered list
                mediatorLiveData.value?.secondaryItems =
                    filterByDistance(location, allItems, searchRadius)
            }
            // The same MapContent instance is changed in place and set again.
            mediatorLiveData.value?.let { setValue(it) }
        }
        // On each new position the filter reuses the last stored list; if no list has arrived yet,
        // filterByDistance returns null.
        mediatorLiveData.addSource(
            currentLocation
        ) { location: LatLng? ->
            mediatorLiveData.value?.location = location //update current location
            mediatorLiveData.value?.location?.let { location ->
                //update the filtered list
                mediatorLiveData.value?.secondaryItems =
                    filterByDistance(location, mediatorLiveData.value?.primaryItems, searchRadius)
            }
            mediatorLiveData.value?.let { setValue(it) }
        }
        return mediatorLiveData
    }

    /**
     * distanceTo gives meters and the test is strict: with radius 5000, an item 4,900 m away is
     * kept and one exactly 5,000 m away is dropped.
     */
    private fun filterByDistance(location: LatLng, items: List<GeoLocation>?, radius: Int): List<GeoLocation>? {
        val myLocation = Location("MyLocation")
        myLocation.latitude = location.latitude
        myLocation.longitude = location.longitude
        return items?.filter { it ->
            val locationA = Location("ChannelLocation")
            locationA.latitude = it.latitude
            locationA.longitude = it.longitude
            locationA.distanceTo(myLocation) < radius
        }
    }

    /**
     * Returns true for every tag type, which consumes the click on the Google map; tags of any
     * other type do nothing.
     */
    fun onMarkerClick(context: Context, marker: Marker): Boolean {
        val markerTag = marker.tag
        if (markerTag is String) { //channel UID
            openChannel(context, markerTag)
        }
        if (markerTag is List<*>) { //locations
            openPlaceList(context, markerTag as List<GeoLocation>)
        }
        return true
    }

    private fun openChannel(context: Context, channelUid: String) {
        TaskExecutor.execute(OpenChannelTask(channelUid, context))
    }

    private fun openPlaceList(context: Context, locations: List<GeoLocation>) {
        // The place list gets every channel UID plus the coordinates of the first location only.
        val addresses = ArrayList<String>(locations.map { it.channelUid })
        context.startActivity(MyPlacesListActivity.createIntent(context, addresses, locations.first().latitude, locations.first().longitude))
    }

    /**
     * Runs on TaskExecutor because the DAO lookup is synchronous; the activity is then started
     * from that worker thread using the given context.
     */
    private class OpenChannelTask(
        private val channelUid: String,
        private val context: Context
    ) : Runnable {
        override fun run() {
            val channelDao = DataProvider.getInstance().database.channelDao
            val channel = channelDao.getChannelByUid(channelUid)
            context.startActivity(ChannelDetailsActivity.createIntent(context, channel, false))
        }
    }

}
