/*
 * Builds a chat text with an optional bold title line above the message, joined by a newline.
 */
package com.galnonix.oip.dataprovider.message;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

public class ChatUtility {

    private ChatUtility() {
    }

    public static SpannableString getMessageWithTitle(String title, String message) {
        // Calculate title length and exclude new line character.
        int titleLength = TextUtils.isEmpty(title) ? 0 : title.length();

        // Condition allows text to display message in correct format.
        if (TextUtils.isEmpty(title)) {
            title = message;
        } else if (!TextUtils.isEmpty(message)) {
            title = title + "\n" + message;
        }

        SpannableString text = new SpannableString(title);
        // Bold covers only the title's length. For example, title "Error" with message "Hi" gives
        // "Error", a newline and "Hi", bold over 0 to 5. An empty title gives a 0 to 0 span, so
        // the message stays plain.
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, titleLength + 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
