/*
 * Fixed call state source: state 0 and never active.
 */
package com.galnonix.callinitializer.defaults;

import com.galnonix.call.library.configuration.CallStateSource;

public class DefaultCallOptions implements CallStateSource{
  @Override
  public int getState() {
    return 0;
  }

  @Override
  public boolean isActive() {
    return false;
  }
}
