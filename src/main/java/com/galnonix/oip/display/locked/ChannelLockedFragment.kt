/*
 * Shows the details of a locked channel and offers ways to unlock it. onCreate takes the Channel
 * from the activity intent and creates the activity-scoped LockedEngagementViewModel before
 * super.onCreate. It then observes ChannelDetailsViewModel so that each channel emission rebinds
 * the views. onViewCreated looks up the views and wires the action button, which starts earning
 * points with the first lock reason, and the buy-points button. Lock reasons are parsed as JSON
 * from the language field of the locked view model's value, not from the channel being bound.
 */
package com.galnonix.oip.display.locked

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galnonix.oip.R
import com.galnonix.oip.database.entity.Channel
import com.galnonix.oip.database.entity.LockReason
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility
import com.galnonix.oip.payment.points.PurchasePointsActivity
import com.galnonix.oip.utility.setOnSafeClickListener
import com.galnonix.oip.viewmodel.CreatorViewModelFactory
import com.galnonix.oip.viewmodel.engagement.ChannelDetailsViewModel
import com.galnonix.utilitylibrary.UiUtils
import com.galnonix.utilitylibrary.views.IconFont
import com.galnonix.utilitylibrary.views.RatioImageView
import com.fenrania.android.core.engagements.preview.base.BaseDataFragment
import com.fenrania.android.core.engagements.preview.web.LinkClickMovementMethod
import com.fenrania.androidgallery.utility.ImageLoader
import java.text.NumberFormat
import java.util.Locale

class ChannelLockedFragment: BaseDataFragment<Channel, LockedEngagementViewModel<Channel>>() {

    private lateinit var numberOfFollowersLayout: LinearLayout
    private lateinit var imageCardLogo: ImageView
    private lateinit var textDescription: TextView
    private lateinit var textCardTitle: TextView
    private lateinit var textPartnerName: TextView
    private lateinit var partnerNameAndFollowersSeparator: View
    private lateinit var textCardNumberOfFollowers: TextView
    private lateinit var iconNumberOfFollowers: IconFont
    private lateinit var layoutChannelLockedReasons: LinearLayout
    private lateinit var imageViewBanner: RatioImageView
    private lateinit var buttonAction: TextView
    private lateinit var buttonBuyPoints: TextView

