/*
 * Builds a placeholder chat message whose body is the localized typing status text, stamped with
 * the current time in ISO 8601 and carrying the given photo. The fixed ids, the 10 and the flags
 * passed to MessageModel are interpreted by that class.
 */
package com.galnonix.messaging.cts;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;

import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.cts.CtsResources.StringRes2;
import com.galnonix.utilitylibrary.DateTimeUtility;

import java.util.Date;

public class TypingMessageModel extends MessageModel {

    public TypingMessageModel(Context context, Uri photoUri) {
        super(-1l, "", "-1", new SpannableString(
                context.getString(StringRes2.typing_status_text)),
                DateTimeUtility.formatIso8601(new Date()),
                10, false,
                false, photoUri, null);
    }

}
