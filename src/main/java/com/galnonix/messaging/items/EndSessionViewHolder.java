/*
 * Shows the end-of-session system message with its text, a tinted finish icon, an optional divider
 * and a full date-time line taken from the message timestamp.
 */
package com.galnonix.messaging.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.DateTimeUtility;
import com.galnonix.utilitylibrary.UiUtils;

import java.util.Date;

public class EndSessionViewHolder extends MessageViewHolder {

	private TextView messageView;
	private ImageView finishIcon;
	private TextView dateView;
	private View dividerView;

	public EndSessionViewHolder(LayoutInflater inflater, ViewGroup parent) {
		super(inflater.inflate(R.layout.end_session_system_message_layout, parent, false));
		messageView = itemView.findViewById(R.id.systemMessageTextView);
		finishIcon = itemView.findViewById(R.id.finish_conversation_icon);
		dateView = itemView.findViewById(R.id.systemMessageDate);
		dividerView = itemView.findViewById(R.id.systemMessageDivider);
	}

	@Override
	public void bindMessage(PresentableMessage message, PresentableMessage prev, PresentableMessage next) {
		messageView.setText(message.getModel().getMessage().toString());
		// The icon's own drawable, tinted with the end-session color, is set as the icon's
		// background.
		ViewCompat.setBackground(finishIcon, UiUtils.tintDrawable(finishIcon.getDrawable(), ContextCompat.getColor(context, R.color.message_thread_end_session_icon_color), null));
		// The divider shows only when prev is non-null.
		dividerView.setVisibility(null != prev ? View.VISIBLE : View.GONE);
	}

	@Override
	public void bindDateSeparator(String previousDate, int position, MessageModel message) {
		String timestamp = message.getTimestamp();
		Date date = DateTimeUtility.parseDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", timestamp);

		String timeString = DateTimeUtility.formatDateTime(context, date);
		dateView.setText(timeString);
	}
}
