package com.galnonix.oip.viewmodel.engagement;

import android.content.Context;

import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.galnonix.oip.database.dao.EngagementDao;
import com.galnonix.oip.database.entity.custom.EngagementType;
import com.galnonix.oip.database.entity.custom.TypedEngagement;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.utility.RecurrenceFilter;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;

import java.util.List;

public class EngagementListViewModel extends DataViewModel<List<TypedEngagement>> {
    protected int limit;
    protected EngagementType category;
    /**
     * One filter instance per view model, shared by all three mapping methods.
     */
    private RecurrenceFilter filter = new RecurrenceFilter();

    /**
     * Package-private: subclasses and SearchViewModel in this package create instances through it.
     */
    EngagementListViewModel(EngagementType category, int limit) {
        this.category = category;
        this.limit = limit;
    }

    @Override
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public LiveData<List<TypedEngagement>> createLiveData() {
        return search("%");
    }

    public String getCategoryTitle(Context context) {
        return category.getLabel(context);
    }

    LiveData<List<TypedEngagement>> search(String query) {
        EngagementDao engagementDao = DataProvider.getInstance()
                .getDatabase()
                .getEngagementDao();

        // Codes 1, 2, 3 and 5 use the query with points, code 6 uses the filtered channel query,
        // and any other code, 4 included, uses the general filtered query.
        switch (category.getCode()) {
            // Promos, wallpapers, stickers and ringtones
            case 1:
            case 2:
            case 3:
            case 5:
                return Transformations.map(
                        engagementDao.getChannelEngagementsWithPoints(category.getCode(), limit, query),
                        this::filterByStatus);

            // Coupons
            case 6:
                return Transformations.map(
                        engagementDao.getFilteredChannelEngagements(category.getCode(), limit, query),
                        this::filterByCoupon);

            default:
                return Transformations.map(
                        engagementDao.getFilteredEngagements(category.getCode(), limit, query),
                        this::filterDefault);
        }
    }

    /**
     * All three mappers call filterValid; they differ only in which query result they receive.
     */
    private List filterByCoupon(List types){
        return filter.filterValid(types);
    }

    private List filterByStatus(List types){
        return filter.filterValid(types);
    }

    private List filterDefault(List types){
        return filter.filterValid(types);
    }

    public int getLimit() {
        return limit;
    }

    public EngagementType getCategory(){
        return this.category;
    }
}
