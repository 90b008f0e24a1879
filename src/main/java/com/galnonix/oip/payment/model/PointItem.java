/*
 * PointInfo that holds a value, price and product id given at construction, with the product id
 * serving as its key.
 */
package com.galnonix.oip.payment.model;

import com.galnonix.oip.database.entity.contract.Identifiable;

import kotlin.jvm.internal.Intrinsics;

public final class PointItem implements PointInfo {
    private int pointId;
    private String price;
    private String productId;
    private String value;

    public PointItem(String value, String price, String productId) {
        this.value = value;
        this.price = price;
        this.productId = productId;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String getPrice() {
        return this.price;
    }

    @Override
    public String getKey() {
        return this.productId;
    }

    @Override
    public int getId() {
        return this.pointId;
    }

    @Override
    public boolean isSameAs(Identifiable other) {
        // Intrinsics.areEqual falls back to equals. PointItem does not override equals, so this is
        // reference identity: two items with the same product id do not match.
        return Intrinsics.areEqual(this, other);
    }
}
