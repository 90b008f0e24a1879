/*
 * Fetches the default bank account state from the money transfer repository and returns it. A
 * repository error becomes this use case's failure, and a repository value becomes a success
 * carrying the same DefaultBankAccountState. The nested DefaultBankAccountState pairs a selected
 * flag with an optional error, and two states are equal only when both match.
 */
package app.transfer.usecase;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class AccountSelectionUseCase extends BaseUseCase {
    @Override
    public Object execute(Object data, Continuation continuation) {
        // The data argument is never read, so callers may pass anything, null included.
        UseCaseResult repoResult = ServiceLocator.moneyTransferRepository.fetchDefaultAccount();
        UseCaseResult result;
        // status ordinal: 0 = success, 1 = error
        switch (repoResult.status.ordinal()) {
            case 1:
                Object error = repoResult.error;
                if (error == null) {
                    Intrinsics.throwNpe();
                }

                result = this.failure((UseCaseError) error);
                break;
            case 0:
                Object value = repoResult.value;
                // A success status with no value throws instead of passing null on.
                if (value == null) {
                    Intrinsics.throwNpe();
                }

                result = UseCaseResult.ResultFactory2.success(value);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return result;
    }

    /**
     * Value object recording whether a default account is set; LoadMethodMapper fills it with
     * isSelected and a null error.
     */
    public static final class DefaultBankAccountState {
        public final boolean isSelected;
        public final UseCaseError error;

        public DefaultBankAccountState(boolean isSelected, UseCaseError error) {
            this.isSelected = isSelected;
            this.error = error;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                if (other instanceof DefaultBankAccountState) {
                    DefaultBankAccountState state = (DefaultBankAccountState) other;
                    if (this.isSelected == state.isSelected && Intrinsics.areEqual(this.error, state.error)) {
                        return true;
                    }
                }

                return false;
            }
        }

        @Override
        public int hashCode() {
            boolean selected = this.isSelected;
            if (selected) {
                selected = true;
            }

            // A selected state with no error hashes to 31 and an unselected one with no error
            // hashes to 0; a present error adds its own hash.
            int result = (selected ? 1 : 0) * 31;
            UseCaseError error = this.error;
            return result + (error != null ? error.hashCode() : 0);
        }

        @Override
        public String toString() {
            // The output is labelled DefaultBankAccount, not with the class name.
            return "DefaultBankAccount(isSelected=" + this.isSelected + ", error=" + this.error + ")";
        }
    }
}
