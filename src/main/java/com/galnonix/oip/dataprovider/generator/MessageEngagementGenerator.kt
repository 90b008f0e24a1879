/*
 * Creates message engagements of type 12 for channels looked up by name and sets up their
 * notifications. generate adds two fixed messages, for the channels named by cocaColaChannelName
 * and nikeChannelName. The public insert methods let callers choose the channel, text, image and
 * premium flag. Every path goes through createMessage, which also copies a randomly numbered image
 * asset into internal storage. It then calls createMessageEngagement, which inserts the entity and
 * hands it to TaskSetupEngagementNotifications.
 */
package com.galnonix.oip.dataprovider.generator

import android.content.Context
import com.galnonix.oip.database.entity.custom.EngagementType
import com.galnonix.oip.database.entity.custom.NumberedEngagement
import com.galnonix.oip.dataprovider.content.ImageManager
import com.galnonix.oip.dataprovider.processor.task.notification.engagement.TaskSetupEngagementNotifications
import com.galnonix.oip.utility.SentenceHelper
import java.util.Date

class MessageEngagementGenerator(context: Context) : AbstractGenerator(context) {

    private val remoteMp4VideoUrl = "http://clips.vorwaerts-gmbh.de/VfE_html5.mp4"
    val cocaColaMessageText = "This is a description of a sample Coca Cola message engagement"
    private val nikeMessageText = "This is a description of a Nike message engagement"
    private val cocaColaLogo = "mock-data/coca-cola-logo-big.png"

    override fun generate() {
        createCocaColaMessage()
        createNikeMessage()
    }

    /**
     * No attachment image and no video, valid for two hours.
     */
    fun insertMessageWithoutAttachment(channelName: String, messageText: String = cocaColaMessageText, premium: Boolean = false) {
        createMessage(channelName, messageText, null, getTimeDelayedFromNow(getTwoHoursInMinutes()), false, premium)
    }

    fun insertMessageWithImageAttachment(channelName: String, messageText: String = cocaColaMessageText, premium: Boolean = false) {
        createMessage(channelName, messageText, cocaColaLogo, getTimeDelayedFromNow(getTwoHoursInMinutes()), false, premium)
    }

    /**
     * Attaches the logo image as well as the video, and premium is always false.
     */
    fun insertMessageWithVideoAttachment(channelName: String, messageText: String) {
        createMessage(channelName, messageText, cocaColaLogo, getTimeDelayedFromNow(getTwoHoursInMinutes()), true, false)
    }

    private fun createCocaColaMessage() {
        // Valid for two days and carries the video.
        createMessage(cocaColaChannelName, cocaColaMessageText, cocaColaLogo, getTimeDelayedFromNow(getTwoDaysInMinutes()), true, false)
    }

    private fun createNikeMessage() {
        createMessage(nikeChannelName, nikeMessageText, "mock-data/nike-logo-big.png", getTimeDelayedFromNow(getTwoHoursInMinutes()), false, false)
    }

    private fun createMessage(channelName: String, messageText: String, imagePath: String?, validUntil: Date, insertVideo: Boolean, premium: Boolean = false) {
        // Channel should already exist
        val channel = getDb().channelDao.getChannelByName(channelName)
        val channelId = channel.databaseId

        // The random number is padded to two digits, so 7 becomes 07 in the asset path. The stored
        // path that comes back is discarded.
        val number = SentenceHelper.INSTANCE.randomInt2(getImageAssetMinIndex(), getImageAssetMaxIndex())
        storeImageToInternal("mock-data/images/" + String.format("%02d", number) + ".RandomImagesO2-UWTB.PNG")

        // messageText ends up in the engagement's actionUrl, because that is the matching
        // parameter of createMessageEngagement.
        createMessageEngagement(channelId, messageText, imagePath, insertVideo, validUntil, premium)
    }

    private fun storeImageToInternal(imagePath: String): String {
        val image = getBitmapFromAsset(imagePath)
        // Keeps only the part after the last slash. A path without a slash is used whole, since
        // lastIndexOf returns -1.
        val fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1)

        val imageManager = ImageManager(context)
        val storedImage = imageManager.store(image, fileName)
        // Recycled only after store has used the pixels, and a null bitmap is skipped by the
        // null-checked call.
        image?.recycle()

        return storedImage
    }

    private fun createMessageEngagement(channelId: Int, actionUrl: String, imagePath: String?, insertVideo: Boolean, validUntil: Date, premium: Boolean = false): Int {
        // A null imagePath leaves the category null.
        val storedImage = if (imagePath != null) exportFileFromAssets(imagePath) else null

        val messageEngagement = NumberedEngagement()
        messageEngagement.actionUrl = actionUrl
        messageEngagement.setCategory(storedImage)
        if (insertVideo) {
            // The segment is set only for video messages.
            messageEngagement.setSegment(remoteMp4VideoUrl)
        }
        messageEngagement.setType(EngagementType(12))
        messageEngagement.setCapacity(channelId)
        messageEngagement.setEndDate(validUntil)
        messageEngagement.setActive(true)
        messageEngagement.setShowInChat(true)
        // The premium flag is stored through setBroadcasted.
        messageEngagement.setBroadcasted(premium)
        messageEngagement.uid = "uid" + System.nanoTime()

        val messageId = getDb().engagementDao.insertEngagement(messageEngagement).toInt()
        // The id is copied back before the notification task runs, so the task receives the stored
        // row's id.
        messageEngagement.id = messageId

        TaskSetupEngagementNotifications(listOf(messageEngagement)).execute()

        return messageId
    }
}
