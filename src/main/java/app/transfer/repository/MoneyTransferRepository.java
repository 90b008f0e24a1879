/*
 * Implements MoneyTransferApi by turning each use case model into a network request object and
 * handing it to the inherited execute together with a shared result mapper. Amount strings are
 * parsed to float for sending and requesting money, but passed on as text for the load and bank
 * transfer calls. Required references and the wallet number are null-checked before any request is
 * built.
 */
package app.transfer.repository;

import app.account.repository.ApiRequestHandler;
import app.core.result.UseCaseResult;
import app.network.request.GetDefaultLoadMethodRequest;
import app.network.request.LoadMoneyToCashCardRequest;
import app.network.request.MoveMoneyRequest;
import app.network.request.RequestFundsRequest;
import app.network.request.TransferToBankRequest;
import app.requestmoney.usecase.RequestMoneyUseCaseData;
import app.sendmoney.usecase.SendMoneyUseCaseData;
import app.transfer.usecase.AccountSelectionUseCase.DefaultBankAccountState;
import app.transfer.usecase.ExtendedAmountRequest;
import app.transfer.usecase.ReferencedAmountRequest;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigInteger;

public final class MoneyTransferRepository extends ApiRequestHandler implements MoneyTransferApi {
    @Override
    public UseCaseResult<Unit, UseCaseError> sendMoney(SendMoneyUseCaseData model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        String accountNumber = model.accountNumber;
        // Float.parseFloat turns "12.50" into 12.5f; it throws NumberFormatException for text such
        // as "12,50" and NullPointerException for null.
        float amount = Float.parseFloat(model.amount);
        String pin = model.pin;
        String description = model.description;
        return this.execute(
                new MoveMoneyRequest(new SendMoneyRequest(accountNumber, amount, pin, description)),
                ConfirmSuccessMapper.instance);
    }

    @Override
    public UseCaseResult<Unit, UseCaseError> requestMoney(RequestMoneyUseCaseData model, String walletNumberAsString) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        // A null wallet number throws here, before any parsing.
        if (walletNumberAsString == null) {
            Intrinsics.throwNpe();
        }

        // BigInteger accepts only an optional sign and digits, so "0123" becomes 123, while text
        // with spaces or letters throws NumberFormatException.
        BigInteger walletNumber = new BigInteger(walletNumberAsString);
        String pinCode = model.pin;
        float amount = Float.parseFloat(model.amount);
        String requestedFrom = model.fromAccount;
        String description = model.description;
        // The boolean tip flag is sent as the single letter "Y" or "N".
        String tip = model.tip ? "Y" : "N";
        return this.execute(
                new RequestFundsRequest(new MobileWalletRequest(walletNumber, pinCode, amount, requestedFrom, description, tip)),
                AmountSuccessMapper.instance);
    }

    @Override
    public UseCaseResult<Unit, UseCaseError> addAccount(ReferencedAmountRequest model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        String amount = model.amount;
        String reference = model.reference;
        // A reference is required for this call; a null one throws before the request is built.
        if (reference == null) {
            Intrinsics.throwNpe();
        }

        return this.execute(
                new LoadMoneyToCashCardRequest(amount, reference),
                UnitSuccessMapper.instance);
    }

    @Override
    public UseCaseResult<Unit, UseCaseError> updateAccount(ExtendedAmountRequest model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        String amount = model.amount;
        String reference = model.reference;
        if (reference == null) {
            Intrinsics.throwNpe();
        }

        // memo is passed on unchecked and may be null.
        String memo = model.memo;
        return this.execute(
                new TransferToBankRequest(new TransferToBankRequest.TransferToBankRequestModel(amount, reference, memo)),
                ReversalSuccessMapper.instance);
    }

    @Override
    public UseCaseResult<DefaultBankAccountState, UseCaseError> fetchDefaultAccount() {
        GetDefaultLoadMethodRequest request = new GetDefaultLoadMethodRequest();
        // LoadMethodMapper converts the response into a DefaultBankAccountState, so this call
        // needs no input.
        return this.execute(request, LoadMethodMapper.instance);
    }
}
