/*
 * Loads the full card list from the shared card repository and turns the outcome into this use
 * case's result. A failure whose message says the data was not found is reported as a success with
 * an empty list. Every other failure goes out through failure.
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

public final class CreditCardListUseCase extends BaseUseCase {

    @Override
    public Object execute(Object input, Continuation continuation) {

        String mobileNumber = (String) input;

        ServiceLocator serviceLocator = ServiceLocator.INSTANCE;

        UseCaseResult result =
                serviceLocator.creditCardsRepository.getCards();

        UseCaseResult mappedResult;

        // status ordinal 0 carries a value, 1 carries an error
        switch (result.status.ordinal()) {

            case 0:
                // A success without a value throws NullPointerException instead of giving an empty
                // success.
                if (result.value == null) {
                    Intrinsics.throwNpe();
                }
                mappedResult = UseCaseResult.Companion.success(result.value);
                break;
            case 1:
                // Only the exact message "Data not found.", with the same case and the final
                // period, becomes a success carrying a new empty ArrayList, so callers see zero
                // cards instead of an error. Any other message is passed to failure.
                if (Intrinsics.areEqual(((UseCaseError) result.error).getMessage(), "Data not found.")) {
                    ArrayList emptyList = new ArrayList<>();
                    mappedResult = UseCaseResult.Companion.success(emptyList);
                } else {
                    mappedResult = failure((UseCaseError) result.error);
                }
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return mappedResult;
    }

}
