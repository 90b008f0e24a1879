/*
 * Builds a horizontal row of channel cards. Factory.create wraps the card list and the two tags in
 * a ChannelGridViewModel and keeps the follow listener; createItem turns each ChannelCardData into
 * a card presenter sized by its span; bind sets the row title from the view model's subtitle, with
 * a click listener the view model creates.
 */
package com.galnonix.oip.display.tags;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.galnonix.oip.database.entity.ChannelTag;
import com.galnonix.oip.database.entity.custom.ChannelCardData;
import com.galnonix.oip.display.base.HorizontalListHolder;
import com.galnonix.oip.display.channel.grid.ChannelCardPresenter;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.viewmodel.channels.ChannelGridViewModel;

import java.util.List;

/**
 * A row of channel cards for a tag pair, titled with the pair; the title opens them all in a grid.
 */
public final class HorizontalChannelCardAdapter extends HorizontalListHolder<List<ChannelCardData>, ChannelCardData, ChannelGridViewModel> {
    public static final Factory Companion = new Factory();

    /**
     * Set only by the factory and handed to every card presenter, so all cards of the row report
     * follow actions to this one listener.
     */
    private ChannelCardPresenter.FollowListener followListener;

    @Override
    protected DisplayItem createItem(@NonNull ChannelCardData item, int index) {
        return ChannelCardPresenter.create(item, getSpanSize(index), followListener);
    }

    @Override
    public void bind(View rootView, LifecycleOwner owner) {
        super.bind(rootView, owner);
        // The title click listener is built anew from the root view's context on each bind.
        setTitle(getViewModel().getSubtitle(), getViewModel().createClickListener(rootView.getContext()));
    }

    @Override
    public int getLayoutRes() {
        return 22;
    }

    public static final class Factory {
        private Factory() {
        }

        public DisplayItem create(LiveData<List<ChannelCardData>> cards, ChannelTag primaryTag, ChannelTag secondaryTag,
                                  ChannelCardPresenter.FollowListener followListener) {
            HorizontalChannelCardAdapter row = new HorizontalChannelCardAdapter();
            // The view model must be set before the row is bound, since createItem and bind read
            // it through the base class.
            row.setViewModel(new ChannelGridViewModel(cards, primaryTag, secondaryTag));
            row.followListener = followListener;
            return row;
        }
    }
}
