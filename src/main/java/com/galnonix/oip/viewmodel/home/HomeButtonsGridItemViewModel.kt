/*
 * Supplies the home screen's button grid as a LiveData list of integer ids and starts the screens
 * those buttons lead to. createLiveData reads a preference to choose between a fixed empty list
 * and a chain that follows the oldest channel in the database, then maps the coupon engagements
 * into ids. Each time that channel changes, the channel property is updated and a new engagement
 * mapping replaces the old one. The open methods run in viewModelScope, read channel and loyalty
 * rows on the IO dispatcher, and start CommentWallActivity only while the activity behind the
 * context can still be reached through its weak reference.
 */
package com.galnonix.oip.viewmodel.home

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.galnonix.oip.R
import com.galnonix.oip.Screen
import com.galnonix.oip.database.entity.Channel
import com.galnonix.oip.database.entity.Engagement
import com.galnonix.oip.database.entity.Loyalty
import com.galnonix.oip.dataprovider.DataProvider
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility
import com.galnonix.oip.dataprovider.util.PartnerAppUtility
import com.galnonix.oip.display.channel.details.CommentWallActivity
import com.galnonix.oip.utility.ViewUtils
import com.galnonix.utilitylibrary.UiUtils
import com.fenrania.android.core.engagements.preview.base.DataViewModel
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Home page buttons
 */
class HomeButtonsGridItemViewModel : DataViewModel<List<Int>>() {
    /** The channel the buttons were last built for; the chat buttons open it. */
    var channel: Channel? = null
        private set

    companion object {
        /**
         * Default button ids (empty)
         */
        fun storyButtonIds(): List<Int> {
            // Returns a new empty list on each call, so the non-simple home screen path emits an
            // empty id list.
            return listOf(
            )
        }
    }

    override fun createLiveData(): LiveData<List<Int>> {
        val dataProvider = DataProvider.getInstance()
        // The simple-home-screen preference is read only here, when the LiveData is built.
        return if (PreferenceUtility.isSimpleHomeScreen(dataProvider.applicationContext)) {
            observeStoryButtons()
        } else {
            emptyButtonList()
        }
    }

    /**
     * @return Live data buttons with nothing to show
     */
    private fun emptyButtonList(): MutableLiveData<List<Int>> {
        val liveData = MutableLiveData<List<Int>>()
        // Setting value directly, rather than with postValue, requires this to run on the main
        // thread.
        liveData.value = storyButtonIds()
        return liveData
    }

    /**
     * @return live data listener to build up the right buttons for the story and real time buttons
     */
    private fun observeStoryButtons(): LiveData<List<Int>> {
        val dataProvider = DataProvider.getInstance()

        val channelData: LiveData<Channel?> = dataProvider.database.channelDao.observeOldestChannel()
        // switchMap drops the previous engagement source whenever the oldest channel changes, so
        // the ids are rebuilt both when the channel changes and when the engagement list changes.
        val data = Transformations.switchMap<Channel?, List<Int>>(
            channelData, ::checkStoryEngagement
        )
        return data
    }

    /**
     * Live data merger. Join the observers together.
     *
     * @return LiveData list of keys to show in buttons
     */
    fun checkStoryEngagement(channel: Channel?): LiveData<List<Int>> {
        val dataProvider = DataProvider.getInstance()
        // Set when switchMap calls this, before any ids are emitted for the new channel, so the
        // channel property always matches the latest channel list.
        this.channel = channel

        // Mix in the story engagements
        val engagements = dataProvider.database.engagementDao.couponEngagements
        // Each new engagement list produces a fresh id list for the channel captured by this call.
        val data = Transformations.map<List<Engagement>, List<Int>>(engagements) { storyEngagements ->
            buildButtonIds(
                storyEngagements,
                channel
            )
        }
        return data
    }

