/*
 * Base holder for a titled section shown as a non-scrolling grid of feed items. bind() sets up the
 * title, a GridLayoutManager whose column count comes from an integer resource, side padding from
 * the grid margin and the adapter, then observes the view model. Each non-empty emission is
 * checked with a ListDiffer, then turned into at most getMaxItems() items, each sized to its share
 * of the screen width minus the margin. Empty data clears the adapter and hides both grid and
 * title.
 */
package com.galnonix.oip.display.base;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.display.adapter.FeedAdapter;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.display.item.ListDiffer;
import com.galnonix.oip.database.entity.contract.Identifiable;
import com.galnonix.oip.utility.ViewUtils;
import com.fenrania.android.core.engagements.preview.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public abstract class VerticalGridHolder<ListData extends List<? extends Data>, Data extends Identifiable, ViewModel extends BaseViewModel<ListData>> extends TitledItemHolder<ListData, ViewModel> {

    private final int spanCount = 1;
    private FeedAdapter adapter;
    /**
     * Set in setupGrid(); getItemWidth reads it, so widths are only correct after bind().
     */
    private int gridMargin;
    private ListDiffer<Data> differ = new ListDiffer<>();

    public RecyclerView listVertical;

    public final RecyclerView getListVertical() {
        return listVertical;
    }

    @Override
    public void bindData(ListData data) {
        if (!data.isEmpty()) {
            // Same skip rule as the horizontal holder, except that only the child count is
            // checked, not visibility.
            if (differ.updateList(data) == -1 && hasChildren()) {
                return;
            }

            adapter.setItems((List) createItems(data));
            showList();
            // The title row stays visible, but its icon is gone and it no longer reacts to clicks.
            disableTitle();
        } else {
            adapter.setItems(new ArrayList());
            hideList();
        }

    }

    private final boolean hasChildren() {
        return listVertical.getChildCount() > 0;
    }

    protected void disableTitle() {
        titleIcon.setVisibility(View.GONE);
        titleLayout.setEnabled(false);
    }

    /**
     * Unlike disableTitle, this also hides the whole title row.
     */
    protected void hideTitleCompletely() {
        titleIcon.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        titleLayout.setEnabled(false);
    }

    public final void showList() {
        listVertical.setVisibility(View.VISIBLE);
        this.showTitle();
    }

    public final void hideList() {
        listVertical.setVisibility(View.GONE);
        this.hideTitle();
    }

    protected List<DisplayItem<?>> createItems(ListData data) {
        List<DisplayItem<?>> items = new ArrayList<>();
        Context context = listVertical.getContext();
        int maxItems = this.getMaxItems(context);
        int itemWidth = this.getItemWidth();
        // Example: maxItems 6 with 10 entries gives items for indices 0 to 4 plus one more item, 6
        // in all; with exactly 6 entries the sixth is also replaced by the more item, and 3
        // entries give 3 items and no more item.
        int size = data.size();

        for (int i = 0; i < size; ++i) {
            // The last slot holds one item standing for the remaining data
            if (i >= maxItems - 1) {
                items.add(this.createMoreItem(itemWidth));
                break;
            }

            Data nextData = (Data) data.get(i);
            items.add(this.createItem(nextData, itemWidth));
        }

        return items;
    }

    @Override
    public void bind(View rootView, LifecycleOwner lifecycleOwner) {
        super.bind(rootView, lifecycleOwner);
        this.listVertical = rootView.findViewById(AppResources.Id.itemListVertical);
        // Columns come from a resource, so they can differ by configuration; getItemWidth reads
        // the same resource.
        listVertical.setLayoutManager(new GridLayoutManager(rootView.getContext(), this.getColumnCount(rootView.getContext())));
        // setupGrid runs before any items exist, so the first item widths already account for
        // gridMargin.
        this.setupGrid();
        // Turning nested scrolling off lets an enclosing scrolling container handle scroll
        // gestures over the grid.
        listVertical.setNestedScrollingEnabled(false);
        List<DisplayItem> adapterList = new ArrayList<>();
        this.adapter = new FeedAdapter(adapterList, lifecycleOwner);
        listVertical.setAdapter(adapter);
        // Observed last, after the adapter is attached, since LiveData may deliver data
        // immediately.
        this.observeViewModel(lifecycleOwner);
    }

    protected final void setBottomPadding(int paddingResId) {
        listVertical.setPadding(
                listVertical.getPaddingLeft(),
                listVertical.getPaddingTop(),
                listVertical.getPaddingRight(),
                listVertical.getContext().getResources().getDimensionPixelSize(paddingResId));
    }

    public int getColumnCount(Context context) {
        return context.getResources().getInteger(AppResources.Integer.info_section_max_columns);
    }

    public int getMaxItems(Context context) {
        return context.getResources().getInteger(AppResources.Integer.info_section_max_items);
    }

    protected int getItemWidth() {
        int screenWidth = ViewUtils.getScreenWidth(listVertical.getContext());
        // Example: 1080 px across 2 columns with a 16 px margin gives 1080 / 2 - 16 = 524 px,
        // using integer division.
        return screenWidth / this.getColumnCount(listVertical.getContext()) - this.gridMargin;
    }

    protected void setupGrid() {
        this.gridMargin = listVertical.getContext().getResources().getDimensionPixelSize(AppResources.DimenResources.base_vertical_grid_margin);
        // The margin becomes the list's left and right padding; top and bottom padding are kept.
        listVertical.setPadding(gridMargin, listVertical.getPaddingTop(), gridMargin, listVertical.getPaddingBottom());
    }

    protected abstract DisplayItem<?> createMoreItem(int itemWidth);

    protected abstract DisplayItem<?> createItem(Data data, int itemWidth);
}
