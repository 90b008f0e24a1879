/*
 * Keeps channel cards fetched from the server, plus an index of which channel UIDs belong to each
 * primary and secondary tag pair, so a tag selection can be shown again without refetching.
 * addChannels records UIDs under the pair and inserts or replaces each card in one flat list keyed
 * by UID. getSortedChannels filters that list by the indexed UIDs and sorts it by name. The index
 * and the list are changed under one lock object. An empty primary tag stands for all tags:
 * removing it clears everything, and reading with it joins the secondary tag's UIDs across every
 * primary tag.
 */
package com.galnonix.oip.viewmodel.channels

import android.annotation.SuppressLint
import androidx.collection.ArraySet
import com.galnonix.oip.database.entity.ChannelTag
import com.galnonix.oip.database.entity.custom.ChannelCardData
import com.galnonix.oip.dataprovider.DataProvider
import com.galnonix.oip.dataprovider.network.response.ResponseChannel
import java.util.Collections
import java.util.Locale

class DisplayedChannelCache {

    /**
     * Outer key is the primary tag name and inner key the secondary tag name. A null outer value
     * marks a primary tag dropped by removeTag, and reads treat it like a missing key.
     */
    private val tagChannelUids = HashMap<String, HashMap<String, ArraySet<String>>?>() //channel UIDs organized by Primary and Secondary tags

    /**
     * Holds each channel once, matched by key, even when the index lists it under several tag
     * pairs.
     */
    private val channelCards = Collections.synchronizedList(ArrayList<ChannelCardData>()) //actual list of channel data items
    private val lock: Any = Any()

    fun getChannelByUid(channelUid: String): ChannelCardData? {
        return channelCards.find {
            it.key == channelUid
        }
    }

    fun clear() {
        synchronized(lock) {
            tagChannelUids.clear()
            channelCards.clear()
        }
    }

    fun removeTag(primaryTag: ChannelTag) {
        synchronized(lock) {
            if (primaryTag.isEmptyValue) {
                clear()
            } else {
                // Storing null keeps the key but makes hasChannels false and getSortedChannels
                // empty for this primary tag until addChannels rebuilds it.
                tagChannelUids.put(primaryTag.tagName, null)
            }
        }
    }

    fun addChannels(
        primaryTag: ChannelTag,
        secondaryTag: ChannelTag,
        serverResponseChannels: List<ResponseChannel>
    ) {
        synchronized(lock) {
            // Creates the inner map and set only when needed; the second check covers a primary
            // tag that already has other secondary tags.
            if (tagChannelUids[primaryTag.tagName] == null) {
                tagChannelUids.put(primaryTag.tagName, hashMapOf(secondaryTag.tagName to ArraySet()))
            }
            if (tagChannelUids[primaryTag.tagName]!![secondaryTag.tagName] == null) {
                tagChannelUids[primaryTag.tagName]!![secondaryTag.tagName] = ArraySet()
            }
            // UIDs go into a set, so repeated responses add no duplicates; the card list is kept
            // unique by upsertChannel.
            serverResponseChannels.forEach {
                tagChannelUids[primaryTag.tagName]!![secondaryTag.tagName]!!.add(it.channelUID)
                upsertChannel(it.toCardData())
            }
        }
    }

    fun hasChannels(primaryTag: ChannelTag, secondaryTag: ChannelTag): Boolean {
        synchronized(lock) {
            // True once addChannels has run for this pair, even with an empty response, so an
            // empty result still counts as loaded.
            return tagChannelUids[primaryTag.tagName] != null && tagChannelUids[primaryTag.tagName]!![secondaryTag.tagName] != null
        }
    }

    /**
     * Scans linearly by key; an existing card is replaced only when isSameAs reports a difference,
     * and an unknown key is appended.
     */
    private fun upsertChannel(data: ChannelCardData) {
        synchronized(lock) {
            for (i in channelCards.indices) {
                if (channelCards[i] != null && data.key == channelCards[i].key) {
                    if (!data.isSameAs(channelCards[i])) {
                        channelCards[i] = data;
                    }
                    return;
                }
            }
            channelCards.add(data);
        }
    }

    /**
     * Unlike upsertChannel this never appends; it returns true only when a stored card with the
     * same key was replaced.
     */
    fun updateChannel(newChannelCardData: ChannelCardData): Boolean {
        synchronized(lock) {
            for (i in channelCards.indices) {
                if (channelCards[i] != null && newChannelCardData.key == channelCards[i].key) {
                    if (!newChannelCardData.isSameAs(channelCards[i])) {
                        channelCards[i] = newChannelCardData
                        return true
                    }
                    return false
                }
            }
            return false
        }
    }

    @SuppressLint("DefaultLocale")
    fun getSortedChannels(primaryTag: ChannelTag, secondaryTag: ChannelTag): List<ChannelCardData> {
        synchronized(lock) {
            // With an empty primary tag this is a new union set and never null; otherwise it is
            // null when the pair was never loaded or was removed, which gives an empty list.
            val uids: ArraySet<String>? = getChannelUids(primaryTag, secondaryTag)
            if (uids != null) {
                return channelCards.filter {
                    uids.contains(it.key)
                }.sortedWith(ChannelNameComparator())
            }
            return ArrayList()
        }
    }

    private fun getChannelUids(tag: ChannelTag, tag2: ChannelTag): ArraySet<String>? {
        return if (tag.isEmptyValue) collectAllUids(tag2) else getUidsForTags(tag, tag2)
    }

    /**
     * Example: primary A maps X to {1,2} and primary B maps X to {2,3}; tag2 X gives {1,2,3}.
     */
    private fun collectAllUids(tag2: ChannelTag): ArraySet<String> {
        val result = ArraySet<String>()
        for (mapEntry in tagChannelUids.entries) {
            val uids: ArraySet<String>? = mapEntry.value?.get(tag2.tagName)
            if (uids != null) {
                result.addAll(uids)
            }
        }
        return result
    }

    private fun getUidsForTags(tag1: ChannelTag, tag2: ChannelTag): ArraySet<String>? {
        return tagChannelUids[tag1.tagName]?.get(tag2.tagName)
    }

    /**
     * Followed channels take the card stored in the database when one is found; otherwise a card
     * is built from the response. This runs a database query while addChannels holds the lock.
     */
    fun ResponseChannel.toCardData(): ChannelCardData {
        val dbCard: ChannelCardData? =
            if (isFollowing) DataProvider.getInstance().database.channelDao
                .getChannelCardByUid(channelUID) else null
        return dbCard ?: ChannelCardData(generateModel())
    }

    private class ChannelNameComparator : Comparator<ChannelCardData> {
        override fun compare(lhs: ChannelCardData, rhs: ChannelCardData): Int {
            // Lowercasing both names makes the order ignore case, so "alpha" sorts before "Beta".
            val one = lhs.name.lowercase(Locale.getDefault())
            val two = rhs.name.lowercase(Locale.getDefault())
            return compareValues(one, two)
        }
    }

}
