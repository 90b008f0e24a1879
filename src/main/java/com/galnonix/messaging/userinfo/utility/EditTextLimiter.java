/*
 * Caps the text length of a group-name EditText at the count read from the group_name_limit
 * integer resource, using a length filter that is given the caller's listener.
 */
package com.galnonix.messaging.userinfo.utility;

import android.widget.EditText;

import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.views.TextFilters;

public class EditTextLimiter {
    public static void applyGroupNameLimit(EditText editText, TextFilters.LimitListener listener) {
        int maxChars = editText.getContext().getResources().getInteger(R.integer.group_name_limit);
        TextFilters.LengthLimitFilter filter = new TextFilters.LengthLimitFilter(maxChars, listener);
        TextFilters.addFilter(filter, editText);
    }
}
