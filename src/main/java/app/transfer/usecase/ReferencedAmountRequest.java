/*
 * Amount input that also carries an optional reference. AmountValidator treats a null reference as
 * empty, while addAccount and updateAccount throw on it.
 */
package app.transfer.usecase;

import app.payment.validation.AmountData;

import kotlin.jvm.internal.Intrinsics;

public class ReferencedAmountRequest extends AmountData {
    public final String reference;

    public ReferencedAmountRequest(String amountField, String reference) {
        super(amountField);
        Intrinsics.checkParameterIsNotNull(amountField, "amountField");
        this.reference = reference;
    }
}
