/*
 * Shows a message dialog with an optional image or video thumbnail, fed entirely through fragment
 * arguments. The companion's create packs title, message and button labels into a DialogModel
 * under "dialog_data", along with the media URLs, engagement uid and channel, and the lazy
 * properties read them back once the fragment has its arguments. onViewCreated adds the extra
 * content, loads the thumbnail, wires the play button, hides the image when both URLs are empty,
 * and makes links in the message clickable. Tapping the thumbnail or the play button opens a
 * one-item preview gallery. The positive button activates the engagement and dismisses the dialog,
 * and the negative button opens channel details.
 */
package com.galnonix.oip.display.notification

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.galnonix.oip.R
import com.galnonix.oip.database.entity.Channel
import com.galnonix.oip.dataprovider.DataProvider
import com.galnonix.oip.dialog.DialogModel
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity
import com.galnonix.oip.utility.OipWebLauncher
import com.galnonix.oip.utility.setOnSafeClickListener
import com.galnonix.oip.viewmodel.CreatorViewModelFactory
import com.galnonix.oip.viewmodel.notification.NotificationListViewModel
import com.galnonix.utilitylibrary.views.IconFont
import com.fenrania.android.core.engagements.preview.promo.PromoActionListener
import com.fenrania.android.core.engagements.preview.promo.PromoModel
import com.fenrania.android.core.engagements.preview.utility.DebouncedClickListener
import com.fenrania.android.core.engagements.preview.utility.dialog.OipDialogRedesign
import com.fenrania.android.core.engagements.preview.web.LinkClickMovementMethod
import com.fenrania.androidgallery.preview.PreviewActivity
import com.fenrania.androidgallery.preview.PreviewGalleryModel
import com.fenrania.androidgallery.utility.ImageLoader
import androidx.lifecycle.ViewModelProviders

class MessagePreviewDialog : OipDialogRedesign() {

    /**
     * Read lazily, so first access must come after arguments are set; a missing or non-String
     * extra yields null.
     */
    private val imageUrl: String? by lazy {
        arguments?.get("EXTRA_IMAGE") as? String
    }

    val videoUrl: String? by lazy {
        arguments?.get("EXTRA_VIDEO") as? String
    }

    val engagementUid: String? by lazy {
        arguments?.get("EXTRA_ENGAGEMENT_UID") as? String
    }

    /**
     * Unlike the other extras, a missing or wrong-typed channel throws IllegalArgumentException on
     * first access, for example from the positive button or openChannelDetails.
     */
    val channel: Channel by lazy {
        arguments?.get("EXTRA_CHANNEL") as? Channel ?: throw IllegalArgumentException("EXTRA_CHANNEL")
    }

    companion object {

        /**
         * Button labels are resolved through DataProvider's application context, so that provider
         * must be initialised before this is called; null image or video URLs are stored and later
         * read back as null.
         */
        fun create(
            title: String,
            message: String,
            channel: Channel,
            imageUrl: String?,
            videoUrl: String?,
            engagementUid: String
        ): MessagePreviewDialog {

            val handler = MessagePreviewDialog()
            val args = Bundle()

            args.also { bundle ->
                val paramModel = DialogModel().also {
                    val context = DataProvider.getInstance().applicationContext
                    it.title = title
                    it.message = message
                    it.positiveButtonText = context.getString(R.string.ok)
                    it.negativeButtonText = context.getString(R.string.visit_channel)
                }
                bundle.putParcelable("dialog_data", paramModel)
                bundle.putString("EXTRA_IMAGE", imageUrl)
                bundle.putString("EXTRA_VIDEO", videoUrl)
                bundle.putString("EXTRA_ENGAGEMENT_UID", engagementUid)
                bundle.putParcelable("EXTRA_CHANNEL", channel)
            }

            handler.arguments = args

            return handler
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With a non-null root, inflate attaches the layout and returns that root, so the lookups
        // below search extraContentLayout; a null activity gives null and every helper then does
        // nothing.
        val contentView = activity?.layoutInflater?.inflate(R.layout.dialog_message_preview, extraContentLayout)

        loadImage(contentView)
        setupPlayButton(contentView)
        // The image is hidden only when both URLs are null or empty; with only a video URL the
        // image view stays visible but nothing is loaded into it.
        if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(videoUrl)) {
            hideImage(contentView)
        }

        // E-commerce links are detected and opened through OipWebLauncher; the promo-open and
        // file-download callbacks do nothing.
        messageText?.movementMethod = LinkClickMovementMethod.create(object : PromoActionListener {
            override fun onPromoContentOpened() {
                // no - op
            }

            override fun onEcommerceOpened(context: Context, url: String) {
                OipWebLauncher.INSTANCE.openWebPageWithOptions(context, null, null, url)
            }

            override fun onFileDownloadStarted(promoModel: PromoModel) {
                // no - op
            }

            override fun isEcommerceLink(context: Context, url: String?): Boolean {
                return OipWebLauncher.INSTANCE.isEcommerceEnabled(context, url)
            }
        })
    }

