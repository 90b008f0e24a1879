package com.galnonix.oip.database.entity.custom;

/**
 * Extends EngagementWithMessages with one extra count.
 */
public class CardProgress extends EngagementWithMessages {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
