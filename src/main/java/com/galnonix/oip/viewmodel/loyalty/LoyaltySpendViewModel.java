/*
 * Lists the loyalty engagements of one channel that match the search text, keeping only those the
 * RecurrenceFilter accepts as valid. It also exposes a point-name label source that filterByQuery
 * replaces, looked up by channel when the query is empty or by point uid otherwise. setup must run
 * before loading, as the query reads the stored channel id.
 */
package com.galnonix.oip.viewmodel.loyalty;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.database.entity.custom.TypedEngagement;
import com.galnonix.oip.utility.RecurrenceFilter;
import com.galnonix.oip.viewmodel.engagement.SearchViewModel;

import java.util.List;

/**
 * Extension of SearchViewModel that filters out items that aren't valid.
 */

public class LoyaltySpendViewModel extends SearchViewModel {

    private int channelId;
    /**
     * The loadItems parameter named filter shadows this field, so filterList reaches it through
     * this.
     */
    private RecurrenceFilter filter;

    private LiveData<String> labelSource;

    public LoyaltySpendViewModel() {
        filter = new RecurrenceFilter();
    }

    @Override
    public void setup(int channelId, int sortOption) {
        // Only the channel id is stored; the sort option does not affect the query.
        this.channelId = channelId;
    }

    @Override
    protected LiveData<List<TypedEngagement>> loadItems(String filter) {
        return Transformations.map(
                DataProvider.getInstance().getDatabase().getEngagementDao().getLoyaltyEngagements(
                        channelId,
                        filter
                ),
                this::filterList
        );
    }

    private List filterList(List engagements) {
        return this.filter.filterValid(engagements);
    }

    /**
     * Null until filterByQuery has run once.
     */
    public LiveData<String> getLabelSource() {
        return labelSource;
    }

    /**
     * Each call swaps in a new LiveData, so observers of the previous one see no change; callers
     * must fetch and observe getLabelSource again.
     */
    public void filterByQuery(@Nullable String q) {
        if (TextUtils.isEmpty(q)) {
            labelSource = DataProvider.getInstance()
                    .getDatabase()
                    .getPointDao()
                    .getPointNameByLoyalty(channelId);
        } else {
            labelSource = DataProvider.getInstance()
                    .getDatabase()
                    .getPointDao()
                    .getPointNameByUid(q);
        }
    }

    /**
     * Joins the spend string and the points with one space, e.g. points "250" gives the spend text
     * followed by " 250".
     */
    public String formatSpendLabel(Resources resources, String points) {
        return resources.getString(AppResources.StringResources.spend) +
                " " + points;
    }

    @Override
    public String getTitle(Context context) {
        return "";
    }
}
