/*
 * Fetches one card record from the card repository for the given mobile number and rewraps the
 * repository's outcome as this use case's result. The input must be a String. A success with no
 * value, or a failure with no error, ends in a NullPointerException instead of being passed on.
 */
package app.account.cards;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class CreditCardDetailUseCase extends BaseUseCase {

    @Override
    public Object execute(Object input, Continuation continuation) {

        // Any input that is not a String fails here with ClassCastException.
        String mobileNumber = (String) input;

        ServiceLocator serviceLocator = ServiceLocator.INSTANCE;

        // The repository is looked up on the shared ServiceLocator on every call; this class keeps
        // no reference to it.
        UseCaseResult result =
                serviceLocator.creditCardsRepository.getCard(mobileNumber);

        UseCaseResult mappedResult;

        // status ordinal 0 carries a value, 1 carries an error
        switch (result.status.ordinal()) {

            case 0:
                if (result.value == null) {
                    Intrinsics.throwNpe();
                }
                mappedResult = UseCaseResult.Companion.success(result.value);
                break;
            case 1:
                if (result.error == null) {
                    Intrinsics.throwNpe();
                }
                // failure comes from BaseUseCase and receives the repository's error as it is.
                mappedResult = failure((UseCaseError) result.error);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return mappedResult;
    }
}
