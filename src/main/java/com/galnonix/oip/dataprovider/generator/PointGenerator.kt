/*
 * Builds mock point data: a fixed sync response with one bucket and one level, and Content points
 * that can be stored through the database's point DAO. createPoint takes each uid from uniqueUid,
 * which reads the stored points on every call, so a new point's uid depends on what was inserted
 * before it. generate inserts one default point. The bucket totals, the level's required points
 * and a default point's current and total numbers all use the same value, 10.
 */
package com.galnonix.oip.dataprovider.generator

import android.content.Context
import com.galnonix.oip.database.entity.Content
import com.galnonix.oip.dataprovider.DataProvider
import com.galnonix.oip.dataprovider.network.response.ResponseLevel
import com.galnonix.oip.dataprovider.network.response.ResponsePointBucket
import com.galnonix.oip.dataprovider.network.response.ResponseSync
import java.util.Date

class PointGenerator(context: Context) : AbstractGenerator(context) {

    val syncPointUid = "syncPointUid"
    val syncLevelUid = "syncLevelUid"
    private val syncPointLevelName = "syncPointLevelName"
    private val syncPointValue = 10L
    val defaultPointName = "Telco"

    private val pointDao = DataProvider.getInstance().database.pointDao

    /**
     * The bucket's available and obtained totals and the level's required points all equal
     * syncPointValue (10).
     */
    fun generateSyncResponsePoint(): ResponseSync {
        val syncResponse = ResponseSync()
        syncResponse.pointSummary = ArrayList()
        val bucket = ResponsePointBucket()
        bucket.setCarriers(false)
        bucket.pointBucketUID = syncPointUid
        bucket.totalAvailable = syncPointValue
        bucket.totalObtained = syncPointValue
        syncResponse.pointSummary.add(bucket)
        val responseLevel = ResponseLevel()
        responseLevel.pointLevelName = syncPointLevelName
        responseLevel.pointsNeeded = syncPointValue.toInt()
        responseLevel.pointLevelUID = syncLevelUid
        // The bucket is already in pointSummary, and the list holds that same object, so levels
        // set here still appear in the response.
        bucket.levels = listOf(responseLevel)
        return syncResponse
    }

    /**
     * With the defaults, the current and total numbers are both 10 and the name is
     * defaultPointName. Because the uid comes from uniqueUid, every call queries the DAO.
     */
    fun createPoint(title: String = defaultPointName, startTime: Long = syncPointValue, endTime: Long = syncPointValue): Content {
        val point = Content()
        point.setCurrentNumber(startTime)
        point.setTotalNumber(endTime)
        point.setCarrier(false)
        point.uid = uniqueUid
        point.setName(title)
        point.setPointsUpdatedAt(Date())
        return point
    }

    val pointsList: List<Content>
        get() {
            val result = ArrayList<Content>(5)
            // 0..5 is inclusive, so this makes six points with uids "0" to "5". Each uid set by
            // createPoint is replaced here, so the value read from the DAO is not used.
            for (i in 0..5) {
                val pc = createPoint()
                pc.uid = i.toString()
                result.add(pc)
            }
            return result
        }

    // Next uid is the last stored point's uid plus one, or "1" when none are stored
    private val uniqueUid: String
        get() {
            val allPoints = pointDao.getAllPoints()
            var result = "1"
            if (allPoints != null && !allPoints.isEmpty()) {
                val lastUid = allPoints[allPoints.size - 1].uid
                // For example, a last stored uid of "7" gives "8". parseInt throws
                // NumberFormatException if that uid is not a decimal integer.
                result = (Integer.parseInt(lastUid) + 1).toString()
            }
            return result
        }

    /**
     * Each call adds one default point with the next uid.
     */
    override fun generate() {
        pointDao.insertPoint(createPoint())
    }
}
