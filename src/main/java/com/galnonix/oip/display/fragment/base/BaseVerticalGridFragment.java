/*
 * Arranges the search list in a two-column grid. onAttach computes the side margin and a card
 * width of half the screen minus that margin, and the margin becomes the list's left and right
 * padding. After each update a span lookup lets the trailing loading item fill a full row.
 */
package com.galnonix.oip.display.fragment.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.oip.R;
import com.galnonix.oip.database.entity.contract.Identifiable;
import com.galnonix.oip.utility.ViewUtils;
import com.galnonix.oip.viewmodel.FilterableListViewModel;

import java.util.List;

public abstract class BaseVerticalGridFragment<Data extends Identifiable, ViewModel extends FilterableListViewModel<Data>>
        extends SearchFragment<Data, ViewModel, Data> {

    protected int cardWidth;
    private int horizontalMargin;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return createGridLayoutManager();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        horizontalMargin = context.getResources().getDimensionPixelSize(R.dimen.base_vertical_grid_margin);
        // For example, a 1080 px wide screen with a 16 px margin gives 540 - 16 = 524 px. onAttach
        // runs before onCreateView, so horizontalMargin is set before setupListVerticalPadding
        // uses it.
        cardWidth = (ViewUtils.getScreenWidth(context) / 2) - horizontalMargin;
    }

    protected LinearLayoutManager createGridLayoutManager() {
        return new GridLayoutManager(getContext(), getSpanCount(),
                GridLayoutManager.VERTICAL, false);
    }

    @Override
    protected void setupListVerticalPadding() {
        listVertical.setPadding(horizontalMargin, listVertical.getPaddingTop(),
                horizontalMargin, listVertical.getPaddingBottom());
    }

    @Override
    public void updateUI(@NonNull List<Data> items) {
        super.updateUI(items);

        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemSpan(position, items.size());
                }
            });
        }
    }

    // the loading item placed after the data spans two columns
    protected int getItemSpan(int position, int size) {
        if (shouldShowLoadingMoreItem() && position == size) {
            return 2;
        } else {
            return 1;
        }
    }

    protected int getSpanCount() {
        return 2;
    }
}
