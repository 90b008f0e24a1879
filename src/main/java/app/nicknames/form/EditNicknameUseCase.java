/*
 * Runs the edit-nickname flow in the same shape as creation. The four editable fields are
 * validated, and only when no rule fails is the full model sent to the repository's
 * updateNickname. The returned status becomes a success carrying Unit or a failure carrying the
 * repository's error.
 */
package app.nicknames.form;

import app.account.repository.NicknameRepository;
import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class EditNicknameUseCase extends BaseUseCase {
    public final NicknameValidationRules validationRules = new NicknameValidationRules();

    @Override
    public Object execute(Object obj, Continuation continuation) {
        EditNicknameModel editNicknameModel = (EditNicknameModel) obj;
        // The edited fields are validated with the same rules as a new nickname
        CreateNicknameModel createNicknameModel = new CreateNicknameModel(editNicknameModel.nickname, editNicknameModel.walletNumber, editNicknameModel.firstName, editNicknameModel.lastName);
        UseCaseResult useCaseResult;
        // The copy has no nicknameId, so the id takes no part in validation and reaches the
        // request as given.
        Collection validate = this.validationRules.validate(createNicknameModel);
        if (!validate.isEmpty()) {
            useCaseResult = UseCaseResult.Companion.failure(validate);
        } else {
            NicknameRepository nicknameRepository = ServiceLocator.nicknameRepository;

            // The original model is passed here, not the copy, so the id travels with the update.
            UseCaseResult response = nicknameRepository.updateNickname(editNicknameModel);

            // ordinal 0 is success, 1 is error
            int ordinal = response.status.ordinal();
            // Status ordinal 0 maps to success and 1 to failure; any other value throws.
            if (ordinal != 0) {
                if (ordinal == 1) {
                    Object error = response.error;
                    if (error == null) {
                        // An error status with no error object throws here instead of building a
                        // failure.
                        Intrinsics.throwNpe();
                    }
                    useCaseResult = failure((UseCaseError) error);
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            } else {
                useCaseResult = UseCaseResult.Companion.success(Unit.INSTANCE);
            }
        }
        return useCaseResult;
    }
}
