/*
 * Filters scheduled-engagement search results by a mode and then drops those RecurrenceFilter does
 * not accept as valid. loadItems merges the query result and a manually fed live data into one
 * mediator, and every value from either passes through applyFilters, which reads filterMode at
 * that moment. setFilterMode pushes the last search result back through manualChannels so the new
 * mode applies without running the query again. loadItems has to run before setFilterMode, which
 * reads searchResults.
 */
package com.galnonix.oip.viewmodel.coupon;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.galnonix.oip.database.entity.custom.ScheduledEngagement;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.utility.RecurrenceFilter;
import com.galnonix.oip.viewmodel.FilterableListViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter engagements by search pattern, filtering mode and validity period
 */
public class ChannelFilterViewModel extends FilterableListViewModel<ScheduledEngagement> {

    /**
     * The latest query's live data, replaced on each loadItems call and read by setFilterMode.
     */
    private LiveData<List<ScheduledEngagement>> searchResults;
    /**
     * Written only by setFilterMode; a list set here goes through the filters again.
     */
    private MutableLiveData<List<ScheduledEngagement>> manualChannels = new MutableLiveData<>();
    private RecurrenceFilter validityChecker = new RecurrenceFilter();
    /**
     * Starts at 1, which keeps every item.
     */
    private int filterMode = 1;

    /**
     * Start loading concrete data by query and filtering mode
     *
     * @param pattern message search pattern
     */
    @Override
    protected LiveData<List<ScheduledEngagement>> loadItems(String pattern) {
        searchResults = DataProvider.getInstance().getDatabase().getEngagementDao().searchEngagements(pattern);

        MediatorLiveData<List<ScheduledEngagement>> liveData = new MediatorLiveData<>();
        // Either source sets the mediator's value, so whichever emitted last is what gets
        // filtered.
        liveData.addSource(searchResults, liveData::setValue);
        liveData.addSource(manualChannels, liveData::setValue);

        return Transformations.map(liveData, list -> applyFilters(list));
    }

    private List applyFilters(List list) {
        return removeExpired(filterByMode(list, filterMode));
    }

    /**
     * Mode 1 keeps all, 2 keeps available ones, 3 keeps those neither available nor visible
     */
    private List<ScheduledEngagement> filterByMode(List<ScheduledEngagement> list, int mode) {
        // Mode 1 returns the same list object; modes 2 and 3 build a new list, and any other mode
        // gives an empty list because applied stays false. For example, an engagement that is not
        // available but visible is dropped in both mode 2 and mode 3.
        if (mode == 1) {
            return list;
        }

        List<ScheduledEngagement> filtered = new ArrayList<>();

        for (ScheduledEngagement engagement : list) {
            boolean applied = false;
            if (mode == 2) {
                applied = engagement.isAvailable();
            } else if (mode == 3) {
                applied = !engagement.isAvailable() && !engagement.isVisible();
            }

            if (applied) {
                filtered.add(engagement);
            }
        }

        return filtered;
    }

    public void setFilterMode(int mode) {
        // Setting the current mode again re-emits nothing; without a search value yet, only the
        // mode changes and the next search emission uses it.
        if (filterMode != mode) {
            filterMode = mode;
            if (manualChannels != null && searchResults.getValue() != null) {
                manualChannels.setValue(searchResults.getValue());
            }
        }
    }

    /**
     * Runs after the mode filter, on its result.
     */
    private List<ScheduledEngagement> removeExpired(List<ScheduledEngagement> engagements) {
        return validityChecker.filterValid(engagements);
    }
}
