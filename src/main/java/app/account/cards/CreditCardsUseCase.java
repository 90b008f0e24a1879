/*
 * Reads every card from the repository held by the shared ServiceLocator and maps the outcome into
 * this use case's result. The input argument is not read, so any value, null included, can be
 * passed. A not-found failure becomes a success with an empty list.
 */
package app.account.cards;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class CreditCardsUseCase extends BaseUseCase {

    @Override
    public Object execute(Object input, Continuation continuation) {

        ServiceLocator serviceLocator = ServiceLocator.INSTANCE;

        UseCaseResult result =
                serviceLocator.creditCardsRepository.getCards();

        UseCaseResult mappedResult;

        // status ordinal 0 carries a value, 1 carries an error
        switch (result.status.ordinal()) {

            case 0:
                // A success without a value becomes a NullPointerException instead of a result.
                if (result.value == null) {
                    Intrinsics.throwNpe();
                }
                mappedResult = UseCaseResult.Companion.success(result.value);
                break;
            case 1:
                // The message must equal "Data not found." exactly to become an empty success. For
                // example, "data not found" does not match and is sent to failure.
                if (Intrinsics.areEqual(((UseCaseError) result.error).getMessage(), "Data not found.")) {
                    ArrayList emptyList = new ArrayList<>();
                    mappedResult = UseCaseResult.Companion.success(emptyList);
                } else {
                    mappedResult = failure((UseCaseError) result.error);
                }
                break;
            default:
                // Reached when the status ordinal is neither 0 nor 1.
                throw new NoWhenBranchMatchedException();
        }

        return mappedResult;
    }
}
