/*
 * Reads the balance by sending a current-balance request through the inherited execute call and
 * mapping the reply with the shared balance mapper.
 */
package app.home.balance;

import app.account.repository.ApiRequestHandler;
import app.core.result.UseCaseResult;
import app.network.request.GetCurrentBalanceRequest;

import com.galnonix.payment.domain.UseCaseError;

public final class BalanceRepositoryImpl extends ApiRequestHandler
        implements BalanceRepository {

    @Override
    public UseCaseResult<String, UseCaseError> getBalance() {
        return execute(
                new GetCurrentBalanceRequest(), BalanceMapper.instance
        );

    }
}
