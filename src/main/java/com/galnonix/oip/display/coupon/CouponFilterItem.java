/*
 * Immutable id-and-label pair for a coupon filter choice; toString returns the label so that
 * default adapter text shows it.
 */
package com.galnonix.oip.display.coupon;

public class CouponFilterItem {

    private final int id;

    private final String label;

    public CouponFilterItem(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}
