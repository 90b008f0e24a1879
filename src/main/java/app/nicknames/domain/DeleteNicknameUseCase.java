/*
 * Deletes a nickname by its String id through the shared nickname repository, then reshapes the
 * repository result for callers. A success passes its value through in a new result. An error
 * whose message is exactly "Data not found." becomes a success holding an empty list, and any
 * other error goes through the inherited failure. A status past the two known ordinals throws
 * NoWhenBranchMatchedException.
 */
package app.nicknames.domain;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteNicknameUseCase extends BaseUseCase {

    @Override
    public Object execute(Object o, Continuation continuation) {
        String request = (String) o;
        // The String request is passed straight to deleteNickname.
        UseCaseResult result = ServiceLocator.nicknameRepository.deleteNickname(request);
        // Status ordinal 0 is success, 1 is error.
        int ordinal = result.status.ordinal();
        UseCaseResult mapped;
        if (ordinal != 0) {
            if (ordinal != 1) {
                // Only an ordinal above 1 reaches this line, so a status value added to the enum
                // makes this method throw until it gets its own branch.
                throw new NoWhenBranchMatchedException();
            }
            Object error = result.error;
            if (error == null) {
                Intrinsics.throwNpe();
            }
            // A missing record is reported as an error; treat it as an empty list.
            if (Intrinsics.areEqual(((UseCaseError) error).getMessage(), "Data not found.")) {
                ArrayList list = new ArrayList<>();
                mapped = UseCaseResult.ResultFactory2.create(list);
            } else {
                mapped = failure((UseCaseError) result.error);
            }
        } else {
            Object value = result.value;
            // A success with no value throws a NullPointerException here instead of producing an
            // empty success.
            if (value == null) {
                Intrinsics.throwNpe();
            }
            mapped = UseCaseResult.ResultFactory2.create(value);
        }
        return mapped;
    }
}
