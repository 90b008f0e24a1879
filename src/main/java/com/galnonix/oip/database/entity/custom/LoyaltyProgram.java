/*
 * Holds one loyalty program as Room reads it, with its type, display texts, point limits, expiry
 * and the point offers linked to it. For the Identifiable contract, the name serves as the key and
 * the numeric id as the id, while sameness is object identity. The related offers are sorted by
 * position whenever they are set. The expiry date is copied on the way in and out, so callers
 * cannot change the stored value.
 */
package com.galnonix.oip.database.entity.custom;

import androidx.room.Relation;

import com.galnonix.oip.database.entity.PointOffer;
import com.galnonix.oip.database.entity.contract.Identifiable;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class LoyaltyProgram implements Identifiable {
    private int id;
    private String name;
    private LoyaltyType type;
    private int count;

    private String subtitle;

    private String title;
    private String description;
    private String iconUrl;
    private String colorHex;
    private Date expiryDate;
    private String termsUrl;
    private long createdAt;
    private long pointsPerUnit;
    private long maxPoints;

    private String terms;

    private Integer status;

    /**
     * Room fills this with PointOffer rows joined on the pointId column of both tables.
     */
    @Relation(entity = PointOffer.class, parentColumn = "pointId", entityColumn = "pointId")
    private List<PointOffer> relatedPoints;
    private long version;

    @Override
    public String getKey() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public boolean isSameAs(Identifiable identifiable) {
        // The class does not override equals, so this is reference identity: two programs loaded
        // separately with identical fields are not the same.
        return equals(identifiable);
    }

    public LoyaltyType getType() {
        return type;
    }

    public void setType(LoyaltyType type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getColorHex() {
        return colorHex;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public Date getExpiryDate() {
        return expiryDate == null ? null : (Date) (expiryDate.clone());
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate == null ? null : (Date) expiryDate.clone();
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getPointsPerUnit() {
        return pointsPerUnit;
    }

    public void setPointsPerUnit(long pointsPerUnit) {
        this.pointsPerUnit = pointsPerUnit;
    }

    public long getMaxPoints() {
        return maxPoints;
    }

    public void setMaxPoints(long maxPoints) {
        this.maxPoints = maxPoints;
    }

    public List<PointOffer> getRelatedPoints() {
        return relatedPoints;
    }

    public void setRelatedPoints(List<PointOffer> relatedPoints) {
        // Sorts the given list in place, so the caller's own list is reordered too; positions 3,
        // 1, 2 become 1, 2, 3. A null list throws before anything is stored.
        Collections.sort(relatedPoints, (firstItem, secondItem) -> {
            return firstItem.getPosition() - secondItem.getPosition();
        });

        this.relatedPoints = relatedPoints;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public boolean isActive()
    {
        // Only status 1 counts as active. A null status, whether never set or set to null, throws
        // NullPointerException on unboxing.
        return this.status == 1;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
