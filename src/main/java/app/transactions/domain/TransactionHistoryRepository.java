/*
 * Fetches the transaction history through the shared request handler and maps each response item
 * to a TransactionsUseCase.Transaction. The date string becomes epoch milliseconds, and the
 * transaction type becomes a withdrawal flag.
 */
package app.transactions.domain;

import com.galnonix.payment.domain.UseCaseError;
import com.galnonix.payment.networking.responses.TransactionHistoryResponse;

import java.util.ArrayList;
import java.util.List;

import app.account.repository.ApiRequestHandler;
import app.core.result.UseCaseResult;
import app.network.request.AppUtilsKt;
import app.network.request.GetTransactionHistoryRequest;

/**
 * The wallet's transaction history. Dates come as MM/dd/yy; a tranType of 1 is money going out
 * of the wallet (a withdrawal), any other is money coming in.
 */
public final class TransactionHistoryRepository extends ApiRequestHandler {

    public static final int TRAN_TYPE_WITHDRAWAL = 1;

    public UseCaseResult<List<TransactionsUseCase.Transaction>, UseCaseError> getTransactions() {
        return execute(new GetTransactionHistoryRequest(), data -> {
            List<TransactionsUseCase.Transaction> transactions = new ArrayList<>();
            // The payload arrives untyped, and each element is cast to TransactionData, so an
            // element of any other type throws.
            for (Object item : (List<?>) data) {
                TransactionHistoryResponse.TransactionData t = (TransactionHistoryResponse.TransactionData) item;
                transactions.add(new TransactionsUseCase.Transaction(AppUtilsKt.parseDate(t.getDate()).getTime(), t.getAmount(),
                        t.getSenderEntity(), t.getSenderMWNumber(), t.getReceiverEntity(), t.getReceiverMWNumber(),
                        t.getDescription(), t.getTranType() == TRAN_TYPE_WITHDRAWAL));
            }
            // An empty payload gives a successful empty list, not an error.
            return UseCaseResult.factory.success(transactions);
        });
    }
}
