/*
 * Immutable snapshot that the validation handlers post. It holds success and failure markers plus
 * optional error flags.
 */
package app.login.ui.validation;

public final class ValidationState {
  public final ErrorFlags flags;

  public final boolean isFailure;

  public final boolean isSuccess;

  public ValidationState(boolean isSuccess, boolean isFailure, ErrorFlags flags) {
    this.isSuccess = isSuccess;
    this.isFailure = isFailure;
    this.flags = flags;
  }

  // Each set bit of defaultsMask replaces the matching argument with its default value.
  public ValidationState(boolean isSuccess, boolean isFailure, ErrorFlags flags, int defaultsMask) {
    // For example, mask 3 resets both booleans and keeps flags, giving false, false, flags. Mask 7
    // gives false, false, null.
    this(
        (defaultsMask & 1) != 0 ? false : isSuccess,
        (defaultsMask & 2) != 0 ? false : isFailure,
        (defaultsMask & 4) != 0 ? null : flags);
  }

  public ValidationState() {
    this(false, false, null, 7);
  }
}
