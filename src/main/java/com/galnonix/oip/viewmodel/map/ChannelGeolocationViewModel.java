/*
 * Exposes the stored channels for a list of uids as live data and, separately, resolves an address
 * for the view model's coordinates. The constructor stores the uids and coordinates, then calls
 * fetchAddress. That method sends a geolocation request for the first uid only, and only when
 * there is more than one uid. A successful response is scanned for an entry at exactly these
 * coordinates, and its address, or null, is posted to addressData.
 */
package com.galnonix.oip.viewmodel.map;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.request.RequestChannelGeolocations;
import com.galnonix.oip.dataprovider.network.response.ResponseChannelGeolocation;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class ChannelGeolocationViewModel extends DataViewModel<List<Channel>> {

    /**
     * Read by both createLiveData and fetchAddress; the list must not be empty once it has more
     * than one entry checked.
     */
    private List<String> channelUids;
    private double latitude;

    public final double getLatitude() {
        return this.latitude;
    }

    private double longitude;

    public final double getLongitude() {
        return this.longitude;
    }

    public ChannelGeolocationViewModel(List<String> channelUidList, double latitude, double longitude) {
        super();

        this.channelUids = channelUidList;
        this.latitude = latitude;
        this.longitude = longitude;

        // Runs before any observer is attached, so observers of addressData receive the value only
        // after it has been posted.
        fetchAddress();
    }

    private final MutableLiveData<String> addressData = new MutableLiveData<>();

    public final MutableLiveData<String> getAddressData() {
        return this.addressData;
    }

    @Override
    protected LiveData<List<Channel>> createLiveData() {
        // The DAO query observes every channel in channelUids, independent of the address request.
        LiveData<List<Channel>> db =
                DataProvider.getInstance().getDatabase().getChannelDao().observeChannelsByUids(channelUids);
        return db;
    }

    private final void fetchAddress() {

        // With zero or one uid no request is sent, and addressData never receives a value.
        if (channelUids.size() > 1) {
            DataProvider dataProvider = DataProvider.getInstance();
            Context context;
            context = dataProvider.getApplicationContext();

            RequestChannelGeolocations geolocationRequest =
                    new RequestChannelGeolocations(CollectionsKt.first(channelUids));

            DataProvider.getInstance().getApiExecutor().execute(context,
                    geolocationRequest,
                    new ApiAction() {

                        @Override
                        public void onSuccess(Object result) {

                            applyGeolocation((ResponseChannelGeolocation) result);
                        }

                        // A failed request posts nothing, so addressData keeps having no value.
                        @Override
                        public void onFailure(int code, String body) {
                        }

                        // Posts the address of the first geolocation at this view model's coordinates, or null.
                        public void applyGeolocation(ResponseChannelGeolocation geolocation) {

                            MutableLiveData<String> liveData = getAddressData();

                            String address = null;
                            if (geolocation != null) {
                                List<ResponseChannelGeolocation.ResponseGeolocation> geolocations = geolocation.getGeoloactions();
                                if (geolocations != null) {
                                    for (ResponseChannelGeolocation.ResponseGeolocation item : geolocations) {
                                        Double itemLatitude = item.getLatitude();
                                        // Unboxing makes this an exact double comparison: 52.1
                                        // matches only 52.1, not 52.1000001, and an entry with a
                                        // null coordinate is skipped.
                                        if (itemLatitude != null && itemLatitude == getLatitude()) {
                                            Double itemLongitude = item.getLongitude();
                                            if (itemLongitude != null && itemLongitude == getLongitude()) {
                                                address = item.getAddress();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // Posted even when no entry matched, so observers see an explicit null
                            // after a response, unlike the failure path.
                            liveData.postValue(address);

                        }
                    });
        }
    }
}
