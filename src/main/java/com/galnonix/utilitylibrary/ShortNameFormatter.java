/*
 * Shortens a full name to its first word plus the first character of the second word, splitting on
 * single spaces. For example, "john smith" gives "john s", with no change of case on the normal
 * path.
 */
package com.galnonix.utilitylibrary;

import android.content.Context;
import android.text.TextUtils;

import com.galnonix.utilitylibrary.emojis.EmojiHelper;

import java.util.Locale;

public class ShortNameFormatter
{
    public static String abbreviateName(Context context, String fullName)
    {
        StringBuilder puckText = new StringBuilder();

        // Do we have a name for this user?
        if (!TextUtils.isEmpty(fullName))
        {
            String[] textPart = fullName.split(" ");

            String firstName = textPart.length > 0 ? textPart[0] : "";

            // A first word longer than 12 characters keeps 11 and adds an ellipsis, so
            // "abcdefghijklm" (13 characters) becomes "abcdefghijk…".
            if (firstName.length() > 12)
            {
                puckText.append(firstName.substring(0, 11));
                puckText.append("\u2026"); // This is the unicode symbol for ellipsis "..."
            }
            else
            {
                puckText.append(firstName);
            }

            if (textPart.length > 1)
            {
                // Consecutive spaces leave an empty second part, so "Ann  Lee" yields just "Ann".
                if (!TextUtils.isEmpty(textPart[1]))
                {
                    CharSequence lastInitial = "" + textPart[1].charAt(0);

                    // charAt gives one UTF-16 unit. When EmojiHelper flags it, the initial comes
                    // from EmojiHelper.getTextBeforeEmoji on the upper-cased second word instead.
                    if (EmojiHelper.containsEmoji(lastInitial))
                    {
                        lastInitial = EmojiHelper.getTextBeforeEmoji(context, textPart[1].toUpperCase(Locale.getDefault()));
                    }

                    puckText.append(" ");
                    puckText.append(lastInitial);
                }
            }
        }

        return puckText.toString();
    }
}
