/*
 * Holds a points wallet with its balance, timing and label data, plus the PointOffer transactions
 * that Room attaches by pointId. It implements Identifiable with uid as the key and id as the id.
 * uid, label and currency stay non-null because they start as empty strings and their setters
 * reject null.
 */
package com.galnonix.oip.database.entity.custom;

import androidx.room.Relation;

import com.galnonix.oip.database.entity.PointOffer;
import com.galnonix.oip.database.entity.contract.Identifiable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class PointsWallet implements Identifiable {
    /**
     * balance is a nullable Integer, unlike amount, so callers of getBalance must handle null.
     */
    private Integer balance;
    private int amount;
    private long expiryTime;
    private String uid = "";
    private String label = "";
    private String currency = "";
    private long startTime;
    private long endTime;
    private int id;
    /**
     * Room fills this with the PointOffer rows whose pointId column equals the parent's pointId
     * column.
     */
    @Relation(entity = PointOffer.class, entityColumn = "pointId", parentColumn = "pointId")
    private List<? extends PointOffer> transactions;

    public final void setBalance(Integer balance) {
        this.balance = balance;
    }

    public final Integer getBalance() {
        return this.balance;
    }

    public final void setAmount(int amount) {
        this.amount = amount;
    }

    public final int getAmount() {
        return this.amount;
    }

    public final void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public final void setLabel(String label) {
        Intrinsics.checkParameterIsNotNull(label, "<set-?>");
        this.label = label;
    }

    public final void setCurrency(String currency) {
        Intrinsics.checkParameterIsNotNull(currency, "<set-?>");
        this.currency = currency;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final void setTransactions(List<? extends PointOffer> transactions) {
        this.transactions = transactions;
    }

    /**
     * Casts the wildcard list to List<PointOffer> without copying, so this is the same list object
     * that was set.
     */
    public final List<PointOffer> getTransactions() {
        return (List<PointOffer>) this.transactions;
    }

    @Override // com.galnonix.oip.database.entity.contract.Identifiable
    public String getKey() {
        return this.uid;
    }

    public final void setUid(String uid) {
        Intrinsics.checkParameterIsNotNull(uid, "uid");
        this.uid = uid;
    }

    @Override //com.galnonix.oip.database.entity.contract.Identifiable
    public int getId() {
        return this.id;
    }


    public void setId(int id) {
        this.id = id;
    }

    @Override // com.galnonix.oip.database.entity.contract.Identifiable
    public boolean isSameAs(Identifiable identifiable) {
        return Intrinsics.areEqual(this, identifiable);
    }
}
