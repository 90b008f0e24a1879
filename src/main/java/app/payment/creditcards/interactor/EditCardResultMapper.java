/*
 * Maps the edit-card response to a plain success result: invoke ignores its Unit input and returns
 * success(Unit). editCard passes INSTANCE to execute as the mapper for that call.
 */
package app.payment.creditcards.interactor;

import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EditCardResultMapper extends Lambda<UseCaseResult<Unit, UseCaseError>> implements Function1<Unit, UseCaseResult<Unit, UseCaseError>> {

    public static final EditCardResultMapper INSTANCE = new EditCardResultMapper();

    public EditCardResultMapper() {
        // Passes arity one, the argument count of the Kotlin Function1 this class implements.
        super(1);
    }

    @Override
    public UseCaseResult<Unit, UseCaseError> invoke(Unit it) {
        return UseCaseResult.factory.success(Unit.INSTANCE);
    }
}
