package app.qrcode.data;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import g.c.d_2;
import g.u;

/**
 * Use case to HANDLE logout flow.
 */
public final class LogoutUseCase extends BaseUseCase<u, u> {

    public LogoutUseCase() { }

    /**
     * Deregistration blanks the auth token and clears stored preferences when its request action
     * runs; the caller here gets success either way.
     */
    @Override
    public Object execute(Object obj, d_2 continuation) {
        u request = (u) obj;
        // The outcome is ignored; logout always succeeds
        ServiceLocator.accountRepository.deregisterPushToken();
        return UseCaseResult.ResultFactory2.success(u.a);
    }
}
