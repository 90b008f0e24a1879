/*
 * Returns the current user's currency code read from the wallet repository, or that read's error
 * wrapped in a one-element list. The value is the user's currency field itself, with no symbol
 * lookup.
 */
package app.usecase.wallet;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;
import app.qrcode.data.UserInfo;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public final class GetCurrencySymbolUseCase extends BaseUseCase<Unit, String> {

    @Override
    public Object execute(Unit io, Continuation<? super UseCaseResult<? extends String, ? extends List<? extends UseCaseError>>> continuation) {

        ServiceLocator sl = ServiceLocator.INSTANCE;

        var response =
                ServiceLocator.walletRepository.getCurrentUser();

        switch (response.status) {
            case SUCCESS: {
                // Casts the value to UserInfo, so a success carrying another type throws
                // ClassCastException.
                return UseCaseResult.factory.success(
                        ((UserInfo) response.value).currency);
            }
            case ERROR: {
                return failure((UseCaseError) response.error);
            }
        }

        throw new NoWhenBranchMatchedException();
    }
}
