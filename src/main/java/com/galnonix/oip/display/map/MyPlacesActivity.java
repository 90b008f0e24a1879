/*
 * Shows the user's position and the user's places on a map, merging places that share exact
 * coordinates into one numbered cluster marker. setupContent sets the view model's search radius,
 * onMapReady sends marker taps to the view model, and each MapContent emission redraws the whole
 * map. enableMyLocation starts the view model's tracking. The camera jumps to the user only while
 * the view model's follow flag is set. An info dialog appears once when the place list comes back
 * empty, and a non-empty list resets that guard.
 */
package com.galnonix.oip.display.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.R;
import com.galnonix.oip.database.entity.custom.GeoLocation;
import com.galnonix.oip.database.entity.custom.MapContent;
import com.galnonix.oip.display.view.OipInfoDialog;
import com.galnonix.oip.viewmodel.map.MapViewModel;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Map showing the user's location and markers for the user's places.
 */
public final class MyPlacesActivity extends BaseMapActivity {
    /**
     * Multiplier that turns the configured max distance radius into the search radius; for
     * example, a resource value of 5 gives 5 * 1000 = 5000.
     */
    private final int clusterDistance;
    /**
     * Fragment tag under which the no-locations dialog is shown.
     */
    private final String dialogTag;

    /**
     * Set after the empty-list dialog is shown and cleared when places arrive, so a run of empty
     * emissions shows the dialog only once.
     */
    private boolean dialogShown;
    private MapViewModel viewModel;
    /**
     * Holds the latest user marker, or null if the map was null when it was added.
     */
    private Marker userMarker;

    public MyPlacesActivity() {
        this.clusterDistance = 1000;
        this.dialogTag = "NoLocationsDialog";
    }

    @Override
    protected void setupContent() {
        viewModel = ViewModelProviders.of(this).get(MapViewModel.class);
        viewModel.setSearchRadius(getMaxDistanceRadius() * clusterDistance);
    }

