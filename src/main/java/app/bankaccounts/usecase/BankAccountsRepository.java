/*
 * Each method builds one ACH request and runs it synchronously through the inherited execute,
 * which handles network, HTTP and API failures. The lambda only maps a successful payload.
 * Set-primary and delete then make a second call: their mapper ignores the payload and returns
 * getAccounts(), so the caller gets either the fresh list or that reload's failure.
 */
package app.bankaccounts.usecase;

import com.galnonix.payment.domain.UseCaseError;
import com.galnonix.payment.networking.responses.GetBankAccountsResponse;
import com.galnonix.payment.settings.account.bankaccounts.ui.BankAccountModel;

import java.util.ArrayList;
import java.util.List;

import app.account.repository.ApiRequestHandler;
import app.addbankaccount.data.AddBankAccountData;
import app.core.result.UseCaseResult;
import app.network.request.AddAchAccountRequest;
import app.network.request.DeleteAchAccountRequest;
import app.network.request.GetAllAchAccountsRequest;
import app.network.request.SetPrimaryAchAccountRequest;
import kotlin.Unit;

/**
 * The bank (ACH) account repository: list, add, set the primary account and delete; the last two
 * answer with the reloaded list.
 */
public final class BankAccountsRepository extends ApiRequestHandler {

    public UseCaseResult<List<BankAccountModel>, UseCaseError> getAccounts() {
        return execute(new GetAllAchAccountsRequest(), data -> {
            List<BankAccountModel> accounts = new ArrayList<>();
            // A payload that is not a List throws ClassCastException, which execute turns into
            // ServerError.
            for (Object item : (List<?>) data) {
                GetBankAccountsResponse.BankAccountData account = (GetBankAccountsResponse.BankAccountData) item;
                // parseBoolean gives true only for "true" in any letter case. Null or any other
                // text, such as "yes" or "1", gives false.
                accounts.add(new BankAccountModel(account.getNickName(), account.getAchType(), account.getShortName(),
                        account.getStatus(), account.getAcctInfo(), Boolean.parseBoolean(account.getPrimaryAccount())));
            }
            // An empty payload list becomes a success with an empty list.
            return UseCaseResult.factory.success(accounts);
        });
    }

    public UseCaseResult<Unit, UseCaseError> addBankAccount(AddBankAccountData data) {
        // The payload is discarded, so any successful body with non-null data maps to a Unit
        // success.
        return execute(new AddAchAccountRequest(data), unit -> UseCaseResult.factory.success(Unit.INSTANCE));
    }

    /** Makes the account the primary one, then reloads the list. */
    public UseCaseResult<List<BankAccountModel>, UseCaseError> setPrimaryAccount(String accountInfo) {
        // If the reload fails, that failure is returned even though the set-primary request itself
        // succeeded.
        return execute(new SetPrimaryAchAccountRequest(accountInfo), unit -> getAccounts());
    }

    /** Deletes the account, then reloads the list. */
    public UseCaseResult<List<BankAccountModel>, UseCaseError> deleteAccount(String accountInfo) {
        return execute(new DeleteAchAccountRequest(accountInfo), unit -> getAccounts());
    }
}
