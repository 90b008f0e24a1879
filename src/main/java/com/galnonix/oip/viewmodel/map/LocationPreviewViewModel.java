package com.galnonix.oip.viewmodel.map;

import androidx.lifecycle.LiveData;

import com.galnonix.oip.database.entity.Location;
import com.galnonix.oip.dataprovider.DataProvider;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;

import java.util.List;

/**
 * Lists the locations for one id that is set after construction.
 */
public class LocationPreviewViewModel extends DataViewModel<List<Location>> {

    private int locationId;

    /**
     * Call this before createLiveData runs. The query uses the current id, which is 0 if it was never
     * set.
     */
    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    @Override
    protected LiveData<List<Location>> createLiveData() {
        return DataProvider.getInstance().getDatabase().getLocationDao().findLiveByChannelId(locationId);
    }
}
