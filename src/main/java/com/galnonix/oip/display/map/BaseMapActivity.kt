/*
 * An abstract base for map screens. onCreate runs setupContent and then inflates the shared map
 * layout. Each onStart sets up the toolbar, asks the map fragment for its GoogleMap with this
 * activity as the callback, and checks the location permission. If the permission is granted,
 * enableMyLocation runs. If it is denied, a dialog can send the user to the app settings.
 * Subclasses place markers with the helpers, which do nothing to the map while googleMap is null,
 * and frame the markers with zoomToBounds.
 */
package com.galnonix.oip.display.map

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import com.galnonix.android.call.permission.PermissionUtils
import com.galnonix.oip.AppResources
import com.galnonix.oip.database.entity.Location
import com.galnonix.oip.database.entity.custom.GeoLocation
import com.galnonix.oip.dataprovider.thread.TaskExecutor
import com.galnonix.oip.display.NavigableActivity
import com.galnonix.oip.display.view.OipInfoDialog
import com.galnonix.oip.location.GeofenceUtils
import com.galnonix.utilitylibrary.PermissionHelper
import com.galnonix.utilitylibrary.logging.Logger
import com.fenrania.androidgallery.utility.ImageLoader
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions

abstract class BaseMapActivity : NavigableActivity(), OnMapReadyCallback {
    companion object {
        /**
         * One request code serves both the runtime permission request and the match in
         * onActivityResult.
         */
        private const val REQUEST_CODE_DYNAMIC_PERMISSIONS = 1
    }

    /**
     * An anchor of 0.5 on both axes centers each custom channel icon on its coordinate.
     */
    protected val markerAnchor = 0.5f

    private val DENIED_PERMISSION_TAG = "deniedPermissionDialogTag"

    @JvmField
    protected var googleMap: GoogleMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContent()
        setContentView(AppResources.Layout2.activity_maps)
    }

    override fun onStart() {
        super.onStart()
        setupToolbar()
        // These run on every onStart, so coming back to the screen re-requests the map and checks
        // the permission again.
        initMap()
        requestLocationPermission()
    }

    @SuppressLint("NewApi")
    private fun requestLocationPermission() {
        // The prompt appears only if some location permission is missing. requestPermissions is an
        // API 23 platform call, which is why NewApi is suppressed.
        if (!PermissionHelper.hasAllPermissions(this, PermissionHelper.locationPermissions)) {
            requestPermissions(PermissionHelper.locationPermissions, REQUEST_CODE_DYNAMIC_PERMISSIONS)
        } else {
            enableMyLocation()
        }
    }

    private fun initMap() {
        (supportFragmentManager.findFragmentById(AppResources.Id.map) as SupportMapFragment).getMapAsync(this)
    }

    open fun setupToolbar() {
        setSupportActionBar(findViewById(AppResources.Id.toolbar))
        enableHomeButton()
    }

    /**
     * The returned LatLng lets the caller add the point to a LatLngBounds.Builder.
     */
    protected fun addLocationMarker(location: Location): LatLng {
        val locationLatLng = LatLng(location.latitude, location.longitude)
        googleMap?.addMarker(MarkerOptions().position(locationLatLng).title(location.title))
        return locationLatLng
    }

    protected fun zoomToBounds(googleMap: GoogleMap, builder: LatLngBounds.Builder) {
        try {
            // build() throws IllegalStateException when no point was included. The catch below
            // reports it instead of crashing.
            val bounds = builder.build()
            // Capping zoom at 14 stops bounds around one point, or around close points, from
            // zooming all the way in. After 400 ms the cap is raised to 30 so the user can zoom
            // freely again.
            googleMap.setMaxZoomPreference(14f)
            // newLatLngBounds applies this padding to all four edges, not only the bottom.
            val bottomPaddingOffsetPx = resources.getDimension(AppResources.DimenResources.map_activity_markers_edge_padding).toInt()
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, bottomPaddingOffsetPx))
            Handler().postDelayed({ googleMap.setMaxZoomPreference(30f) }, 400L)
        } catch (e: IllegalStateException) {
            Logger.reportNonFatal("BaseMapActivity", "Bounds for the camera update are not set well.", e)
        }

    }

    protected fun addChannelMarker(geoLocation: GeoLocation): LatLng {
        val locationLatLng = LatLng(geoLocation.latitude, geoLocation.longitude)
        // The float pixel size is truncated to an int and used for both the width and the height
        // of the bitmap.
        val channelIconSize = resources.getDimension(AppResources.DimenResources.location_channel_icon_size)

        // Load the marker icon on a background thread
        TaskExecutor.execute {
            val circleBitmapFromPath = ImageLoader.getCircleBitmapFromPath(this,
                geoLocation.locationIcon, channelIconSize.toInt(), channelIconSize.toInt(), AppResources.Drawable2.watermarked_placeholder)

            val circleBitmapFromPathDescriptor = BitmapDescriptorFactory.fromBitmap(circleBitmapFromPath)

            // Back to UI thread to add the marker
            TaskExecutor.executeOnMain {
                val marker = googleMap?.addMarker(MarkerOptions().position(locationLatLng)
                    .title(geoLocation.title)
                    .icon(circleBitmapFromPathDescriptor)
                    .anchor(markerAnchor, markerAnchor))

                // The tag holds channelUid, so a marker can be traced back to its channel.
                marker?.tag = geoLocation.channelUid
            }
        }
        // This returns at once, before the background load has added the marker.
        return locationLatLng
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE_DYNAMIC_PERMISSIONS) {
            when {
                // Only the first grant result is checked. An empty array, as from a cancelled
                // request, falls through to the next branch.
                grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED ->
                    enableMyLocation()
                // The dialog appears only if permissions are still missing. Otherwise nothing
                // happens.
                !hasLocationPermission(this) -> showPermissionDeniedDialog()
            }
        }
    }

    private fun showPermissionDeniedDialog() {
        // The positive button opens the app's system settings page. The tag names the dialog
        // fragment in the fragment manager.
        OipInfoDialog.OipInfoDialogBuilder()
            .setHasNegativeButton(true)
            .setTitle(AppResources.StringResources.my_location)
            .setMessage(AppResources.StringResources.my_location_settings)
            .setPositiveButtonText(AppResources.StringResources.ok)
            .setHasNegativeButton(true)
            .setPositiveListener(DialogInterface.OnClickListener { _, _ -> openAppSettings() })
            .build()
            .show(supportFragmentManager, DENIED_PERMISSION_TAG)
    }

    private fun openAppSettings() {
        startActivity(PermissionUtils.createAppSettingsIntent(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When a result comes back with RESULT_OK under the shared request code, enabling location
        // is tried again.
        if (requestCode == REQUEST_CODE_DYNAMIC_PERMISSIONS && resultCode == Activity.RESULT_OK) {
            enableMyLocation()
        }
    }

    /**
     * This is open so subclasses can extend it. The base only starts the location settings check
     * for this activity.
     */
    open fun enableMyLocation() {
        GeofenceUtils.checkLocationSettings(true, this)
    }

    private fun hasLocationPermission(activity: Activity) =
        PermissionHelper.hasAllPermissions(activity, PermissionHelper.locationPermissions)

    /**
     * This is called in onCreate before setContentView, so implementations cannot look up views
     * from the map layout.
     */
    protected abstract fun setupContent()
}
