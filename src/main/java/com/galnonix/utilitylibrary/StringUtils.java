/*
 * Treats null, empty and space-only text as blank; a tab or newline makes the text non-blank.
 */
package com.galnonix.utilitylibrary;

import android.text.TextUtils;

public class StringUtils {
  public static boolean isBlank(String text) {
    if(TextUtils.isEmpty(text)) {
      return true;
    }
    //only space characters count as blank
    for(char c : text.toCharArray()) {
      if(c != ' ') {
        return false;
      }
    }
    return true;
  }
}
