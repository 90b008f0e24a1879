package com.galnonix.oip.display.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.galnonix.messaging.cts.CtsSdk
import com.galnonix.messaging.userinfo.utility.NetworkUtils
import com.galnonix.oip.R
import com.galnonix.oip.analytics.OipAnalytics
import com.galnonix.oip.database.entity.Channel
import com.galnonix.oip.database.entity.Engagement
import com.galnonix.oip.dataprovider.DataProvider
import com.galnonix.oip.dataprovider.thread.TaskExecutor
import com.galnonix.oip.dataprovider.util.PartnerAppUtility
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity
import com.galnonix.oip.display.chat.ChannelChatsActivity
import com.galnonix.oip.display.chat.ChatActivity
import com.galnonix.oip.display.fragment.base.NetworkErrorDialogFragment
import com.galnonix.oip.display.loyalty.MyRewardsActivity
import com.galnonix.oip.display.loyalty.StaticHowToEarnActivity
import com.galnonix.oip.display.notification.NotificationActivity
import com.galnonix.oip.display.tags.DiscoverTagsActivity
import com.galnonix.oip.payment.points.PurchasePointsActivity
import com.galnonix.oip.utility.OipWebLauncher
import com.galnonix.oip.utility.ViewUtils
import com.galnonix.oip.utility.setOnSafeClickListener
import com.galnonix.oip.viewmodel.home.HomeButtonsGridItemViewModel
import com.fenrania.androidgallery.utility.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeButtonsGridAdapter(var types: List<Int>, private val homeButtonsGridItemViewModel: HomeButtonsGridItemViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val channel: Channel?
        get() = homeButtonsGridItemViewModel.channel

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast always holds because createHolder builds every holder from the same layout,
        // whatever the view type.
        bindHolder(holder as HomeButtonViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        // There is one button per entry, so duplicate entries produce duplicate buttons.
        return types.size
    }

    fun createHolder(parent: ViewGroup, viewType: Int): HomeButtonViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.home_button, parent, false)
        // The holder keeps the channel value it gets at creation, so a later change to the
        // adapter's channel does not reach holders that already exist.
        return HomeButtonViewHolder(view, channel, homeButtonsGridItemViewModel)
    }

    fun bindHolder(holder: HomeButtonViewHolder, position: Int) {
        holder.bind(types[position])
    }

    class HomeButtonViewHolder(itemView: View, private var channel: Channel?, private val homeButtonsGridItemViewModel: HomeButtonsGridItemViewModel) : RecyclerView.ViewHolder(itemView) {
        // Count shown for the locked chat button whenever its bookmark changes
        private val lockedChatCount = 1
        private val titleTextView: TextView = itemView.findViewById(R.id.homeButtonTitleTextView)
        private val imageView: ImageView = itemView.findViewById(R.id.homeButtonImageView)
        private val newDotImageView: ImageView = itemView.findViewById(R.id.newDotImageView)
        private val liveButton: View = itemView.findViewById(R.id.liveButton)
        private val liveTextView: TextView = itemView.findViewById(R.id.liveButtonLabel)
        private val liveImageView: View = itemView.findViewById(R.id.liveButtonIcon)

        fun bind(buttonType: Int) {
            imageView.setOnSafeClickListener {
                // The context is read at click time from the item view, so it belongs to whatever
                // currently hosts the holder.
                val context = itemView.context
                routeButton(context, buttonType)
            }
            ImageLoader.loadImageWithPlaceholder(imageView, "", getIconResId(buttonType))
            titleTextView.setText(getTitleResId(buttonType))
            updateBadge(buttonType)
        }


        private fun routeButton(context: Context, buttonType: Int) {
            // A type without a branch makes the click do nothing.
            when(buttonType) {
                HomeButtonsGridAdapter.TYPE_CHANNEL -> openDiscoverTags(context)
                HomeButtonsGridAdapter.TYPE_REWARDS -> openRewards(context)
                HomeButtonsGridAdapter.TYPE_CHANNEL_CHATS -> openChannelChats(context)
                HomeButtonsGridAdapter.TYPE_NOTIFICATIONS -> openNotifications(context)
                HomeButtonsGridAdapter.TYPE_HOW_TO_EARN -> openHowToEarn(context)
                HomeButtonsGridAdapter.TYPE_LIVE -> openViewModelLink(context)
                HomeButtonsGridAdapter.TYPE_CHAT -> onChatClicked(context)
                HomeButtonsGridAdapter.TYPE_NEWS -> openNews(context)
                HomeButtonsGridAdapter.TYPE_CHAT_LOCKED -> onLockedChatClicked(context)
                HomeButtonsGridAdapter.TYPE_SHOP -> onShopClicked(context)
                HomeButtonsGridAdapter.TYPE_STORY -> openFromViewModel(context)
            }
        }

        private fun openFromViewModel(context: Context) {
            this.homeButtonsGridItemViewModel.openStory(context)
        }


        private fun onShopClicked(context: Context) {
            // The launch runs in the view model's scope, so the web page still opens if this
            // holder is recycled before the channel data arrives.
            this.homeButtonsGridItemViewModel.viewModelScope.launch {
                val data = this@HomeButtonViewHolder.homeButtonsGridItemViewModel.getChannelData()
                OipWebLauncher.INSTANCE.openWebPageWithOptions(context, data.group, data.subtitle)
            }
        }

        private fun onLockedChatClicked(context: Context) {
            homeButtonsGridItemViewModel.viewModelScope.launch {
                // Both the uid lookup and the chosen launch run on the IO dispatcher; an empty or
                // null default chat uid leads to the points purchase screen instead of channel
                // details.
                withContext(Dispatchers.IO) {
                    val defaultGroupUid = DataProvider.getInstance().database.engagementDao.getDefaultChatUid()
                    if (!TextUtils.isEmpty(defaultGroupUid)) {
                        redirectToChannelDetails(context)
                    } else {
                        PurchasePointsActivity.Launcher.start(context, true)
                    }
                }
            }
        }

        private suspend fun redirectToChannelDetails(context: Context) {
            // If no channel matches the default chat uid, the click does nothing, not even the
            // network dialog.
            getChannelFromDatabase()?.let {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    val intent = ChannelDetailsActivity.createIntent(context, it, false)
                    context.startActivity(intent)
                } else {
                    NetworkErrorDialogFragment.show(context)
                }
            }
        }

        private suspend fun getChannelFromDatabase(): Channel? = withContext(Dispatchers.IO) {
            // The default chat uid is read again here, so it can differ from the value checked by
            // the caller if it changed in between.
            val groupUid = DataProvider.getInstance().database.engagementDao.getDefaultChatUid()
            DataProvider.getInstance().database.channelDao.getChannelByUid(groupUid)
        }

        private fun openDiscoverTags(context: Context) {
            context.startActivity(Intent(context, DiscoverTagsActivity::class.java))
        }

        private fun openRewards(context: Context) {
            context.startActivity(Intent(context, MyRewardsActivity::class.java))
        }

        private fun openChannelChats(context: Context) {
            context.startActivity(Intent(context, ChannelChatsActivity::class.java))
            // The analytics event is sent only after the start request has been made.
            OipAnalytics.getInstance().actionTracker.trackHomeMessageList()
        }

        private fun onChatClicked(context: Context) {
            // The network check comes first, so offline users get the error dialog before partner
            // chat availability is even checked.
            if (NetworkUtils.isNetworkAvailable(context)) {
                if (PartnerAppUtility.INSTANCE.isPartnerChatAvailable(context)) {
                    openPartnerChat(context)
                } else {
                    openChatDirect(context)
                }
            } else {
                NetworkErrorDialogFragment.show(context)
            }
        }

        private fun openHowToEarn(context: Context) {
            context.startActivity(Intent(context, StaticHowToEarnActivity::class.java))
        }

        private fun openNotifications(context: Context) {
            context.startActivity(Intent(context, NotificationActivity::class.java))
        }

        private fun openNews(context: Context) {
            // This opens the same screen as the notifications button; the extra title is the only
            // difference.
            val intent = Intent(context, NotificationActivity::class.java)
            intent.putExtra("extra_title", context.getString(R.string.news))
            context.startActivity(intent)
        }

        private fun openViewModelLink(context: Context) {
            homeButtonsGridItemViewModel.openLiveStream(context)
        }

        private fun getIconResId(buttonType: Int): Int {
            return when (buttonType) {
                HomeButtonsGridAdapter.TYPE_CHANNEL -> R.drawable.discover
                HomeButtonsGridAdapter.TYPE_REWARDS -> R.drawable.rewards
                HomeButtonsGridAdapter.TYPE_NOTIFICATIONS -> R.drawable.news
                HomeButtonsGridAdapter.TYPE_CHANNEL_CHATS -> R.drawable.chat
                HomeButtonsGridAdapter.TYPE_LIVE -> R.drawable.ic_live_stream
                HomeButtonsGridAdapter.TYPE_CHAT -> R.drawable.ic_chat_with_me
                HomeButtonsGridAdapter.TYPE_CHAT_LOCKED -> R.drawable.ic_chat_with_me_inactive
                HomeButtonsGridAdapter.TYPE_NEWS -> R.drawable.ic_notifications
                HomeButtonsGridAdapter.TYPE_HOW_TO_EARN -> R.drawable.ic_how_to_earn
                HomeButtonsGridAdapter.TYPE_SHOP -> R.drawable.shops
                HomeButtonsGridAdapter.TYPE_STORY -> R.drawable.ic_story
                else -> 0
            }
        }

        private fun getTitleResId(buttonType: Int): Int {
            return when (buttonType) {
                HomeButtonsGridAdapter.TYPE_CHANNEL -> R.string.channels
                HomeButtonsGridAdapter.TYPE_REWARDS -> R.string.rewards
                HomeButtonsGridAdapter.TYPE_NOTIFICATIONS -> R.string.news
                HomeButtonsGridAdapter.TYPE_CHANNEL_CHATS -> R.string.chats
                HomeButtonsGridAdapter.TYPE_LIVE -> R.string.live_stream
                HomeButtonsGridAdapter.TYPE_CHAT -> R.string.chat_home_button
                HomeButtonsGridAdapter.TYPE_CHAT_LOCKED -> R.string.chat_home_button
                HomeButtonsGridAdapter.TYPE_NEWS -> R.string.news
                HomeButtonsGridAdapter.TYPE_HOW_TO_EARN -> R.string.earn
                HomeButtonsGridAdapter.TYPE_SHOP -> R.string.shop
                HomeButtonsGridAdapter.TYPE_STORY -> R.string.story
                else -> 0
            }
        }

        private fun updateBadge(buttonType: Int) {
            when (buttonType) {
                // These buttons never show a new dot; observing types change the dot only when
                // their source emits.
                HomeButtonsGridAdapter.TYPE_CHANNEL, HomeButtonsGridAdapter.TYPE_REWARDS -> newDotImageView.visibility = View.GONE
                HomeButtonsGridAdapter.TYPE_CHANNEL_CHATS -> observeCtsCount()
                HomeButtonsGridAdapter.TYPE_NOTIFICATIONS, HomeButtonsGridAdapter.TYPE_NEWS -> observeNotifications()
                HomeButtonsGridAdapter.TYPE_CHAT -> refreshChannelState()
                HomeButtonsGridAdapter.TYPE_CHAT_LOCKED -> observeLockedChat()
                HomeButtonsGridAdapter.TYPE_HOW_TO_EARN -> newDotImageView.visibility = View.GONE
                HomeButtonsGridAdapter.TYPE_LIVE -> observeLiveStreams()
                HomeButtonsGridAdapter.TYPE_SHOP -> newDotImageView.visibility = View.GONE
                HomeButtonsGridAdapter.TYPE_STORY -> observeStories()
            }
        }

        /**
         * The observer is tied to the hosting activity's lifecycle, not to this holder; if no
         * FragmentActivity can be resolved from the context, nothing is observed.
         */
        private fun observeLiveStreams() {
            (ViewUtils.getActivityRef(newDotImageView.context).get() as FragmentActivity?)?.also { activity ->
                DataProvider.getInstance().database.engagementDao.getActiveTimedEngagements().observe(activity) { engagements ->
                    setLiveState(engagements)
                }
            }
        }

        private fun observeLockedChat() {
            newDotImageView.background = ContextCompat.getDrawable(newDotImageView.context, R.drawable.ic_lock)
            // Without a channel nothing is observed, so the dot keeps the lock drawable with
            // whatever visibility it already had.
            channel?.also {
                (ViewUtils.getActivityRef(newDotImageView.context).get() as FragmentActivity?)?.also { activity ->
                    DataProvider.getInstance().database.chatDao.observeChatByChannelId(it.databaseId).observe(activity) {
                        // Every emission shows the dot, whatever the bookmark value is, because
                        // the fixed count of 1 is always above zero; the lock drawable set above
                        // is what the dot then displays.
                        setNewDotVisibility(lockedChatCount)
                    }
                }
            }
        }

        private fun observeStories() {
            (ViewUtils.getActivityRef(newDotImageView.context).get() as FragmentActivity?)?.also { activity ->
                DataProvider.getInstance().database.engagementDao.getExpiredEngagementUids().observe(activity) { engagements ->
                    setStoryState(engagements)
                }
            }
        }

        @SuppressLint("ImplicitSamInstance")
        private fun refreshChannelState() {
            // The bookmark is read off the main thread, and the view and observe calls are moved
            // back to the main thread, where LiveData requires observers to be registered.
            TaskExecutor.execute {
                channel?.also {
                    val bookmark = DataProvider.getInstance().database.chatDao.getChatByChannelId(it.databaseId)
                    TaskExecutor.executeOnMain {
                        (ViewUtils.getActivityRef(newDotImageView.context).get() as FragmentActivity?)?.also { activity ->
                            newDotImageView.background = ContextCompat.getDrawable(newDotImageView.context, R.drawable.home_card_new_dot_drawable)
                            observeChannelNewDot(bookmark?.uid, activity)
                        }
                    }
                }
            }
        }

        private fun observeCtsCount() {
            (ViewUtils.getActivityRef(newDotImageView.context).get() as FragmentActivity?)?.also { activity ->
                CtsSdk.instance.ctsThreadInterface.observeUnreadCount().observe(activity) {
                    setNewDotVisibility(it)
                }
            }
        }

        private fun observeNotifications() {
            (ViewUtils.getActivityRef(newDotImageView.context).get() as FragmentActivity?)?.also { activity ->
                DataProvider.getInstance().database.notificationDao.countNew().observe(activity) {
                    setNewDotVisibility(it)
                }
            }
        }

        private fun observeChannelNewDot(uid: String?, activity: LifecycleOwner) {
            // A null uid means no count is observed and the dot keeps its current visibility.
            uid?.also {
                CtsSdk.instance.ctsThreadInterface.observeMessageCount(it).observe(activity) { count ->
                    setNewDotVisibility(count)
                }
            }
        }

        private fun setNewDotVisibility(count: Int?) {
            // The elvis binds tighter than the comparison, so this reads (count ?: 0) > 0: a null
            // count counts as zero and hides the dot, and only a positive count shows it.
            newDotImageView.visibility = if (count ?: 0 > 0) View.VISIBLE else View.GONE
        }

        private fun setLiveState(list: List<Engagement>) {
            // A non-empty list swaps the title for the live label; an empty list restores the
            // title and hides the whole live button.
            if (list.isNotEmpty()) {
                liveButton.visibility = View.VISIBLE
                liveImageView.visibility = View.VISIBLE
                liveTextView.text = liveTextView.context.getString(R.string.live)
                // Only the end padding is set, so any start, top or bottom padding from the layout
                // is cleared to zero.
                val horizontalPadding = liveTextView.resources.getDimensionPixelSize(R.dimen.live_icon_padding_start)
                liveTextView.setPadding(0, 0, horizontalPadding, 0)
                titleTextView.visibility = View.GONE
            } else {
                liveButton.visibility = View.GONE
                titleTextView.visibility = View.VISIBLE
            }
        }

        private fun setStoryState(list: List<String>) {
            if (list.isNotEmpty()) {
                liveButton.visibility = View.VISIBLE
                // The story label reuses the live button without its icon, and the title is hidden
                // so the label takes its place.
                liveImageView.visibility = View.GONE
                liveTextView.text = liveTextView.context.getString(R.string.story)
                titleTextView.visibility = View.GONE
            } else {
                liveButton.visibility = View.GONE
                titleTextView.visibility = View.VISIBLE
            }
            // The new dot is always hidden for the story button, whether or not the list is empty.
            newDotImageView.visibility = View.GONE
        }

        private fun openPartnerChat(context: Context) {
            TaskExecutor.execute {
                // With a null channel the click does nothing; otherwise the bookmark uid, which
                // may be null, is passed on as it is.
                channel?.also {
                    val bookmark = DataProvider.getInstance().database.chatDao.getChatByChannelId(it.databaseId)
                    PartnerAppUtility.INSTANCE.openPartnerChat(context, bookmark?.uid)
                    OipAnalytics.getInstance().actionTracker.trackChannelChatOpen(it.uid, it.name)
                }
            }
        }

        private fun openChatDirect(context: Context) {
            TaskExecutor.execute {
                channel?.also {
                    val bookmark = DataProvider.getInstance().database.chatDao.getChatByChannelId(it.databaseId)
                    ChatActivity.start(context, bookmark?.uid)
                    OipAnalytics.getInstance().actionTracker.trackChannelChatOpen(it.uid, it.name)
                }
            }
        }
    }

    /**
     * The constants are private, so code outside this class has to fill types with the raw values
     * 1 to 11.
     */
    companion object {
        private const val TYPE_CHANNEL = 1
        private const val TYPE_REWARDS = 2
        private const val TYPE_CHANNEL_CHATS = 3
        private const val TYPE_NOTIFICATIONS = 4
        private const val TYPE_HOW_TO_EARN = 5
        private const val TYPE_LIVE = 6
        private const val TYPE_CHAT = 7
        private const val TYPE_NEWS = 8
        private const val TYPE_CHAT_LOCKED = 9
        private const val TYPE_SHOP = 10
        private const val TYPE_STORY = 11
    }
}
