/*
 * Supplies the list of ways to earn points for one channel and point name, filtered by a type code
 * and a search query. loadItems starts a network fetch only when nothing is cached; the response
 * is sorted on SingleTaskExecutor, copied into cachedEarnItems and posted. A MediatorLiveData
 * merges three sources: the fetched list, filterType changes and refreshTrigger. Every emission is
 * mapped through filterEarnItems, which always works from cachedEarnItems rather than the emitted
 * list. A failed or null response posts an empty list and leaves an empty cache.
 */
package com.galnonix.oip.viewmodel.loyalty;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.oip.R;
import com.galnonix.oip.database.entity.custom.HowToEarnModel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.PointNetworkCall;
import com.galnonix.oip.dataprovider.thread.SingleTaskExecutor;
import com.galnonix.oip.viewmodel.FilterableListViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class HowToEarnViewModel extends FilterableListViewModel<HowToEarnModel> {

    private MutableLiveData<Boolean> refreshTrigger;
    /**
     * Null until the first response or failure; after that hasCache is true and loadItems no
     * longer fetches, even when a failure left the cache empty.
     */
    ArrayList<HowToEarnModel> cachedEarnItems;
    private String channelId;
    private String pointName;
    // 1 means no filtering by type
    MutableLiveData<Integer> filterType;

    public HowToEarnViewModel(String channelId, String pointName) {
        this.refreshTrigger = new MutableLiveData<>();
        this.channelId = channelId;
        this.pointName = pointName;
        filterType = new MutableLiveData<>();
        // postValue sets the value later on the main thread, so until then getValue is null and
        // setFilterType ignores calls.
        filterType.postValue(1);
        setWildcardSearch(false);
    }

    @Override
    protected LiveData<List<HowToEarnModel>> loadItems(String query) {
        MutableLiveData<List<HowToEarnModel>> listLiveData = new MutableLiveData<>();

        //fetches HowToEarn data and publishes when loaded
        if (!hasCache()) {
            fetchHowToEarnData(listLiveData, channelId, pointName);
        }

        MediatorLiveData<List<HowToEarnModel>> mediatorLiveData = new MediatorLiveData<>();
        mediatorLiveData.addSource(listLiveData, mediatorLiveData::setValue);
        mediatorLiveData.addSource(
                filterType,
                (type) -> publishFilteredItems(mediatorLiveData, type)
        );
        mediatorLiveData.addSource(
                refreshTrigger,
                (value) -> onRefreshRequested(listLiveData, value)
        );
        // The mapped result is rebuilt from the cache, query and filterType on each mediator
        // emission; when a cache already exists no fetch runs, and the first delivery from the
        // filterType source produces the list.
        return Transformations.map(mediatorLiveData, this::filteredList);
    }

    /**
     * Re-emits the cached list so the mapping in loadItems runs again under the new filter type.
     */
    private void publishFilteredItems(
            MediatorLiveData<List<HowToEarnModel>> listLiveData,
            Integer filterType) {
        listLiveData.setValue(cachedEarnItems);
    }

    private void onRefreshRequested(
            MutableLiveData<List<HowToEarnModel>> listLiveData,
            Boolean value) {
        // Only a true value refetches; false and null are ignored.
        if (value != null && value) {
            fetchHowToEarnData(listLiveData, channelId, pointName);
        }
    }

    private List filteredList(List<HowToEarnModel> originalList) {
        return filterEarnItems();
    }

    public String getTitle() {
        return DataProvider.getInstance().getApplicationContext().getString(
                R.string.earn) + " " + pointName;
    }

    private void fetchHowToEarnData(
            MutableLiveData<List<HowToEarnModel>> listLiveData,
            String channelId,
            String pointName) {
        new PointNetworkCall(DataProvider.getInstance().getApplicationContext()).getHowToEarnData(
                channelId, pointName, new ApiAction<List<HowToEarnModel>>() {
                    @Override
                    public void onSuccess(List<HowToEarnModel> response) {
                        onListReceived(response);
                    }

                    void onListReceived(List<HowToEarnModel> response) {
                        if (response != null) {
                            sortAndPublish(response, listLiveData);
                        } else {
                            publishEmpty(listLiveData);
                            clearCache();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        publishEmpty(listLiveData);
                        clearCache();
                    }
                });
    }

    void sortAndPublish(
            List<HowToEarnModel> loyaltyGroups,
            MutableLiveData<List<HowToEarnModel>> listLiveData) {
        // Sorting runs off the caller's thread, which is why sortAndCache publishes with
        // postValue.
        SingleTaskExecutor.execute(() -> {
            sortAndCache(loyaltyGroups, listLiveData);
        });
    }

    private void sortAndCache(
            List<HowToEarnModel> loyaltyGroups,
            MutableLiveData<List<HowToEarnModel>> listLiveData) {
        Collections.sort(
                loyaltyGroups, (HowToEarnModel::compareWith));
        // The cache keeps a copy, while the sorted input list itself is posted.
        cachedEarnItems = new ArrayList<>(loyaltyGroups);
        listLiveData.postValue(loyaltyGroups);
    }

    void publishEmpty(MutableLiveData<List<HowToEarnModel>> listLiveData) {
        listLiveData.postValue(new ArrayList<>());
    }

    void clearCache() {
        cachedEarnItems = new ArrayList<>();
    }

    public MutableLiveData<Boolean> getRefreshTrigger() {
        return refreshTrigger;
    }

    public void setFilterType(int filterType) {
        // Compares the unboxed values, so setting the same type again does not re-emit.
        if (this.filterType.getValue() != null && this.filterType.getValue() != filterType) {
            this.filterType.setValue(filterType);
        }
    }

    private List<HowToEarnModel> filterEarnItems() {
        String query = getQuery();

        ArrayList<HowToEarnModel> filteredItems = new ArrayList<>();


        if (!hasCache()) {
            return new ArrayList<>();
        }
        // A value of 1 disables type filtering; any other value keeps only items whose
        // getSortOrder equals it. Example: type 3 with query "Vid" keeps items of sort order 3
        // whose name contains "vid" in any case.
        boolean shouldFilterType = 1 != filterType.getValue();
        boolean isQueryEmpty = TextUtils.isEmpty(query);

        if (!shouldFilterType && isQueryEmpty) {
            // Returns the cache list itself, not a copy.
            return cachedEarnItems;
        }

        for (HowToEarnModel item : cachedEarnItems) {
            if (shouldFilterType && item.getSortOrder() != filterType.getValue()) {
                continue;
            }

            if (!isQueryEmpty) {
                String title = item.getName();
                // Case-insensitive substring match on the name, with both sides lowercased in the
                // default locale.
                if (!title.toLowerCase(Locale.getDefault()).contains(
                        query.toLowerCase(Locale.getDefault()))) {
                    continue;
                }
            }

            filteredItems.add(item);
        }
        return filteredItems;
    }

    private boolean hasCache() {
        return cachedEarnItems != null;
    }

    public String getPointName() {
        return pointName;
    }
}
