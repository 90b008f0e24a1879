/*
 * Fetches the transaction history with method code 0 and no body fields; Gson parses the reply
 * into TransactionHistoryResponse, whose data is a list.
 */
package app.network.request;

import com.galnonix.payment.networking.responses.TransactionHistoryResponse;

import app.network.AuthenticatedRequest;

import java.util.List;

public final class GetTransactionHistoryRequest
        extends AuthenticatedRequest<List<? extends TransactionHistoryResponse.TransactionData>, TransactionHistoryResponse> {
    public GetTransactionHistoryRequest() {
        super("api/mobilewallet/GetmCashTransactionHistory", 0, TransactionHistoryResponse.class);
    }
}
