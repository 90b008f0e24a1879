/*
 * Text helpers for message display: a two-part label with a bold first part, conversion of queried
 * entities into presentable messages, and ISO 8601 date formatting used by MessageModelConverter.
 */
package com.galnonix.messaging.cts.attachment;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.galnonix.cts.database.message.MessageEntity;
import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.cts.PresentableMessageFactory;
import com.galnonix.messaging.listeners.ContactMessageListener;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.utilitylibrary.DateTimeUtility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageTextUtils {

    /**
     * Joins first and second with a newline and bolds only the first part. For example, "Ann" and
     * "Hi" give "Ann\nHi" with bold over 0 to 3. An empty first gives just second with an empty
     * span, and an empty second bolds the whole of first.
     */
    public static SpannableString buildBoldText(String first, String second) {
        // The span length is taken before first is reassigned, so it covers only the original
        // first string, never the newline or second.
        int firstLength = TextUtils.isEmpty(first) ? 0 : first.length();
        first = TextUtils.isEmpty(first) ? second :
                TextUtils.isEmpty(second) ? first : first + "\n" + second;

        SpannableString spannableString = new SpannableString(first);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, firstLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Runs each entity through PresentableMessageFactory with both listeners, keeps input order,
     * and drops entities for which the factory returns null.
     */
    public static List<PresentableMessage> toPresentableMessages(Context context,
                                                                 List<MessageEntity> messageModels,
                                                                 ContactMessageListener contactListener,
                                                                 MessageListener listener) {
        List<PresentableMessage> messages = new ArrayList<>();
        for (MessageEntity model : messageModels) {
            PresentableMessage presentabelMessage = PresentableMessageFactory
                    .createPresentableMessage(context, model, listener, contactListener);
            if (presentabelMessage != null) {
                messages.add(presentabelMessage);
            }
        }

        return messages;
    }

    /**
     * Formats the date as an ISO 8601 string via DateTimeUtility.
     */
    public static String formatDate(Date date) {
        return DateTimeUtility.formatIso8601(date);
    }
}
