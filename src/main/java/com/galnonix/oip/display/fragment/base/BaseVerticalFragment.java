/*
 * Shows a list of data items in a vertical RecyclerView, with a shared overlay that shows either a
 * loading bar or an empty-list message. onCreateView inflates or reuses the root view, wires the
 * adapter and layout manager and starts in the loading state. Each updateUI call then diffs the
 * new list through ListDiffer, switches the overlay between empty and hidden, and pushes converted
 * DisplayItems to the FeedAdapter. Subclasses customise it through hook methods for the layout,
 * layout manager, item conversion, empty texts, toolbar, padding, scroll listener and the trailing
 * loading item.
 */
package com.galnonix.oip.display.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnonix.oip.R;
import com.galnonix.oip.database.entity.contract.Identifiable;
import com.galnonix.oip.display.adapter.FeedAdapter;
import com.galnonix.oip.display.channel.grid.EmptyGridItem;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.display.item.ListDiffer;
import com.galnonix.oip.display.view.CustomVerticalRecyclerView;
import com.fenrania.android.core.engagements.preview.base.BaseDataFragment;
import com.fenrania.android.core.engagements.preview.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVerticalFragment<Data extends Identifiable, ViewModel extends BaseViewModel<List<Data>>>
        extends BaseDataFragment<List<Data>, ViewModel> implements FeedAdapter.LoadingItemListener {

    protected View rootView;
    protected FrameLayout containerHeader;
    private View emptySearchLayout;
    protected ViewGroup layoutEmptyList;
    private ProgressBar loadingBar;
    protected CustomVerticalRecyclerView listVertical;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * The adapter lives as long as the fragment, so a recreated view reattaches the same adapter
     * with the items it already holds.
     */
    protected FeedAdapter adapter = new FeedAdapter(new ArrayList<>(), this);
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Keeps the previous list so updateUI can find the first changed index, or -1 when nothing
     * differs.
     */
    private ListDiffer<Data> itemHolder = new ListDiffer<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and kept in a field, so later calls return the same view,
        // while the lookups below still rerun each time.
        if (rootView == null) {
            rootView = inflater.inflate(getListLayout(), container, false);
        }

        containerHeader = rootView.findViewById(R.id.containerHeader);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.swipe_to_refresh_color));
        setupPullToRefresh();
        layoutEmptyList = rootView.findViewById(R.id.layoutEmptyList);
        // setupEmptyLayout also looks up loadingBar, so it must run before showLoadingScreen at
        // the end of this method.
        setupEmptyLayout();
        // Stored in a field because updateUI checks whether it is a grid to choose between a full
        // replace and a partial update.
        layoutManager = getLayoutManager();

        if (shouldShowLoadingMoreItem()) {
            adapter.setLoadingListener(this);
        }

        listVertical = rootView.findViewById(R.id.listVertical);
        listVertical.setLayoutManager(layoutManager);
        listVertical.setAdapter(adapter);
        setupListVerticalPadding();

        if (shouldShowToolbar()) {
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            toolbar.setVisibility(View.VISIBLE);
        }
        // Every newly created view starts in the loading state until the first updateUI call
        // switches the overlay.
        showLoadingScreen();

        return rootView;
    }

    @LayoutRes
    protected int getListLayout() {
        return R.layout.fragment_vertical_list;
    }

    protected void setupPullToRefresh() {
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void updateUI(@NonNull List<Data> items) {
        int firstChanged = itemHolder.updateList(items);
        // Runs before the no-change return, so an empty list still shows the empty message even
        // when it equals the previous one.
        updateEmptyState(items.isEmpty());
        if (firstChanged == -1) { // No Items Changed
            return;
        }

        List<DisplayItem> verticalItems = getVerticalItems(items);
        // A grid gets its whole list replaced, while a linear list passes the first changed index
        // so the adapter can update from there on.
        if (layoutManager instanceof GridLayoutManager) {
            adapter.setItems(verticalItems);
        } else {
            adapter.updateItems(verticalItems, firstChanged);
        }
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    protected abstract DisplayItem createItemFromData(Data data);

    /**
     * Maps each data item through createItemFromData in order; with the loading item enabled an
     * EmptyGridItem is appended, so 4 data items give 5 display items, with the extra one at
     * position 4.
     */
    protected List<DisplayItem> getVerticalItems(List<Data> items) {
        List<DisplayItem> verticalItems = new ArrayList<>();
        for (Data item : items) {
            verticalItems.add(createItemFromData(item));
        }

        if (shouldShowLoadingMoreItem()) {
            verticalItems.add(new EmptyGridItem());
        }
        return verticalItems;
    }

    @Override
    public void onLoadingItemShow() {
        // no-op
    }

    protected void scrollToTop() {
        listVertical.scrollToPosition(0);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The default hook returns null, so nothing is attached unless a subclass overrides
        // getOnScrollListener.
        RecyclerView.OnScrollListener scrollListener = getOnScrollListener();
        if (scrollListener != null) {
            listVertical.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        RecyclerView.OnScrollListener scrollListener = getOnScrollListener();
        if (scrollListener != null) {
            listVertical.removeOnScrollListener(scrollListener);
        }
    }

    protected RecyclerView.OnScrollListener getOnScrollListener() {
        return null;
    }

    private void setupEmptyLayout() {
        // The layout is inflated into layoutEmptyList only once per fragment; with a reused root
        // view, a second inflate would add another copy.
        if (emptySearchLayout == null) {
            emptySearchLayout = LayoutInflater.from(getActivity())
                    .inflate(R.layout.empty_list_search, layoutEmptyList).findViewById(R.id.emptySearchLayout);
        }
        bindEmptyTexts();
        loadingBar = rootView.findViewById(R.id.baseLoadingBar);
        emptySearchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Called again on each empty state, so overrides of the two resource getters that change over
     * time show their current text.
     */
    private void bindEmptyTexts() {
        TextView emptyTitle = emptySearchLayout.findViewById(R.id.emptySearchTitle);
        TextView emptyText = emptySearchLayout.findViewById(R.id.emptySearchText);
        emptyTitle.setText(getEmptyTextTitleResId());
        emptyText.setText(getEmptyTextResId());
    }

    protected int getEmptyTextTitleResId() {
        return R.string.empty_search_title;
    }

    protected int getEmptyTextResId() {
        return R.string.empty_search_text;
    }

    private void updateEmptyState(boolean isEmpty) {
        if (isEmpty) {
            bindEmptyTexts();
            showEmptyScreen();
        } else {
            hideEmptyScreen();
        }
    }

    /**
     * The three state methods share one container: loading shows the bar and hides the texts,
     * empty does the opposite, and hideEmptyScreen hides the container with both inside.
     */
    protected void showEmptyScreen() {
        layoutEmptyList.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        emptySearchLayout.setVisibility(View.VISIBLE);
    }

    protected void showLoadingScreen() {
        layoutEmptyList.setVisibility(View.VISIBLE);
        emptySearchLayout.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
    }

    protected void hideEmptyScreen() {
        layoutEmptyList.setVisibility(View.GONE);
    }

    protected boolean shouldShowToolbar() {
        return false;
    }

    protected void setupListVerticalPadding() {
        //no op
    }

    protected boolean shouldShowLoadingMoreItem() {
        return false;
    }
}
