/*
 * Immutable result shown after a payment send attempt: a success flag, a message and an optional
 * PaymentErrors with field-level errors. The constructor rejects a null message; the error may be
 * null. Equality and hashing cover all three fields.
 */
package app.transfer.view;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentViewData {
    public final boolean isSendSuccessful;
    public final String message;
    public final PaymentErrors error;

    public PaymentViewData(boolean isSendSuccessful, String message, PaymentErrors error) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        this.isSendSuccessful = isSendSuccessful;
        this.message = message;
        this.error = error;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PaymentViewData) {
                PaymentViewData data = (PaymentViewData) other;
                if (this.isSendSuccessful == data.isSendSuccessful && Intrinsics.areEqual(this.message, data.message) && Intrinsics.areEqual(this.error, data.error)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int base = (this.isSendSuccessful ? 1 : 0) * 31;
        String message = this.message;

        // Example: not sent, empty message, null error gives (0 + 0) * 31 + 0 = 0.
        return ((base + (message != null ? message.hashCode() : 0)) * 31 + (this.error != null ? this.error.hashCode() : 0));
    }

    @Override
    public String toString() {
        return "PaymentViewData(isSendSuccessful=" + this.isSendSuccessful + ", message=" + this.message + ", error=" + this.error + ")";
    }
}
