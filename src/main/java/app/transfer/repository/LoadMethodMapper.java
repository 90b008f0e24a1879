/*
 * Turns a default load method response into a success result holding a DefaultBankAccountState;
 * MoneyTransferRepository uses it for fetchDefaultAccount.
 */
package app.transfer.repository;

import app.core.result.UseCaseResult;
import app.transfer.usecase.AccountSelectionUseCase.DefaultBankAccountState;

import com.galnonix.payment.networking.responses.GetDefaultLoadMethodResponse;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoadMethodMapper extends Lambda implements Function1 {
    public static final LoadMethodMapper instance = new LoadMethodMapper();

    @Override
    public Object invoke(Object o) {
        GetDefaultLoadMethodResponse.DefaultLoadMethod it = (GetDefaultLoadMethodResponse.DefaultLoadMethod) o;
        Intrinsics.checkParameterIsNotNull(it, "it");
        // "NA" means no default load method is set
        boolean isSelected = !Intrinsics.areEqual(it.getLoadMethod(), "NA");
        // The error field is left null, because this mapper only ever builds a success.
        DefaultBankAccountState state = new DefaultBankAccountState(isSelected, null);
        return UseCaseResult.ResultFactory2.success(state);
    }

    public LoadMethodMapper() {
        super(1);
    }
}
