/*
 * Binds a list of DisplayItem objects to a RecyclerView. Each item's layout resource doubles as
 * its view type, and the item binds itself to the inflated view. Holders remember their item so
 * that, on recycle or list replacement, LiveData observers registered for lifecycleOwner can be
 * removed. Engagement items get a VisibilityObserver that fires a scroll event the first time they
 * become visible. setItems and updateItems swap in a new list and release the observers of
 * outgoing items first.
 */
package com.galnonix.oip.display.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.oip.display.engagement.EngagementGridCardsFragment;
import com.galnonix.oip.display.engagement.EngagementListFragment;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.display.item.DisplayItemLayout;
import com.galnonix.oip.display.base.ViewModelItemHolder;
import com.galnonix.oip.viewmodel.engagement.EngagementItemViewModel;
import com.fenrania.android.core.engagements.preview.base.BaseViewModel;
import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.views.visibility.VisibilityObserver;

import java.util.List;

public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.FeedViewHolder> {

    static class FeedViewHolder extends RecyclerView.ViewHolder {
        final View itemView;
        /**
         * The item last bound to this holder. It is left untouched when the loading item is shown,
         * so it can still refer to an earlier item.
         */
        DisplayItem item;

        FeedViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    private List<DisplayItem> items;
    private final LifecycleOwner lifecycleOwner;
    /**
     * When false, recycling keeps item observers, and removing them is left to setItems or
     * updateItems.
     */
    private boolean unobserveOnRecycle = true;
    private LoadingItemListener loadingListener;

    public interface LoadingItemListener {
        void onLoadingItemShow();
    }

    public FeedAdapter(final List<DisplayItem> items, final LifecycleOwner lifecycleOwner) {
        this.items = items;
        this.lifecycleOwner = lifecycleOwner;
    }

    @NonNull
    public FeedViewHolder createItemViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // The view type is a layout resource id from getItemViewType; it is turned back into the
        // inflatable layout here.
        final DisplayItemLayout layout = new DisplayItemLayout(viewType);
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(layout.getLayoutRes(), parent, false);
        return new FeedViewHolder(view);
    }

    public void bindItem(FeedViewHolder holder, int position) {
        // view type 26 is the loading item
        if (loadingListener != null
                && getItemViewType(position) == 26) {
            loadingListener.onLoadingItemShow();
            return;
        }

        holder.item = items.get(position);
        holder.item.bind(holder.itemView, lifecycleOwner);

        // view types 14 and 28 are engagement items that report when they become visible
        if (AndroidVersion.isAtLeastLollipop()
                && (holder.item.getLayoutRes() == 14
                || holder.item.getLayoutRes() == 28)) {
            // A new observer is created on each bind. It unregisters itself only after it delivers
            // a visible event for a matching engagement item.
            VisibilityObserver visibilityObserver = new VisibilityObserver(holder.itemView);
            visibilityObserver.register((isVisible) -> {
                performEngagementAction(holder, visibilityObserver, isVisible);
            });
        }
    }

    private static void performEngagementAction(FeedViewHolder holder, VisibilityObserver visibilityObserver, boolean isVisible) {
        // Invisible events, and items of neither engagement type, leave the observer registered,
        // so it keeps listening.
        if (isVisible && holder.item instanceof EngagementListFragment) {
            EngagementListFragment engagementFragment = (EngagementListFragment) holder.item;
            EngagementItemViewModel viewModel = (EngagementItemViewModel) engagementFragment.getViewModel();
            viewModel.triggerScrollEvent(holder.itemView.getContext());
            visibilityObserver.unregister();
        } else if (isVisible && holder.item instanceof EngagementGridCardsFragment) {
            ((EngagementGridCardsFragment) holder.item).getViewModel()
                    .triggerScrollEvent(holder.itemView.getContext());
            visibilityObserver.unregister();
        }
    }

    public void recycleItem(FeedViewHolder holder) {
        // onViewRecycled delegates here, so this super call reaches the base adapter's hook
        // instead of recursing.
        super.onViewRecycled(holder);

        if (unobserveOnRecycle) {
            unobserveItem(holder.item);
        }
    }

    private void unobserveItem(DisplayItem item) {
        // Only items that hold a view model have observers to remove; a null view model is
        // skipped.
        if (item instanceof ViewModelItemHolder) {
            ViewModelItemHolder cardItem = (ViewModelItemHolder) item;
            BaseViewModel viewModel = cardItem.getViewModel();
            if (viewModel != null) {
                viewModel.getLiveData().removeObservers(lifecycleOwner);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Items that share a layout share a view type and therefore share recycled holders.
        return items.get(position).getLayoutRes();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @NonNull
    public FeedViewHolder onCreateViewHolder(
            @NonNull final ViewGroup parent,
            final int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(
            @NonNull final FeedViewHolder holder,
            final int position) {
        bindItem(holder, position);
    }

    @Override
    public void onViewRecycled(@NonNull FeedViewHolder holder) {
        recycleItem(holder);
    }

    public void setItems(List<DisplayItem> items) {
        // Observers of every old item are removed before the list reference is replaced, because
        // the old items can no longer be reached afterwards.
        unobserveItemsFrom(0);
        replaceItems(items, 0);
        notifyDataSetChanged();
    }

    /**
     * The first fromPosition old items are kept and only the tail is unobserved. For example, with
     * an old size of 10, a new size of 12 and fromPosition 5, 5 items are removed at 5 and then 7
     * are inserted at 5.
     */
    public void updateItems(List<DisplayItem> items, int fromPosition) {
        int prevSize = this.items.size();
        // Must run before replaceItems, which swaps this.items for the new list.
        unobserveItemsFrom(fromPosition);
        replaceItems(items, fromPosition);

        if (prevSize > fromPosition) {
            notifyItemRangeRemoved(fromPosition, prevSize - fromPosition);
        }
        if (items.size() > fromPosition) {
            notifyItemRangeInserted(fromPosition, items.size() - fromPosition);
        }
    }

    private void replaceItems(List<DisplayItem> items, int fromPosition) {
        // The new list's first fromPosition entries are overwritten with the old item objects, so
        // both lists need at least fromPosition elements. The kept items retain their bound state
        // and observers.
        for (int i = 0; i < fromPosition; i++) {
            items.set(i, this.items.get(i));
        }
        // The caller's list, already modified above, becomes the adapter's own list.
        this.items = items;
    }

    private void unobserveItemsFrom(int fromPosition) {
        for (int i = fromPosition; i < this.items.size(); i++) {
            unobserveItem(this.items.get(i));
        }
    }

    public void setUnobserveOnRecycle(boolean unobserveOnRecycle) {
        this.unobserveOnRecycle = unobserveOnRecycle;
    }

    public void setLoadingListener(LoadingItemListener listener) {
        this.loadingListener = listener;
    }
}
