/*
 * A single-column list of channel cards built on VerticalGridHolder, fed a List<ChannelCardData>
 * and backed by an AllChannelsViewModel. The base class asks createItem for a card per entry, and
 * each entry becomes a ChannelCardViewHolder with its own view model. bind replaces any earlier
 * spacing decoration with a fresh one, bindData hides the section title after the base class binds
 * the list, and setupGrid and getItemWidth adjust the top padding and the card width.
 */
package com.galnonix.oip.display.channel.grid;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.custom.ChannelCardData;
import com.galnonix.oip.display.base.VerticalGridHolder;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.viewmodel.channel.AllChannelsViewModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class VerticalChannelCardList extends VerticalGridHolder<List<ChannelCardData>, ChannelCardData, AllChannelsViewModel> {

    /**
     * Static factory that pairs each new list with a fresh AllChannelsViewModel.
     */
    public static final class Companion {
        private Companion() {
        }
        public final DisplayItem<?> create(){
            VerticalChannelCardList item = new VerticalChannelCardList();
            item.setViewModel(new AllChannelsViewModel());
            return item;
        }
    }

    @Override
    public int getLayoutRes() {
        return 30;
    }

    @Override
    public int getMaxItems(@NonNull Context context) {
        // No limit is set on the item count, so the cap never cuts off the channel list.
        return Integer.MAX_VALUE;
    }

    @Override
    public int getColumnCount(@NonNull Context context) {
        // One column, so each card spans the list width less the adjustment made in getItemWidth.
        return 1;
    }

    @NotNull
    @Override
    protected DisplayItem<?> createItem(@NotNull ChannelCardData channelCardData, int position) {
        return ChannelCardViewHolder.Companion.create(channelCardData);
    }

    @NotNull
    @Override
    protected DisplayItem<?> createMoreItem(int remainingItemsCount) {
        // The remaining count is ignored, and the card is created with a null category.
        return ViewAllChannelsCardItem.newInstance(null);
    }

    @Override
    public void bind(@NotNull View rootView, @NotNull LifecycleOwner lifecycleOwner) {
        super.bind(rootView, lifecycleOwner);
        Context context = rootView.getContext();
        int dimensionPixelSize = rootView.getContext().getResources().getDimensionPixelSize(AppResources.DimenResources.details_vertical_spacing);
        // Passing false means gaps only, with no divider line.
        SpacingItemDecoration decoration = new SpacingItemDecoration(context, dimensionPixelSize, false);
        // Iterating from the end means removeItemDecorationAt never shifts an index that is still
        // to be checked. For example, decorations [Spacing, Other, Spacing] give i=2 removed, i=1
        // kept and i=0 removed, so a rebind leaves exactly one spacing decoration instead of
        // stacking gaps.
        for (int i = getListVertical().getItemDecorationCount() - 1; i >= 0; i--) {
            if (getListVertical().getItemDecorationAt(i) instanceof SpacingItemDecoration) {
                getListVertical().removeItemDecorationAt(i);
            }
        }
        getListVertical().addItemDecoration(decoration);
    }

    @Override
    public void bindData(@NotNull List<ChannelCardData> data) {
        // The base class binds the list first, and only then is the title hidden.
        super.bindData(data);
        hideTitleCompletely();
    }

    @Override
    protected int getItemWidth() {
        // Example: a base width of 1000 px and a right padding of 48 px give 952 px.
        int itemWidth = super.getItemWidth();
        Context context = getListVertical().getContext();
        return itemWidth - context.getResources().getDimensionPixelSize(AppResources.DimenResources.channel_vertical_list_right_card_padding);
    }

    @Override
    protected void setupGrid() {
        // After the base setup only the top padding is replaced, by the large margin; left, right
        // and bottom keep their current values.
        super.setupGrid();
        Context context = getListVertical().getContext();
        int largeMargin = context.getResources().getDimensionPixelSize(AppResources.DimenResources.material_margin_large);

        getListVertical().setPadding(
                getListVertical().getPaddingLeft(),
                largeMargin,
                getListVertical().getPaddingRight(),
                getListVertical().getPaddingBottom()
        );

    }

    public static final Companion Companion = new Companion();
}
