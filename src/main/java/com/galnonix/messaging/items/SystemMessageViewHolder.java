/*
 * Shows a system message's text in a single TextView, and hides the whole row when that text is
 * empty.
 */
package com.galnonix.messaging.items;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.messaging.views.R;

public class SystemMessageViewHolder extends MessageViewHolder {

    private TextView systemMessageView;

    public SystemMessageViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.system_message_layout, parent, false));
        systemMessageView = itemView.findViewById(R.id.systemMessageTextView);
    }

    @Override
    public void bindMessage(PresentableMessage message, PresentableMessage previousMessage, PresentableMessage
            nextMessage) {
        // With empty text the item view becomes GONE and takes no space, but the text is still set
        // below.
        itemView.setVisibility(TextUtils.isEmpty(message.getModel().getMessage().toString()) ? View.GONE : View
                .VISIBLE);
        systemMessageView.setText(message.getModel().getMessage().toString());
    }
}
