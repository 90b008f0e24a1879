/*
 * Creates ChannelTag rows through the channel tag DAO. Each tag's code, name and group fields are
 * built from two numbers: the tag index i and a group position. Positions 0, 1 and 2 are used for
 * primary, secondary and tertiary tags. Each getter rebuilds a name from the same numbers its
 * matching generate method uses, so it returns the name of the tag that method inserts. generate
 * on its own inserts eleven tags, each in its own group.
 */
package com.galnonix.oip.dataprovider.generator

import android.content.Context
import com.galnonix.oip.database.entity.ChannelTag
import java.util.ArrayList

class TagGenerator(context: Context) : AbstractGenerator(context) {


    private val tagNamePrefix = "Tag No. "
    private val tagGroupNamePrefix = "Tag Group No."

    private var firstPosition = 0
    private val secondPosition = 1
    private val thirdPosition = 2

    private val numberOfTags = 10

    override fun generate() {
        val tags = ArrayList<ChannelTag>()
        // 0..numberOfTags is inclusive, so i runs from 0 to 10 and eleven tags are made, each with
        // a position equal to i.
        for (i in 0..numberOfTags) {
            val tag = generateSingleTag(i, i)
            tags.add(tag)
        }
        tags.forEach { db.channelTagDao.insertTag(it) }
    }

    /**
     * For i = 1 and position 0, this gives code "1 0", name "Tag No. 01", group code "0 code" and
     * group name "Tag Group No.0". init is called only after all fields are set.
     */
    private fun generateSingleTag(i: Int, position: Int = firstPosition): ChannelTag {
        val result = ChannelTag()
        result.setTagCode("$i $position")
        result.setTagName(getTagName(i, position))
        result.setTagOrderIndex(i)
        result.setTagGroupCode("$position code")
        result.setTagGroupName(getTagGroupName(position))
        result.setTagGroupOrderIndex(position)
        result.init()
        return result
    }

    /**
     * Uses the same numbers as the second tag of generateTwoPrimaryAndOneSecondaryTags, so
     * getSecondPrimaryTagName matches this tag too.
     */
    fun generateSecondPrimaryTag() {
        val tag = generateSingleTag(1, firstPosition)
        db.channelTagDao.insertTag(tag)
    }

    fun generateTwoPrimaryAndOneSecondaryTags() {
        val firstPrimaryTag = generateSingleTag(firstPosition, firstPosition)
        val secondPrimaryTag = generateSingleTag(secondPosition, firstPosition)
        val firstSecondaryTag = generateSingleTag(firstPosition, secondPosition)

        listOf(firstPrimaryTag, secondPrimaryTag, firstSecondaryTag).forEach { db.channelTagDao.insertTag(it) }
    }

    /**
     * Each tag is inserted by its own insertTag call.
     */
    fun generateOnePrimaryAndOneSecondaryTagInTransaction() {
        val firstPrimaryTag = generateSingleTag(firstPosition, firstPosition)
        val firstSecondaryTag = generateSingleTag(firstPosition, secondPosition)

        listOf(firstPrimaryTag, firstSecondaryTag).forEach { db.channelTagDao.insertTag(it) }
    }

    fun generateTertiaryTag() {
        val tag = generateSingleTag(thirdPosition, thirdPosition)
        db.channelTagDao.insertTag(tag)
    }

    /**
     * position and i are joined as text, not added. Position 1 with i 0 gives "Tag No. 10", and
     * position 0 with i 10 gives "Tag No. 010".
     */
    private fun getTagName(i: Int, position: Int = firstPosition): String {
        return tagNamePrefix + position + i
    }

    /**
     * The group name carries only the position. For example, 2 gives "Tag Group No.2".
     */
    fun getTagGroupName(position: Int = firstPosition): String {
        return tagGroupNamePrefix + position
    }

    fun getFirstPrimaryTagName(): String {
        return getTagName(firstPosition, firstPosition)
    }

    fun getSecondPrimaryTagName(): String {
        return getTagName(secondPosition, firstPosition)
    }

    fun getTertiaryTagName(): String {
        return getTagName(thirdPosition, thirdPosition)
    }

    fun getSecondaryTagName(): String {
        return getTagName(firstPosition, secondPosition)
    }

    /**
     * Builds the same tag as generateSingleTag(firstPosition, secondPosition), which is the tag
     * getSecondaryTagName names.
     */
    fun generateSecondaryTag() {
        val tag = generateSingleTag(0, secondPosition)
        db.channelTagDao.insertTag(tag)
    }
}
