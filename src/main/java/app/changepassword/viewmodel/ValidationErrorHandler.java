/*
 * Maps one password validation error to a flag on a shared ValidationErrors. Each invocation
 * compares the argument with five singleton error instances and sets the matching flag to true.
 * Calling it once per error in a list accumulates every matching flag on the same object.
 */
package app.changepassword.viewmodel;

import com.galnonix.payment.domain.UseCaseError;
import com.galnonix.payment.settings.account.changesecret.changepassword.usecases.ChangePasswordUseCase$ValidationError$ConfirmPasswordEmpty;
import com.galnonix.payment.settings.account.changesecret.changepassword.usecases.ChangePasswordUseCase$ValidationError$NewPasswordEmpty;
import com.galnonix.payment.settings.account.changesecret.changepassword.usecases.ChangePasswordUseCase$ValidationError$NewPasswordSameAsOld;
import com.galnonix.payment.settings.account.changesecret.changepassword.usecases.ChangePasswordUseCase$ValidationError$OldPasswordEmpty;
import com.galnonix.payment.settings.account.changesecret.changepassword.usecases.ChangePasswordUseCase$ValidationError$PasswordsNotMatching;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ValidationErrorHandler extends Lambda implements Function1 {
    /**
     * Shared with the caller, which posts this same instance after the handler has run.
     */
    public final ValidationErrors errors;

    public ValidationErrorHandler(ValidationErrors errors) {
        super(1);
        this.errors = errors;
    }

    @Override
    public Object invoke(Object o) {
        UseCaseError error = (UseCaseError)o;
        // A null argument throws here before any comparison.
        Intrinsics.checkParameterIsNotNull(error, "it");
        // The comparisons use areEqual, which calls the error's own equals, against each singleton
        // INSTANCE. The first match wins, and only one flag is set per call.
        if (Intrinsics.areEqual(error, ChangePasswordUseCase$ValidationError$OldPasswordEmpty.INSTANCE)) {
            this.errors.oldPasswordEmpty = true;
        } else if (Intrinsics.areEqual(error, ChangePasswordUseCase$ValidationError$NewPasswordEmpty.INSTANCE)) {
            this.errors.newPasswordEmpty = true;
        } else if (Intrinsics.areEqual(error, ChangePasswordUseCase$ValidationError$NewPasswordSameAsOld.INSTANCE)) {
            this.errors.newSameAsOld = true;
        } else if (Intrinsics.areEqual(error, ChangePasswordUseCase$ValidationError$ConfirmPasswordEmpty.INSTANCE)) {
            this.errors.confirmPasswordEmpty = true;
        } else if (Intrinsics.areEqual(error, ChangePasswordUseCase$ValidationError$PasswordsNotMatching.INSTANCE)) {
            this.errors.passwordsNotMatching = true;
        }

        // Flags are only ever set to true here, never cleared, so a duplicate error has the same
        // effect as a single one.
        return Unit.INSTANCE;
    }
}
