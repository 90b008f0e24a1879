/*
 * Creates priced and free mock stickers, wallpapers and ringtones on one existing channel that is
 * found by name. Each generate* method first inserts a point through PointGenerator and looks up
 * the channel, then stores both ids in fields that the create* methods read. Each create* call
 * writes one Engagement, reads its id back by type and channel, and writes a matching
 * EngagementDetail ranked by that id. The defaultPriceInPoints field decides whether an engagement
 * carries a price, and it keeps whatever value the last call set.
 */
package com.galnonix.oip.dataprovider.generator

import android.content.Context

import com.galnonix.oip.database.entity.Engagement
import com.galnonix.oip.database.entity.EngagementDetail
import com.galnonix.oip.database.entity.custom.EngagementType

import java.util.Date

/**
 * Local DP Data Generator.
 */
class ContentGenerator(context: Context) : AbstractGenerator(context) {
    /**
     * Both ids start at 0 and stay so until a generate* method runs, so create* methods called
     * earlier use those zeros.
     */
    var channelId: Int = 0
    var pointId: Long = 0

    val numberOfContentPerTypeToGenerate = 3

    val cocaColaThumbnail = "mock-data/coca-cola-logo-small.png"

    val stickersTitle = "Stickers pack"
    val cocaColaStickersDescription = "This is a description of a sample Coca Cola stickers"
    val cocaColaStickersThumbnail = "mock-data/coca-cola-stickers-thumbnail.png"
    val cocaColaStickersPreviewImage = "http://2.bp.blogspot.com/-kL955hKoxMc/VfpSBOU9guI/AAAAAAAGEkQ/D_7jvjohqZg/s1600/PF001979.png"
    val cocaColaStickersLink = cocaColaStickersPreviewImage

    val wallpaperTitle = "Wallpaper"
    val cocaColaWallpaperDescription = "This is a description of a sample Coca Cola wallpaper"
    val cocaColaWallpaperPreviewImage = "https://i.imgur.com/m4Wsf87.png"
    val cocaColaWallpaperLink = cocaColaWallpaperPreviewImage

    val ringtoneTitle = "Ringtone"
    val cocaColaRingtoneDescription = "This is a description of a sample Coca Cola ringtone"
    val cocaColaRingtoneLink = "https://audio.example/mp3/pno-cs.mp3"

    /**
     * Starts positive, so engagements get no price until a negative value is set. generate()
     * leaves it at 0, and a generate* call without a price argument reuses whatever value is
     * current.
     */
    var defaultPriceInPoints = 10L
    /**
     * Passed as endTime to the point that each generate* method inserts.
     */
    var totalPoints = 5L

    override fun generate() {
        pointId = db.pointDao.insertPoint(PointGenerator(context).createPoint(endTime = totalPoints))
        val channel = db.channelDao.getChannelByName(getCocaColaChannelName())
        channelId = channel.databaseId

        // With three items per type, i % 3 gives a price of -3 for index 1, -10 for index 2 and 0
        // for index 3, so two of the three engagements of each type are priced.
        for (i in 1..numberOfContentPerTypeToGenerate) {
            when(i % 3){
                0->{defaultPriceInPoints = 0}
                1->{defaultPriceInPoints = -3}
                2->{defaultPriceInPoints = -10}
            }
            createCocaColaStickers(i)
            createCocaColaWallpaper(i)
            createCocaColaRingtone(i)
        }
    }

    fun generateStickers(count: Int = 1, defaultPriceInPoints: Long = this.defaultPriceInPoints) {
        // The argument is written back to the field, so it also applies to later calls that rely
        // on the default.
        this.defaultPriceInPoints = defaultPriceInPoints
        // Each call inserts a new point, even when earlier calls already did.
        pointId = db.pointDao.insertPoint(PointGenerator(context).createPoint(endTime = totalPoints))
        val channel = db.channelDao.getChannelByName(getCocaColaChannelName())
        channelId = channel.databaseId

        for (i in 1..count){
            createCocaColaStickers(i)
        }
    }

