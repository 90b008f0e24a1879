package com.galnonix.oip.dataprovider.generator

import android.content.Context

import com.galnonix.oip.database.entity.Engagement
import com.galnonix.oip.database.entity.custom.EngagementType
import com.galnonix.oip.dataprovider.content.ImageManager
import com.galnonix.utilitylibrary.FileUtils

import java.util.ArrayList
import java.util.Date

/**
 * Generator class that creates chat bot mock data.
 *
 *
 * @param context App context to be used
 */
class ChatBotGenerator(context: Context) : AbstractGenerator(context) {

    /**
     * Both creation paths look up this fixed uid and generate the shared engagement only when no
     * row has it yet.
     */
    protected val twoWayChatUid = "LuctorEtEmergo-ThisIsTheMostAwesomeUidEver"

    /**
     * Master method for generating the default chat bots
     */
    override fun generate() {
        createDefaultChatBot()
    }


    /**
     * Create three chat bots for every channel
     */
    private fun createDefaultChatBot() {
        val channels = db.channelDao.allChannels

        var chatBotEngagement = db.engagementDao.getEngagementByUid(twoWayChatUid)
        if (chatBotEngagement == null) {
            EngagementGenerator(context).generateByUid(twoWayChatUid)
        }

        val engagements = ArrayList<Engagement>()

        // Each channel gets three bots, so four channels give twelve rows in one insertAll. No
        // channels means an empty list is inserted.
        for (channel in channels) {
            for (i in 1..3) {
                chatBotEngagement = Engagement()
                chatBotEngagement.setType(EngagementType(13))
                // capacity holds the owning channel's databaseId.
                chatBotEngagement.setCapacity(channel.databaseId)
                when (i) {
                    // The bot image is stored again for every channel, not once per bot.
                    1 -> chatBotEngagement.setCategory(storeImageToInternal("mock-data/images/bot1.png"))
                    2 -> chatBotEngagement.setCategory(storeImageToInternal("mock-data/images/bot2.png"))
                    3 -> chatBotEngagement.setCategory(storeImageToInternal("mock-data/images/bot3.png"))
                }
                // The flow text is reread from assets for each bot.
                chatBotEngagement.setChatBotFlowJson(getChatBotFlow())
                chatBotEngagement.setName("Bot " + i)
                // The uids "Bot 1" to "Bot 3" repeat on every channel.
                chatBotEngagement.uid = "Bot " + i
                chatBotEngagement.setValidFrom(Date())
                // Bots stay valid for two days from creation.
                chatBotEngagement.setEndDate(getTimeDelayedFromNow(getTwoDaysInMinutes()))
                engagements.add(chatBotEngagement)
            }
        }
        db.engagementDao.insertEngagements(engagements)
    }

    /**
     * Get Default Chat Bot flow from local asset file
     */
    private fun getChatBotFlow(): String {
        return FileUtils.readAssetAsString(context.assets, "mock-data/bot_json.txt")
    }

    /**
     * Store the asset image file into internal storage and return the path of saved image
     *  @param filePath path of the asset image include file location
     *  @return file path
     */
    private fun storeImageToInternal(filePath: String): String {
        val bitmap = getBitmapFromAsset(filePath)
        // The name is everything after the first slash: "mock-data/images/bot1.png" becomes
        // "images/bot1.png". With no slash, indexOf gives -1, so the whole path is kept.
        val fileName = filePath.substring(filePath.indexOf("/") + 1)
        val imageManager = ImageManager(context)
        return imageManager.store(bitmap, fileName)
    }

    /**
     * Creates one chat bot on the Coca Cola channel
     */
    fun createOneChatBot() {
        val channel = db.channelDao.getChannelByName(getCocaColaChannelName())

        //Create chat engagement
        var chatBotEngagement = db.engagementDao.getEngagementByUid(twoWayChatUid)
        if (chatBotEngagement == null) {
            EngagementGenerator(context).generateByUid(twoWayChatUid)
        }
        chatBotEngagement = Engagement()
        chatBotEngagement.setType(EngagementType(13))
        chatBotEngagement.setCapacity(channel.databaseId)
        chatBotEngagement.setCategory(storeImageToInternal("mock-data/images/bot1.png"))
        chatBotEngagement.setChatBotFlowJson(getChatBotFlow())
        chatBotEngagement.setName("Bot")
        // Unlike the per-channel bots, this one's uid and title are plain "Bot".
        chatBotEngagement.uid = "Bot"
        chatBotEngagement.setValidFrom(Date())
        chatBotEngagement.setEndDate(getTimeDelayedFromNow(getTwoDaysInMinutes()))
        db.engagementDao.insertEngagement(chatBotEngagement)
    }
}
