package app.qrcode.data;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import g.c.d_2;
import g.f.b.k;
import g.k_2;
import g.u;

/**
 * Retrieve the current user information, that is username, wallet number and currency.
 */
public final class GetCurrentUserUseCase extends BaseUseCase<u, UserInfo> {

    @Override
    public Object execute(Object obj, d_2 continuation) {
        u request = (u) obj;
        return getCurrentUser();
    }

    /**
     * Maps the wallet repository's result one-to-one: a SUCCESS value becomes success, a FAILURE
     * error becomes failure, and any other status throws.
     */
    public Object getCurrentUser() {
        UseCaseResult userInfoResult = ServiceLocator.walletRepository.getCurrentUser();
        switch (userInfoResult.status) {
            case SUCCESS: {
                Object userInfo = userInfoResult.value;
                if (userInfo == null) {
                    k.a();
                }
                return UseCaseResult.ResultFactory2.success(userInfo);
            }
            case FAILURE: {
                UseCaseError error = (UseCaseError) userInfoResult.error;
                if (error == null) {
                    k.a();
                }
                return failure(error);
            }
            default: {
                throw new k_2();
            }
        }
    }
}
