/*
 * Room data access for ChannelTag rows, kept sorted by group index and then by the tag's index
 * within its group. replaceAllTags swaps the whole tag set for a new one and keeps each selection
 * that the user already made. Group 0 and group 1 have their own queries, and groups above 1 have
 * the advanced-tag query.
 */
package com.galnonix.oip.database.dao;

import androidx.collection.ArraySet;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.galnonix.oip.database.entity.ChannelTag;

import java.util.List;
import java.util.Set;

@Dao
public abstract class ChannelTagDao {
    private final int emptyGroupIndex = 0;
    private final int selectedGroupIndex = 1;

    @Query("SELECT * FROM channelTag WHERE isSelected = 1 ORDER BY tagGroupOrderIndex, tagOrderIndex")
    abstract List<ChannelTag> getSelectedTags();

    @Query("SELECT * FROM channelTag ORDER BY tagGroupOrderIndex, tagOrderIndex")
    public abstract LiveData<List<ChannelTag>> observeAllTags();

    @Query("SELECT * FROM channelTag ORDER BY tagGroupOrderIndex, tagOrderIndex")
    public abstract List<ChannelTag> getAllTags();

    @Query("SELECT * FROM channelTag WHERE isSelected = 1 ORDER BY tagGroupOrderIndex, tagOrderIndex")
    public abstract LiveData<List<ChannelTag>> observeSelectedTags();

    @Query("SELECT * FROM channelTag WHERE tagGroupOrderIndex = 0 ORDER BY tagOrderIndex")
    public abstract LiveData<List<ChannelTag>> observeFirstGroupTags();

    @Query("SELECT * FROM channelTag WHERE tagGroupOrderIndex = 1 ORDER BY tagOrderIndex")
    public abstract LiveData<List<ChannelTag>> observeSecondGroupTags();

    @Query("SELECT * FROM channelTag WHERE tagGroupOrderIndex = 1 ORDER BY tagOrderIndex")
    public abstract List<ChannelTag> getSecondGroupTags();

    /**
     * Groups with index above 1 count as advanced, and only their selected tags are returned.
     */
    @Query("SELECT * FROM channelTag WHERE tagGroupOrderIndex > 1 AND isSelected = 1 ORDER BY tagOrderIndex")
    public abstract List<ChannelTag> getSelectedAdvancedTags();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void insertTags(List<ChannelTag> objects);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insertTag(ChannelTag item);

    @Transaction
    public void replaceAllTags(List<ChannelTag> newTags) {
        // Matching with contains depends on how ChannelTag defines equals and hashCode.
        Set<ChannelTag> selectedTags = new ArraySet<>(getSelectedTags());

        for (ChannelTag tag : newTags) {
            // This only sets selection to true; new tags that were not selected keep the value
            // they came with.
            if (selectedTags.contains(tag)) {
                tag.setSelected(true);
            }
        }

        // The delete and insert run in one transaction, so a failure rolls back both and readers
        // never see the table empty between them.
        deleteAllTags();
        insertTags(newTags);
    }

    @Update
    public abstract void updateTags(List<? extends ChannelTag> objects);

    @Query("DELETE FROM ChannelTag")
    abstract void deleteAllTags();

    /**
     * An empty set gives IN (), which matches nothing, so the result is false.
     */
    @Query("SELECT CASE WHEN COUNT(*) > 0 THEN 1 ELSE 0 END FROM ChannelTag WHERE tagCode IN (:tagCodes)")
    public abstract Boolean hasTagsWithCodes(Set<String> tagCodes);

}
