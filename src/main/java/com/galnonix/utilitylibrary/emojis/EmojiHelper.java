/*
 * Turns text into a Spannable in which emoji code points are covered by EmojiSpan images. Each
 * image comes from a drawable named by the prefix plus the lower-case hex code points joined with
 * underscores. emojify walks the text one code point at a time and tries to extend each match over
 * following code points by probing for a longer drawable name. It stops after maxEmojiCount spans
 * and appends an ellipsis. applyTo installs an EmojiFilter on a TextView, which calls
 * containsEmoji and then emojify on each edit; getTextBeforeEmoji reuses emojify with a limit of
 * 2.
 */
package com.galnonix.utilitylibrary.emojis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.views.TextFilters;

public class EmojiHelper {

    private static final Character prefix = 'e';

    private static final CharSequence joinerMarker = "1f46";

    /**
     * getIdentifier returns 0 when no drawable has the registry code's name.
     */
    public static int getEmojiResourceId(Context context, int codePoint) {
        EmojiCode emoji = EmojiRegistry.getEmoji(codePoint);
        String drawableName = toDrawableName(emoji.getCode());
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    private static Bitmap loadEmojiBitmap(Context context, int unicode, int emojiSize) {
        // toHexString gives lower-case hex without leading zeros, e.g. 0x2764 gives "2764".
        String unicodeAsString = Integer.toHexString(unicode);

        //handle some special cases
        if (unicodeAsString.length() == 2) {
            // Two-digit codes are padded to four, e.g. 0xa9 becomes "00a9" and the drawable name
            // becomes "e00a9".
            unicodeAsString = "00" + unicodeAsString;
        }

        return loadEmojiBitmapByName(context, unicodeAsString, emojiSize);
    }

    private static Bitmap loadEmojiBitmapByName(Context context, String unicodeAsString, int emojiSize) {
        String drawableName = toDrawableName(unicodeAsString);
        int drawableId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());

        if (drawableId != 0) {
            Drawable drawable = ContextCompat.getDrawable(context, drawableId);
            // Only BitmapDrawable resources yield a bitmap; any other drawable type is treated
            // like a missing one and gives null.
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                // Scales down only and keeps the aspect ratio, e.g. a 64x64 bitmap with emojiSize
                // 22 becomes 22x22; -1 disables scaling.
                if (emojiSize != -1 && bitmap.getHeight() > emojiSize) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * emojiSize / bitmap.getHeight(), emojiSize, true);
                }

