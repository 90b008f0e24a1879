package com.galnonix.oip.database.entity;

import android.text.TextUtils;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import com.galnonix.oip.database.entity.contract.Identifiable;
import java.io.Serializable;

/**
 * A row of the Content table: one content file of an engagement. The engagement id is read and
 * written as rank, description as name, fileLocation as label, link as code and thumbnail as notes.
 */
@Entity(tableName = "Content", indices = {@Index("engagementId")})
public class EngagementDetail implements Identifiable, Serializable {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    @ColumnInfo(name = "engagementId")
    private Integer rank;

    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "description")
    private String name;

    @ColumnInfo(name = "fileLocation")
    private String label;

    @ColumnInfo(name = "link")
    private String code;

    @ColumnInfo(name = "thumbnail")
    private String notes;

    @ColumnInfo(name = "type")
    private int type;

    public void setId(int id) {
        this.id = id;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getKey() {
        return code;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean isSameAs(Identifiable other) {
        return equals(other) && id == other.getId();
    }

    /** Rows are the same row when their keys match; sync compares server and local lists this way. */
    @Override
    public boolean equals(Object o) {
        return o instanceof EngagementDetail && TextUtils.equals(code, ((EngagementDetail) o).code);
    }

    @Override
    public int hashCode() {
        return code != null ? code.hashCode() : 0;
    }
}
