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
 * Use case to check if user has an active session.
 */
public final class GetStoredUserUseCase extends BaseUseCase<u, Boolean> {

    /**
     * Passes the session store's answer through unchanged. A SUCCESS holding false means a stored
     * user exists but the auth token is empty.
     */
    @Override
    public Object execute(Object obj, d_2 continuation) {
        u request = (u) obj;
        UseCaseResult authTokenResult = ServiceLocator.sessionStore.isSessionActive();
        switch (authTokenResult.status) {
            case SUCCESS: {
                Object value = authTokenResult.value;
                if (value == null) {
                    k.a();
                }
                return UseCaseResult.ResultFactory2.success(value);
            }
            case FAILURE: {
                UseCaseError error = (UseCaseError) authTokenResult.error;
                if (error == null) {
                    k.a();
                }
                return failure(error);
            }
            // Only SUCCESS and FAILURE are mapped; any other status ends in an exception rather
            // than a result.
            default: {
                throw new k_2();
            }
        }
    }
}
