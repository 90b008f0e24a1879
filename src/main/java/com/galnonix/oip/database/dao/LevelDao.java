/*
 * Declares access to the level table, whose rows are read and written as PointOffer objects:
 * lookups by point id or by id, upserts of one or many, and batch update and delete.
 */
package com.galnonix.oip.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.galnonix.oip.database.entity.PointOffer;

import java.util.Collection;
import java.util.List;

@Dao
public abstract class LevelDao {
    @Query("SELECT * FROM level WHERE pointId = :pointId")
    public abstract List<PointOffer> findByPointId(long pointId);

    @Query("SELECT * FROM level WHERE id = :id")
    public abstract PointOffer findById(Integer id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insert(PointOffer level);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(Collection<PointOffer> levels);

    /**
     * Each level is matched by its id; OR REPLACE lets an update that breaks a unique key replace
     * the clashing row.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract void update(Collection<PointOffer> levels);

    @Delete
    public abstract void delete(Collection<PointOffer> levels);
}
