package com.galnonix.oip.dataprovider.generator

import android.content.Context
import com.galnonix.oip.database.entity.Coupon
import com.galnonix.oip.database.entity.Engagement
import com.galnonix.oip.database.entity.custom.EngagementType
import com.galnonix.oip.dataprovider.DataProvider
import com.galnonix.oip.utility.SentenceHelper
import java.util.Date

/**
 * Seeds coupon engagements for every stored channel. Each engagement gets its own point bucket row
 * and its own coupon definition row.
 */
class CouponGenerator(context: Context) : AbstractGenerator(context) {

    private val couponTimeToDestructInMs = 3 * 60 * 1000L // Three minutes
    private val pointBucketCurrentNumber: Long = 10
    private val maxNumberOfActivations = 1
    private val couponShortCode = "123456"
    val couponName = "Sample Coupon"
    val couponRedeemable = "Redeemable coupon"
    val couponRedeemed = "Redeemed coupon"
    val couponUnavailable = "Unavailable coupon"
    val couponAutomatic = "Auto-activated coupon"


    /**
     * Each channel gets three status variants of the code, self-destruct and click-to-redeem
     * coupons, plus one automatic coupon. That is ten engagements and ten point buckets per
     * channel. With no channels nothing is inserted.
     */
    override fun generate() {
        val channels = getDb().channelDao().loadAllChannels()
        for (channel in channels) {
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
     * maxRedemptions stays null unless a caller passes one, as insertCocaColaCoupon does.
     */
    private fun insertCodeCoupon(capacity: Int, couponType: String, maxRedemptions: Int? = null) {
        val coupon = getCouponEngagement(capacity)
        val couponDefinition = Coupon()
        couponDefinition.amount = 3
        setRedeemStatus(coupon, couponType)
        // The definition must be inserted before the engagement, because its returned row id is
        // what maxAge links to.
        coupon.maxAge = getDb().couponDao().insert(couponDefinition).toInt()
        coupon.maxRedemptions = maxRedemptions
        coupon.notes = couponShortCode
        // This overrides the weight of maxNumberOfActivations set in getCouponEngagement.
        coupon.weight = coupon.messages + 1
        getDb().engagementDao().insert(coupon)
    }

    private fun insertSelfDestructCoupon(capacity: Int, couponType: String) {
        val coupon = getCouponEngagement(capacity)
        val couponDefinition = Coupon()
        couponDefinition.amount = 4
        // Three minutes is 3 * 60 * 1000 = 180000 ms.
        couponDefinition.expiry = couponTimeToDestructInMs
        setRedeemStatus(coupon, couponType)
        coupon.maxAge = getDb().couponDao().insert(couponDefinition).toInt()
        getDb().engagementDao().insert(coupon)
    }

    private fun insertClickToRedeemCoupon(capacity: Int, couponType: String) {
        val coupon = getCouponEngagement(capacity)
        val couponDefinition = Coupon()
        couponDefinition.amount = 2
        setRedeemStatus(coupon, couponType)
        coupon.maxAge = getDb().couponDao().insert(couponDefinition).toInt()
        getDb().engagementDao().insert(coupon)
    }

    private fun insertAutomaticCoupon(capacity: Int) {
        val coupon = getCouponEngagement(capacity)
        val couponDefinition = Coupon()
        couponDefinition.amount = 1
        coupon.maxAge = getDb().couponDao().insert(couponDefinition).toInt()
        coupon.title = couponAutomatic
        getDb().engagementDao().insert(coupon)
    }

    /**
     * Status is encoded by which field is set. Redeemed copies type into sequence. Unavailable
     * sets expiry to -20 (10 * 2). Redeemable sets it to -5 (10 / 2). Any other string only sets
     * the title.
     */
    private fun setRedeemStatus(coupon: Engagement, couponType: String) {
        if (couponType == couponRedeemed) {
            coupon.sequence = coupon.type
        } else if (couponType == couponUnavailable) {
            coupon.expiry = -(pointBucketCurrentNumber * 2)
        } else if (couponType == couponRedeemable) {
            coupon.expiry = -(pointBucketCurrentNumber / 2)
        }
        coupon.title = couponType
    }

    /**
     * Returns an engagement that is not yet saved, so the caller must insert it. Only its point
     * bucket (current 10, required 0) is inserted here, and the bucket's id goes into minAge.
     */
    fun getCouponEngagement(capacity: Int): Engagement {
        val coupon = Engagement()
        coupon.capacity = capacity
        coupon.period = EngagementType(6)
        coupon.title = couponName
        val image = getRandomImagePath()
        // The same asset is exported twice, once for category and once for region.
        coupon.category = exportFileFromAssets(image)
        coupon.region = exportFileFromAssets(image)
        coupon.actionUrl = SentenceHelper.randomSentence(context)
        coupon.validFrom = Date()
        coupon.validUntil = getTimeDelayedFromNow(getTwoDaysInMinutes())
        coupon.active = true
        coupon.imageUrl = "Redeem " + couponName
        coupon.brand = "Available " + couponName
        coupon.weight = maxNumberOfActivations
        coupon.uid = couponName
        coupon.publishDate = Date()
        val pointGenerator = PointGenerator(context)
        val point = pointGenerator.createPoint(current = pointBucketCurrentNumber, required = 0L)
        coupon.minAge = getDb().pointDao().insertPoint(point).toInt()
        return coupon
    }

    /**
     * The channel named cocaColaChannelName must already be stored.
     */
    fun insertCocaColaCoupon(maxRedemptions: Int? = null) {
        val db = DataProvider.getInstance().database
        val cocaColaChannel = db.channelDao().getChannelByName(cocaColaChannelName)
        insertCodeCoupon(cocaColaChannel.databaseId, couponRedeemable, maxRedemptions)
    }
}
