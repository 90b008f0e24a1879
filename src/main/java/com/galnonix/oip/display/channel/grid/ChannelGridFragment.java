/*
 * Shows the channel cards of one category as a searchable, paged vertical grid. onCreate reads the
 * category and open_search flag from the host activity's intent, then sets up the view model
 * before calling super.onCreate. The fragment is the FollowListener for every card it creates, so
 * a followed channel is swapped into the list with its stored data.
 */
package com.galnonix.oip.display.channel.grid;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.contract.Identifiable;
import com.galnonix.oip.database.entity.custom.Category;
import com.galnonix.oip.database.entity.custom.ChannelCardData;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.display.fragment.base.BaseVerticalGridFragment;
import com.galnonix.oip.viewmodel.CreatorViewModelFactory;
import com.galnonix.oip.viewmodel.FilterableListViewModel;
import com.galnonix.oip.viewmodel.channel.CategoryChannelsViewModel;

public class ChannelGridFragment extends BaseVerticalGridFragment implements ChannelCardPresenter.FollowListener {
    private boolean openSearchOnStart = false;

    @Override
    protected DisplayItem createItemFromData(Identifiable data) {
        return createCardItem((ChannelCardData) data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        Category category = (bundle != null && bundle.getParcelable("category") != null) ?
                (Category) bundle.getParcelable("category") : Category.ofDefault(0);
        openSearchOnStart = intent.getBooleanExtra("open_search", false);
        // The host activity has already created this view model, so the factory here is normally
        // skipped and the same instance is returned. The category passed in only matters if none
        // exists yet.
        setupViewModel(category);
        super.onCreate(savedInstanceState);
    }

    private void setupViewModel(Category category) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            setViewModel(ViewModelProviders.of(activity,
                    new CreatorViewModelFactory(() -> createViewModel(category)))
                    .get(CategoryChannelsViewModel.class));
        }
    }

    private static CategoryChannelsViewModel createViewModel(Category category) {
        return new CategoryChannelsViewModel(category);
    }

    @Override
    protected boolean shouldOpenSearch() {
        // This is one-shot: the first call returns true and clears the flag, and later calls defer
        // to the base class, so the search opens automatically only once per fragment instance.
        if (openSearchOnStart) {
            openSearchOnStart = false;
            return true;
        } else {
            return super.shouldOpenSearch();
        }
    }

    @Override
    protected String getTitle() {
        return ((CategoryChannelsViewModel) getViewModel()).getTitle();
    }

    @Override
    protected CharSequence getSearchHint() {
        return getContext().getString(AppResources.StringResources.search_channels);
    }

    protected DisplayItem createCardItem(ChannelCardData data) {
        // Passing this fragment as the listener lets a followed card be replaced in the grid
        // through onChannelFollowed.
        return ChannelCardPresenter.create(data, cardWidth, this);
    }

    @Override
    protected FilterableListViewModel<ChannelCardData> getListViewModel() {
        return (FilterableListViewModel<ChannelCardData>) getViewModel();
    }

    @Override
    protected boolean shouldShowLoadingMoreItem() {
        // The loading item stays while the view model reports more pages. Showing it calls refresh
        // through onLoadingItemShow.
        return ((CategoryChannelsViewModel) getViewModel()).getHasMore();
    }

    @Override
    public void onLoadingItemShow() {
        ((CategoryChannelsViewModel) getViewModel()).refresh();
    }

    /**
     * The channel here is the card read again from the database after a successful follow, so the
     * grid shows the new follow state.
     */
    @Override
    public void onChannelFollowed(ChannelCardData channel) {
        ((CategoryChannelsViewModel) getViewModel()).replaceChannelCard(channel);
    }
}
