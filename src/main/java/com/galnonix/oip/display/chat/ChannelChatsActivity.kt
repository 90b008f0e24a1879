/*
 * Shows a searchable list of channel conversations. onCreate sets up the toolbar and places a
 * ChannelChatsFragment, which gets this activity as its InboxListListener so that tapping a row
 * opens ChatActivity. The search menu item drives the fragment's loadThreads: a submitted query
 * loads at once and hides the keyboard, typed text is debounced through the shared handler, and
 * clearing or collapsing the search reloads with an empty query. The searchView field is set only
 * once the options menu is created, so the listeners reach both it and the fragment through
 * nullable getters.
 */
package com.galnonix.oip.display.chat

import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.galnonix.messaging.InboxListListener
import com.galnonix.messaging.display_models.InboxListDisplayModel.InboxListDataModel
import com.galnonix.oip.R
import com.galnonix.oip.display.NavigableActivity
import com.galnonix.oip.utility.setOnSafeClickListener
import com.galnonix.utilitylibrary.UiUtils

class ChannelChatsActivity : NavigableActivity(), InboxListListener {

    private var searchView: SearchView? = null
    /**
     * Created only when still null, so repeated showFragment calls reuse one instance and replace
     * it into the same container.
     */
    private var fragment: ChannelChatsFragment? = null
    /**
     * The no-argument Handler binds to the thread that constructs the activity. In this class it
     * only carries pending debounced searches, so clearing all its callbacks cancels nothing else.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_details_toolbar)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.item_channel_chats_title)
        setSupportActionBar(toolbar)
        enableHomeButton()
        setBackArrowColor(R.color.navigation_back_button)
        setToolbarTextColor(toolbar)
        showFragment()
    }

    private fun showFragment() {
        if (fragment == null) {
            fragment = ChannelChatsFragment.newInstance(this)
        }
        // Unlike commit, commitAllowingStateLoss does not throw if state was already saved, but
        // then the transaction can be lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentHolder, fragment!!, "CtsInboxFragment")
            .commitAllowingStateLoss()
    }

    override fun onItemSelected(item: InboxListDataModel) {
        // Items without conversationId are ignored, and no chat is opened.
        val conversationId = item.conversationId ?: return
        ChatActivity.start(this, conversationId)
    }

    /**
     * These listener callbacks are required by InboxListListener but do nothing in this screen.
     */
    override fun onRefresh() {

    }

    override fun onEmptyStateShown() {

    }

    override fun onItemLongPressed(item: InboxListDataModel) {

    }

    override fun onItemPinned(item: InboxListDataModel) {

    }

    override fun onItemMuted(item: InboxListDataModel) {

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        val searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem.actionView as SearchView
        this.searchView = searchView
        setupSearchView(searchItem, searchView)
        return true
    }


    private fun setupSearchView(searchItem: MenuItem, searchView: SearchView) {
        searchView.queryHint = getString(R.string.search_channels)

        val closeButton = searchView.findViewById<ImageView>(R.id.search_close_btn)
        closeButton.setOnSafeClickListener {
            resetSearch(searchView, searchItem)
        }

        searchView.setOnQueryTextListener(createQueryListener())
        // Without this, the expanded search field stops at SearchView's default maximum width
        // instead of filling the toolbar.
        searchView.maxWidth = Int.MAX_VALUE

        searchItem.setOnActionExpandListener(createCollapseListener())
    }

    private fun createCollapseListener(): MenuItem.OnActionExpandListener {
        return object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                return true
            }

            /**
             * Collapsing drops focus and reloads with an empty query, so the full list comes back.
             * Returning true lets the collapse go ahead.
             */
            override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                getSearchView()?.clearFocus()
                getFragment()?.loadThreads("")
                return true
            }
        }
    }

    private fun createQueryListener(): SearchView.OnQueryTextListener {
        return object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                getFragment()?.loadThreads(query)
                UiUtils.hideKeyboard(currentFocus)
                getSearchView()?.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                getSearchView()?.let { searchView ->
                    scheduleSearch(searchView, newText)
                }
                return true
            }
        }
    }

    fun scheduleSearch(searchActionView: SearchView, newText: String) {
        // Only focused, user-driven edits are scheduled. The programmatic setQuery("") in
        // resetSearch on an unfocused view schedules nothing, because resetSearch already reloads
        // directly. For example, typing "ab" and then "abc" within 400 ms removes the first post,
        // so only loadThreads("abc") runs.
        if (searchActionView.hasFocus()) {
            // debounce typing: only the last change within 400 ms reloads the threads
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                getFragment()?.loadThreads(newText)
            }, 400)
        }
    }

    /**
     * Reloads, then clears the text. The item collapses only when the field is unfocused, so a
     * user who is still typing keeps the search open.
     */
    private fun resetSearch(searchView: SearchView, searchItem: MenuItem) {
        getFragment()?.loadThreads("")
        searchView.setQuery("", false)
        if (!searchView.hasFocus()) {
            searchItem.collapseActionView()
        }
    }

    fun getSearchView(): SearchView? {
        return searchView
    }

    fun getFragment(): ChannelChatsFragment? {
        return fragment
    }

}
