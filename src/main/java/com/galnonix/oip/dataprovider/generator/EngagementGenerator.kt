/*
 * Inserts generic sample engagements, one batch per channel from channelDao.allChannels. generate
 * uses ten per channel with type 0. generate(numberOfEngagements, type) fills each entity, inserts
 * it, copies the returned id back and returns the whole list. generateByUid does the same with one
 * engagement per channel, all sharing the given uid. Start dates and order indexes are random per
 * engagement, while validFrom and the end date come from fields fixed when the generator is built.
 */
package com.galnonix.oip.dataprovider.generator

import android.content.Context
import com.galnonix.oip.database.entity.Engagement
import com.galnonix.oip.database.entity.custom.EngagementType
import com.galnonix.oip.utility.SentenceHelper
import java.util.Date
import java.util.Random

class EngagementGenerator(context: Context) : AbstractGenerator(context) {

    /**
     * Captured once at construction, so every engagement from this instance shares the same
     * validFrom and end date, about two days apart.
     */
    private val startDate = Date()
    private val endDate = getTimeDelayedFromNow(getTwoDaysInMinutes())
    /**
     * Exclusive upper bound of the random start offset, in milliseconds.
     */
    private val dateOffset = 10000
    private val maxOrderIndex = 100
    private val numberOfEngagementsToGenerate = 10

    override fun generate() {
        generate(numberOfEngagementsToGenerate)
    }

    /**
     * Returns channels.size * numberOfEngagements entities, each carrying its database id. With no
     * channels the range 0..-1 is empty and an empty list is returned.
     */
    fun generate(numberOfEngagements: Int, type: Int = 0): List<Engagement> {
        val engagements = mutableListOf<Engagement>()

        val channels = getDb().channelDao.allChannels
        for (capacityNumber in 0..channels.size - 1) {
            for (i in 0 until numberOfEngagements) {
                val engagement = Engagement()
                engagement.setType(EngagementType(type))
                val channel = channels[capacityNumber]
                engagement.setCapacity(channel.databaseId)
                // Names and uids restart at 0 for each channel, so the same uid appears once per
                // channel.
                engagement.setName("Engagement $i")
                engagement.uid = "Engagement $i"
                engagement.actionUrl = SentenceHelper.INSTANCE.randomSentence(context)
                val image = getRandomImagePath()
                engagement.setCategory(exportFileFromAssets(image))
                engagement.setRegion(exportFileFromAssets(image))
                // The point value is minus the index: engagement 3 gets -3 and engagement 0 gets
                // 0.
                engagement.setPointValue((-i).toLong())
                engagement.setActive(true)
                engagement.setValidFrom(startDate)
                engagement.setEndDate(endDate)
                engagement.setStartDate(getDateWithRandomOffset())
                engagement.setOrderIndex(getRandomOrderIndex())
                engagement.setMinAge(null)
                engagement.setBudget(null)
                engagement.setShowBots(true)
                engagement.setDisableChat(false)

                // Copying the inserted row id back lets callers use the returned entities
                // directly.
                val id = getDb().engagementDao.insertEngagement(engagement).toInt()
                engagement.id = id
                engagements.add(engagement)
            }
        }
        return engagements
    }

    /**
     * Unlike generate, every channel gets exactly one engagement with the caller's uid and a point
     * value of 100.
     */
    fun generateByUid(uid: String, type: Int = 0) {
        val engagements = mutableListOf<Engagement>()

        val channels = getDb().channelDao.allChannels
        for (capacityNumber in 0..channels.size - 1) {
            val engagement = Engagement()
            engagement.setType(EngagementType(type))
            val channel = channels[capacityNumber]
            engagement.setCapacity(channel.databaseId)
            engagement.setName("Engagement")
            engagement.uid = uid
            engagement.actionUrl = SentenceHelper.INSTANCE.randomSentence(context)
            val image = getRandomImagePath()
            engagement.setCategory(exportFileFromAssets(image))
            engagement.setRegion(exportFileFromAssets(image))
            engagement.setPointValue(100.toLong())
            engagement.setActive(true)
            engagement.setValidFrom(startDate)
            engagement.setEndDate(endDate)
            engagement.setStartDate(getDateWithRandomOffset())
            engagement.setOrderIndex(getRandomOrderIndex())
            engagement.setMinAge(null)
            engagement.setBudget(null)
            engagement.setShowBots(true)
            engagement.setDisableChat(false)
            val id = getDb().engagementDao.insertEngagement(engagement).toInt()
            engagement.id = id
            engagements.add(engagement)
        }
    }

    private fun getDateWithRandomOffset(): Date {
        // The start falls between now and just under 10 s ahead, because nextInt(10000) yields 0
        // to 9999.
        return Date(System.currentTimeMillis() + Random().nextInt(dateOffset))
    }

    private fun getRandomOrderIndex(): Int {
        return Random().nextInt(maxOrderIndex)
    }
}