    fun generateWallpapers(count: Int = 1, defaultPriceInPoints: Long = this.defaultPriceInPoints) {
        this.defaultPriceInPoints = defaultPriceInPoints
        pointId = db.pointDao.insertPoint(PointGenerator(context).createPoint(endTime = totalPoints))
        val channel = db.channelDao.getChannelByName(getCocaColaChannelName())
        channelId = channel.databaseId

        for (i in 1..count){
            createCocaColaWallpaper(i)
        }
    }

    fun generateRingtones(count: Int = 1,defaultPriceInPoints: Long = this.defaultPriceInPoints) {
        this.defaultPriceInPoints = defaultPriceInPoints
        pointId = db.pointDao.insertPoint(PointGenerator(context).createPoint(endTime = totalPoints))
        val channel = db.channelDao.getChannelByName(getCocaColaChannelName())
        channelId = channel.databaseId

        for (i in 1..count){
            createCocaColaRingtone(i)
        }
    }

    fun createCocaColaStickers(index: Int): Int {
        // For index 2 this gives "Stickers pack 2", which is used as the engagement name and uid
        // and as the detail title.
        val title = "$stickersTitle $index"
        val engagementId = createEngagementForType(channelId, title, cocaColaStickersDescription,
                cocaColaStickersThumbnail, cocaColaStickersPreviewImage,
                getTimeDelayedFromNow(getTwoDaysInMinutes()), 3)
        // The engagement id returned above links the detail to its engagement through rank.
        createContentForType(engagementId, title, cocaColaStickersDescription, cocaColaStickersLink, 3)
        return engagementId
    }

    fun createCocaColaWallpaper(index: Int): Int {
        val title = "$wallpaperTitle $index"
        val engagementId = createEngagementForType(channelId, title, cocaColaWallpaperDescription,
                cocaColaThumbnail, cocaColaWallpaperPreviewImage,
                getTimeDelayedFromNow(getTwoDaysInMinutes()), 2)
        createContentForType(engagementId, title, cocaColaWallpaperDescription, cocaColaWallpaperLink, 2)
        return engagementId
    }

    fun createCocaColaRingtone(index: Int): Int {
        val title = "$ringtoneTitle $index"
        val engagementId = createEngagementForType(channelId, title, cocaColaRingtoneDescription,
                cocaColaThumbnail, cocaColaWallpaperPreviewImage,
                getTimeDelayedFromNow(getTwoDaysInMinutes()), 5)
        createContentForType(engagementId, title, cocaColaRingtoneDescription, cocaColaRingtoneLink, 5)
        return engagementId
    }

    /**
     * Callers pass their content link as the fourth argument, and it is stored in code.
     */
    private fun createContentForType(engagementId: Int, title: String, name: String, encodedImageThumbnail: String, type: Int) {
        // Ringtones (type 5) get detail type 3, everything else detail type 1
        val detailType = if (5 == type) 3 else 1
        val detail = EngagementDetail()
        detail.rank = engagementId
        detail.title = title
        detail.name = name
        detail.code = encodedImageThumbnail
        detail.type = detailType
        db.engagementDetailDao().insert(detail)
    }

    private fun createEngagementForType(channelId: Int, title: String, description: String,
                                        thumbnail: String, previewImage: String, date: Date, type: Int): Int {
        val engagement = Engagement()
        engagement.setName(title)
        engagement.actionUrl = description
        engagement.setCategory(previewImage)
        // Stores the String returned by exportFileFromAssets for the thumbnail path, while the
        // preview image is stored as given.
        engagement.setRegion(exportFileFromAssets(thumbnail))
        engagement.setType(EngagementType(type))
        engagement.setCapacity(channelId)
        engagement.setValidFrom(Date())
        engagement.setEndDate(date)
        // The title is reused as uid, so repeated calls with the same index give engagements that
        // share a uid.
        engagement.uid = title
        engagement.setActive(true)
        if(defaultPriceInPoints<0){
            // Only negative prices attach the point id and the price
            engagement.setMinAge(pointId.toInt())
            engagement.setPointValue(defaultPriceInPoints)
        }
        db.engagementDao.insertEngagement(engagement)

        // The new id is taken from the last visible engagement of this type on this channel, so
        // the DAO's ordering must put the row just inserted last. On an empty list lastIndex is -1
        // and the access throws.
        val engagements = db.engagementDao.getVisibleEngagementsByType(type, channelId)
        return engagements[engagements.lastIndex].id
    }
}
