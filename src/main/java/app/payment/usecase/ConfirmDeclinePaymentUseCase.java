/*
 * Supplies the records for ConfirmDeclineBaseUseCase by sending the params to the repository's
 * confirmDeclinePayment and returning its result. The base class then maps, sorts and wraps that
 * result.
 */
package app.payment.usecase;

import app.account.repository.ServiceLocator;
import app.core.result.UseCaseResult;
import com.galnonix.payment.domain.UseCaseError;

import java.util.List;

public final class ConfirmDeclinePaymentUseCase extends ConfirmDeclineBaseUseCase {
    @Override
    public UseCaseResult<List<ConfirmDeclineGetData>, UseCaseError> fetchPayments(ConfirmDeclinePaymentParams params) {
        ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
        return ServiceLocator.pendingPaymentsRepository.confirmDeclinePayment(params);
    }
}
