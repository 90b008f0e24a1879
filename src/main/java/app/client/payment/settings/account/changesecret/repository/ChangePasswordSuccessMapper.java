/*
 * Turns the Unit response of a password change into a successful UseCaseResult carrying Unit. The
 * repository passes the shared INSTANCE to execute as the result mapper for that request.
 */
package app.client.payment.settings.account.changesecret.repository;

import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChangePasswordSuccessMapper extends Lambda<UseCaseResult<Unit, UseCaseError>> implements Function1<Unit, UseCaseResult<Unit, UseCaseError>> {
    public static final ChangePasswordSuccessMapper INSTANCE = new ChangePasswordSuccessMapper();

    public ChangePasswordSuccessMapper() {
        super(1);
    }

    @Override
    public final UseCaseResult<Unit, UseCaseError> invoke(Unit unit) {
        // The argument is ignored, so the mapped result never depends on what the response
        // carried.
        return UseCaseResult.resultFactory.success(Unit.INSTANCE);
    }
}
