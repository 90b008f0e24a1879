/*
 * Gson-mapped result of activating an engagement: the points awarded to a point bucket and a
 * carrier bucket, plus a redeem message. The setters other than the redeem message's are marked
 * @VisibleForTesting, so in normal use Gson fills the fields directly.
 */
package com.galnonix.oip.dataprovider.network.response;

import androidx.annotation.VisibleForTesting;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseEngagementActivate implements ApiResponse {

    @Expose
    @SerializedName("PointBucketUID")
    private String pointBucketUID;

    /**
     * A primitive int, so it reads 0 when PointValue is absent from the JSON. The same holds for
     * CarrierPointValue.
     */
    @Expose
    @SerializedName("PointValue")
    private int pointValue;

    @Expose
    @SerializedName("CarrierPointBucketUID")
    private String carrierPointBucketUID;

    @Expose
    @SerializedName("CarrierPointValue")
    private int carrierPointValue;

    @Expose
    @SerializedName("RedeemMessage")
    private String redeemMessage;

    public String getPointBucketUID() {
        return pointBucketUID;
    }

    public int getPointValue() {
        return pointValue;
    }

    public String getCarrierPointBucketUID() {
        return carrierPointBucketUID;
    }

    public int getCarrierPointValue() {
        return carrierPointValue;
    }

    /**
     * Test-only setter. Deserialization writes the field itself and does not go through this
     * method.
     */
    @VisibleForTesting
    public void setPointBucketUID(String pointBucketUID) {
        this.pointBucketUID = pointBucketUID;
    }

    @VisibleForTesting
    public void setPointValue(int pointValue) {
        this.pointValue = pointValue;
    }

    @VisibleForTesting
    public void setCarrierPointBucketUID(String carrierPointBucketUID) {
        this.carrierPointBucketUID = carrierPointBucketUID;
    }

    @VisibleForTesting
    public void setCarrierPointValue(int carrierPointValue) {
        this.carrierPointValue = carrierPointValue;
    }

    public String getRedeemMessage() {
        return redeemMessage;
    }

    public void setRedeemMessage(String redeemMessage) {
        this.redeemMessage = redeemMessage;
    }
}
