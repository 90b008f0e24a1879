/*
 * Passes only when isConfirmed accepts the new password together with its confirmation; unlike the
 * same-as-old check, the result is not negated.
 */
package app.changepassword.usecase;

import app.util.predicate.Predicate;
import app.validation.rules.Validators;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordsNotMatchingValidator implements Predicate {
    @Override
    public final boolean test(Object obj) {
        ChangePasswordData changePasswordData = (ChangePasswordData) obj;
        Intrinsics.checkParameterIsNotNull(changePasswordData, "data");
        return Validators.CHECKS.isConfirmed(changePasswordData.newPassword, changePasswordData.confirmedPassword);
    }
}
