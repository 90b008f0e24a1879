/*
 * Maps the update-nickname response to a success carrying Unit. The response value is ignored, so
 * every input gives the same result; the single shared instance is handed to the repository's
 * execute.
 */
package app.nicknames.repository;

import app.core.result.UseCaseResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EditNicknameResultMapper extends Lambda implements Function1 {
    public static final EditNicknameResultMapper INSTANCE = new EditNicknameResultMapper();

    public EditNicknameResultMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        return UseCaseResult.Companion.success(Unit.INSTANCE);
    }
}
