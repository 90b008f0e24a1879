/*
 * Shows a location attachment as a map centered on a pin, or a permission message when storage
 * permissions are missing. setup stores the message as the view's tag and asks the MapView for its
 * map asynchronously. onMapReady later reads that tag back to find the location file, so the tag
 * must be set before getMapAsync is called. Taps and long presses on the main content go to the
 * listener's onMessageClick or to the context menu.
 */
package com.galnonix.messaging.attachments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.res.ResourcesCompat;

import com.galnonix.messaging.helpers.AttachmentUtils;
import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.attachments.LocationData;
import com.galnonix.messaging.message_models.LocationMessageModel;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class AttachmentTypeLocation extends AttachmentViewBase<LocationMessageModel, MessageListener> implements OnMapReadyCallback
{
    private MapView mapView;
    private View mainContent;

    // region constructors

    public AttachmentTypeLocation(final Context context)
    {
        super(context);
    }

    public AttachmentTypeLocation(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AttachmentTypeLocation(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    // endregion

    @Override
    void initViews(final Context context)
    {
        LayoutInflater inf = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inf != null)
        {
            inf.inflate(R.layout.attachment_location, this, true);
        }

        typeHolder = (LinearLayout)findViewById(R.id.attachment_type_presenter_holder);
        infoText = (TextView)findViewById(R.id.attachment_info_text_file_deleted);
        mapView = (MapView)findViewById(R.id.map_view);
        // The map is not clickable itself, so taps are handled by the main content's listeners set
        // just below.
        mapView.setClickable(false);

        mainContent = findViewById(R.id.main_content);
        mainContent.setOnLongClickListener(this);
        mainContent.setOnClickListener(this);

        // A MapView must receive onCreate before getMapAsync can deliver a map. It is forwarded
        // once here with no saved state.
        mapView.onCreate(null);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.attachment_location;
    }

    @Override
    @SuppressLint("SwitchIntDef")
    public void setup(final PresentableMessage<LocationMessageModel, MessageListener> message)
    {
        setTag(message);
        mainContent.setTag(R.id.message_tag, message);

        setVisibility(View.VISIBLE);

        // Without storage permissions, the permission text is shown, the map is hidden and no map
        // request is made.
        if (!PermissionHelper.hasAllPermissions(getContext(), PermissionHelper.storagePermissions))
        {
            typeHolder.setVisibility(VISIBLE);
            infoText.setText(R.string.permission_not_granted);
            infoText.setTextColor(getSecondaryTextColor(message));

            typeHolder.setVisibility(VISIBLE);
            mapView.setVisibility(GONE);

        }
        else
        {
            mapView.setVisibility(VISIBLE);
            typeHolder.setVisibility(GONE);
            // This view is the callback. onMapReady may run after setup returns and reads
            // whichever message is in the tag at that moment.
            mapView.getMapAsync(this);
        }
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     */
    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        // Maps must be initialized before BitmapDescriptorFactory is used for the marker icon
        // below.
        MapsInitializer.initialize(getContext());

        PresentableMessage<LocationMessageModel, MessageListener> message = ((PresentableMessage)getTag());

        // When readLocationFile returns null, the map has already been cleared and is left with no
        // marker and no camera move.
        LocationData locationData = AttachmentUtils.readLocationFile(message.getModel().getFilePath());

        // Clearing first removes any marker from an earlier message, so a reused map shows only
        // one pin.
        googleMap.clear();

        if (locationData == null)
        {
            return;
        }

        LatLng latLng = new LatLng(locationData.getLatitude(), locationData.getLongitude());
        // The map toolbar is turned off so that tapping the marker shows no map-app shortcut
        // buttons.
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

        // The pin drawable is rendered to a bitmap because the marker icon descriptor is built
        // from a Bitmap.
        googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(getContext(), R.drawable.location_pin))).position(latLng));
    }

    @Override
    public void onAttachmentClick(final View view, final PresentableMessage message)
    {
        if (message.getListener() != null)
        {
            message.getListener().onMessageClick(view.getContext(), message.getModel());
        }
    }

    @Override
    public void onAttachmentLongClick(final View view, final PresentableMessage message)
    {
        // Open Popup menu.
        view.showContextMenu();
    }

    /**
     * The bitmap takes the drawable's intrinsic size in ARGB_8888, and the drawable is drawn to
     * fill it. A 48x64 drawable, for example, yields a 48x64 bitmap.
     */
    private Bitmap createMarkerBitmap(final Context context, final @DrawableRes int drawable)
    {
        Drawable locationDrawable = ResourcesCompat.getDrawable(context.getResources(), drawable, null);
        Bitmap bmp = Bitmap.createBitmap(locationDrawable.getIntrinsicWidth(), locationDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        locationDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        locationDrawable.draw(canvas);

        return bmp;
    }
}
