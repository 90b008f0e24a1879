package com.galnonix.oip.viewmodel.engagement;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.custom.EngagementType;
import com.galnonix.oip.database.entity.custom.TypedEngagement;
import com.galnonix.oip.viewmodel.FilterableListViewModel;

import java.util.List;

public class SearchViewModel extends FilterableListViewModel<TypedEngagement> {
    private EngagementType type;
    private EngagementListViewModel listViewModel;

    public void setup(int type, int minOrdinal) {
        this.type = new EngagementType(type);
        // The minOrdinal argument becomes the list model's limit.
        this.listViewModel = new EngagementListViewModel(this.type, minOrdinal);
    }

    @Override
    protected LiveData<List<TypedEngagement>> loadItems(String query) {
        return listViewModel.search(query);
    }

    public String getTitle(Context context) {
        return listViewModel.getCategoryTitle(context);
    }

    public int getSearchHint() {
        // Before setup there is no type, so the generic hint is returned.
        if (type == null) {
            return AppResources.StringResources.search_hint;
        }

        // Matches on the type id, while the list model picks its query by code.
        switch (type.getId()) {
            case 5:
                return AppResources.StringResources.search_ringtones;
            case 6:
                return AppResources.StringResources.search_coupons;
            case 3:
                return AppResources.StringResources.search_stickers;
            case 2:
                return AppResources.StringResources.search_wallpapers;
            case 1:
                return AppResources.StringResources.search_promos;
            default:
                return AppResources.StringResources.search_hint;
        }
    }
}
