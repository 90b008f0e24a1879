package com.galnonix.oip.display.chat;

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
    public String buildTitledText() {
        if (TextUtils.isEmpty(title)) {
            return text;
        }
        return TextUtils.isEmpty(text) ? title : title + "\n" + text;
    }
}
