/*
 * Base view model that converts a list of use-case errors into a DefaultError of per-field flags
 * for the nickname screens.
 */
package app.nickname.viewmodel;

import app.currency.ScopedViewModel;

import com.galnonix.payment.domain.UseCaseError;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class NicknameValidationViewModel<BaseModel> extends ScopedViewModel<BaseModel> {
    public final DefaultError mapValidationErrors(List<? extends UseCaseError> list) {
        DefaultError defaultError = new DefaultError(false, false, false, false, 15);
        // A null list throws NullPointerException before applyErrors runs.
        if (list == null) {
            Intrinsics.throwNpe();
        }
        applyErrors(list, defaultError, new NicknameValidationErrorMapper(defaultError));
        return defaultError;
    }

    @Override
    public void refresh() {
    }
}