    /**
     * Check to see if different story buttons are allowed
     *
     * @param storyEngagements the channel's story engagements
     */
    private fun buildButtonIds(
        storyEngagements: List<Engagement>,
        channel: Channel?
    ): List<Int> {
        // Check the different buttons add only if they pass
        val buttons: MutableList<Int> = LinkedList()

        // Always the first button
        buttons.add(8)
        val app = DataProvider.getInstance().applicationContext
        // The story id needs a non-empty engagement list or an installed partner app, and also the
        // story feature flag. For example, with the flag on, one engagement and an unpinned
        // channel, the result is [8, 11, 6]. With the flag off, the result is [8, 5, 6], plus 10
        // if the channel is pinned. The flag decides the choice, so 11 and 5 never appear
        // together.
        if (storyEngagements.isNotEmpty() || PartnerAppUtility.INSTANCE.isPartnerAppInstalled(app)) {
            // Only when the story feature is enabled
            if (app.resources.getBoolean(R.bool.enable_story_feature)) {
                buttons.add(11)
            }
        }

        if (!app.resources.getBoolean(R.bool.enable_story_feature))  {
            buttons.add(5)
        }
        buttons.add(6)

        // Only for a pinned channel
        if (channel != null && channel.pinned) {
            // A null channel counts as not pinned.
            buttons.add(10)
        }

        return buttons
    }

    suspend fun getChannelData(): Channel {
        // The query runs on the IO dispatcher to keep the DAO off the main thread. openStory and
        // openLiveStream both use this oldest channel.
        return withContext(Dispatchers.IO) {
            DataProvider.getInstance().database.channelDao.getOldestChannel()
        }
    }

    private suspend fun getChannelDataForEngagement(channelKey: String?): Channel? {
        return withContext(Dispatchers.IO) {
            // Looks up the channel by the engagement's key. The result can be null, and then
            // openCommentWall does nothing.
            DataProvider.getInstance().database.channelDao.getChannelByEngagementUid(channelKey)
        }
    }

    suspend fun getDonationLoyalty(): Loyalty? {
        return withContext(Dispatchers.IO) {
            DataProvider.getInstance().database.loyaltyDao.firstLoyaltyWithChannel
        }
    }

    private fun openCommentWall(ctx: Context, channel: Channel?, loyalty: Loyalty?, ) {
        // Does nothing if the channel is null or the activity has been released. A null loyalty
        // passes a null key and code.
        val activityWeakRef = ViewUtils.getActivityRef(ctx)
        // Non-null channel found?
        if (null != channel) {
            activityWeakRef.get()?.let {
                val intent = CommentWallActivity.createRouteIntent(
                    ctx,
                    Screen.STREAM,
                    channel.uid,
                    channel.subtitle,
                    null,
                    channel.group,
                    null,
                    null,
                    loyalty?.key,
                    loyalty?.code
                )
                it.startActivity(intent)
            }
        }
    }

    fun openStory(ctx: Context) {
        viewModelScope.launch {
            val activityWeakRef = ViewUtils.getActivityRef(ctx)
            val channel = getChannelData()

            activityWeakRef.get()?.let {
                val intent = CommentWallActivity.createChannelIntent(
                    ctx,
                    Screen.STORY,
                    channel.uid,
                    channel.subtitle
                )
                it.startActivity(intent)
            }
            // These two steps run after the activity check, so the story is marked activated and
            // the sync time is cleared even when no activity was started.
            markStoryAsActivated(channel.uid)
            PreferenceUtility.clearLastGlobalSyncTime(ctx)
        }
    }

    private suspend fun markStoryAsActivated(channelKey: String?) {
        withContext(Dispatchers.IO) {
            DataProvider.getInstance().database.storyDao().markActivated(channelKey)
        }
    }

    fun openEngagement(ctx: Context, engagement: Engagement?) {
        viewModelScope.launch {
            // Each step awaits the one before: the cache is cleared first, then the channel and
            // loyalty are read, and only then is the wall opened.
            clearEngagementCache()
            val channel = getChannelDataForEngagement(engagement?.key)
            val loyalty = getDonationLoyalty()
            openCommentWall(ctx, channel, loyalty)
        }
    }

    /** Tells the user the engagement a notification points at is gone. */
    fun showEngagementUnavailable(ctx: Context) {
        UiUtils.showToast(ctx, R.string.engagement_not_available)
    }

    /** Clears the cached story data
     */
    private suspend fun clearEngagementCache() {
        withContext(Dispatchers.IO) {
            DataProvider.getInstance().database.storyDao().clearCache()
        }
    }

    fun openLiveStream(ctx: Context) {
        viewModelScope.launch {
            clearEngagementCache()
            // Unlike openEngagement, this opens the oldest channel rather than looking one up by
            // engagement key.
            val loyalty = getDonationLoyalty()
            val channel = getChannelData()
            openCommentWall(ctx, channel, loyalty)
        }
    }
}
