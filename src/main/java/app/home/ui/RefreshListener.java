/*
 * Handles pull-to-refresh on the home fragment by passing the refresh to each child fragment that
 * is itself a refresh listener, then stopping the spinner. The child pages do their own reloads;
 * this listener only fans the call out and clears the indicator.
 */
package app.home.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnonix.payment.R;
import com.galnonix.payment.home.ui.HomeFragment;

import java.util.Iterator;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public RefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public final HomeFragment fragment;

    public final void onRefresh() {
        FragmentManager fragmentManager =
                fragment.getChildFragmentManager();
        Iterable<Fragment> fragments = fragmentManager.getFragments();
        Iterator<Fragment> iterator = fragments.iterator();

        // forward the refresh to every child page that supports it
        while(iterator.hasNext()) {
            Object element = iterator.next();
            // Children that do not implement the listener interface are skipped.
            if (element instanceof SwipeRefreshLayout.OnRefreshListener) {
                SwipeRefreshLayout.OnRefreshListener fragment =
                        (SwipeRefreshLayout.OnRefreshListener)element;
                fragment.onRefresh();
            }
        }

        SwipeRefreshLayout layout =
                (SwipeRefreshLayout)this.fragment._$_findCachedViewById(R.id.swipeRefreshHome);
        // Cleared right after the loop, so the spinner stops once every child has been called.
        layout.setRefreshing(false);
    }
}
