/*
 * Shows a map zoomed to the locations of one channel. The intent built by createIntent carries the
 * channel id, and setupContent hands that id to a LocationPreviewViewModel. Once the map is ready,
 * each location list the view model emits becomes markers, and the camera zooms to the bounds that
 * contain them all.
 */
package com.galnonix.oip.display.map;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.R;
import com.galnonix.oip.database.entity.Location;
import com.galnonix.oip.viewmodel.map.LocationPreviewViewModel;
import com.galnonix.utilitylibrary.UiUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

public class MapActivity extends BaseMapActivity {
	private LocationPreviewViewModel viewModel;

	@Override
	protected void setupContent() {
		// Defaults to 0 when the intent has no such extra, so setLocationId is called even then.
		int mapChannelId = getIntent().getIntExtra("extra_map_channel_id", 0);
		viewModel = ViewModelProviders.of(this).get(LocationPreviewViewModel.class);
		viewModel.setLocationId(mapChannelId);
	}

	@Override
	public void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		float topBarPadding = getResources().getDimension(R.dimen.top_bar_padding);
		((LinearLayout.LayoutParams) toolbar.getLayoutParams()).setMargins(0, (int) topBarPadding, 0, 0);
		setSupportActionBar(toolbar);
		enableHomeButton();
		UiUtils.makeStatusBarTransparent(getWindow());
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.googleMap = googleMap;
		// Subscribed only once the map is ready, so each emitted list can be drawn straight onto
		// googleMap.
		viewModel.getData().observe(this, (locations) -> zoomToLocations(googleMap, locations));
	}

	private void zoomToLocations(GoogleMap googleMap, List<Location> locations) {
		// A null or empty list leaves the camera unchanged, since a LatLngBounds.Builder needs at
		// least one point before it can build bounds.
		if (locations == null || locations.isEmpty()) {
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (int i = 0; i < locations.size(); i++) {
			builder.include(addLocationMarker(locations.get(i)));
		}
		zoomToBounds(googleMap, builder);
	}

	public static Intent createIntent(Context context, int channelId) {
		Intent intent = new Intent(context, MapActivity.class);
		intent.putExtra("extra_map_channel_id", channelId);
		return intent;
	}
}
