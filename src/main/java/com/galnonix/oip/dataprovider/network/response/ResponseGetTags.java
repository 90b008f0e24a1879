/*
 * Reads the tag list from the JSON "data" key and converts each entry into a ChannelTag entity.
 * Each entry carries a tag and the tag group it belongs to, each with its own name, code and order
 * index.
 */
package com.galnonix.oip.dataprovider.network.response;

import com.galnonix.android.networking.ApiResponse;
import com.galnonix.oip.database.entity.ChannelTag;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

public class ResponseGetTags implements ApiResponse {

    @Expose
    @SerializedName("data")
    public List<ResponseTagData> tagList;

    public static class ResponseTagData {

        @Expose
        @SerializedName("TagCode")
        public String tagCode;

        @Expose
        @SerializedName("TagName")
        public String tagName;

        /**
         * Primitive ints, so a missing order index reads as 0.
         */
        @Expose
        @SerializedName("TagOrderIndex")
        public int tagOrderIndex;

        @Expose
        @SerializedName("TagGroupCode")
        public String tagGroupCode;

        @Expose
        @SerializedName("TagGroupName")
        public String tagGroupName;

        @Expose
        @SerializedName("TagGroupOrderIndex")
        public int tagGroupOrderIndex;
    }

    /**
     * Returns a new list with one ChannelTag per entry, in response order. It requires the tagList
     * field to be non-null. The local list shadows the field, so the loop reads this.tagList.
     */
    public List<ChannelTag> generateModelList() {
        List<ChannelTag> tagList = new LinkedList<>();
        for(ResponseTagData tagData : this.tagList) {
            ChannelTag tag = new ChannelTag();
            tag.setTagCode(tagData.tagCode);
            tag.setTagName(tagData.tagName);
            tag.setTagOrderIndex(tagData.tagOrderIndex);
            tag.setTagGroupCode(tagData.tagGroupCode);
            tag.setTagGroupName(tagData.tagGroupName);
            tag.setTagGroupOrderIndex(tagData.tagGroupOrderIndex);
            // init() is called only after all six fields are set, so whatever it does sees the
            // copied values.
            tag.init();
            tagList.add(tag);
        }

        return tagList;
    }

}
