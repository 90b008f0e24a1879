/*
 * Seeds four loyalty programs, one per type string, for the channel found by cocaColaChannelName.
 * For each type, insertLoyalty first inserts a point row, plus four levels for the advanced and
 * gamification types. It then inserts the Loyalty row, whose id becomes campaignId. That id feeds
 * one base engagement and the coupons created through CouponGenerator, and the point row id is
 * stored on both the loyalty and the engagement.
 */
package com.galnonix.oip.dataprovider.generator

import android.content.Context
import android.graphics.Color
import com.galnonix.oip.database.entity.Engagement
import com.galnonix.oip.database.entity.Loyalty
import com.galnonix.oip.database.entity.custom.EngagementType
import com.galnonix.oip.database.entity.custom.LoyaltyType
import com.galnonix.oip.dataprovider.DataProvider
import com.galnonix.oip.utility.SentenceHelper
import java.util.Date

class LoyaltyGenerator(context: Context) : AbstractGenerator(context) {

    /**
     * Set by generate before any insert, and 0 until then.
     */
    private var cocaColaChannelId: Int = 0
    private val stampsCurrent: Long = 3
    private val stampsRequired: Long = 10
    private val gainedPoints: Long = 33
    private val numberOfLevelsToInsert = 4

    private val earnPoints = 1L

    private val insertStartIndex = 1
    private val insertEndIndex = 2
    /**
     * Evaluated while the instance is constructed, so creating this generator exports the asset
     * file right away.
     */
    private val cardImage = exportFileFromAssets("mock-data/coca-cola-logo-small.png")
    private val stampImage = "E93e"
    private val oneSecondMs = 1000L


    override fun generate() {
        val db = DataProvider.getInstance().database

        val cocaColaChannel = db.channelDao.getChannelByName(cocaColaChannelName)
        cocaColaChannelId = cocaColaChannel.databaseId

        insertLoyalty(cocaColaChannelId, "stamps")
        insertLoyalty(cocaColaChannelId, "points-system")
        insertLoyalty(cocaColaChannelId, "advanced")
        insertLoyalty(cocaColaChannelId, "gamification")
    }

    private fun insertLoyalty(channelId: Int, loyaltyType: String) {
        val pointBucketNumber: Int

        // The else branch stores 0, so a type string other than these four gets no point row.
        when (loyaltyType) {
            "stamps", "points-system" -> {
                // stamps and points-system use startTime 3 and endTime 10.
                val pointBucket = PointGenerator(context).createPoint(startTime = stampsCurrent, endTime = stampsRequired)
                pointBucketNumber = getDb().pointDao.insertPoint(pointBucket).toInt()
            }
            "advanced", "gamification" -> {
                // advanced and gamification use 33 for both times and then attach four levels to
                // the new point row.
                val pointBucket = PointGenerator(context).createPoint(startTime = gainedPoints, endTime = gainedPoints)
                pointBucketNumber = getDb().pointDao.insertPoint(pointBucket).toInt()
                LevelGenerator(context).insertLevels(numberOfLevelsToInsert, pointBucketNumber)
            }
            else -> pointBucketNumber = 0
        }
        val loyalty = createLoyalty(channelId, loyaltyType, pointBucketNumber)
        val campaignId = getDb().loyaltyDao.insertLoyalty(loyalty).toInt()
        // Built once and reused by every pass of the loop below, which changes and re-inserts the
        // same object.
        val substitutedEngagement = getEngagementForLoyalty(channelId, campaignId, pointBucketNumber)

        // Runs for i = 1 and 2. The stamps type breaks after the first pass, so it yields one
        // earn-points engagement and one coupon, while the other types get two of each.
        for (i in insertStartIndex..insertEndIndex) {
            insertEarnPointsEngagement(substitutedEngagement, i)
            // campaignId goes into the maxRedemptions parameter of the code coupon.
            CouponGenerator(context).insertCocaColaCoupon(campaignId)
            if (loyaltyType == "stamps") {
                break
            }
        }
    }

    private fun insertEarnPointsEngagement(engagement: Engagement, i: Int) {
        // Type 15 and the numbered name and uid overwrite whatever the previous pass left on the
        // shared engagement.
        engagement.setType(EngagementType(15))

        engagement.setName("Earn points engagement No. $i")
        engagement.actionUrl = "Share our channel on one of the social networks"
        engagement.uid = "Earn points engagement uid $i"
        engagement.setPointValue(earnPoints)
        getDb().engagementDao.insertEngagement(engagement)
    }

    private fun getEngagementForLoyalty(channelId: Int, campaignId: Int, pointBucketNumber: Int): Engagement {
        val engagement = Engagement()
        engagement.setCapacity(channelId)
        // The campaign id is stored through maxRedemptions and the point row id through setMinAge.
        engagement.maxRedemptions = campaignId
        engagement.setName("Everything is better with your friends")
        engagement.actionUrl = "Share our channel with your friends"
        engagement.setMinAge(pointBucketNumber)
        engagement.setValidFrom(Date())
        engagement.setEndDate(getTimeDelayedFromNow(getTwoDaysInMinutes()))
        return engagement
    }

    private fun createLoyalty(channelId: Int, loyaltyName: String, pointBucketId: Int): Loyalty {
        val loyalty = Loyalty()
        loyalty.level = channelId
        loyalty.tierName = "Loyalty of $loyaltyName type"

        loyalty.tier = LoyaltyType(loyaltyName)
        loyalty.region = "Thank you for joining our loyalty program. " +
                "Earn points by installing our theme, stickers or wallpapers, " +
                "and you can spend them enjoying our favorite drinks in our coffee shops. " +
                "Enjoy!"
        // Copies region, so region must be assigned first.
        loyalty.setWelcomeMessage(loyalty.region)

        loyalty.minVisits = Color.DKGRAY

        loyalty.terms = cardImage
        loyalty.description = stampImage

        // One second before now, so validFrom is already earlier than any time read after this
        // insert.
        loyalty.validFrom = Date(System.currentTimeMillis() - oneSecondMs)
        loyalty.validUntil = getTimeDelayedFromNow(getTwoDaysInMinutes())
        loyalty.pointsPerVisit = pointBucketId

        loyalty.uid = "campaignUID$loyaltyName"
        loyalty.code = "channelUID"

        loyalty.imageUrl = "https://www.vendor.example/"
        loyalty.expiryDays = SentenceHelper.INSTANCE.randomInt2(0, 2)
        return loyalty
    }
}
