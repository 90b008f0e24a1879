/*
 * Reformats a card number field as the user types by splitting its whitespace-free text into
 * groups sized by the formatter's pattern and joining them with its divider. beforeTextChanged
 * runs before every edit and stores the old text plus whether a deletion starts on a divider.
 * afterTextChanged reads that state to take one of three paths. It can restore the old text and
 * step the cursor over the divider, return early when the content without whitespace is unchanged,
 * or rebuild the grouped text and place the cursor.
 */
package app.payment.form;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.format.card.CreditCardFormatter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class CardNumberWatcher implements TextWatcher {
   /**
    * True only for a pure deletion (after == 0) whose first removed character equals the divider;
    * afterTextChanged reads it on the same edit.
    */
   public boolean cursorOnSeparator;
   public final CreditCardFormatter formatter;
   public final EditText editText;
   /**
    * Text before the current edit, stored by beforeTextChanged, which Android always calls before
    * afterTextChanged.
    */
   public String previousText;

   @Override
   public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
      Intrinsics.checkParameterIsNotNull(charSequence, "charSequence");
      this.previousText = charSequence.toString();
      String input = charSequence.toString();
      // Remember whether this edit deletes text starting at a group separator
      this.cursorOnSeparator = after == 0 && !Intrinsics.areEqual(input, "") && input.length() > start
            ? Intrinsics.areEqual(String.valueOf(input.charAt(start)), this.formatter.creditCardFormat.numberDivider)
            : false;
   }

   @Override
   public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
   }

   @Override
   public void afterTextChanged(Editable editable) {
      Intrinsics.checkParameterIsNotNull(editable, "editable");
      String digits = new Regex("\\s").replace(editable.toString(), "");
      int selectionStart = this.editText.getSelectionStart();
      boolean handled;
      // Deleting a divider while the cursor is at the end of the text skips this path, so the
      // grouping is rebuilt instead of restored.
      if (this.cursorOnSeparator && selectionStart != this.editText.getText().length()) {
         // A separator was removed: restore the previous text and move past the separator
         this.editText.setText(this.previousText);
         // Puts the cursor one place right of where the deletion left it, past the divider that
         // was put back.
         this.editText.setSelection(selectionStart + 1);
         handled = true;
      } else {
         String previous = this.previousText;
         if (previous == null) {
            Intrinsics.throwNpe();
         }
         // Nothing to reformat when only whitespace changed
         handled = Intrinsics.areEqual(digits, new Regex("\\s").replace(previous, ""));
      }

      if (handled) {
         return;
      }

      // Split the digits into the configured group sizes, joined by the separator
      StringBuilder output = new StringBuilder();
      int groupCount = this.formatter.creditCardFormat.pattern.size();
      int group = 0;
      int groupStart = 0;
      boolean incomplete = false;
      while (group < groupCount) {
         // Exclusive end index of this group: its configured size added to where the previous
         // group ended.
         int groupEnd = ((Number) this.formatter.creditCardFormat.pattern.get(group)).intValue() + groupStart;
         incomplete = true;
         // substring throws when groupEnd runs past the digits, which marks the last group as
         // partly typed.
         try {
            output.append(digits.substring(groupStart, groupEnd));
            incomplete = false;
         } catch (StringIndexOutOfBoundsException e) {
            // the input ends inside this group
         }
         if (incomplete) {
            break;
         }
         // No divider follows the final group. Digits beyond the pattern's total length are
         // dropped because the loop ends with incomplete false.
         if (group != this.formatter.creditCardFormat.pattern.size() - 1) {
            output.append(this.formatter.creditCardFormat.numberDivider);
         }
         group++;
         groupStart = groupEnd;
      }

      if (incomplete) {
         output.append(digits.substring(groupStart, digits.length()));
      }

      String formatted = output.toString();
      int cursor = this.editText.getSelectionStart();
      String previous = this.previousText;
      if (previous == null) {
         Intrinsics.throwNpe();
      }

      int previousLength = previous.length();
      this.editText.setText(formatted);
      // A cursor at the old length or one past it means typing at the end, so it moves to the new
      // end, as it also does when it would fall outside the new text.
      if (cursor != previousLength && cursor != previousLength + 1 && cursor < this.editText.getText().length()) {
         this.editText.setSelection(cursor);
      } else {
         EditText field = this.editText;
         field.setSelection(field.getText().length());
      }
   }

   public CardNumberWatcher(CreditCardFormatter creditCardFormatter, EditText editText) {
      Intrinsics.checkParameterIsNotNull(creditCardFormatter, "creditCardFormatter");
      Intrinsics.checkParameterIsNotNull(editText, "field");
      this.formatter = creditCardFormatter;
      this.editText = editText;
   }
}
