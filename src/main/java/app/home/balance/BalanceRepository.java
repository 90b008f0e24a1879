/*
 * Source of the wallet balance, as a result of text or error.
 */
package app.home.balance;

import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

public interface BalanceRepository  {

    UseCaseResult<String, UseCaseError> getBalance();
}
