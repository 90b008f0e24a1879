package com.galnonix.oip.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The coupon of a coupon engagement: its redeem type (read and written as amount) and how long a
 * redeemed coupon stays shown (expiry, in milliseconds).
 */
@Entity(tableName = "Coupon")
public class Coupon {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    @ColumnInfo(name = "redeemType")
    private int redeemType;

    @ColumnInfo(name = "timeToDestructInMs")
    private long timeToDestructInMs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAmount() {
        return redeemType;
    }

    public void setAmount(int redeemType) {
        this.redeemType = redeemType;
    }

    public long getExpiry() {
        return timeToDestructInMs;
    }

    public void setExpiry(long timeToDestructInMs) {
        this.timeToDestructInMs = timeToDestructInMs;
    }
}
