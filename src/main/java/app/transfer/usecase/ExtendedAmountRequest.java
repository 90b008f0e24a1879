/*
 * A ReferencedAmountRequest plus an optional memo, used by MoneyTransferRepository.updateAccount;
 * memo is not null-checked.
 */
package app.transfer.usecase;

import kotlin.jvm.internal.Intrinsics;

public final class ExtendedAmountRequest extends ReferencedAmountRequest {
    public final String memo;

    public ExtendedAmountRequest(String amountField, String reference, String memo) {
        super(amountField, reference);
        Intrinsics.checkParameterIsNotNull(amountField, "amountField");
        this.memo = memo;
    }
}
