/*
 * Builds a confirmation dialog for buying or downloading a piece of content, chosen by price.
 * createDialog packs the price, points name, engagement type and a DialogModel into the fragment's
 * arguments. The DialogModel holds the title, message and upper-cased button texts, all resolved
 * from the application context because the fragment is not yet attached. After the activity is
 * created, the fragment fetches the activity-scoped DownloadingContentDialogViewModel. The
 * positive button forwards the click to that view model's callback and then dismisses, so
 * onActivityCreated must have assigned viewModel before any click.
 */
package com.galnonix.oip.display.engagement.content.dialogs

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.galnonix.oip.R
import com.galnonix.oip.dataprovider.DataProvider
import com.galnonix.oip.dialog.DialogModel
import com.fenrania.android.core.engagements.preview.utility.DebouncedClickListener
import com.fenrania.android.core.engagements.preview.utility.dialog.OipDialogRedesign
import java.util.Locale

class DownloadingContentDialogFragment : OipDialogRedesign() {

    interface ConfirmationListener {
        fun onConformationClick()
    }

    companion object {
        const val TAG = "DownloadingContentDialogFragment"

        /**
         * A price above zero selects the buy wording and a price of zero or below selects the
         * download wording; for example 50 gives a buy button and a message naming 50 points,
         * while 0 gives a download button. An engagement type outside 2, 3 and 5 inserts an empty
         * type label into the formats.
         */
        fun createDialog(contentPrice: Int, pointsName: String, engagementType: Int): DialogFragment {
            val fragment = DownloadingContentDialogFragment()
            val context = DataProvider.getInstance().applicationContext
            val data = Bundle()

            data.putInt("extra_content_price", contentPrice)
            data.putInt("extra_engagement_type", engagementType)
            data.putString("extra_points_name", pointsName)

            val button1 = if (contentPrice > 0) {
                context.getString(R.string.dialog_buy).toUpperCase(Locale.getDefault())
            } else {
                context.getString(R.string.dialog_download).toUpperCase(Locale.getDefault())
            }

            val button2 =
                context.getString(R.string.cancel).toUpperCase(Locale.getDefault())

            val dialogModel = DialogModel()
            dialogModel.title = fragment.buildTitle(context, engagementType, contentPrice)
            dialogModel.message = fragment.buildMessage(context, engagementType, contentPrice, pointsName)
            dialogModel.positiveButtonText = button1
            dialogModel.negativeButtonText = button2

            // Arguments survive fragment recreation, so the raw values and the DialogModel are
            // restored with the dialog.
            data.putParcelable("dialog_data", dialogModel)
            fragment.arguments = data
            return fragment
        }
    }

    lateinit var viewModel: DownloadingContentDialogViewModel

    // The dialog is built before it is attached, so its texts come from the given context.
    private fun buildTitle(context: Context, engagementType: Int, price: Int): String {
        // Engagement types: 2 = wallpaper, 3 = sticker pack, 5 = ringtone
        val typeLabel = when (engagementType) {
            5 -> context.getString(R.string.dialog_title_ringtone)
            3 -> context.getString(R.string.dialog_title_sticker_pack)
            2 -> context.getString(R.string.dialog_title_wallpaper)
            else -> ""
        }

        return if (price > 0) {
            String.format(context.getString(R.string.buying_dialog_title), typeLabel)
        } else {
            String.format(context.getString(R.string.downloading_dialog_title), typeLabel)
        }
    }

    private fun buildMessage(
        context: Context,
        engagementType: Int,
        price: Int,
        pointsName: String
    ): String {
        val typeLabel = when (engagementType) {
            // Paid content uses the message-specific type string, while free content reuses the
            // same type string as the title.
            5 -> if (price > 0) context.getString(R.string.dialog_message_ringtone) else context.getString(
                R.string.dialog_title_ringtone
            )
            3 -> if (price > 0) context.getString(R.string.dialog_message_sticker_pack) else context.getString(
                R.string.dialog_title_sticker_pack
            )
            2 -> if (price > 0) context.getString(R.string.dialog_message_wallpaper) else context.getString(
                R.string.dialog_title_wallpaper
            )
            else -> ""
        }
        val message = if (price > 0) {
            // Price and pointsName fill the points string, which becomes the second placeholder of
            // the buying message after the type label.
            val points = context.getString(R.string.points, price, pointsName)
            String.format(context.getString(R.string.buying_dialog_message), typeLabel, points)
        } else {
            String.format(context.getString(R.string.downloading_dialog_message), typeLabel)
        }

        return message
    }

    override fun createPositiveListener(): DebouncedClickListener {
        return object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // When callback is null, only dismiss runs.
                viewModel.callback?.onConformationClick()
                dismiss()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // viewModel is assigned only when an activity is present.
        activity?.let {
            // Scoped to the activity, so this is the same instance any other component of that
            // activity gets, including whichever one set the callback.
            viewModel = ViewModelProviders.of(it).get(DownloadingContentDialogViewModel::class.java)
        }
    }
}
