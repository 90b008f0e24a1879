package addbankaccount.validation;

import com.galnonix.payment.domain.UseCaseError;
import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;
import app.addbankaccount.data.AddBankAccountData;
import app.bankaccounts.usecase.BankAccountsUseCase;

import java.util.Collection;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adds a bank account. Every form rule runs first, and the repository is called only when none of
 * them failed.
 */
public final class AddBankAccountUseCase extends BaseUseCase {

    public final ValidationRules rules = new ValidationRules();

    @Override
    public Object execute(Object obj, Continuation continuation) {
        BankAccountModel model = (BankAccountModel) obj;
        Collection validationErrors = rules.validate(model);
        UseCaseResult result;
        // All validation failures return together in one failure result, so the form can flag
        // several fields at once.
        if (!validationErrors.isEmpty()) {
            result = UseCaseResult.Companion.failure(validationErrors);
        } else {
            BankAccountsUseCase requestRepository = ServiceLocator.requestRepository;

            String nickname = model.nickname;
            String accountHolderName = model.accountName;
            String accountType = model.accountType;
            String routingNumber = model.routingNumber;
            String confirmRoutingNumber = model.confirmedRoutingNumber;
            String accountNumber = model.accountNumber;
            String confirmAccountNumber = model.confirmedAccountNumber;
            // parseFloat throws NumberFormatException on text it cannot read. It runs only after
            // AmountRule has accepted the same string.
            float amount = Float.parseFloat(model.amount);
            UseCaseResult useCaseResult = requestRepository.addBankAccount(new AddBankAccountData(nickname, accountHolderName, accountType, routingNumber, confirmRoutingNumber, accountNumber, confirmAccountNumber, amount));
            // ordinal 0 is success, 1 is error
            int statusIdx = useCaseResult.status.ordinal();
            if (statusIdx == 0) {
                result = UseCaseResult.Companion.success(Unit.INSTANCE);
            } else if (statusIdx == 1) {
                Object error = useCaseResult.error;
                // An error status with no error object throws rather than returning a failure
                // without a cause.
                if (error == null) {
                    Intrinsics.throwNpe();
                }
                result = failure((UseCaseError) error);
            } else {
                // Any status other than success or error throws.
                throw new NoWhenBranchMatchedException();
            }
        }
        return result;
    }

    /**
     * Immutable form snapshot in which every field, the amount included, is raw text.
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
            // 255 sets all eight mask bits, so every field becomes the empty string.
            this(null, null, null, null, null, null, null, null, 255);
        }

        /**
         * A null field throws. Every other constructor ends here, so the fields are never null.
         */
        public BankAccountModel(String nickname, String accountName, String accountType, String routingNumber, String confirmedRoutingNumber, String accountNumber, String confirmedAccountNumber, String amount) {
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

        // each set bit in i replaces the matching argument with an empty string
        public BankAccountModel(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, int i) {
            // For example, i = 5 (bits 1 and 4) empties nickname and accountType and keeps the
            // other six arguments.
            this((i & 1) != 0 ? "" : str, (i & 2) != 0 ? "" : str2, (i & 4) != 0 ? "" : str3, (i & 8) != 0 ? "" : str4, (i & 16) != 0 ? "" : str5, (i & 32) != 0 ? "" : str6, (i & 64) != 0 ? "" : str7, (i & 128) != 0 ? "" : str8);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other instanceof BankAccountModel) {
                BankAccountModel bankAccountModel = (BankAccountModel) other;
                if (Intrinsics.areEqual((Object) this.nickname, (Object) bankAccountModel.nickname) && Intrinsics.areEqual((Object) this.accountName, (Object) bankAccountModel.accountName) && Intrinsics.areEqual((Object) this.accountType, (Object) bankAccountModel.accountType) && Intrinsics.areEqual((Object) this.routingNumber, (Object) bankAccountModel.routingNumber) && Intrinsics.areEqual((Object) this.confirmedRoutingNumber, (Object) bankAccountModel.confirmedRoutingNumber) && Intrinsics.areEqual((Object) this.accountNumber, (Object) bankAccountModel.accountNumber) && Intrinsics.areEqual((Object) this.confirmedAccountNumber, (Object) bankAccountModel.confirmedAccountNumber) && Intrinsics.areEqual((Object) this.amount, (Object) bankAccountModel.amount)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            // This is a 31-based fold over the same eight fields that equals compares, in
            // declaration order. A model of empty strings hashes to 0, since "".hashCode() is 0.
            String str = this.nickname;
            int hashCode;
            if (str != null) {
                hashCode = str.hashCode();
            } else {
                hashCode = 0;
            }
            int i1 = hashCode * 31;
            String str2 = this.accountName;
            if (str2 != null) {
                hashCode = str2.hashCode();
            } else {
                hashCode = 0;
            }
            int i2 = (i1 + hashCode) * 31;
            String str3 = this.accountType;
            if (str3 != null) {
                hashCode = str3.hashCode();
            } else {
                hashCode = 0;
            }
            int i3 = (i2 + hashCode) * 31;
            String str4 = this.routingNumber;
            if (str4 != null) {
                hashCode = str4.hashCode();
            } else {
                hashCode = 0;
            }
            i3 = (i3 + hashCode) * 31;
            String str5 = this.confirmedRoutingNumber;
            if (str5 != null) {
                hashCode = str5.hashCode();
            } else {
                hashCode = 0;
            }
            i3 = (i3 + hashCode) * 31;
            String str6 = this.accountNumber;
            if (str6 != null) {
                hashCode = str6.hashCode();
            } else {
                hashCode = 0;
            }
            i3 = (i3 + hashCode) * 31;
            String str7 = this.confirmedAccountNumber;
            if (str7 != null) {
                hashCode = str7.hashCode();
            } else {
                hashCode = 0;
            }
            i3 = (i3 + hashCode) * 31;
            String str8 = this.amount;
            if (str8 != null) {
                hashCode = str8.hashCode();
            } else {
                hashCode = 0;
            }
            return i3 + hashCode;
        }

        @Override
        public String toString() {
            return "BankAccountModel(nickname=" + nickname + ", accountName=" + accountName + ", accountType=" + accountType + ", routingNumber=" + routingNumber + ", confirmedRoutingNumber=" + confirmedRoutingNumber + ", accountNumber=" + accountNumber + ", confirmedAccountNumber=" + confirmedAccountNumber + ", amount=" + amount + ")";
        }
    }
}
