/*
 * Callback that turns the outcome of an edit-nickname use case into an EditNicknameViewData posted
 * to the owning view model's models LiveData. Success posts success true, no error and empty
 * strings. On failure it posts only if a state is already present: it keeps that state's
 * nicknameId and posts success false with field errors mapped from the result's error list.
 */
package app.nickname.viewmodel;

import app.core.result.UseCaseResult;
import app.nicknames.form.CreateNicknameModel;
import app.nicknames.form.EditNicknameUseCase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

public final class EditNicknameResultHandler extends Lambda implements Function1 {
    public final EditNicknameViewModel this$0;

    public EditNicknameResultHandler(EditNicknameViewModel editNicknameViewModel, CreateNicknameModel createNicknameModel, EditNicknameUseCase editNicknameUseCase) {
        super(1);
        this.this$0 = editNicknameViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        UseCaseResult useCaseResult = (UseCaseResult) obj;
        Intrinsics.checkParameterIsNotNull(useCaseResult, "it");
        // ordinal 0 is success, 1 is failure
        int ordinal = useCaseResult.status.ordinal();
        if (ordinal != 0) {
            // Nothing is posted when there is no current value, nor for any status other than 0 or
            // 1. getValue sees only values already dispatched, not one still pending from an
            // earlier postValue.
            if (ordinal == 1 && this.this$0.models.getValue() != null) {
                MutableLiveData<EditNicknameViewData> mutableLiveData = this.this$0.models;
                Object value = mutableLiveData.getValue();
                if (value == null) {
                    Intrinsics.throwNpe();
                }
                String nicknameId = ((EditNicknameViewData) value).nicknameId;
                DefaultError defaultError = this.this$0.mapValidationErrors((List) useCaseResult.error);
                // Mask 30 (2+4+8+16) blanks nickname, walletNumber, firstName and lastName to
                // empty strings while keeping the given nicknameId, success false and the mapped
                // error.
                mutableLiveData.postValue(new EditNicknameViewData(nicknameId, null, null, null, null, false, defaultError, 30));
            }
        } else {
            this.this$0.models.postValue(new EditNicknameViewData(null, null, null, null, null, true, null, 95));
        }
        return Unit.INSTANCE;
    }
}
