/*
 * Deletes one bank account through the repository held statically on ServiceLocator and turns the
 * repository's UseCaseResult into this use case's result. The input is cast to a String and passed
 * unchanged to deleteAccount. Status ordinal 0 is treated as success and ordinal 1 as error.
 */
package app.account.data;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteBankAccountUseCase extends BaseUseCase {
    @Override
    public Object execute(Object o, Continuation continuation) {
        String data = (String) o;
        ServiceLocator locator = ServiceLocator.INSTANCE;

        UseCaseResult requestResponse = ServiceLocator.bankAccountsRepository.deleteAccount(data);
        int ordinal = requestResponse.status.ordinal();
        UseCaseResult result;
        // Ordinal 0 takes the success branch and ordinal 1 the error branch. Any other status
        // ordinal reaches NoWhenBranchMatchedException, so a new status constant would make this
        // method throw.
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            Object error = requestResponse.error;
            if (error == null) {
                // An error status with a null error throws NullPointerException here instead of
                // reaching the message check.
                Intrinsics.throwNpe();
            }
            // A missing record is reported as an empty result instead of a failure
            if (Intrinsics.areEqual(((UseCaseError)error).getMessage(), "Data not found.")) {
                ArrayList response = new ArrayList<>();
                result = UseCaseResult.factory.success(response);
            } else {
                result = this.failure((UseCaseError)requestResponse.error);
            }
        } else {
            Object value = requestResponse.value;
            if (value == null) {
                Intrinsics.throwNpe();
            }
            // The repository's value is passed through as is. A success with a null value throws
            // at throwNpe above, so a success result never carries null.
            result = UseCaseResult.factory.success(value);
        }

        return result;
    }
}
