/*
 * Holds the account settings screen state: the signed-in user's name and wallet number, plus an
 * optional error UiState, posted through the inherited models LiveData, and a separate success
 * flag. refresh passes GetCurrentUserUseCase, a Unit input and AccountsLoadCallback to
 * executeUseCase; on success the callback posts new view data built from the returned user.
 * updateAccounts later posts the same name and wallet number again with an error state attached.
 * It therefore needs models to hold a value already, which the refresh callbacks check before
 * calling it.
 */
package app.account.settings.ui;

import androidx.lifecycle.MutableLiveData;

import app.currency.ScopedViewModel;
import app.core.mapping.UiState;
import app.qrcode.data.GetCurrentUserUseCase;
import app.qrcode.data.UserInfo;
import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AccountSettingsViewModel extends ScopedViewModel<AccountSettingsViewModel.AccountSettingsViewData> {

    /**
     * Set to true by the success callbacks in this package; nothing here sets it back to false.
     */
    public final MutableLiveData<Boolean> successLiveData = new MutableLiveData<>();

    public AccountSettingsViewModel() {
    }

    @Override
    public void refresh() {
        executeUseCase(
                new GetCurrentUserUseCase(),
                Unit.INSTANCE,
                new AccountsLoadCallback()
        );
    }

    /**
     * Handles the user lookup result. On error it returns a failure object instead of Unit and
     * posts nothing, so models keeps whatever it held before.
     */
    final class AccountsLoadCallback extends Lambda implements Function1 {

        public final Object invoke(Object obj) {
            UseCaseResult result = (UseCaseResult) obj;
            Intrinsics.checkParameterIsNotNull(result, "it");
            // status ordinal 0 carries a value, 1 carries an error
            switch (result.status.ordinal()) {
                // A new failure result is built and returned; the error from the lookup is not
                // passed along.
                case 1:
                    return UseCaseResult.Companion.failure(new UseCaseError(null, 1, null));
                case 0:
                    MutableLiveData<AccountSettingsViewData> livedata = models;
                    // Both values must be non-null, because the AccountSettingsViewData
                    // constructor throws on null for either one.
                    String username = ((UserInfo)result.value).username;
                    String walletNumber = ((UserInfo)result.value).walletNumber;
                    // postValue allows the update to come from a background thread; the error slot
                    // starts as null.
                    livedata.postValue(new AccountSettingsViewData(username, walletNumber, null));
                    return Unit.INSTANCE;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        AccountsLoadCallback() {
            super(1);
        }
    }

    public static final void updateAccounts(AccountSettingsViewModel vm, List cards) {

        // applyErrors receives the list, a new UiState and ErrorIgnoreCallback, whose invoke does
        // nothing with the error it is given.
        UiState uiState = new UiState(false, false, false, null, 15);
        vm.applyErrors(
                cards, uiState, ErrorIgnoreCallback.instance
        );
        // Reads the current name and wallet number back from models, so calling this before any
        // value has been posted throws NullPointerException; only the error slot changes.
        // postValue is asynchronous, so this read may not yet see a value that was posted just
        // before.
        vm.models.postValue(new AccountSettingsViewData(vm.models.getValue().username, vm.models.getValue().walletNumber, uiState));
    }

    /**
     * Mutable snapshot posted to models. Equality and hashing cover all three fields, so changing
     * a field after posting also changes its hash.
     */
    public static final class AccountSettingsViewData {

        public String username;

        public String walletNumber;

        public UiState error;

        public AccountSettingsViewData(String username,
                               String walletNumber,
                               UiState error) {
            Intrinsics.checkParameterIsNotNull(username, "username");
            Intrinsics.checkParameterIsNotNull(walletNumber, "walletNumber");
            this.username = username;
            this.walletNumber = walletNumber;
            this.error = error;
        }


        /**
         * True for the same instance, or for another view data whose three fields are all equal
         * under Intrinsics.areEqual, which treats two null errors as equal.
         */
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof AccountSettingsViewData) {
                    AccountSettingsViewData viewData = (AccountSettingsViewData) other;
                    if (Intrinsics.areEqual(this.username, viewData.username) &&
                            Intrinsics.areEqual(this.walletNumber, viewData.walletNumber) &&
                            Intrinsics.areEqual(this.error, viewData.error)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        
        /**
         * Combines the three fields with multiplier 31, and a null field adds 0. Example: with
         * error null the result is (h(username)*31 + h(walletNumber))*31.
         */
        public int hashCode() {
            String username = this.username;
            int hash = (username != null ? username.hashCode() : 0)*31;
            String walletNumber = this.walletNumber;
            hash = (hash + (walletNumber != null ? walletNumber.hashCode() : 0))*31;
            UiState error = this.error;
            return hash + (error != null ? error.hashCode() : 0);
        }


        public String toString() {
            return "AccountSettingsViewData(username=" + this.username + ", walletNumber=" + this.walletNumber
                    + ", error=" + this.error + ")";
        }
    }
    
}
