/*
 * Adds a quantity, a current number read from the currentNumber column and a checked flag to
 * EngagementEntity.
 */
package com.galnonix.oip.database.entity.custom;

import androidx.room.ColumnInfo;

import com.galnonix.oip.database.entity.EngagementEntity;

public class NumberedEngagement extends EngagementEntity {
    private int quantity;
    @ColumnInfo(name = "currentNumber")
    private int currentNumber;
    private boolean checked;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getCurrentNumber() {
        return currentNumber;
    }

    public void setCurrentNumber(int currentNumber) {
        this.currentNumber = currentNumber;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    
    /**
     * Delegates to EngagementEntity, so quantity, currentNumber and checked play no part in
     * equality or hashing; two objects that differ only in these compare equal.
     */
    @Override
    public boolean equals(Object object) {
        return super.equals(object);
    }
    
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
