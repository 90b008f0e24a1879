/*
 * Parameterless request for all ACH accounts, using code 0 and no addParams, typed by a list of
 * GetBankAccountsResponse.BankAccountData.
 */
package app.network.request;

import app.network.AuthenticatedRequest;

import com.galnonix.payment.networking.responses.GetBankAccountsResponse;

import java.util.List;

public final class GetAllAchAccountsRequest extends AuthenticatedRequest<List<? extends GetBankAccountsResponse.BankAccountData>, GetBankAccountsResponse> {
    public GetAllAchAccountsRequest() {
        super("api/mobilewallet/GetAllAchAccounts", 0, GetBankAccountsResponse.class);
    }
}
