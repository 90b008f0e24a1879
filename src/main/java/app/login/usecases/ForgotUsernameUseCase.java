/*
 * Use case that validates a pair of numbers and, when the pair passes, calls the wallet
 * repository's changePassword with both. Rule errors come back as a failure without any repository
 * call. A repository success must carry a value, which becomes the success value. A repository
 * error must be present and goes through the inherited failure helper. The nested MdnWalletNumber
 * is the input: a value object compared and hashed on both fields.
 */
package app.login.usecases;

import com.galnonix.payment.domain.UseCaseError;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class ForgotUsernameUseCase extends BaseUseCase {
  public final ForgotUsernameValidationRules rules;

  @Override
  public Object execute(Object input, Continuation completion) {
    MdnWalletNumber data = (MdnWalletNumber) input;
    UseCaseResult normalizedResult;
    // The rule passes when at least one field isn't blank. For example, an empty mdn with a filled
    // mobileWalletNumber still reaches the repository.
    Collection errors = this.rules.validate(data);
    if (!errors.isEmpty()) {
      normalizedResult = UseCaseResult.resultFactory.failure(errors);
    } else {
      UseCaseResult transferResult =
          ServiceLocator.walletRepository.changePassword(data.mdn, data.mobileWalletNumber);
      switch (transferResult.status) {
        case SUCCESS:
          Object value = transferResult.value;
          // A success without a value throws instead of returning an empty success.
          if (value == null) {
            Intrinsics.throwNpe();
          }
          normalizedResult = UseCaseResult.resultFactory.success(value);
          break;
        case ERROR:
          Object error = transferResult.error;
          // An error status without an error object throws the same way.
          if (error == null) {
            Intrinsics.throwNpe();
          }
          normalizedResult = this.failure((UseCaseError) error);
          break;
        default:
          throw new NoWhenBranchMatchedException();
      }
    }
    return normalizedResult;
  }

  public ForgotUsernameUseCase() {
    this.rules = new ForgotUsernameValidationRules();
  }

  /**
   * Input pair for the use case. Either field may be null: equals treats two nulls as matching,
   * and hashCode counts null as 0.
   */
  public static final class MdnWalletNumber {
    public final String mdn;

    public final String mobileWalletNumber;

    public MdnWalletNumber(String mdn, String mobileWalletNumber) {
      this.mdn = mdn;
      this.mobileWalletNumber = mobileWalletNumber;
    }

    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof MdnWalletNumber) {
          MdnWalletNumber number = (MdnWalletNumber) other;
          if (Intrinsics.areEqual(this.mdn, number.mdn)) {
            String mobileWalletNumber = this.mobileWalletNumber;
            String otherWalletNumber = number.mobileWalletNumber;
            if (Intrinsics.areEqual(mobileWalletNumber, otherWalletNumber)) {
              return true;
            }
          }
        }
        return false;
      }
      return true;
    }

    public int hashCode() {
      String mdn = this.mdn;
      int result;
      if (mdn != null) {
        result = mdn.hashCode();
      } else {
        result = 0;
      }
      // The result is 31 * mdn hash + wallet hash, so a pair with both fields null hashes to 0.
      int i = result * 31;
      String walletNumber = this.mobileWalletNumber;
      int hashCode = walletNumber != null ? walletNumber.hashCode() : 0;
      return i + hashCode;
    }

    public String toString() {
      return "MdnWalletNumber(mdn=" + this.mdn + ", mobileWalletNumber=" + this.mobileWalletNumber
          + ")";
    }
  }
}
