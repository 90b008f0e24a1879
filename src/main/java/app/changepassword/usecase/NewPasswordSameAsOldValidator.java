/*
 * Returns the negation of isConfirmed on the old and new passwords, so this check fails exactly
 * when that shared check accepts the pair.
 */
package app.changepassword.usecase;

import app.util.predicate.Predicate;
import app.validation.rules.Validators;

import kotlin.jvm.internal.Intrinsics;

public final class NewPasswordSameAsOldValidator implements Predicate {
    @Override
    public final boolean test(Object obj) {
        ChangePasswordData changePasswordData = (ChangePasswordData) obj;
        Intrinsics.checkParameterIsNotNull(changePasswordData, "data");
        return !Validators.CHECKS.isConfirmed(changePasswordData.oldPassword, changePasswordData.newPassword);
    }
}
