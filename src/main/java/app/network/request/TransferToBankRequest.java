/*
 * Moves money from the wallet to the bank through TransfertoBankFromMwallet with method code 1. A
 * nested value class carries the amount, PIN and description. addParams copies that model into the
 * body, sending the PIN as userPinCode.
 */
package app.network.request;

import android.content.Context;

import com.galnonix.payment.networking.responses.EmptyResponse;
import com.google.gson.JsonObject;

import app.network.AuthenticatedRequest;

import java.util.Objects;

import kotlin.Unit;

public final class TransferToBankRequest extends AuthenticatedRequest<Unit, EmptyResponse> {
    public final TransferToBankRequestModel model;

    public TransferToBankRequest(TransferToBankRequestModel model) {
        super("api/mobilewallet/TransfertoBankFromMwallet", 1, EmptyResponse.class);
        this.model = model;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        jsonObject.addProperty("amount", model.amount);
        jsonObject.addProperty("userPinCode", model.pinCode);
        jsonObject.addProperty("description", model.description);
    }

    /**
     * Value class: equals and hashCode both use all three fields, and each field may be null, so
     * two models with the same strings compare equal.
     */
    public static final class TransferToBankRequestModel {
        public final String amount;
        public final String pinCode;
        public final String description;

        public TransferToBankRequestModel(String amount, String pinCode, String description) {
            this.amount = amount;
            this.pinCode = pinCode;
            this.description = description;
        }

        @Override
        public boolean equals(Object o) {
            // The same reference returns true at once. Otherwise the other object must be this
            // type, with each field equal by Objects.equals, which treats two nulls as equal.
            if (this != o) {
                if (o instanceof TransferToBankRequestModel) {
                    TransferToBankRequestModel other = (TransferToBankRequestModel) o;
                    if (Objects.equals(amount, other.amount) && Objects.equals(pinCode, other.pinCode)
                            && Objects.equals(description, other.description)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Computes ((h(amount)*31 + h(pinCode))*31 + h(description)), with null counting as 0.
            // Example: amount "a" (hash 97) with the others null gives 97*31 = 3007, then 3007*31
            // = 93217.
            int result = (amount != null ? amount.hashCode() : 0) * 31;
            result = (result + (pinCode != null ? pinCode.hashCode() : 0)) * 31;
            return result + (description != null ? description.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "TransferToBankRequestModel(amount=" + amount + ", pinCode=" + pinCode + ", description=" + description + ")";
        }
    }
}
