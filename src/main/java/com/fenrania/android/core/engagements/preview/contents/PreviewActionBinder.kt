/*
 * Picks the label, text color, background and click handler of a content preview's action button,
 * using view-model flags and the content's point cost and balance, then applies them to the given
 * views. bind is the entry point: one of applyDownloadState, actionEarn or applyBuyStatus
 * overwrites the mutable fields, and renderActionText then pushes whatever the fields hold to the
 * views. The fields are never reset, so a binder reused for another model keeps any value the new
 * branch does not set.
 */
package com.fenrania.android.core.engagements.preview.contents

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.fenrania.android.core.engagements.preview.AppResources
import com.fenrania.android.core.engagements.preview.base.PreviewViewModel
import java.util.Locale

/**
 * Entity giving UI bindings a way to render reward engagement preview data in UI.
 */
internal class PreviewActionBinder<ContentModel: BaseContentModel> constructor(private val activity: FragmentActivity,
                                                                               private val viewModel: PreviewViewModel<ContentModel>,
                                                                               private val actionTextView: TextView,
                                                                               private val downloadButtonBackground: ViewGroup,
                                                                               private val imageViewDownloadedIcon: ImageView) {

    /**
     * These defaults stay in effect when content is neither downloadable nor priced above zero;
     * renderActionText is the only reader of these fields.
     */
    @StringRes
    private var actionTextResourceId = AppResources.ResourceStrings.download_status

    @DrawableRes
    private var backgroundResourceId = AppResources.Drawable.button_primary_action_rounded

    @ColorRes
    private var textColorResourceId = AppResources.ColorRes.text_button_primary_oip

    /**
     * The default handler forwards to the change listener's onDownloadRequested, and only if a
     * listener is set when clicked.
     */
    private var clickListener: View.OnClickListener? = View.OnClickListener {
        if (viewModel.getContentChangeListener() != null) {
            viewModel.getContentChangeListener()!!.onDownloadRequested()
        }
    }

    /**
     * Text and background come from the view model. The downloaded icon is only ever made visible
     * here, never hidden. A non-clickable state removes the click handler by storing null.
     */
    private fun applyDownloadState() {
        actionTextResourceId = viewModel.getActionTextResourceId()
        backgroundResourceId = viewModel.getBackgroundResourceId()
        if (viewModel.isDownloaded()) {
            imageViewDownloadedIcon.visibility = View.VISIBLE
        }
        if (viewModel.isClickable()) {
            clickListener = View.OnClickListener { viewModel.download(actionTextView.context) }
        }
        else {
            clickListener = null
        }
    }

    private fun applyBuyStatus() {
        actionTextResourceId = AppResources.ResourceStrings.buy_status
    }

    private fun actionEarn(contentModel: ContentModel) {
        actionTextResourceId = AppResources.ResourceStrings.how_to_earn
        textColorResourceId = AppResources.ColorRes.how_to_earn_text_color
        backgroundResourceId = AppResources.Drawable.button_secondary_action_rounded
        clickListener = View.OnClickListener {
            if (viewModel.getContentActionListener() != null) {
                viewModel.getContentActionListener()!!.onContentAction(contentModel, actionTextView.context)
            }
        }
    }

    private fun renderActionText() {
        downloadButtonBackground.setOnClickListener(clickListener)
        actionTextView.text = activity.getString(actionTextResourceId).toUpperCase(Locale.getDefault())
        actionTextView.setTextColor(ContextCompat.getColor(actionTextView.context, textColorResourceId))
        downloadButtonBackground.setBackgroundResource(backgroundResourceId)
    }

    fun bind(contentModel: ContentModel) {

        if (viewModel.isDownloadable()) {
            // If the content is downloadable, then show download workflow elements in the UI.
            applyDownloadState()
        }
        else {
            // Otherwise the action depends on the point cost and the user's point balance.
            val pointCost = contentModel.pointsCost
            // A cost of zero or less skips both branches and leaves the defaults. For example,
            // cost 500 with balance 300 goes to actionEarn, while balance 500 counts as enough and
            // goes to applyBuyStatus.
            if (pointCost > 0) {
                val userPointBalance = contentModel.pointsBalance
                if (userPointBalance < pointCost) {
                    actionEarn(contentModel)
                }
                else {
                    // User has enough points to buy the item.
                    applyBuyStatus()
                }
            }
        }

        // This must run after the branch, because it reads the fields the branch has just set.
        renderActionText()
    }
}
