/*
 * Decides whether tag data must be downloaded for a set of channels, and downloads and stores it
 * when needed. addTagsIfNeeded joins every non-empty catchup value with spaces. saveTags splits
 * that string into a set of codes and asks the channel tag DAO whether those codes already exist.
 * Only when they don't, and the simple home screen is off, does syncTags request all tags and
 * replace the stored ones on a background executor.
 */
package com.galnonix.oip.dataprovider.network.datamanager

import android.text.TextUtils
import com.galnonix.android.networking.ApiAction
import com.galnonix.oip.database.entity.Channel
import com.galnonix.oip.dataprovider.DataProvider
import com.galnonix.oip.dataprovider.network.base.ResponseError
import com.galnonix.oip.dataprovider.network.executor.TagsNetworkCall
import com.galnonix.oip.dataprovider.network.response.ResponseGetTags
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility
import com.galnonix.oip.dataprovider.thread.TaskExecutor

class ChannelTagDataManager {

    fun addTagsIfNeeded(channels: Collection<Channel>) {
        val tagsStringBuffer: StringBuffer = StringBuffer()
        for (channel: Channel in channels) {
            if (channel.catchup != null && channel.catchup.isNotEmpty()) {
                tagsStringBuffer.append(channel.catchup).append(" ")
            }
        }
        val tags = tagsStringBuffer.toString()
        // Trimming drops the trailing separator, so catchups "a" and "b" give "a b" rather than "a
        // b ".
        saveTags(tags.trim())
    }

    private fun saveTags(tags: String) {
        if (tags.isEmpty()) {
            return
        }
        val tagCodesOfChannels = extractTagCodesToCollection(tags)
        if (tagCodesOfChannels.isEmpty()) {
            return
        }
        val database = DataProvider.getInstance().database
        val markerDao = database.channelTagDao
        // A null answer from the DAO is treated like no matching tags, so it also leads to a sync.
        val tagsFound: Boolean? = markerDao.hasTagsWithCodes(tagCodesOfChannels)
        if (tagsFound == null || !tagsFound) {
            if (!PreferenceUtility.isSimpleHomeScreen(DataProvider.getInstance().applicationContext)) {
                syncTags()
            }
        }
    }

    private fun extractTagCodesToCollection(currentMarkersList: String): Set<String> {
        val currentMarkersCollection: Set<String>
        if (!TextUtils.isEmpty(currentMarkersList)) {
            // Turning the tokens into a set removes duplicates, so "a b a" becomes {a, b}.
            val tokens = currentMarkersList.split(" ")
            currentMarkersCollection = tokens.toSet()
        } else {
            currentMarkersCollection = emptySet()
        }
        return currentMarkersCollection
    }

    private fun syncTags() {
        val context = DataProvider.getInstance().applicationContext
        TagsNetworkCall(context).getTagsData(object : ApiAction<ResponseGetTags> {
            override fun onSuccess(tags: ResponseGetTags?) {
                TaskExecutor.execute(Runnable {
                    val database = DataProvider.getInstance().database
                    val markerDao = database.channelTagDao
                    // When the response is null, tags?.generateModelList() is null and that null
                    // is passed on as is.
                    markerDao.replaceAllTags(tags?.generateModelList())
                })
            }

            override fun onFailure(errorCode: Int, errorBody: String) {
                ResponseError(errorCode, errorBody).handleError()
            }
        })
    }
}
