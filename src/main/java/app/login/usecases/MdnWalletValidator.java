/*
 * Predicate that accepts a number pair when either field isn't blank. It fails only if both are
 * blank, for example when mdn and mobileWalletNumber are both empty.
 */
package app.login.usecases;

import app.util.predicate.Predicate;
import app.validation.rules.Validators;

import kotlin.jvm.internal.Intrinsics;

public final class MdnWalletValidator implements Predicate<ForgotUsernameUseCase.MdnWalletNumber> {
  @Override
  public boolean test(ForgotUsernameUseCase.MdnWalletNumber data) {
    Intrinsics.checkParameterIsNotNull(data, "data");
    return Validators.CHECKS.isNotBlank(data.mdn)
        || Validators.CHECKS.isNotBlank(data.mobileWalletNumber);
  }
}
