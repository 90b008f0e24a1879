/*
 * Lets the user choose a location on a map and returns it to the caller as an activity result.
 * Once permission is held, initMap requests the map asynchronously and creates a LocationTracker
 * whose callback re-runs getMyLocation. Each fix then moves the camera and offers the current
 * location, until a map tap drops a marker and sets mPointPicked. Confirming the snackbar calls
 * returnLocation, which returns location text or a failure message. The tracker is stopped in
 * onStop and rebuilt on resume.
 */
package com.galnonix.messaging.views;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.galnonix.messaging.attachments.LocationData;
import com.galnonix.messaging.helpers.AttachmentFiles;
import com.galnonix.messaging.location.LocationTracker;
import com.galnonix.utilitylibrary.DeviceUtility;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.galnonix.utilitylibrary.logging.Logger;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

public class MapActivity extends AppCompatActivity
    implements GoogleMap.OnMyLocationButtonClickListener, OnMapReadyCallback {
  /**
   * This result code is used when no usable coordinates were stored; the extra then holds a
   * user-facing message instead of location text.
   */
  public static final int LOCATION_FAILED_MSG_RESULT_CODE = 2;
  /**
   * One extra key serves both outcomes: location text with RESULT_OK, and a message with
   * LOCATION_FAILED_MSG_RESULT_CODE.
   */
  public static final String EXTRAS_LOCATION = "location_lat_lng";

  private static final String TAG = "MapActivity";

  private static final int DEFAULT_MAP_ZOOM = 13;
  public static final int REQUEST_CODE_LOCATION_PERMISSION = 101;

  /**
   * Every tracker update re-runs getMyLocation, so the stored coordinates and the camera follow
   * new fixes until the user taps a point.
   */
  private final LocationTracker.LocationCallback locationCallback = () -> MapActivity.this.getMyLocation();
  private Gson mGson = new Gson();
  private SupportMapFragment mMapFragment;
  /**
   * Latitude and longitude stay 0 until a fix or a tap sets them, and returnLocation reads 0 in
   * either as no location.
   */
  private double mLatitude;
  private double mLongitude;
  /**
   * A map tap sets this and the my-location button clears it; while it is true, tracker fixes no
   * longer overwrite the coordinates.
   */
  private boolean mPointPicked;
  private GoogleMap mGoogleMap;
  private LocationTracker mGpsTracker;
  private Snackbar mSnackbar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_map);

    // Obtain the SupportMapFragment hosting the map.
    mMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

    // If permission is missing, the request result handler only calls getMapAsync, and the tracker
    // is created later in onResume.
    checkLocationPermission();
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    // The maps library is initialized here before getMyLocation uses CameraUpdateFactory.
    MapsInitializer.initialize(this);
    mGoogleMap = googleMap;
    mGoogleMap.getUiSettings().setMapToolbarEnabled(false);

    // The my-location layer and its button are enabled only when location permission is held.
    if (PermissionHelper.hasAllPermissions(this, PermissionHelper.locationPermissions)) {
      getMyLocation();
      mGoogleMap.setOnMyLocationButtonClickListener(this);
      mGoogleMap.setMyLocationEnabled(true);
    }

    mGoogleMap.setOnMapClickListener(
        latLng -> {
          if (mSnackbar != null) {
            mSnackbar.dismiss();
          }

          // Clearing the map first removes the previous marker, so only the latest tap stays
          // marked.
          mGoogleMap.clear();

          MarkerOptions markerOptions = new MarkerOptions().position(latLng);

          mGoogleMap.addMarker(markerOptions);

          mLatitude = latLng.latitude;
          mLongitude = latLng.longitude;
          mPointPicked = true;

          showSnackBar(R.string.msg_send_selected_location);
        });
  }

  private void showSnackBar(int msg) {
    // LENGTH_INDEFINITE keeps the prompt up until the user acts on it or it is dismissed;
    // mSnackbar always points at the most recent one.
    mSnackbar = Snackbar.make(findViewById(R.id.coordinatorLayout), msg, Snackbar.LENGTH_INDEFINITE);
    mSnackbar.setAction(R.string.ok_text, view -> returnLocation());
    mSnackbar.show();

  }

  private void returnLocation() {
    // A coordinate that is exactly 0 on either axis also takes this branch; for example, a picked
    // point at latitude 0.0 and longitude 30.5.
    if (mLatitude == 0 || mLongitude == 0) {
      Intent returnIntent =
          new Intent()
              .putExtra(EXTRAS_LOCATION, getString(R.string.unable_to_share_location));
      setResult(LOCATION_FAILED_MSG_RESULT_CODE, returnIntent);
    } else {
      // LocationData takes longitude first. The JSON is passed to
      // AttachmentFiles.saveLocationText, and the text it returns goes back to the caller.
      LocationData locationData = new LocationData(mLongitude, mLatitude);
      String locationText = AttachmentFiles.saveLocationText(this, mGson.toJson(locationData));
      Intent returnIntent = new Intent().putExtra(EXTRAS_LOCATION, locationText);
      setResult(RESULT_OK, returnIntent);
    }

    // Both branches finish the activity after setting the result.
    finish();
  }

  @Override
  protected void onStop() {
    super.onStop();

    // The tracker object is released, and initMap creates a new one on resume.
    if (mGpsTracker != null) {
      mGpsTracker.stopUpdates();
      mGpsTracker = null;
    }
  }

  private void getMyLocation() {
    // With location services off, the settings dialog is shown and the stored coordinates are left
    // unchanged.
    if (!DeviceUtility.isLocationEnabled(this)) {
      showLocationSettingsDialog();
      return;
    }
    String mapsLocation = null;
    // Coordinates are taken from the tracker only while no point is picked and a fix exists;
    // mapsLocation serves only as a marker that this happened.
    if (!mPointPicked && mGpsTracker != null && mGpsTracker.hasFix()) {
      mapsLocation = mGpsTracker.getMapsUrl();
      mLatitude = mGpsTracker.getLatitude();
      mLongitude = mGpsTracker.getLongitude();
    }

    if (mapsLocation == null) {
      return;
    }

    CameraUpdate cameraUpdate = null;
    // A NullPointerException from the factory is logged as uninitialized; the camera then stays
    // where it is, but the snackbar is still shown.
    try {
      cameraUpdate =
          CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), DEFAULT_MAP_ZOOM);
    } catch (NullPointerException tr) {
      Logger.logErrorDetails(TAG, "CameraUpdateFactory is not initialized", tr);
    }

    // mGoogleMap stays null until onMapReady runs, so early tracker fixes update the coordinates
    // without moving the camera.
    if (cameraUpdate != null && mGoogleMap != null) {
      mGoogleMap.moveCamera(cameraUpdate);
    }

    showSnackBar(R.string.msg_use_current_location);
  }

  private void checkLocationPermission() {
    if (PermissionHelper.hasAllPermissions(this, PermissionHelper.locationPermissions)) {
      initMap();
    } else {
      requestLocationPermission();
    }
  }

  private void showLocationSettingsDialog() {
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

    // An existing dialog is reused by its tag, so repeated calls show one dialog instead of
    // stacking new ones.
    DialogFragment locationSettingsDialogFragment =
        (DialogFragment)
            getSupportFragmentManager()
                .findFragmentByTag(LocationSettingsDialogFragment.TAG);
    if (locationSettingsDialogFragment == null) {
      locationSettingsDialogFragment = new LocationSettingsDialogFragment();
      fragmentTransaction.add(locationSettingsDialogFragment, LocationSettingsDialogFragment.TAG);
    } else {
      fragmentTransaction.show(locationSettingsDialogFragment);
    }
    fragmentTransaction.commit();
  }

  @Override
  public boolean onMyLocationButtonClick() {
    mPointPicked = false;
    getMyLocation();
    // Returning false leaves the event unconsumed, so the map also runs its default move to the
    // user's location.
    return false;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // onResume also runs after onCreate, so initMap can run twice on first launch; the null check
    // in initMap keeps a single tracker.
    if (PermissionHelper.hasAllPermissions(this, PermissionHelper.locationPermissions)) {
      initMap();
    }
  }

  private void initMap() {
    // The map is requested on every call, and onMapReady registers its listeners again each time.
    mMapFragment.getMapAsync(this);
    if (mGpsTracker == null) {
      mGpsTracker = new LocationTracker(this);
      mGpsTracker.setCallback(locationCallback);
    }

    // When the user comes back from settings with location turned on, a dialog left from before is
    // dismissed.
    if (!DeviceUtility.isLocationEnabled(this)) {
      showLocationSettingsDialog();
    } else {
      DialogFragment locationSettingsDialogFragment =
          (DialogFragment)
              getSupportFragmentManager()
                  .findFragmentByTag(LocationSettingsDialogFragment.TAG);
      if (locationSettingsDialogFragment != null && locationSettingsDialogFragment.isAdded()) {
        locationSettingsDialogFragment.dismiss();
      }
    }
  }

  private void requestLocationPermission() {
    ActivityCompat.requestPermissions(
        this,
        new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
        REQUEST_CODE_LOCATION_PERMISSION);
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Any non-empty result for this request asks for the map again, and onMapReady checks the
    // permission itself before enabling location.
    if (requestCode == REQUEST_CODE_LOCATION_PERMISSION
        && grantResults.length != 0
        && permissions.length != 0) {
      mMapFragment.getMapAsync(this);
    }
  }
}
