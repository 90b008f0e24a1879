/*
 * Creates mock promotion engagements in the database and can attach image or video detail rows to
 * them. Each engagement is tied to a channel found by name. createPromo looks up the channel,
 * inserts the engagement and reads back its id, then decides how many details to add and picks
 * each detail's kind from a random asset index. Image details copy a bundled asset bitmap into
 * internal storage through ImageManager. Video details either copy a bundled local video through
 * VideoManager or keep a remote URL. generate creates two promos, and the second never gets
 * details.
 */
package com.galnonix.oip.dataprovider.generator

import android.content.Context
import com.galnonix.oip.database.entity.Engagement
import com.galnonix.oip.database.entity.EngagementDetail
import com.galnonix.oip.database.entity.custom.EngagementType
import com.galnonix.oip.dataprovider.content.ImageManager
import com.galnonix.oip.dataprovider.content.VideoManager
import com.galnonix.oip.utility.SentenceHelper
import java.util.Date

class PromoGenerator(context: Context) : AbstractGenerator(context) {

    /**
     * These bounds go to randomInt2 when the caller does not ask for a fixed number of details.
     */
    private val minNumberOfContents = 1
    private val maxNumberOfContents = 4

    private val youTubeHTTPLink = "" //promo media you tube video http video link
    private val youTubeVideoTitle = "Youtube video"
    private val youTubeDescription = "Youtube video description"

    private val localVideoPath = "test_video.mp4"
    private val localVideoTitle = "Local video"
    private val localVideoDescription = "Local video description"

    private val remoteMp4VideoUrl = "http://clips.vorwaerts-gmbh.de/VfE_html5.mp4"
    private val remoteMp4VideoTitle = "Remote mp4 video"
    private val remoteMp4VideoDescription = "Remote mp4 video description"


    private val moreInfoUrl = "https://www.promo-vendor.example/"

    override fun generate() {
        createCocaColaPromo()
        createNikePromo()
    }

    /**
     * A numberOfContent of zero or less makes createPromo pick a random count. This promo expires
     * two days from now.
     */
    fun createCocaColaPromo(numberOfContent: Int = 0) {
        createPromo(cocaColaChannelName, "Coca-Cola Summer Vibes",
                "This is a description of a sample Coca Cola campaign",
                "mock-data/coca-cola-logo-big.png",
                getTimeDelayedFromNow(twoDaysInMinutes), false, numberOfContent)
    }

    /**
     * Expires two hours from now. Because hasNoEngagementContent is true, it gets no detail rows.
     */
    private fun createNikePromo() {
        createPromo(nikeChannelName, "Run as fast as you can",
                "This is a description of a Nike campaign",
                "mock-data/nike-logo-big.png",
                getTimeDelayedFromNow(twoHoursInMinutes), true)
    }

    private fun createPromo(channelName: String, title: String, description: String,
                    imagePath: String, validUntil: Date, hasNoEngagementContent: Boolean, numberOfContent: Int = 0) {
        // The !! makes an unknown channel name fail with NullPointerException before anything is
        // inserted.
        val channel = db!!.channelDao.getChannelByName(channelName)
        val engagementId = createPromoEngagement(channel!!.databaseId, title, description, imagePath, validUntil)
        var num =
                if (numberOfContent <= 0)
                    SentenceHelper.INSTANCE.randomInt2(minNumberOfContents, maxNumberOfContents)
                else
                    numberOfContent

        // This overrides both a random count and an explicit one.
        if (hasNoEngagementContent) {
            num = 0
        }

        if (num >= 1) {
            for (i in 1..num) {
                val t = SentenceHelper.INSTANCE.randomInt2(imageAssetMinIndex, imageAssetMaxIndex)
                // The remainder of the random index picks the kind. For example, t = 6 gives 2, a
                // remote mp4 video, and t = 8 gives 0, an image.
                when (t % 4) {
                    0 -> {
                        val s = String.format("", t)
                        insertImageContent(engagementId, "$s.RandomImagesO2-UWTB.PNG")
                    }
                    1 -> insertVideoContent(engagementId, youTubeVideoTitle, youTubeDescription, null, youTubeHTTPLink)
                    2 -> insertVideoContent(engagementId, remoteMp4VideoTitle, remoteMp4VideoDescription, null, remoteMp4VideoUrl)
                    3 -> insertVideoContent(engagementId, localVideoTitle, localVideoDescription, localVideoPath, null)
                }
            }
        }
    }


    /**
     * Detail rows link to their engagement through rank. Type 1 marks an image, and label holds
     * the path returned by storeImageToInternal.
     */
    fun insertImageContent(engagementId: Int, assetName: String = "10.RandomImagesO2-UWTB.PNG") {
        val detail = EngagementDetail()
        detail.rank = engagementId
        detail.title = assetName
        detail.name = "This is a description of a random image: $assetName"
        detail.label = storeImageToInternal("mock-data/images/$assetName")
        detail.type = 1
        db.engagementDetailDao().insert(detail)
    }

    /**
     * Type 2 marks a video. A local path is copied into internal storage and the stored path is
     * kept in label, while a remote URL goes into code. For remote-only videos, label stays unset.
     */
    private fun insertVideoContent(engagementId: Int, title: String, description: String, localPath: String?, remoteUrl: String?) {
        val detail = EngagementDetail()
        detail.rank = engagementId
        detail.title = title
        detail.name = description
        if (localPath != null)
            detail.label = storeVideoToInternal("mock-data/videos/$localPath")
        detail.code = remoteUrl
        detail.type = 2
        db.engagementDetailDao().insert(detail)
    }

    private fun storeImageToInternal(assetPath: String): String {
        val bitmap = getBitmapFromAsset(assetPath)
        // Keeps only the file name after the last slash as the stored name. For example,
        // "mock-data/images/a.PNG" becomes "a.PNG".
        val startIndex = assetPath.lastIndexOf("/") + 1
        val name = assetPath.substring(startIndex)
        val imageManager = ImageManager(context)
        val path = imageManager.store(bitmap, name)
        // The bitmap is recycled only after ImageManager has stored it, because a recycled bitmap
        // can no longer be drawn.
        bitmap?.recycle()
        return path
    }

    private fun storeVideoToInternal(assetPath: String): String {
        // Uses the same file-name rule as storeImageToInternal, but VideoManager copies straight
        // from the asset path, with no bitmap in between.
        val startIndex = assetPath.lastIndexOf("/") + 1
        val name = assetPath.substring(startIndex)
        return VideoManager(context).store(assetPath, name)
    }

    /**
     * The returned id is what createPromo puts into each detail's rank.
     */
    private fun createPromoEngagement(channelId: Int, title: String, description: String, imagePath: String, validUntil: Date): Int {
        val engagement = Engagement()
        engagement.setName(title)
        engagement.actionUrl = description
        // The image asset is exported and the result is saved through setCategory. The next line
        // then copies imageUrl into region.
        engagement.setCategory(exportFileFromAssets(imagePath))
        engagement.setRegion(engagement.imageUrl)
        engagement.setType(EngagementType(1))
        engagement.setCapacity(channelId)
        engagement.setValidFrom(Date())
        engagement.setEndDate(validUntil)
        engagement.setActive(true)
        engagement.setContactPhone(moreInfoUrl)
        db.engagementDao.insertEngagement(engagement)
        // The id does not come from the insert call. It is read back as the first engagement the
        // type-1 query returns for this channel, and indexing [0] throws if that query returns
        // nothing.
        val engagementNew = db.engagementDao.getVisibleEngagementsByType(1, channelId)[0]
        return engagementNew.id
    }
}