    private fun hideImage(contentView: View?) {
        contentView?.findViewById<ImageView?>(R.id.imageMessageImageView)?.visibility = View.GONE
    }

    /**
     * The click listener goes on the play button's parent, which must be a FrameLayout; without a
     * video URL the button keeps its layout's default visibility.
     */
    private fun setupPlayButton(contentView: View?) {
        if (videoUrl != null) {
            val playButton = contentView?.findViewById<IconFont?>(R.id.contentPlayButton)
            playButton?.visibility = View.VISIBLE
            (playButton?.parent as FrameLayout).setOnSafeClickListener {
                openVideoPreview()
            }
        }
    }

    private fun loadImage(contentView: View?) {
        imageUrl?.let { url ->
            contentView?.findViewById<ImageView?>(R.id.imageMessageImageView)?.let { imageView ->
                ImageLoader.loadImageWithPlaceholderCenterCrop(imageView, url, R.drawable.watermarked_placeholder)
                // When a video is present, the tap is handled by the play button's container
                // instead, so the image opens the gallery only in image-only messages.
                if (videoUrl == null) {
                    imageView.setOnSafeClickListener { openImagePreview() }
                }
            }
        }
    }

    private fun openVideoPreview() {
        val dialogParams = arguments?.getParcelable<DialogModel>("dialog_data")

        // The gallery gets a single entry starting at index 0; the stored title and message must
        // be non-null here.
        if (context != null && videoUrl != null && dialogParams != null) {
            // 2 marks a video entry in the preview gallery
            val model = PreviewGalleryModel(videoUrl!!, dialogParams.title!!, "", dialogParams.message!!, 2)
            val galleryModels = ArrayList<PreviewGalleryModel>().apply { add(model) }
            val galleryIntent = PreviewActivity.getPreviewGalleryIntent(context!!, 0, galleryModels)
            startActivity(galleryIntent)
        }
    }

    internal fun openImagePreview() {
        val dialogParams = arguments?.getParcelable<DialogModel>("dialog_data")

        if (context != null && imageUrl != null && dialogParams != null) {
            // 1 marks an image entry in the preview gallery
            val model = PreviewGalleryModel(imageUrl!!, dialogParams.title!!, "", dialogParams.message!!, 1)
            val galleryModels = ArrayList<PreviewGalleryModel>().apply { add(model) }
            val galleryIntent = PreviewActivity.getPreviewGalleryIntent(context!!, 0, galleryModels)
            startActivity(galleryIntent)
        }
    }

    fun openChannelDetails() {
        if (context != null) {
            // Started from the dialog's context, and the dialog stays open behind the new screen.
            val intent = ChannelDetailsActivity.createIntent(context!!, channel, false)
            context!!.startActivity(intent)
        }
    }

    override fun createPositiveListener(): DebouncedClickListener {
        return object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // ViewModelProviders scopes the ViewModel to the host activity, so an existing
                // instance there is reused and the factory with channel.key runs only when none
                // exists yet.
                val appViewModel = ViewModelProviders.of(activity!!, CreatorViewModelFactory { NotificationListViewModel(channel.key) }).get(NotificationListViewModel::class.java)
                appViewModel.activateEngagements(listOf(engagementUid))
                dismiss()
            }
        }
    }

    /**
     * Unlike the positive button, this opens channel details without dismissing the dialog.
     */
    override fun createNegativeListener(): DebouncedClickListener {
        return object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                openChannelDetails()
            }
        }
    }
}
