/*
 * Exposes as LiveData the scheduled engagements of one category, with each list the DAO emits
 * passed through RecurrenceFilter.filterValid, so observers receive only the entries that filter
 * keeps. The query is built in createLiveData and wrapped with Transformations.map, so the filter
 * runs again on every emission.
 */
package com.galnonix.oip.viewmodel.engagement;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.galnonix.oip.database.OctopusDatabase;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.database.entity.custom.ScheduledEngagement;
import com.galnonix.oip.utility.RecurrenceFilter;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;

import java.util.List;

/**
 * Coupons live data.
 */
@SuppressWarnings("WeakerAccess")
public final class CouponValidityLiveData extends DataViewModel<List<ScheduledEngagement>> {

    private final int categoryId;

    /**
     * One filter instance serves every emission of this view model.
     */
    private final RecurrenceFilter validityFilter = new RecurrenceFilter();

    @Override
    protected LiveData<List<ScheduledEngagement>> createLiveData() {
        OctopusDatabase database = DataProvider.getInstance().getDatabase();
        // Transformations.map applies its function on the main thread, so filterValid runs there
        // for each new list.
        LiveData validCoupons = Transformations.map(
                database
                        .getEngagementDao()
                        .getScheduledEngagements(categoryId, "%"),
                new Function<List<ScheduledEngagement>, List<ScheduledEngagement>>() {
                    @Override
                    public List<ScheduledEngagement> apply(List<ScheduledEngagement> input) {
                        return applyFilter(input);
                    }

                    public final List<ScheduledEngagement> applyFilter(List<ScheduledEngagement> input) {
                        return validityFilter.filterValid(input);
                    }
                });
        // The raw LiveData is cast back to the declared element type; the mapping function already
        // returns List<ScheduledEngagement>.
        return (LiveData) validCoupons;
    }

    public CouponValidityLiveData(int categoryId) {
        this.categoryId = categoryId;
    }

    public final int getCategoryId() {
        return this.categoryId;
    }
}
