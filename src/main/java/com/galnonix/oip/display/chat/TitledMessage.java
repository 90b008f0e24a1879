package com.galnonix.oip.display.chat;

import android.text.SpannableString;
import android.text.TextUtils;

import com.galnonix.oip.database.entity.custom.Engagement;

/**
 * The text a chat message shows for an engagement: its title on the first line, then its
 * description.
 */
public final class TitledMessage {
    private final String title;
    private final String text;

    public TitledMessage(Engagement engagement) {
        this.title = engagement.getKey();
        this.text = engagement.getDescription();
    }

    /**
     * The title alone when there is no text, the text alone when there is no title.
     */
    public SpannableString buildTitledText() {
        if (TextUtils.isEmpty(title)) {
            return text == null ? null : new SpannableString(text);
        }
        return new SpannableString(TextUtils.isEmpty(text) ? title : title + "\n" + text);
    }
}
