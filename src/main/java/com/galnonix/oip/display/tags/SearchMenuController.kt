/*
 * Connects the search and filter items of an options menu to a `ChannelTagViewModel`, publishing
 * search text through `getSearchLiveData()` and showing the filter state as an icon.
 * `setupFilterMenu` must run on the inflated menu before anything else, because it binds both menu
 * items and the search listeners use the filter item. Typed text reaches the view model after a
 * 400 ms debounce, submitted text reaches it at once, and expanding or collapsing the search view
 * resets it to an empty string. `filterActive` is the only state the icon follows, and it can be
 * set before or after the menu exists.
 */
package com.galnonix.oip.display.tags

import android.content.Context
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import com.galnonix.oip.R
import com.galnonix.oip.viewmodel.channels.ChannelTagViewModel
import com.galnonix.utilitylibrary.UiUtils

class SearchMenuController(private val appContext: Context, val viewModel: ChannelTagViewModel) {

    /**
     * Chooses which drawable `updateFilterIcon` shows; a value set before the menu is bound is
     * applied when `bindFilterItem` runs.
     */
    private var filterActive = false
    lateinit var filterMenuItem: MenuItem
    private lateinit var searchMenuItem: MenuItem

    /**
     * Does nothing until `setupFilterMenu` has bound the search item, or when it is already
     * collapsed; collapsing fires the collapse callback, which clears the query and shows the
     * filter item again.
     */
    fun collapseSearchView() {
        if (this::searchMenuItem.isInitialized && searchMenuItem.isActionViewExpanded) {
            searchMenuItem.collapseActionView()
            val searchView = searchMenuItem.actionView as SearchView
            searchView.onActionViewCollapsed()
        }
    }
    /**
     * The filter item is bound first because the search expand listener hides and shows
     * `filterMenuItem`.
     */
    fun setupFilterMenu(menu: Menu, onFilterClickListener: MenuItem.OnMenuItemClickListener) {
        bindFilterItem(menu, onFilterClickListener)
        setupSearchMenu(menu)
    }

    private fun bindFilterItem(menu: Menu, listener: MenuItem.OnMenuItemClickListener?) {
        filterMenuItem = menu.findItem(R.id.action_filter)
        filterMenuItem.setOnMenuItemClickListener(listener)
        // Applies the current `filterActive` right away, so a state set earlier shows on the new
        // menu.
        updateFilterIcon()
    }

    private fun updateFilterIcon() {
        if (this::filterMenuItem.isInitialized) {
            filterMenuItem.icon = ContextCompat.getDrawable(
                appContext,
                if (!filterActive) R.drawable.filter_inactive else R.drawable.filter_active
            )
        }
    }

    private fun setupSearchMenu(menu: Menu) {
        // Throws if the inflated menu has no `action_search` item.
        searchMenuItem = menu.findItem(R.id.action_search)!!
        configureSearchView()
    }

    private fun configureSearchView() {
        val searchView = searchMenuItem.actionView as SearchView
        searchView.queryHint = searchView.context.getString(R.string.search_channels)
        // Keeps the keyboard from taking the whole screen, so the list stays visible while typing.
        searchView.imeOptions = searchView.imeOptions or EditorInfo.IME_FLAG_NO_FULLSCREEN
        // Lifts the default width cap so the expanded search view can fill the toolbar.
        searchView.maxWidth = Int.MAX_VALUE

        setupExpandListener()
        attachSearchListener(searchView)
    }

    private fun setupExpandListener() {
        searchMenuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                // Opening search resets the query and hides the filter item while searching;
                // returning true lets the expansion go ahead.
                viewModel.getSearchLiveData().setValue("")
                filterMenuItem.isVisible = false
                return true
            }

            override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                viewModel.getSearchLiveData().setValue("")
                filterMenuItem.setVisible(true)
                return true
            }
        })
    }

    private fun attachSearchListener(searchView: SearchView) {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // One handler per listener, so pending delayed posts from earlier keystrokes can be
            // cancelled.
            private val handler = Handler()

            override fun onQueryTextSubmit(query: String): Boolean {
                viewModel.getSearchLiveData().setValue(query)
                UiUtils.hideKeyboard(searchView)
                searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Text changes made while the view is unfocused are not published.
                if (!searchView.hasFocus()) return true

                // Debounce typing before publishing the query
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({ viewModel.getSearchLiveData().setValue(newText) }, 400)
                return true
            }
        })
    }



    /**
     * Stores the state and redraws the icon if the menu item is already bound.
     */
    fun setFilterActive(active: Boolean) {
        filterActive = active
        updateFilterIcon()
    }
}
