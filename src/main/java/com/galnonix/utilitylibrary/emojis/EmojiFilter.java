/*
 * An InputFilter that replaces the inserted text with an emoji Spannable whenever that text holds
 * a code point at or above the emoji threshold. The Spannable comes from EmojiHelper.emojify,
 * using the text size and emoji limit captured at construction.
 */
package com.galnonix.utilitylibrary.emojis;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;

class EmojiFilter implements InputFilter {

    private final Context context;

    private final float textSize;

    private final int maxEmojiCount;

    EmojiFilter(Context context, float textSize, int maxEmojiCount) {
        this.context = context;
        this.textSize = textSize;
        this.maxEmojiCount = maxEmojiCount;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence slice = source.subSequence(start, end);
        if (!TextUtils.isEmpty(slice) && EmojiHelper.containsEmoji(slice)) {
            Spannable text = EmojiHelper.emojify(context, slice, textSize, maxEmojiCount);
            if (source instanceof Spanned) {
                // Copies the source's own spans onto the result; the end is capped at the result's
                // length because emojify may have cut the text and appended an ellipsis.
                TextUtils.copySpansFrom((Spanned) source, start, Math.min(end, start + text.length()), null, text, 0);
            }
            return text;
        }
        // Null tells the framework to keep the inserted text as it is.
        return null;
    }
}
