/*
 * Passes when Validators.CHECKS.isNotBlank accepts the confirmed password; the cast fails for any
 * argument that is not a ChangePasswordData.
 */
package app.changepassword.usecase;

import app.util.predicate.Predicate;
import app.validation.rules.Validators;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmPasswordEmptyValidator implements Predicate {
    @Override
    public final boolean test(Object obj) {
        ChangePasswordData changePasswordData = (ChangePasswordData) obj;
        Intrinsics.checkParameterIsNotNull(changePasswordData, "data");
        return Validators.CHECKS.isNotBlank(changePasswordData.confirmedPassword);
    }
}
