/*
 * Builds the authenticated call that approves or declines one pending payment. The constructor
 * fixes the endpoint, integer code 1 and the response class, and addParams copies the fields of
 * the held PendingPaymentRequestData into the given JsonObject.
 */
package app.network.request;

import android.content.Context;

import app.network.AuthenticatedRequest;
import app.payment.pending.repository.PendingPaymentRequestData;

import com.galnonix.payment.networking.responses.ConfirmDeclinePendingPaymentsResponse;
import com.galnonix.payment.payments.repository.ConfirmDeclineResponseData;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ApproveDeclinePendingPaymentsRequest extends AuthenticatedRequest<List<? extends ConfirmDeclineResponseData>, ConfirmDeclinePendingPaymentsResponse> {
    public final PendingPaymentRequestData pendingPayment;

    public ApproveDeclinePendingPaymentsRequest(PendingPaymentRequestData pendingPayment) {
        super("api/mobilewallet/ApproveDeclinePendingPayments", 1, ConfirmDeclinePendingPaymentsResponse.class);
        // Java runs super first, so this null check comes after it; a null pendingPayment throws
        // before the field is set.
        Intrinsics.checkParameterIsNotNull(pendingPayment, "pendingPayment");
        this.pendingPayment = pendingPayment;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
        // Keys are written exactly as spelled, e.g. productID with capital ID while the field is
        // productId; approve takes isConfirm, so one request serves both outcomes.
        jsonObject.addProperty("userPinCode", this.pendingPayment.pinCode);
        jsonObject.addProperty("transactionId", this.pendingPayment.transactionId);
        jsonObject.addProperty("approve", this.pendingPayment.isConfirm);
        jsonObject.addProperty("tipAmount", this.pendingPayment.tipAmount);
        jsonObject.addProperty("size", this.pendingPayment.size);
        jsonObject.addProperty("quantity", this.pendingPayment.quantity);
        jsonObject.addProperty("shippingAddress", this.pendingPayment.shippingAddress);
        jsonObject.addProperty("productID", this.pendingPayment.productId);
    }
}
