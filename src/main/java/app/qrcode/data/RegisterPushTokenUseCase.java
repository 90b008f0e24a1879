package app.qrcode.data;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

/**
 * Run when Home starts: sends the newest push token to the wallet server (SavePushNotificationToken).
 */
public final class RegisterPushTokenUseCase extends BaseUseCase<Unit, Unit> {

    public RegisterPushTokenUseCase() { }

    /**
     * Nothing is sent when no new token is stored; the caller here gets success either way.
     */
    @Override
    public Object execute(Unit obj, Continuation continuation) {
        Unit request = (Unit) obj;
        // The outcome is ignored
        ServiceLocator.accountRepository.registerPushToken();
        return UseCaseResult.ResultFactory2.success(Unit.INSTANCE);
    }
}
