/*
 * Shows one tag page as a vertical list, where each row is a horizontal strip of channel cards for
 * one secondary tag combined with this page's primary tag. onCreate takes the ChannelTagViewModel
 * scoped to the activity, which it shares with the host, and a ChannelTagFilterViewModel scoped to
 * this fragment. It sets the primary tag on the filter view model, recovering it from saved state
 * when the field is null. Each row built in createItem observes its own card LiveData, reports to
 * the filter view model whether that tag has cards, and then refreshes the loading, empty or
 * content state. Follow events from the card rows go to the shared view model.
 */
package com.galnonix.oip.display.tags;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.ChannelTag;
import com.galnonix.oip.database.entity.contract.Identifiable;
import com.galnonix.oip.database.entity.custom.ChannelCardData;
import com.galnonix.oip.display.adapter.FeedAdapter;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.display.channel.grid.ChannelCardPresenter;
import com.galnonix.oip.display.fragment.base.BaseVerticalFragment;
import com.galnonix.oip.viewmodel.channels.ChannelTagFilterViewModel;
import com.galnonix.oip.viewmodel.channels.ChannelTagViewModel;
import com.fenrania.android.core.engagements.preview.base.BaseViewModel;

import java.util.List;

/**
 *  Tablayout based fragment for discover channel cards.
 */
public final class ChannelTagFragment extends BaseVerticalFragment implements ChannelCardPresenter.FollowListener {

    /**
     * Entry point for new pages: create() sets the primary tag on the instance, not in fragment
     * arguments, so after recreation the tag only comes back through onSaveInstanceState.
     */
    public static final Companion Companion = new Companion();
    public ChannelTag channelTagPrimary;
    private final String channelKey = "channelTagPrimary";
    /**
     * Taken from the activity's ViewModel store, so it is the same instance DiscoverTagsActivity
     * observes.
     */
    private ChannelTagViewModel activityViewModel;

    public static final class Companion {
        private Companion() {
        }

        public final ChannelTagFragment create(ChannelTag channelTag) {
            ChannelTagFragment fragment = new ChannelTagFragment();
            fragment.setChannelTagPrimary(channelTag);
            return fragment;
        }
    }

    @Override
    public DisplayItem createItemFromData(Identifiable identifiable) {
        // Items arrive as Identifiable; the cast throws ClassCastException for anything that is
        // not a ChannelTag.
        return createItem((ChannelTag) identifiable);
    }

    public final ChannelTag getChannelTagPrimary() {
        return this.channelTagPrimary;
    }

    public final void setChannelTagPrimary(ChannelTag channelTagPrimary) {
        this.channelTagPrimary = channelTagPrimary;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With no attached activity, all of the view model setup is skipped, but super.onCreate
        // still runs.
        FragmentActivity it = this.getActivity();
        if (it != null) {
            FeedAdapter adapter = this.adapter;
            adapter.setUnobserveOnRecycle(false);
            androidx.lifecycle.ViewModel activityViewModel = ViewModelProviders.of(it).get(ChannelTagViewModel.class);
            this.activityViewModel = (ChannelTagViewModel) activityViewModel;
            // Scoped to this fragment, so each tab page keeps its own selected-tag state.
            androidx.lifecycle.ViewModel fragmentViewModel = ViewModelProviders.of((Fragment) this).get(ChannelTagFilterViewModel.class);
            ChannelTagFilterViewModel viewModelTags = (ChannelTagFilterViewModel) fragmentViewModel;
            // A fresh instance already holds its tag from create(); a recreated one has null here
            // and reads the tag back from the bundle.
            if(channelTagPrimary==null)
            restoreChannelTag(savedInstanceState);
            viewModelTags.setSelectedTag(channelTagPrimary);
            this.setViewModel((BaseViewModel) viewModelTags);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Putting null is allowed; a non-null tag must be Parcelable or the cast throws.
        outState.putParcelable(channelKey, (Parcelable) channelTagPrimary);
    }

    /**
     * Leaves the field unchanged when there is no bundle or the key holds nothing.
     */
    private void restoreChannelTag(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            ChannelTag savedTag = savedInstanceState.getParcelable(channelKey);
            if (savedTag != null) {
                channelTagPrimary = savedTag;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.applyListPadding();
    }

    @Override
    protected boolean shouldShowToolbar() {
        return false;
    }

    protected DisplayItem<?> createItem(ChannelTag channelTagSecondary) {
        // Each secondary tag gets its own LiveData for the (primary, secondary) pair; the observer
        // is bound to this fragment's lifecycle.
        LiveData data = this.activityViewModel.getChannelCards(channelTagPrimary, channelTagSecondary);
        data.observe((LifecycleOwner) this, (Observer<List<ChannelCardData>>) (new Observer() {
            @Override
            public final void onChanged(Object receiver) {
                this.updateCards((List) receiver);
            }

            public final void updateCards(List<ChannelCardData> channelCardData) {
                ((ChannelTagFilterViewModel) getViewModel()).setTagSelected(channelTagSecondary, channelCardData!=null? !channelCardData.isEmpty() : false);
                updateEmptyState();
            }
        }));
        // The row adapter gets the same LiveData that is observed above, so the row and the
        // empty-state logic react to the same updates.
        HorizontalChannelCardAdapter.Factory adapterFactory = HorizontalChannelCardAdapter.Companion;
        ChannelTag primaryTag = this.channelTagPrimary;
        return adapterFactory.create(data, primaryTag, channelTagSecondary, (ChannelCardPresenter.FollowListener) this);
    }

    private final void updateEmptyState() {
        // The loading screen stays up while allSelected() is false; once it is true, the empty
        // screen appears only if anySelected() is false.
        if (((ChannelTagFilterViewModel) this.getViewModel()).allSelected()) {
            if (((ChannelTagFilterViewModel) this.getViewModel()).anySelected())
                hideEmptyScreen();
            else {
                showEmptyScreen();
            }
        } else
            showLoadingScreen();
    }

    @Override
    protected int getEmptyTextTitleResId() {
        return AppResources.StringResources.empty_search_title_tags;
    }

    @Override
    protected int getEmptyTextResId() {
        return AppResources.StringResources.empty_search_text_tags;
    }

    private void applyListPadding() {
        Context context = this.listVertical.getContext();
        int paddingBottom = context.getResources().getDimensionPixelSize(AppResources.DimenResources.filter_tags_vertical_list_padding);
        // Sets only bottom padding; left, top and right are forced to zero.
        this.listVertical.setPadding(0, 0, 0, paddingBottom);
    }

    @Override
    public void onChannelFollowed(ChannelCardData channelCardData) {
        // Writes the followed card back through the shared activity view model, which
        // DiscoverTagsActivity also observes.
        this.activityViewModel.updateChannelCard(channelCardData);
    }

}
