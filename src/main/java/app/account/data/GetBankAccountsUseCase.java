/*
 * Loads the bank accounts from the repository and maps its status into a UseCaseResult. Success,
 * error and "Data not found." are handled exactly as in the delete use case, so a missing record
 * yields an empty list. The input is cast to kotlin.Unit, so callers pass Unit.INSTANCE and
 * nothing reaches getAccounts. The file also declares the account type enum and BankAccountData,
 * an immutable record of one account with field-by-field equality.
 */
package app.account.data;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class GetBankAccountsUseCase extends BaseUseCase {

    @Override
    public Object execute(Object o, Continuation continuation) {
        // The cast only fixes the expected input type; a non-Unit argument fails here with
        // ClassCastException.
        Unit data = (Unit) o;
        ServiceLocator locator = ServiceLocator.INSTANCE;

        UseCaseResult requestResponse = ServiceLocator.bankAccountsRepository.getAccounts();
        // Ordinal 0 is success and ordinal 1 is error; any other ordinal throws
        // NoWhenBranchMatchedException below.
        int ordinal = requestResponse.status.ordinal();
        UseCaseResult result;
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            Object error = requestResponse.error;
            if (error == null) {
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
            UseCaseResult.ResultFactory factory = UseCaseResult.factory;
            Object value = requestResponse.value;
            if (value == null) {
                Intrinsics.throwNpe();
            }
            // A success with a null value throws at throwNpe above instead of being wrapped.
            result = factory.success(value);
        }

        return result;
    }

    /**
     * Each constant carries a lowercase string code, for example CHECKING has code "checking".
     */
    public enum AccountType {
        SAVINGS("savings"),
        CHECKING("checking");

        /**
         * The code string is fixed per constant by the private constructor and cannot change after
         * load.
         */
        public final String code;

        private AccountType(String code) {
            this.code = code;
        }
    }

    /**
     * Holds one account for display, with value equality over all six fields.
     */
    public static final class BankAccountData {

        public final String nickname;

        public final AccountType accountType;

        public final String shortName;

        public final String status;

        public final String accountInfo;

        public final boolean primaryAccount;

        /**
         * The five string and enum arguments are checked with checkParameterIsNotNull, which
         * throws before any field is assigned if one is null; primaryAccount is a primitive and
         * needs no check.
         */
        public BankAccountData(String nickname, AccountType accountType, String shortName, String status, String accountInfo, boolean primaryAccount) {
            Intrinsics.checkParameterIsNotNull(nickname, "nickname");
            Intrinsics.checkParameterIsNotNull(accountType, "accountType");
            Intrinsics.checkParameterIsNotNull(shortName, "shortName");
            Intrinsics.checkParameterIsNotNull(status, "status");
            Intrinsics.checkParameterIsNotNull(accountInfo, "accountInfo");
            this.nickname = nickname;
            this.accountType = accountType;
            this.shortName = shortName;
            this.status = status;
            this.accountInfo = accountInfo;
            this.primaryAccount = primaryAccount;
        }

        @Override
        public boolean equals(Object o) {
            // The identity check returns true at once; otherwise the other object must be a
            // BankAccountData and all six fields must match, with areEqual treating two nulls as
            // equal.
            if (this != o) {
                if (o instanceof BankAccountData) {
                    BankAccountData other = (BankAccountData) o;
                    if (Intrinsics.areEqual(this.nickname, other.nickname) && Intrinsics.areEqual(this.accountType, other.accountType)
                            && Intrinsics.areEqual(this.shortName, other.shortName) && Intrinsics.areEqual(this.status, other.status)
                            && Intrinsics.areEqual(this.accountInfo, other.accountInfo) && this.primaryAccount == other.primaryAccount) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // The hash is built as ((((h(nickname)*31 + h(accountType))*31 + h(shortName))*31 +
            // h(status))*31 + h(accountInfo))*31 + (primaryAccount ? 1 : 0), with int overflow
            // wrapping. For example, if all five hashes were 0 and primaryAccount were true, the
            // result would be 1. An enum's hashCode is identity-based, so hashes can differ
            // between runs.
            String text = this.nickname;
            int hash = (text != null ? text.hashCode() : 0) * 31;
            AccountType type = this.accountType;
            hash = (hash + (type != null ? type.hashCode() : 0)) * 31;
            text = this.shortName;
            hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
            text = this.status;
            hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
            text = this.accountInfo;
            hash = (hash + (text != null ? text.hashCode() : 0)) * 31;

            return hash + (this.primaryAccount ? 1 : 0);
        }

        @Override
        public String toString() {
            // Every field is printed, including accountInfo.
            return "BankAccountData(nickname=" + this.nickname + ", accountType=" + this.accountType + ", shortName=" + this.shortName + ", status=" + this.status + ", accountInfo=" + this.accountInfo + ", primaryAccount=" + this.primaryAccount + ")";
        }
    }
}
