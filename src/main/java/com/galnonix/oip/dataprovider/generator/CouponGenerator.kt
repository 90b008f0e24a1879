/*
 * Seeds the database with sample coupon engagements for every channel that channelDao.allChannels
 * returns. For each channel, generate combines three status strings with three coupon kinds and
 * then adds one auto-activated coupon, which gives ten engagements per channel. Each insert helper
 * starts from getCouponEngagement, which also inserts a point row. The helper then inserts a
 * Coupon row, stores that row's id on the engagement through setBudget, and inserts the engagement
 * last. setRedeemStatus turns a status string into activation or point values and sets the
 * engagement name.
 */
package com.galnonix.oip.dataprovider.generator

import android.content.Context
import com.galnonix.oip.database.entity.Coupon
import com.galnonix.oip.database.entity.Engagement
import com.galnonix.oip.database.entity.custom.EngagementType
import com.galnonix.oip.dataprovider.DataProvider
import com.galnonix.oip.utility.SentenceHelper
import java.util.Date

class CouponGenerator(context: Context) : AbstractGenerator(context) {

    /**
     * 3 * 60 * 1000 = 180000 ms, stored as the Coupon expiry of self-destruct coupons.
     */
    private val couponTimeToDestructInMs = 3 * 60 * 1000L // Three minutes
    /**
     * Used as the point row startTime in getCouponEngagement, and doubled or halved in
     * setRedeemStatus.
     */
    private val pointBucketCurrentNumber: Long = 10
    private val maxNumberOfActivations = 1
    private val couponShortCode = "123456"
    val couponName = "Sample Coupon"
    val couponRedeemable = "Redeemable coupon"
    val couponRedeemed = "Redeemed coupon"
    val couponUnavailable = "Unavailable coupon"
    val couponAutomatic = "Auto-activated coupon"


    override fun generate() {
        val channels = getDb().channelDao.allChannels
        for (channel in channels) {
            // Each status string is paired with each of the three coupon kinds, so a channel gets
            // nine of these plus the automatic one below.
            val couponTypes = arrayOf(couponRedeemable, couponRedeemed, couponUnavailable)
            for (couponType in couponTypes) {
                insertCodeCoupon(channel.databaseId, couponType)
                insertSelfDestructCoupon(channel.databaseId, couponType)
                insertClickToRedeemCoupon(channel.databaseId, couponType)
            }
            insertAutomaticCoupon(channel.databaseId)
        }

    }

    /**
     * capacity receives a channel databaseId. maxRedemptions stays null unless
     * insertCocaColaCoupon passes a value.
     */
    private fun insertCodeCoupon(capacity: Int, couponType: String, maxRedemptions: Int? = null) {
        val coupon = getCouponEngagement(capacity)
        val couponDefinition = Coupon()
        couponDefinition.amount = 3
        // Runs before the per-user override below. For the redeemed status it copies
        // maxNumberOfActivations from the engagement object, not this class's field.
        setRedeemStatus(coupon, couponType)
        // The Coupon row has to be inserted first so that its returned id can be stored on the
        // engagement.
        coupon.setBudget(getDb().couponDao.insertCoupon(couponDefinition).toInt())
        coupon.maxRedemptions = maxRedemptions
        coupon.setShortCode(couponShortCode)
        // Replaces the per-user allowance of 1 set in getCouponEngagement with one more than the
        // engagement's numberOfActivations.
        coupon.setPerUserActivationsAllowed(coupon.numberOfActivations + 1)
        getDb().engagementDao.insertEngagement(coupon)
    }

    private fun insertSelfDestructCoupon(capacity: Int, couponType: String) {
        val coupon = getCouponEngagement(capacity)
        val couponDefinition = Coupon()
        couponDefinition.amount = 4
        couponDefinition.expiry = couponTimeToDestructInMs
        setRedeemStatus(coupon, couponType)
        coupon.setBudget(getDb().couponDao.insertCoupon(couponDefinition).toInt())
        getDb().engagementDao.insertEngagement(coupon)
    }

    private fun insertClickToRedeemCoupon(capacity: Int, couponType: String) {
        val coupon = getCouponEngagement(capacity)
        val couponDefinition = Coupon()
        couponDefinition.amount = 2
        setRedeemStatus(coupon, couponType)
        coupon.setBudget(getDb().couponDao.insertCoupon(couponDefinition).toInt())
        getDb().engagementDao.insertEngagement(coupon)
    }

    private fun insertAutomaticCoupon(capacity: Int) {
        val coupon = getCouponEngagement(capacity)
        val couponDefinition = Coupon()
        couponDefinition.amount = 1
        // setRedeemStatus is not called here, so the point value and activations stay as
        // getCouponEngagement left them, and only the name changes.
        coupon.setBudget(getDb().couponDao.insertCoupon(couponDefinition).toInt())
        coupon.setName(couponAutomatic)
        getDb().engagementDao.insertEngagement(coupon)
    }

    /**
     * Matches by string equality, and a string that matches none of the three only sets the name.
     * With pointBucketCurrentNumber 10, unavailable gives -(10 * 2) = -20 and redeemable gives
     * -(10 / 2) = -5.
     */
    private fun setRedeemStatus(coupon: Engagement, couponType: String) {
        if (couponType == couponRedeemed) {
            coupon.setTotalActivationsEndUser(coupon.maxNumberOfActivations)
        } else if (couponType == couponUnavailable) {
            coupon.setPointValue(-(pointBucketCurrentNumber * 2))
        } else if (couponType == couponRedeemable) {
            coupon.setPointValue(-(pointBucketCurrentNumber / 2))
        }
        // Replaces the couponName set in getCouponEngagement, so the stored names are the status
        // strings.
        coupon.setName(couponType)
    }

    /**
     * Builds an unsaved engagement of type 6 with shared defaults, which callers insert. It does
     * insert a point row (startTime 10, endTime 0) and stores that row's id through setMinAge, so
     * every call writes one point row even if the engagement is never inserted.
     */
    fun getCouponEngagement(capacity: Int): Engagement {
        val coupon = Engagement()
        coupon.setCapacity(capacity)
        coupon.setType(EngagementType(6))
        coupon.setName(couponName)
        val image = getRandomImagePath()
        // The same asset path is exported twice, once for category and once for region.
        coupon.setCategory(exportFileFromAssets(image))
        coupon.setRegion(exportFileFromAssets(image))
        coupon.actionUrl = SentenceHelper.INSTANCE.randomSentence(context)
        coupon.setValidFrom(Date())
        coupon.setEndDate(getTimeDelayedFromNow(getTwoDaysInMinutes()))
        coupon.setActive(true)
        coupon.imageUrl = "Redeem " + couponName
        coupon.setBrand("Available " + couponName)
        coupon.setPerUserActivationsAllowed(maxNumberOfActivations)
        coupon.uid = couponName
        coupon.setStartDate(Date())
        val pointGenerator = PointGenerator(context)
        val point = pointGenerator.createPoint(startTime = pointBucketCurrentNumber, endTime = 0L)
        coupon.setMinAge(getDb().pointDao.insertPoint(point).toInt())
        return coupon
    }

    /**
     * Uses the channel found by cocaColaChannelName and always creates the redeemable code coupon
     * kind.
     */
    fun insertCocaColaCoupon(maxRedemptions: Int? = null) {
        val db = DataProvider.getInstance().database
        val cocaColaChannel = db.channelDao.getChannelByName(cocaColaChannelName)
        insertCodeCoupon(cocaColaChannel.databaseId, couponRedeemable, maxRedemptions)
    }
}
