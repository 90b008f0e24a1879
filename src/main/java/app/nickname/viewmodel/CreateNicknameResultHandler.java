/*
 * Callback that turns the outcome of a create-nickname use case into a CreateNicknameViewData
 * posted to the owning view model's models LiveData. Success posts a true flag with no error.
 * Failure posts false together with field errors mapped from the result's error list.
 */
package app.nickname.viewmodel;

import app.core.result.UseCaseResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class CreateNicknameResultHandler extends Lambda implements Function1 {
    public final CreateNicknameViewModel this$0;

    public CreateNicknameResultHandler(CreateNicknameViewModel createNicknameViewModel) {
        super(1);
        this.this$0 = createNicknameViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        UseCaseResult useCaseResult = (UseCaseResult) obj;
        Intrinsics.checkParameterIsNotNull(useCaseResult, "it");
        // ordinal 0 is success, 1 is failure
        int ordinal = useCaseResult.status.ordinal();
        // Any status other than 0 or 1 posts nothing.
        if (ordinal != 0) {
            if (ordinal == 1) {
                CreateNicknameViewModel createNicknameViewModel = this.this$0;
                // The error is cast to a List, and mapValidationErrors throws if it is null.
                createNicknameViewModel.models.postValue(new CreateNicknameViewData(false, createNicknameViewModel.mapValidationErrors((List) useCaseResult.error)));
            }
        } else {
            this.this$0.models.postValue(new CreateNicknameViewData(true, null));
        }
        return Unit.INSTANCE;
    }
}
