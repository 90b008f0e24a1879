/*
 * Holds which code-check errors were reported, as two flags starting false.
 */
package app.login.ui.validation;

import app.core.mapping.UiState;

public final class ErrorFlags extends UiState {
  public boolean codeNotSet;

  public boolean userNotFound;

  public ErrorFlags() {
    super(false, false, false, null, 15);
  }
}
