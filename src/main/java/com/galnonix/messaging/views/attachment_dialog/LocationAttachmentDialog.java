package com.galnonix.messaging.views.attachment_dialog;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.galnonix.messaging.attachments.LocationData;
import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.helpers.AttachmentUtils;
import com.galnonix.messaging.helpers.IntentFactory;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.ImageUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Controls the map view that shows the location to be sent.
 *
 * The location view is inflated by the {@link #getDialogView()} override.
 * Maps use the AttachmentMessage to set up, meaning that you don't need to pass extra arguments to the dialog.
 */

public class LocationAttachmentDialog extends SingleAttachmentDialog implements View.OnClickListener, OnMapReadyCallback {
    private static final String TAG = "LocationAttachmentDialog";
    // view that shows the map and that works to open a url
    private View mMapHolder;

    /**
     * Creates a {@link BaseAttachmentDialog} using the {@link AttachmentMessageModel} passed as
     * argument. That model is used to display a map and to be sent.
     *
     * @param attachment the {@link AttachmentMessageModel} to use.
     * @return a new instance of {@link LocationAttachmentDialog}
     */
    public static LocationAttachmentDialog newInstance(AttachmentMessageModel attachment) {
        final LocationAttachmentDialog attachmentDialog = new LocationAttachmentDialog();
        // The model and the sharing flag go into the arguments and are read back in
        // SingleAttachmentDialog.onCreateDialog.
        attachmentDialog.setupArguments(attachment);
        return attachmentDialog;
    }

    @Override
    protected SpannableStringBuilder getTitle() {
        return new SpannableStringBuilder(getString(R.string.share_location));
    }

    /**
     * Builds the {@link View} inserted into the dialog.
     *
     * @return should never return null.
     */
    @Override
    protected View getDialogView() {
        final View rootView = View.inflate(getContext(), R.layout.location_attachment_preview, null);
        final MapView mapView = rootView.findViewById(R.id.location_map_view);
        mapView.onCreate(null);
        // onMapReady runs later with the map. It takes its context from mMapHolder, which is
        // assigned below.
        mapView.getMapAsync(this);
        mMapHolder = rootView.findViewById(R.id.location_preview_holder);
        // Clicking the preview area opens the location through getAttachmentPreviewIntent.
        mMapHolder.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        final Context context = mMapHolder.getContext();
        // Maps must be initialized before BitmapDescriptorFactory is used for the marker icon.
        MapsInitializer.initialize(context);
        final LocationData locationData = AttachmentUtils.readLocationFile(mMessageToSend.getFilePath());
        // If the location file cannot be read, the map keeps its default view and gets no marker.
        if (locationData != null) {
            final LatLng location = new LatLng(locationData.getLatitude(), locationData.getLongitude());
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(location));
            // The pin drawable is turned into a bitmap because the marker icon takes a bitmap
            // descriptor.
            googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.drawableToBitmap(context, R.drawable.location_pin))).position(location));
        }
    }

    /**
     * Uses the {@link #previewAttachment(AttachmentMessageModel)} to open
     * the web URL.
     *
     * @param v the clicked view
     */
    @Override
    public void onClick(View v) {
        previewAttachment(mMessageToSend);
    }

    @Override
    protected Intent getAttachmentPreviewIntent(AttachmentMessageModel attachment) {
        // The stored file path is passed as the URL to open.
        return IntentFactory.createOpenUrlIntent(getContext(), attachment.getFilePath());
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

}
