package com.galnonix.oip.database.entity.custom;

import android.text.TextUtils;

import androidx.room.ColumnInfo;

import com.galnonix.oip.database.entity.contract.Identifiable;

/**
 * Loyalty card row. Identity for isSameAs is the inherited check plus currentNumber and name.
 */
public class LoyaltyCard extends BaseDisplayableEngagement {

    @ColumnInfo(name = "currentNumber")
    private long currentNumber;

    private String name;

    private String code;

    private int level;

    private String color;

    private int priority;


    public long getCurrentNumber() {
        return currentNumber;
    }

    public void setCurrentNumber(long currentNumber) {
        this.currentNumber = currentNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }


    @Override
    public boolean isSameAs(Identifiable other) {
        // Requires the inherited check to pass and the same runtime class first, so a subclass
        // never matches. Code, level, color and priority are not compared.
        // TextUtils.equals treats two null names as equal.
        boolean equals = super.isSameAs(other);
        if (equals && getClass() == other.getClass()) {
            LoyaltyCard that = (LoyaltyCard) other;
            return this.currentNumber == that.getCurrentNumber() &&
                    TextUtils.equals(this.name, that.getName());
        }
        return false;
    }

    // What the engagement launcher builds its coupon, promo and content previews from.

    /** The price in points, negative for a cost. */
    public long getPoints() {
        return getPriceInPoints();
    }

    public long getBonusPoints() {
        Integer bonus = getBonusPointValue();
        return bonus == null ? 0 : bonus;
    }

    /** The name of the engagement's points, shown beside amounts. */
    public String getCurrencyText() {
        return getPointsName();
    }

    public void setCurrencyText(String currencyText) {
        setPointsName(currencyText);
    }

    public String getShortTitle() {
        return getTitle();
    }

    public String getSimpleTitle() {
        return getTitle();
    }

    public String getFullTitle() {
        return getTitle();
    }

    public String getOverlayTopTitle() {
        return getDescription();
    }

    public String getOverlayBottomTitle() {
        return getChannelName();
    }

    public String getTopTitle() {
        return getChannelName();
    }

    public String getBottomTitle() {
        return getPointsName();
    }
}