    @Override
    public void setupToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_color_oip));
        toolbar.setTitle(R.string.my_places);
        setSupportActionBar(toolbar);
        enableHomeButton();
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (googleMap != null) {
            // Every marker tap goes to the view model with this activity as context, including
            // cluster taps, whose tag is the list of grouped places.
            googleMap.setOnMarkerClickListener(marker -> viewModel.onMarkerClick(this, marker));
        }

        viewModel.getData().observe(this, new Observer<MapContent>() {
            @Override
            public void onChanged(MapContent mapContent) {
                showContent(mapContent);
            }

            private void showContent(MapContent mapContent) {
                if (googleMap != null) {
                    // Clearing first means each emission replaces all markers instead of stacking
                    // new ones on the old.
                    googleMap.clear();
                }

                if (mapContent != null) {
                    final LatLng userLocation = mapContent.getLocation();
                    if (userLocation != null) {
                        addUserMarker(userLocation);
                        moveCameraTo(userLocation);
                    }
                }

                if (mapContent != null) {
                    final List<GeoLocation> secondaryItems = mapContent.getSecondaryItems();
                    if (secondaryItems != null) {
                        // A null place list does nothing at all: it adds no markers, shows no
                        // dialog and leaves dialogShown as it is.
                        if (!secondaryItems.isEmpty()) {
                            addGroupedMarkers(secondaryItems);
                            dialogShown = false;
                        } else {
                            // An empty list shows the no-locations dialog, guarded by dialogShown.
                            openAppSettings();
                        }
                    }
                }
            }
        });
    }

    /**
     * Groups places by exact LatLng equality, so only identical coordinates merge and nearby but
     * distinct places keep separate markers. LinkedHashMap keeps the groups in first-seen order.
     * For example, places p1 at A, p2 at B and p3 at A give A→[p1, p3], drawn as a cluster showing
     * 2, and B→[p2], drawn as a single channel marker.
     */
    private void addGroupedMarkers(List<GeoLocation> secondaryItems) {
        List<GeoLocation> overlappingItems;
        LatLng location;

        // Items at the same position are grouped into one cluster marker
        final Map<LatLng, List<GeoLocation>> groups = new LinkedHashMap<>();
        for (GeoLocation item : secondaryItems) {
            location = item.toLatLng();
            overlappingItems = groups.get(location);
            if (overlappingItems == null) {
                overlappingItems = new ArrayList<>();
                groups.put(location, overlappingItems);
            }
            overlappingItems.add(item);
        }

        for (Map.Entry<LatLng, List<GeoLocation>> entry : groups.entrySet()) {
            overlappingItems = entry.getValue();
            if (overlappingItems.size() > 1) {
                addClusterMarker(overlappingItems);
                continue;
            }
            addChannelMarker(CollectionsKt.first(overlappingItems));
        }
    }

    /**
     * Places the cluster at the group's shared position, using the drawn count as its icon and
     * anchored by getMarkerAnchor on both axes. The group list is stored as the marker tag so a
     * tap can retrieve it. Nothing is added when the map is null.
     */
    private void addClusterMarker(List<GeoLocation> overlappingItems) {
        final BitmapDescriptor bitmapDescriptor = createClusterIcon(overlappingItems.size());
        final Marker marker = googleMap != null ? googleMap.addMarker(new MarkerOptions()
                .position(CollectionsKt.first(overlappingItems).toLatLng())
                .title(getString(R.string.my_places))
                .icon(bitmapDescriptor)
                .anchor(getMarkerAnchor(), getMarkerAnchor())) : null;
        if (marker != null) {
            marker.setTag(overlappingItems);
        }
    }

    private void addUserMarker(LatLng location) {
        // The returned descriptor is the user pin icon, not a dialog.
        final BitmapDescriptor bitmapDescriptor = showPermissionDeniedDialog();
        userMarker = googleMap != null ? googleMap.addMarker(new MarkerOptions()
                .position(location)
                .title(getString(R.string.my_location))
                .icon(bitmapDescriptor)
                .anchor(getMarkerAnchor(), getMarkerAnchor())) : null;
    }

    /**
     * Draws ic_cluster into a bitmap, then writes the count centred on it; for example, size 12
     * writes "12".
     */
    private BitmapDescriptor createClusterIcon(int size) {
        final Pair<Canvas, Bitmap> info = requestLocationPermission();

        final Canvas canvas = info.getFirst();
        final Bitmap bitmap = info.getSecond();

        final Paint textPaint = initMap();

        drawClusterCount(size, textPaint, canvas);

        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(bitmap);
        Intrinsics.checkNotNullExpressionValue(icon, "BitmapDescriptorFactory.fromBitmap(bitmap)");
        return icon;
    }

    /**
     * Draws ic_cluster at its intrinsic size and returns the canvas with its bitmap so the count
     * can be drawn on top. A missing drawable throws NullPointerException, and Bitmap.createBitmap
     * rejects a zero width or height.
     */
    private Pair<Canvas, Bitmap> requestLocationPermission() {
        final Drawable vector = ContextCompat.getDrawable(this, R.drawable.ic_cluster);
        if (vector == null) {
            Intrinsics.throwNpe();
        }
        vector.setBounds(0, 0, vector.getIntrinsicWidth(), vector.getIntrinsicHeight());
        final Bitmap bitmap = Bitmap.createBitmap(vector.getIntrinsicWidth(), vector.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        vector.draw(canvas);
        return new Pair<>(canvas, bitmap);
    }

    private void drawClusterCount(int size, Paint textPaint, Canvas canvas) {
        final int myMarkersCount = size;
        final String counter = String.valueOf(myMarkersCount);
        final Rect textBound = new Rect();
        textPaint.getTextBounds(counter, 0, counter.length(), textBound);
        // Text is drawn from its baseline, and exactCenterY is negative for glyphs above the
        // baseline, so subtracting it lowers the baseline until the glyphs' middle sits at the
        // bitmap's centre. For example, bounds with top -20 and bottom 0 have centre -10, so on a
        // 60 px tall bitmap the text is drawn at y = 30 + 10 = 40.
        canvas.drawText(String.valueOf(myMarkersCount), canvas.getWidth() / 2f, canvas.getHeight() / 2f - textBound.exactCenterY(), textPaint);
    }

    /**
     * Builds the paint for cluster counts: anti-aliased, white, Roboto Medium, with CENTER
     * alignment so the x passed to drawText is the middle of the text.
     */
    private Paint initMap() {
        final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(ContextCompat.getColor(this, R.color.white_oip));
        final Typeface robotoMediumTypeface = ResourcesCompat.getFont(this, R.font.roboto_medium);
        textPaint.setTypeface(robotoMediumTypeface);
        final float textSize = getResources().getDimension(R.dimen.my_places_marker_cluster_text_size);
        textPaint.setTextSize(textSize);
        return textPaint;
    }

    /**
     * Draws ic_user_location_pin at its intrinsic size into a marker icon, and throws
     * NullPointerException if the drawable is missing.
     */
    private BitmapDescriptor showPermissionDeniedDialog() {
        final Drawable vectorDrawable = ContextCompat.getDrawable(this, R.drawable.ic_user_location_pin);
        if (vectorDrawable == null) {
            Intrinsics.throwNpe();
        }
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        final Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);

        final BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        Intrinsics.checkNotNullExpressionValue(bitmapDescriptor, "BitmapDescriptorFactory.fromBitmap(bitmap)");
        return bitmapDescriptor;
    }

    private void moveCameraTo(LatLng location) {
        // Moves the camera only while the follow flag is set and then clears it, so later location
        // updates do not recentre the map unless the view model sets the flag again.
        if (viewModel.getFollowLocation()) {
            final CameraUpdate update = CameraUpdateFactory.newLatLngZoom(location, getClusterZoom());
            if (googleMap != null) {
                googleMap.moveCamera(update);
            }
            viewModel.setFollowLocation(false);
        }
    }

    private void openAppSettings() {
        if (!dialogShown) {
            new OipInfoDialog.OipInfoDialogBuilder()
                    .setHasNegativeButton(true)
                    .setTitle(R.string.no_locations_dialog_title)
                    .setMessage(R.string.no_locations_dialog_message)
                    .setPositiveButtonText(R.string.ok)
                    .build()
                    .show(getSupportFragmentManager(), dialogTag);
            dialogShown = true;
        }
    }

    private float getClusterZoom() {
        // An integer resource, widened to float for use as a zoom level.
        return getResources().getInteger(R.integer.locations_map_zoom);
    }

    private int getMaxDistanceRadius() {
        return getResources().getInteger(R.integer.locations_max_channel_distance_radius);
    }

    @Override
    public void enableMyLocation() {
        super.enableMyLocation();
        // Tracking starts after the base class's own handling of my-location.
        viewModel.startTracking(this);
    }
}
