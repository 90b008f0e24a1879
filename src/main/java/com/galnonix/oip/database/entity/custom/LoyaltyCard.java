package com.galnonix.oip.database.entity.custom;

import android.text.TextUtils;

import androidx.room.ColumnInfo;

import com.galnonix.oip.database.entity.contract.Identifiable;

/**
 * Loyalty card row. Identity for isSameAs is the inherited check plus currentNumber and name.
 */
public class LoyaltyCard extends ContentSummary {

    @ColumnInfo(name = "currentNumber")
    private long currentNumber;

    private String name;

    private String code;

    private int level;

    private String color;

    private int priority;

    private String details;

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

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    @Override
    public boolean isSameAs(Identifiable other) {
        // Requires the inherited check to pass and the same runtime class first, so a subclass
        // never matches. Code, level, color, priority and details are not compared.
        // TextUtils.equals treats two null names as equal.
        boolean equals = super.isSameAs(other);
        if (equals && getClass() == other.getClass()) {
            LoyaltyCard that = (LoyaltyCard) other;
            return this.currentNumber == that.getCurrentNumber() &&
                    TextUtils.equals(this.name, that.getName());
        }
        return false;
    }
}
