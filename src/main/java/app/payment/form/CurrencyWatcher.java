/*
 * Keeps a currency field formatted by passing its text to CurrencyTextFormatter after each change.
 * A trailing ',' or '.' that differs from the configured decimal separator is swapped for that
 * separator. That setText call re-enters this watcher while it is still attached. On the nested
 * pass the last character now equals the separator, so formatting runs there. Formatting itself
 * detaches the watcher, rewrites the text, shifts the cursor by the change in length and
 * reattaches it.
 */
package app.payment.form;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.currency.text.CurrencyTextFormatter;

import kotlin.jvm.internal.Intrinsics;

public final class CurrencyWatcher implements TextWatcher {
   public CurrencyTextFormatter formatter;
   public EditText editText;

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      Intrinsics.checkParameterIsNotNull(s, "s");
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      Intrinsics.checkParameterIsNotNull(s, "s");
   }

   @Override
   public void afterTextChanged(Editable editable) {
      // A null or empty editable is left alone and the listener stays attached.
      if (editable != null && !(editable.length() == 0)) {
         boolean hasDotValue = false;
         if (String.valueOf(editable).length() > 0) {
            char currentCharValue = editable.charAt(editable.length() - 1);
            char separator = this.formatter.options.decimalSeparator;
            // A typed ',' or '.' is replaced by the configured decimal separator
            if (currentCharValue != separator && (currentCharValue == ',' || currentCharValue == '.')) {
               String withoutLast = String.valueOf(editable).substring(0, editable.length() - 1);
               String replaced = withoutLast + this.formatter.options.decimalSeparator;
               this.editText.setText(replaced);
               EditText field = this.editText;
               field.setSelection(field.getText().length());
               hasDotValue = true;
            }
         }

         if (!hasDotValue) {
            // Detached so the setText below does not call afterTextChanged again. It is re-added
            // on every exit path of this block.
            this.editText.removeTextChangedListener(this);
            Editable textBefore = this.editText.getText();
            if (textBefore == null) {
               Intrinsics.throwNpe();
            }

            int lengthBefore = textBefore.length();
            int editStart = this.editText.getSelectionStart();
            EditText field = this.editText;
            field.setText(this.formatter.formatCurrency(field.getText().toString()));
            Editable textAfter = this.editText.getText();
            if (textAfter == null) {
               Intrinsics.throwNpe();
            }

            int inputLen = textAfter.length();
            // Shift the cursor by the number of characters the formatting added or removed
            editStart += inputLen - lengthBefore;
            CharSequence currentText = this.editText.getText();
            if (currentText == null) {
               Intrinsics.throwNpe();
            }

            if (currentText.length() > 0) {
               if (editStart > 0) {
                  currentText = this.editText.getText();
                  if (currentText == null) {
                     Intrinsics.throwNpe();
                  }

                  // The shifted position is used only when it lies within the new text. Otherwise
                  // the code below takes over.
                  if (editStart <= currentText.length()) {
                     this.editText.setSelection(editStart);
                     this.editText.addTextChangedListener(this);
                     return;
                  }
               }

               Editable lastText = this.editText.getText();
               if (lastText == null) {
                  Intrinsics.throwNpe();
               }

               // Fallback when the shifted position is zero, negative or past the end: just before
               // the last character.
               this.editText.setSelection(lastText.length() - 1);
            }

            // Also reached when formatting produced empty text, in which case no selection is set.
            this.editText.addTextChangedListener(this);
         }
      }
   }

   public CurrencyWatcher(EditText editText, CurrencyTextFormatter currencyFormatter) {
      Intrinsics.checkParameterIsNotNull(editText, "editText");
      Intrinsics.checkParameterIsNotNull(currencyFormatter, "currencyFormatter");
      this.editText = editText;
      this.formatter = currencyFormatter;
   }
}
