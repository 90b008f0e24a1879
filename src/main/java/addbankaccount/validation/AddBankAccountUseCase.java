/*
 * Validates a bank account form and, when it passes, submits it to the bank accounts repository.
 * execute first runs the rules in ValidationRules on the BankAccountModel; any errors end the call
 * as a failure carrying those errors, and the repository is not touched. Otherwise the model's
 * strings, with the amount parsed to a float, go into AddBankAccountData, and the repository's
 * success or error status is mapped to this use case's own result. BankAccountModel is the
 * immutable value class holding the eight form fields as non-null strings.
 */
package addbankaccount.validation;

import com.galnonix.payment.domain.UseCaseError;
import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;
import app.addbankaccount.data.AddBankAccountData;
import app.bankaccounts.usecase.BankAccountsRepository;

import java.util.Collection;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class AddBankAccountUseCase extends BaseUseCase {

    /**
     * One ValidationRules instance is shared by every execute call on this use case.
     */
    public final ValidationRules rules = new ValidationRules();

    @Override
    public Object execute(Object obj, Continuation continuation) {
        // The input must be a BankAccountModel; any other type throws ClassCastException. The
        // continuation is not used, and nothing here suspends, so the result is returned directly.
        BankAccountModel model = (BankAccountModel) obj;
        Collection validationErrors = rules.validate(model);
        UseCaseResult result;
        // A non-empty error collection short-circuits submission: the repository call and the
        // float parse below run only for a model that passed every rule.
        if (!validationErrors.isEmpty()) {
            result = UseCaseResult.Companion.failure(validationErrors);
        } else {
            // The repository is read from the static ServiceLocator field; if that field is null,
            // the addBankAccount call below throws NullPointerException.
            BankAccountsRepository bankAccountsRepository = ServiceLocator.bankAccountsRepository;

            String nickname = model.nickname;
            String accountHolderName = model.accountName;
            String accountType = model.accountType;
            String routingNumber = model.routingNumber;
            String confirmRoutingNumber = model.confirmedRoutingNumber;
            String accountNumber = model.accountNumber;
            String confirmAccountNumber = model.confirmedAccountNumber;
            // Only the amount changes type; the string has already passed AmountRule, and
            // Float.parseFloat throws NumberFormatException for text it cannot read.
            float amount = Float.parseFloat(model.amount);
            UseCaseResult useCaseResult = bankAccountsRepository.addBankAccount(new AddBankAccountData(nickname, accountHolderName, accountType, routingNumber, confirmRoutingNumber, accountNumber, confirmAccountNumber, amount));
            // ordinal 0 is success, 1 is error
            int statusIdx = useCaseResult.status.ordinal();
            // Status 0 maps to success(Unit), dropping whatever value the repository returned;
            // status 1 reuses the repository's error; any other ordinal throws
            // NoWhenBranchMatchedException.
            if (statusIdx == 0) {
                result = UseCaseResult.Companion.success(Unit.INSTANCE);
            } else if (statusIdx == 1) {
                Object error = useCaseResult.error;
                // An error status without an error object throws NullPointerException through
                // throwNpe rather than building a failure from null.
                if (error == null) {
                    Intrinsics.throwNpe();
                }
                // failure comes from BaseUseCase and wraps the single repository error, whereas
                // the validation path passes the whole error collection.
                result = failure((UseCaseError) error);
            } else {
                throw new NoWhenBranchMatchedException();
            }
        }
        return result;
    }

    /**
     * Immutable form data compared by value: equals and hashCode cover the same eight fields, so
     * two models holding the same strings are interchangeable.
     */
    public static final class BankAccountModel {
        public final String nickname;
        public final String accountName;
        public final String accountType;
        public final String routingNumber;
        public final String confirmedRoutingNumber;
        public final String accountNumber;
        public final String confirmedAccountNumber;
        public final String amount;

        public BankAccountModel() {
            // Mask 255 sets every bit from 1 through 128, so all eight nulls are replaced with
            // empty strings before the null checks run, giving an all-empty model.
            this(null, null, null, null, null, null, null, null, 255);
        }

        public BankAccountModel(String nickname, String accountName, String accountType, String routingNumber, String confirmedRoutingNumber, String accountNumber, String confirmedAccountNumber, String amount) {
            // Every argument is checked before any field is set, so a null anywhere throws and no
            // partly filled model is created.
            Intrinsics.checkParameterIsNotNull(nickname, "nickname");
            Intrinsics.checkParameterIsNotNull(accountName, "accountName");
            Intrinsics.checkParameterIsNotNull(accountType, "accountType");
            Intrinsics.checkParameterIsNotNull(routingNumber, "routingNumber");
            Intrinsics.checkParameterIsNotNull(confirmedRoutingNumber, "confirmedRoutingNumber");
            Intrinsics.checkParameterIsNotNull(accountNumber, "accountNumber");
            Intrinsics.checkParameterIsNotNull(confirmedAccountNumber, "confirmedAccountNumber");
            Intrinsics.checkParameterIsNotNull(amount, "amount");
            this.nickname = nickname;
            this.accountName = accountName;
            this.accountType = accountType;
            this.routingNumber = routingNumber;
            this.confirmedRoutingNumber = confirmedRoutingNumber;
            this.accountNumber = accountNumber;
            this.confirmedAccountNumber = confirmedAccountNumber;
            this.amount = amount;
        }

        // each set bit in mask replaces the matching argument with an empty string
        public BankAccountModel(String nickname, String accountName, String accountType, String routingNumber, String confirmedRoutingNumber, String accountNumber, String confirmedAccountNumber, String amount, int mask) {
            // For example, mask = 5 (bits 1 and 4) empties nickname and accountType and keeps the
            // other six arguments.
            this((mask & 1) != 0 ? "" : nickname, (mask & 2) != 0 ? "" : accountName, (mask & 4) != 0 ? "" : accountType, (mask & 8) != 0 ? "" : routingNumber, (mask & 16) != 0 ? "" : confirmedRoutingNumber, (mask & 32) != 0 ? "" : accountNumber, (mask & 64) != 0 ? "" : confirmedAccountNumber, (mask & 128) != 0 ? "" : amount);
        }

        /**
         * Fields are compared in declaration order with null-tolerant equality; the first
         * difference returns false, as does null or any other type.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other instanceof BankAccountModel) {
                BankAccountModel bankAccountModel = (BankAccountModel) other;
                if (Intrinsics.areEqual(this.nickname, bankAccountModel.nickname) && Intrinsics.areEqual(this.accountName, bankAccountModel.accountName) && Intrinsics.areEqual(this.accountType, bankAccountModel.accountType) && Intrinsics.areEqual(this.routingNumber, bankAccountModel.routingNumber) && Intrinsics.areEqual(this.confirmedRoutingNumber, bankAccountModel.confirmedRoutingNumber) && Intrinsics.areEqual(this.accountNumber, bankAccountModel.accountNumber) && Intrinsics.areEqual(this.confirmedAccountNumber, bankAccountModel.confirmedAccountNumber) && Intrinsics.areEqual(this.amount, bankAccountModel.amount)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Combines the field hashes with multiplier 31 in declaration order, a null field counting
         * as 0; since equals compares the same eight fields, equal models hash alike.
         */
        @Override
        public int hashCode() {
            String nickname = this.nickname;
            int hashCode;
            if (nickname != null) {
                hashCode = nickname.hashCode();
            } else {
                hashCode = 0;
            }
            int result = hashCode * 31;
            String accountName = this.accountName;
            if (accountName != null) {
                hashCode = accountName.hashCode();
            } else {
                hashCode = 0;
            }
            result = (result + hashCode) * 31;
            String accountType = this.accountType;
            if (accountType != null) {
                hashCode = accountType.hashCode();
            } else {
                hashCode = 0;
            }
            result = (result + hashCode) * 31;
            String routingNumber = this.routingNumber;
            if (routingNumber != null) {
                hashCode = routingNumber.hashCode();
            } else {
                hashCode = 0;
            }
            result = (result + hashCode) * 31;
            String confirmedRoutingNumber = this.confirmedRoutingNumber;
            if (confirmedRoutingNumber != null) {
                hashCode = confirmedRoutingNumber.hashCode();
            } else {
                hashCode = 0;
            }
            result = (result + hashCode) * 31;
            String accountNumber = this.accountNumber;
            if (accountNumber != null) {
                hashCode = accountNumber.hashCode();
            } else {
                hashCode = 0;
            }
            result = (result + hashCode) * 31;
            String confirmedAccountNumber = this.confirmedAccountNumber;
            if (confirmedAccountNumber != null) {
                hashCode = confirmedAccountNumber.hashCode();
            } else {
                hashCode = 0;
            }
            result = (result + hashCode) * 31;
            String amount = this.amount;
            if (amount != null) {
                hashCode = amount.hashCode();
            } else {
                hashCode = 0;
            }
            return result + hashCode;
        }

        /**
         * Lists all eight fields in declaration order, including both account numbers and both
         * routing numbers as entered.
         */
        @Override
        public String toString() {
            return "BankAccountModel(nickname=" + nickname + ", accountName=" + accountName + ", accountType=" + accountType + ", routingNumber=" + routingNumber + ", confirmedRoutingNumber=" + confirmedRoutingNumber + ", accountNumber=" + accountNumber + ", confirmedAccountNumber=" + confirmedAccountNumber + ", amount=" + amount + ")";
        }
    }
}
