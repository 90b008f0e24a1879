/*
 * Base holder for a titled section that shows its data as a horizontal RecyclerView of feed items.
 * bind() sets up the title views through the parent class, then the list, the adapter and the
 * view-model observer. Each view-model emission goes through bindData to bindItems, which uses a
 * ListDiffer to skip rebuilding an already shown, unchanged list. Otherwise it turns each element
 * into a DisplayItem via the subclass and enables the title's expand control only when the list
 * holds more elements than getVisibleCount().
 */
package com.galnonix.oip.display.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.display.adapter.FeedAdapter;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.display.item.ListDiffer;
import com.galnonix.oip.database.entity.contract.Identifiable;
import com.fenrania.android.core.engagements.preview.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public abstract class HorizontalListHolder<ListData extends List<Data>, Data extends Identifiable, ViewModel extends BaseViewModel<ListData>> extends TitledItemHolder<ListData, ViewModel> {

    private FeedAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Keeps a copy of the last non-empty list given to bindItems; the empty branch never touches
     * it.
     */
    private ListDiffer<Data> differ = new ListDiffer<>();

    @Override
    public void bindData(@NonNull ListData data) {
        bindItems(data);
    }

    public void bindItems(@NonNull ListData data) {
        if (!data.isEmpty()) {
            // updateList must run on every non-empty call because it also records the list. A
            // result of -1 (same items in the same order) skips the rebuild only while the list is
            // visible with children, so the same items arriving after an empty list hid it are
            // rebuilt.
            if (differ.updateList(data) == -1 && isListShown()) {
                return;
            }
            adapter.setItems(createItems(data));
            showList();

            // With the default visible count of 1, a single element disables expand and two or
            // more enable it.
            if (data.size() <= getVisibleCount()) {
                disableExpand();
            } else {
                enableExpand();
            }
        } else {
            adapter.setItems(new ArrayList<>());
            hideList();
        }
    }

    private boolean isListShown() {
        // Both conditions are required: a visible list without laid-out children counts as not
        // shown, so bindItems rebuilds it.
        return recyclerView.getChildCount() > 0 && recyclerView.getVisibility() == View.VISIBLE;
    }

    protected void disableExpand() {
        // INVISIBLE keeps the icon's space, so the title text does not shift between states.
        titleIcon.setVisibility(View.INVISIBLE);
        titleLayout.setEnabled(false);
    }

    protected void enableExpand() {
        titleLayout.setEnabled(true);
        titleIcon.setVisibility(View.VISIBLE);
    }

    public void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        showTitle();
    }

    public void hideList() {
        recyclerView.setVisibility(View.GONE);
        hideTitle();
    }

    protected List<DisplayItem> createItems(ListData data) {
        List<DisplayItem> list = new ArrayList<>();
        for (Data nextData : data) {
            // Every item is given the total element count, not its own position.
            list.add(createItem(nextData, data.size()));
        }
        return list;
    }

    protected abstract DisplayItem createItem(@NonNull Data data, int count);

    protected int getVisibleCount() {
        return 1;
    }

    @Override
    public void bind(View itemView, LifecycleOwner lifecycleOwner) {
        // super.bind must come first so titleIcon and titleLayout exist before bindItems can reach
        // enableExpand or disableExpand.
        super.bind(itemView, lifecycleOwner);
        recyclerView = itemView.findViewById(AppResources.Id.listHorizontal);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        adapter = new FeedAdapter(new ArrayList<>(), lifecycleOwner);
        recyclerView.setAdapter(adapter);
        // Observing last ensures the adapter exists when LiveData delivers its current value;
        // TitledItemHolder.bind does not observe, so each bind registers one observer.
        observeViewModel(lifecycleOwner);
    }

    protected void setBottomPadding(int paddingResId) {
        recyclerView.setPadding(
                recyclerView.getPaddingLeft(),
                recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(),
                recyclerView.getContext().getResources().getDimensionPixelSize(paddingResId));
    }

    protected int getSpanSize(int position) {
        if (position == 1) {
            return -1;
        } else {
            return 0;
        }
    }
}