    /**
     * Uses the same path as the channelLiveData observer.
     */
    override fun updateUI(data: Channel) {
        bindChannel(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The intent must carry a Channel under "channel", because initViewModel and
        // observeChannel both take a non-null Channel.
        val channel = activity!!.intent.getParcelableExtra<Channel>("channel")
        initViewModel(channel)
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Because the fragment is the lifecycle owner, values arrive only once it is started,
        // which is after onViewCreated has set the lateinit views that bindChannel writes to.
        observeChannel(channel)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_locked_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        buttonAction = view.findViewById(R.id.buttonAction)
        buttonBuyPoints = view.findViewById(R.id.buttonBuyPoints)
        imageCardLogo = view.findViewById(R.id.imageViewLogo)
        textCardTitle = view.findViewById(R.id.textCardTitle)
        textPartnerName = view.findViewById(R.id.textPartnerName)
        partnerNameAndFollowersSeparator = view.findViewById(R.id.partnerNameAndFollowersSeparator)
        textCardNumberOfFollowers = view.findViewById(R.id.textNumberOfFollowers)
        iconNumberOfFollowers = view.findViewById(R.id.iconNumberOfFollowers)
        textDescription = view.findViewById(R.id.textDescription)
        textDescription.movementMethod = LinkClickMovementMethod.getPrimaryInstance()
        layoutChannelLockedReasons = view.findViewById(R.id.layoutChannelFooterLockedReasons)
        imageViewBanner = view.findViewById(R.id.imageViewBanner)
        numberOfFollowersLayout = view.findViewById(R.id.numberOfFollowersLayout)

        // In simple home screen mode the buy-points button appears and the follower row and
        // partner name are hidden; otherwise the layout's own visibility stands.
        if (PreferenceUtility.isSimpleHomeScreen(view.context)) {
            buttonBuyPoints.visibility = View.VISIBLE
            numberOfFollowersLayout.visibility = View.GONE
            textPartnerName.visibility = View.GONE
        }

        buttonAction.setOnSafeClickListener {
            val entityViewModel = viewModel
            // The cast requires the view model's value to be a Channel.
            val value = entityViewModel.value as Channel
            val reasons = LockReason.fromJson(value.language)
            // Only the first reason is used, so reasons [A, B] launch earn points with A's key and
            // name. A null or empty list shows an error toast instead.
            if (reasons != null && reasons.size > 0) {
                val reason = reasons[0]
                val key = entityViewModel.getReasonKey(reason)
                entityViewModel.launchEarnPoints(buttonAction.context, key, reason.name)
            } else {
                UiUtils.showToast(context, R.string.error_code_not_available)
            }
        }

        buttonBuyPoints.setOnSafeClickListener {
            startActivity(PurchasePointsActivity.Launcher.createIntent(buttonBuyPoints.context))
        }

        // super runs last, after every view and listener is in place.
        super.onViewCreated(view, savedInstanceState)
    }


    /**
     * Maps Channel fields to views: name to the title, group to the partner name, title to the
     * logo image with a gray placeholder, summary to the blurred banner, and category to the
     * description.
     */
    protected fun bindChannel(channel: Channel) {
        textCardTitle.text = channel.name
        textPartnerName.text = channel.group
        updateFollowersInfo(channel)
        ImageLoader.loadImageWithPlaceholderCenterCrop(
            imageCardLogo,
            channel.title,
            R.drawable.octopus_icon_gray
        )
        ImageLoader.loadBlurImage(imageViewBanner, channel.summary)
        textDescription.text = channel.category

        // Lock reasons are added only for a subscribed channel.
        if (channel.subscribed) {
            showLockReasons()
        }
    }

    private fun showLockReasons() {
        // Clearing first keeps repeated binds, one per LiveData emission, from stacking duplicate
        // reason views.
        layoutChannelLockedReasons.removeAllViews()
        val entityViewModel = viewModel
        val value = entityViewModel.value as Channel
        val language = value.language
        // A null or empty language returns with the reasons layout already emptied.
        if (TextUtils.isEmpty(language)) {
            return
        }

        val reasons = LockReason.fromJson(language)
        val context = layoutChannelLockedReasons.context
        entityViewModel.addLockReasonViews(context, reasons, layoutChannelLockedReasons)
    }

    private fun updateFollowersInfo(channel: Channel) {
        // A favorite channel hides the count, icon and separator as INVISIBLE, so they keep their
        // space in the layout.
        if (channel.favorite) {
            textCardNumberOfFollowers.visibility = View.INVISIBLE
            iconNumberOfFollowers.visibility = View.INVISIBLE
            partnerNameAndFollowersSeparator.visibility = View.INVISIBLE
        } else {
            var formatter = NumberFormat.getNumberInstance(Locale.getDefault())
            // Formats with the default locale's grouping, so 12345 shows as "12,345" under US
            // English.
            textCardNumberOfFollowers.text = formatter.format(channel.timestamp)
            textCardNumberOfFollowers.visibility = View.VISIBLE
            iconNumberOfFollowers.visibility = View.VISIBLE
            partnerNameAndFollowersSeparator.visibility = View.VISIBLE
        }
    }

    private fun observeChannel(feedItem: Channel) {
        // Activity-scoped like the locked view model, so the factory and its feedItem are used
        // only when the activity has no ChannelDetailsViewModel yet.
        val viewModel = ViewModelProviders.of(activity!!, CreatorViewModelFactory {
            ChannelDetailsViewModel(feedItem, false, null, this)
        }).get(ChannelDetailsViewModel::class.java)
        // The refresh is requested before the observer is attached; any resulting value reaches
        // bindChannel through channelLiveData.
        viewModel.refreshIfNeeded()
        viewModel.channelLiveData.observe(this, object : Observer<Channel> {
            override fun onChanged(channel: Channel) {
                bindChannel(channel)
            }
        })
    }

    private fun initViewModel(channel: Channel) {
        // Without an activity the lateinit viewModel stays unassigned, and the listeners and
        // showLockReasons read it.
        if (activity != null) {
            // Activity-scoped; the factory runs only when the activity has no LockedEngagementViewModel yet,
            // so an existing one keeps its first channel.
            viewModel = ViewModelProviders.of(
                activity!!, CreatorViewModelFactory {
                    LockedEngagementViewModel<Channel>(
                        channel
                    )
                }
            ).get(LockedEngagementViewModel::class.java) as LockedEngagementViewModel<Channel>
        }
    }

    companion object {
        const val tag = "ChannelLockedFragment"
    }


}
