/*
 * Supplies the records for ConfirmDeclineBaseUseCase by passing the params to the repository's
 * getConfirmDeclinePayments. The base class then maps, sorts and wraps whatever result comes back.
 */
package app.payment.usecase;

import app.account.repository.ServiceLocator;
import app.core.result.UseCaseResult;
import com.galnonix.payment.domain.UseCaseError;

import java.util.List;

public final class ConfirmDeclineGetUseCase extends ConfirmDeclineBaseUseCase {
    @Override
    public UseCaseResult<List<ConfirmDeclineGetData>, UseCaseError> fetchPayments(ConfirmDeclinePaymentParams params) {
        ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
        return ServiceLocator.pendingPaymentsRepository.getConfirmDeclinePayments(params);
    }
}
