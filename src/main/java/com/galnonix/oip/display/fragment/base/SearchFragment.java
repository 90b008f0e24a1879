/*
 * Adds a toolbar search action on top of the vertical list. The expanded SearchView sends query
 * text to a FilterableListViewModel, with a delay while typing and at once on submit, and
 * collapsing the action clears the query and scrolls back to the top. onActivityCreated must run
 * before onCreateOptionsMenu, since it sets the toolbar title, requests the options menu and
 * fetches the view model the search listeners use. The view model also carries the search state
 * across recreation: onSaveInstanceState writes whether the view had focus and whether it was
 * collapsed, and setupSearchActionView reads both back.
 */
package com.galnonix.oip.display.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.oip.R;
import com.galnonix.oip.database.entity.contract.Identifiable;
import com.galnonix.oip.utility.SafeClickListener;
import com.galnonix.oip.viewmodel.FilterableListViewModel;
import com.galnonix.utilitylibrary.UiUtils;
import com.fenrania.android.core.engagements.preview.base.BaseViewModel;

import java.util.List;

public abstract class SearchFragment<Data extends Identifiable,
        ViewModel extends BaseViewModel<List<Data>>, SearchData> extends BaseVerticalFragment<Data, ViewModel> {

    public static final int SEARCH_QUERY_DELAY_MS = 400;
    /**
     * Static, so this first-expand flag is shared by every SearchFragment instance rather than
     * kept per fragment.
     */
    static boolean scrollOnExpand = true;
    SearchView searchView;
    MenuItem searchMenuItem;
    FilterableListViewModel<SearchData> searchViewModel;
    /**
     * Holds the pending delayed query; it is bound to the looper of the thread that creates the
     * fragment.
     */
    Handler delayHandler = new Handler();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (shouldShowToolbar()) {
            setToolbarTitle(getTitle());
        }

        if (shouldShowTitle()) {
            setHasOptionsMenu(true);
        }
        searchViewModel = getListViewModel();
    }

    protected abstract CharSequence getSearchHint();

    protected void setToolbarTitle(String title) {
        // The host must be an AppCompatActivity; its view with id toolbar becomes the support
        // action bar before the title and up button are set.
        AppCompatActivity hostActivity = (AppCompatActivity) getActivity();
        if (hostActivity != null) {
            hostActivity.setSupportActionBar((Toolbar) hostActivity.findViewById(R.id.toolbar));
            ActionBar actionBar = hostActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setTitle(title);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is only inflated when toolbar and title are both enabled, so otherwise
        // searchView and searchMenuItem stay null, which isSearchCollapsed treats as collapsed.
        if (shouldShowToolbar() && shouldShowTitle()) {
            inflater.inflate(R.menu.search, menu);
            final MenuItem menuItem = menu.findItem(R.id.action_search);

            setupSearchActionView(menuItem);
            // Re-armed each time the menu is built, so the next expand scrolls the list to the
            // top.
            scrollOnExpand = true;
            if (shouldOpenSearch()) {
                menuItem.expandActionView();
            }
        }
    }

    protected abstract FilterableListViewModel<SearchData> getListViewModel();

    public void setupSearchActionView(final MenuItem menuItem) {
        searchMenuItem = menuItem;
        searchView = (SearchView) menuItem.getActionView();
        searchView.setQueryHint(getSearchHint());

        // keep the keyboard from taking the full screen
        searchView.setImeOptions(searchView.getImeOptions() | EditorInfo.IME_FLAG_NO_FULLSCREEN);

        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Clears the query in both the view model and the view without submitting; the
                // action collapses only when the field has no focus, so a tap while typing just
                // empties the text.
                searchViewModel.setQuery("");
                searchView.setQuery("", false);
                if (!searchView.hasFocus()) {
                    menuItem.collapseActionView();
                }
            }
        });

        menuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                if (scrollOnExpand) { // only scroll to top on the first expand
                    scrollToTop();
                    scrollOnExpand = false;
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Every collapse path, including back and the home button, ends here and resets
                // the query and scroll position.
                resetSearch();
                return true;
            }
        });

        final SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchViewModel.setQuery(query);
                Activity activity = getActivity();
                if (activity != null) {
                    UiUtils.hideKeyboard(activity.getCurrentFocus());
                }
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                if (searchView.hasFocus()) { // only react to text typed while the field has focus
                    // For example, typing "abc" quickly posts three callbacks, but each one
                    // removes the one before, so only setQuery("abc") runs, 400 ms after the last
                    // key.
                    delayHandler.removeCallbacksAndMessages(null); // Clear all previous handlers
                    delayHandler.postDelayed(() -> submitSearch(newText), SEARCH_QUERY_DELAY_MS); // and add new one with delay
                }
                return true;
            }

            private void submitSearch(String query) {
                searchViewModel.setQuery(query);
            }
        };
        searchView.setOnQueryTextListener(listener);
        // Lets the expanded search view take the whole toolbar width instead of its default cap.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // restore the search state saved in onSaveInstanceState
        if (!searchViewModel.getEnabled()) {
            // getEnabled holds isSearchCollapsed from the last save, so false means the search was
            // open, and it is expanded again here with its saved query.
            menuItem.expandActionView();
            // sync currently typed query text
            final String queryTextFromViewModel = searchViewModel.getQuery();
            if (!TextUtils.isEmpty(queryTextFromViewModel)) {
                searchView.setQuery(queryTextFromViewModel, false);
            }
            // sync keyboard focus
            if (!searchViewModel.getLoading()) {
                // getLoading holds whether the field had focus when saved; if it did not, focus
                // and keyboard are dropped so the restored search shows only the results.
                searchView.clearFocus();
                hideKeyboard();
            }
        }
    }

    void resetSearch() {
        searchView.clearFocus();
        searchViewModel.setQuery("");
        scrollToTop();
        scrollOnExpand = true; // scroll to top again on the next expand
    }

    /**
     * True while no search text is applied to the list.
     */
    protected boolean isQueryEmpty() {
        // A view model not yet set counts as an empty query.
        return searchViewModel == null || TextUtils.isEmpty(searchViewModel.getQuery());
    }

    protected boolean shouldOpenSearch() {
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (searchView != null) {
            // Both flags are written only once a search view exists; setupSearchActionView reads
            // them back the next time the menu is built.
            searchViewModel.setLoading(searchView.hasFocus());
            searchViewModel.setEnabled(isSearchCollapsed());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While search is expanded, the up button collapses the search instead of leaving the
        // screen.
        if (item.getItemId() == android.R.id.home && !isSearchCollapsed()) {
            return onBackPress();
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    protected boolean isSearchCollapsed() {
        // A search view that was never created counts as collapsed, so back and home fall through
        // to their default handling.
        return searchView == null || searchView.isIconified();
    }

    @Override
    protected RecyclerView.OnScrollListener getOnScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the keyboard as soon as the user starts dragging the list while search is
                // open.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !isSearchCollapsed()) {
                    hideKeyboard();
                }
            }
        };
    }

    void hideKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            UiUtils.hideKeyboard(activity);
        }
    }

    public boolean onBackPress() {
        if (!isSearchCollapsed()) {
            // Collapsing the menu item collapses the view and resets the search via the listener.
            searchMenuItem.collapseActionView();
            return true;
        } else return false;
    }

    protected boolean shouldShowTitle() {
        return true;
    }

    @Override
    protected boolean shouldShowToolbar() {
        return true;
    }

    protected abstract String getTitle();
}
