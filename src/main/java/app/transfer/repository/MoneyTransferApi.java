/*
 * Contract for the five money transfer operations, each returning a UseCaseResult whose error type
 * is UseCaseError. Four of them report only Unit on success, and fetchDefaultAccount returns a
 * DefaultBankAccountState; MoneyTransferRepository implements the contract.
 */
package app.transfer.repository;

import app.core.result.UseCaseResult;
import app.requestmoney.usecase.RequestMoneyUseCaseData;
import app.sendmoney.usecase.SendMoneyUseCaseData;
import app.transfer.usecase.AccountSelectionUseCase.DefaultBankAccountState;
import app.transfer.usecase.ExtendedAmountRequest;
import app.transfer.usecase.ReferencedAmountRequest;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.Unit;

public interface MoneyTransferApi {
    UseCaseResult<Unit, UseCaseError> addAccount(ReferencedAmountRequest model);

    UseCaseResult<Unit, UseCaseError> updateAccount(ExtendedAmountRequest model);

    /**
     * walletNumber is the requester's number as text; the repository parses it into a BigInteger.
     */
    UseCaseResult<Unit, UseCaseError> requestMoney(RequestMoneyUseCaseData model, String walletNumber);

    UseCaseResult<Unit, UseCaseError> sendMoney(SendMoneyUseCaseData model);

    UseCaseResult<DefaultBankAccountState, UseCaseError> fetchDefaultAccount();
}
