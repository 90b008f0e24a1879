/*
 * Shows one category as a titled horizontal row of channel cards with a see-all click. The row is
 * capped at 20 cards plus a view-all card. Cards are created without a follow listener, so
 * following from this row does not replace any card in a list.
 */
package com.galnonix.oip.display.channel.grid;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.galnonix.oip.database.entity.custom.Category;
import com.galnonix.oip.database.entity.custom.ChannelCardData;
import com.galnonix.oip.display.base.HorizontalListHolder;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.viewmodel.channel.CategoryViewModel;

import com.galnonix.oip.utility.SafeClickListener;

import java.util.List;

public class ChannelListPresenter extends HorizontalListHolder<List<ChannelCardData>, ChannelCardData, CategoryViewModel>{

    public static DisplayItem create(Category category){
        ChannelListPresenter channelListPresenter = new ChannelListPresenter();
        channelListPresenter.setViewModel(new CategoryViewModel(category));
        return channelListPresenter;
    }

    @Override
    protected List<DisplayItem> createItems(List<ChannelCardData> channels) {
        List<DisplayItem> displayItems = super.createItems(channels);
        // For example, 25 channels give the first 20 cards plus one view-all card, 21 items in
        // all; exactly 20 channels are left unchanged.
        if (displayItems.size() > 20) {
            // Keep the first 20 cards and end the row with a "view all" card
            displayItems = displayItems.subList(0, 20);
            displayItems.add(ViewAllChannelsCardItem.newInstance(getViewModel().getCategory()));
        }
        return displayItems;
    }

    @Override
    protected DisplayItem createItem(@NonNull ChannelCardData item, int index) {
        // The span size for this index is passed as the card width. The null listener means follow
        // results are not reported back.
        return ChannelCardPresenter.create(item, getSpanSize(index), null);
    }

    @Override
    public void bind(View rootView, LifecycleOwner owner) {
        super.bind(rootView, owner);
        CategoryViewModel categoryViewModel = getViewModel();
        String title = categoryViewModel.getCategoryName();
        // The view model builds the see-all listener from the row's context and passes it to
        // setTitle with the category name.
        SafeClickListener seeAllListener = categoryViewModel.createClickListener(rootView.getContext());
        setTitle(title, seeAllListener);
    }

    @Override
    public int getLayoutRes() {
        return 7;
    }

    @Override
    protected int getVisibleCount() {
        return 2;
    }
}
