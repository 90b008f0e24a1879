/*
 * An EditText that reads a showNativeKeyboard attribute, which defaults to true. When that
 * attribute is false, choosing select-all from the text context menu is followed by hiding the
 * keyboard, and every other menu item is handled unchanged.
 */
package com.galnonix.messaging.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.galnonix.utilitylibrary.UiUtils;

public class EditTextView extends AppCompatEditText {

    private boolean showNativeKeyboard = true;

    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EditTextView);
        parseAttributes(ta);
        ta.recycle();
    }

    private void parseAttributes(TypedArray ta) {
        if (ta.hasValue(R.styleable.EditTextView_showNativeKeyboard)){
            showNativeKeyboard = ta.getBoolean(R.styleable.EditTextView_showNativeKeyboard, true);
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.selectAll) {
            // keep the keyboard hidden when the native keyboard is disabled
            if (!showNativeKeyboard) {
                // The hide is posted rather than run at once, so it runs on a later pass of the
                // looper, after the select-all below has been handled.
                new Handler().post(() -> UiUtils.hideKeyboard(EditTextView.this));
            }
        }

        return super.onTextContextMenuItem(id);
    }

}
