/*
 * Exposes two lists for UI decisions: a Boolean saying whether any loyalty program is stored, and
 * the new scheduled engagements reduced by a RecurrenceFilter to those still valid.
 */
package com.galnonix.oip.viewmodel.loyalty;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.galnonix.oip.database.entity.custom.LoyaltyProgram;
import com.galnonix.oip.database.entity.custom.ScheduledEngagement;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.utility.RecurrenceFilter;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;

import java.util.List;

/**
 * ViewModel class that loads information for UI purposes. Stores whether the user's item list is
 * empty or not, and loads a list of valid and relevant items
 */

public class LoyaltyAvailabilityViewModel extends DataViewModel<Boolean> {

    /**
     * One filter instance is reused for every emission of the engagement list.
     */
    private RecurrenceFilter filter;

    public LoyaltyAvailabilityViewModel() {
        this.filter = new RecurrenceFilter();
    }

    @Override
    protected LiveData<Boolean> createLiveData() {
        LiveData<List<LoyaltyProgram>> itemList = DataProvider.getInstance().getDatabase().getLoyaltyDao().searchLoyalties("%");
        return Transformations.map(
                itemList,
                LoyaltyAvailabilityViewModel::hasItems
        );
    }

    /**
     * A null list counts as empty, so the Boolean is false until programs exist.
     */
    private static Boolean hasItems(List loyalties) {
        return loyalties != null && !loyalties.isEmpty();
    }

    /**
     * Each call builds a fresh mapped LiveData over a new query, so callers should keep the
     * returned instance.
     */
    public LiveData<List<ScheduledEngagement>> getAvailableItems() {
        return Transformations.map(
                DataProvider.getInstance().getDatabase().getEngagementDao().getNewEngagementsWithDetails(),
                this::filterItems
        );
    }

    private List filterItems(List list) {
        return applyFilter(list);
    }

    private List<ScheduledEngagement> applyFilter(List<ScheduledEngagement> list) {
        return filter.filterValid(list);
    }
}