                return bitmap;
            }
        }

        return null;
    }

    static Spannable emojify(Context context, CharSequence source, float textSize, int maxEmojiCount) {
        if (TextUtils.isEmpty(source)) {
            return new SpannableStringBuilder("");
        }

        // Images are capped at 110% of the text size, e.g. 20px text gives 22. A textSize of -1
        // gives (int) -1.1 = -1, the no-scaling value.
        final int emojiSize = (int) (textSize * 1.1f);

        SpannableStringBuilder builder = new SpannableStringBuilder(source);

        int emojiCount = 0;
        int charCount;

        // charCount grows as following code points join the emoji, so i skips the whole matched
        // sequence.
        for (int i = 0; i < builder.length(); i += charCount) {
            int unicode = Character.codePointAt(builder, i);
            charCount = Character.charCount(unicode);

            Bitmap bitmap = null;
            // Code points from 0x2000 up get a bitmap at once. Digits, '#', '*', © and ® only
            // start a sequence and get an image only through a keycap mark or a longer drawable
            // name.
            if (unicode >= 0x2000 || isEmojiCodePoint(unicode)) {

                if (unicode >= 0x2000) {
                    bitmap = loadEmojiBitmap(context, unicode, emojiSize);
                }

                StringBuilder emojiCode = new StringBuilder().append(Integer.toHexString(unicode));
                // Starts true so that at least one following code point is examined.
                boolean hasComma = true;
                int emojiLength;

                // extend the emoji over following code points (keycap or joined sequences) while they still match
                int index = i + charCount;
                while (index < builder.length() && hasComma) {
                    int code = Character.codePointAt(builder, index);

                    // A keycap mark ends the sequence and loads the base code point's bitmap, e.g.
                    // '1' loads "e0031". The mark is absorbed only if that bitmap exists;
                    // otherwise no span is made.
                    if (code == 0x20E3) {
                        emojiLength = Character.charCount(code);
                        hasComma = false;
                        bitmap = loadEmojiBitmap(context, unicode, emojiSize);
                        if (bitmap == null) {
                            emojiLength = 0;
                        }
                        charCount += emojiLength;
                        index += emojiLength;
                        continue;
                    }

                    emojiLength = Character.charCount(code);

                    String nextEmoji = Integer.toHexString(code);
                    // The candidate name grows by an underscore and the next hex code point, e.g.
                    // 0x2764 then 0xfe0f gives "2764_fe0f".
                    emojiCode.append("_").append(nextEmoji);

                    Bitmap biggerBitmap = loadEmojiBitmapByName(context, emojiCode.toString(), emojiSize);
                    if (biggerBitmap == null) {
                        // With no drawable for the longer name, the code point is still absorbed
                        // (keeping the earlier bitmap) if the name contains joinerMarker and
                        // EmojiRegistry.containsEmojiFrom(emojiCode, 0) is true. Otherwise it is
                        // not absorbed and the loop ends.
                        if (emojiCode.toString().contains(joinerMarker) && EmojiRegistry.containsEmojiFrom(emojiCode, 0)) {
                            hasComma = true;
                        } else {
                            hasComma = false;
                            emojiLength = 0;
                        }
                    } else {
                        // A longer match replaces the bitmap, so the span shows the longest
                        // sequence that has a drawable.
                        bitmap = biggerBitmap;
                        hasComma = true;
                    }

                    charCount += emojiLength;
                    index += emojiLength;
                }

                // Code points with no bitmap get no span and stay as plain characters.
                if (bitmap != null) {
                    EmojiSpan span = new EmojiSpan(context, bitmap);
                    builder.setSpan(span, i, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    emojiCount++;

                    // At the limit, the rest is replaced by an ellipsis only when more than one
                    // char follows. With 8 chars and index 6, chars 6–7 become "…"; with index 7,
                    // the last char is kept.
                    if (maxEmojiCount != -1 && emojiCount == maxEmojiCount) {
                        if (builder.length() > index + 1) {
                            builder.delete(index, builder.length());
                            builder.append("\u2026");
                        }
                        return builder;
                    }
                }
            }
        }

        return builder;
    }

    public static CharSequence getTextBeforeEmoji(Context context, String text) {
        // -1 disables scaling, and the limit of 2 truncates after the second emoji.
        Spannable spanned = emojify(context, text, -1, 2);
        ImageSpan[] emojis = spanned.getSpans(0, text.length(), ImageSpan.class);
        if (emojis != null && emojis.length > 0) {
            // Returns the text up to the end of the first span returned, keeping its image.
            return spanned.subSequence(0, spanned.getSpanEnd(emojis[0]));
        }

        // With no span, a plain String is returned.
        return spanned.toString();
    }

    private static String toDrawableName(String emojiCode) {
        if (TextUtils.isEmpty(emojiCode)) {
            return "";
        }

        // Names that already start with the prefix are kept; others get it, e.g. "2764" becomes
        // "e2764".
        if (emojiCode.charAt(0) != prefix) {
            return prefix + emojiCode;
        }
        return emojiCode;
    }

    public static void applyTo(TextView textView) {
        // -1 means no limit on the emoji count.
        applyTo(textView, -1);
    }

    public static void applyTo(TextView textView, int maxEmojiCount) {
        EmojiFilter inputFilter = new EmojiFilter(textView.getContext(), textView.getTextSize(), maxEmojiCount);
        TextFilters.addFilter(inputFilter, textView);
    }

    private static boolean isEmojiCodePoint(int cp) {
        return (cp <= 0x39 && cp >= 0x30) || cp == 0x23 || cp == 0x2A || cp == 0xA9 || cp == 0xAE;
    }

    public static boolean containsEmoji(CharSequence cs) {
        for (int i = 0; i < cs.length(); ) {
            int codePoint = Character.codePointAt(cs, i);
            // Digits, '#', '*', © and ® alone return false, so EmojiFilter leaves such text alone.
            // A following keycap mark, being at least 0x2000, makes it true.
            if (isSupplementaryCodePoint(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isSupplementaryCodePoint(int codePoint) {
        // True for every code point from 0x2000 up, including ones below 0x10000; emojify uses the
        // same bound for its direct bitmap lookup.
        return codePoint >= 0x2000;
    }

    public static void disableSoftInputOnFocus(EditText editText) {
        UiUtils.disableSoftInputOnFocus(editText);
    }
}
