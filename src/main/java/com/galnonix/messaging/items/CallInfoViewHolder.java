/*
 * Shows call-event system messages: a missed, outgoing or incoming call picks its background
 * color, icon and title, and the outgoing and incoming titles include a formatted duration when
 * the payload has one. The date hook is reused to put the message's time in the subtitle.
 */
package com.galnonix.messaging.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.calls.DurationPayload;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.DateTimeUtility;
import com.galnonix.utilitylibrary.logging.Logger;

import java.util.Date;

public class CallInfoViewHolder extends MessageViewHolder {

	private TextView titleView;
	private TextView subtitleView;
	private ImageView iconView;
	private View holderView;

	private String formatDuration(String payload) {
		DurationPayload duration = DurationPayload.fromJson(payload);
		// DurationPayload.fromJson parses the payload; a duration above 0 is formatted by
		// DateTimeUtility, and 0 or less gives null, which the callers treat as "no duration".
		return duration.duration > 0 ? DateTimeUtility.formatDuration(duration.duration) : null;

	}

	public CallInfoViewHolder(LayoutInflater inflater, ViewGroup parent) {
		super(inflater.inflate(R.layout.call_information_system_message_layout, parent, false));
		titleView = itemView.findViewById(R.id.callInfoTitle);
		subtitleView = itemView.findViewById(R.id.callInfoSubtitle);
		iconView = itemView.findViewById(R.id.callInfoIcon);
		holderView = itemView.findViewById(R.id.callInfoHolder);
	}

	@Override
	public void bindMessage(PresentableMessage message, PresentableMessage prev, PresentableMessage next) {
		// Any other type code sets nothing, so the views keep their current content.
		switch (message.getModel().getSystemMessageType()) {
			case 1000: // missed call
				holderView.setBackgroundColor(ContextCompat.getColor(context, R.color.missedCallBackground));
				iconView.setImageResource(R.drawable.cts_missed_call);
				titleView.setText(context.getString(R.string.missed_call_text));
				break;
			case 1001: // outgoing call
				holderView.setBackgroundColor(ContextCompat.getColor(context, R.color.outgoingCallBackground));
				iconView.setImageResource(R.drawable.cts_outgoing_call);
				String payload = formatDuration(message.getModel().getPayload());
				if (payload != null) {
					// The formatted duration fills the string's format argument.
					titleView.setText(context.getString(R.string.outgoing_call_text, payload));
				} else {
					titleView.setText(context.getString(R.string.outgoing_call_no_duration));
				}
				break;
			case 1002: // incoming call
				holderView.setBackgroundColor(ContextCompat.getColor(context, R.color.incomingCallBackground));
				iconView.setImageResource(R.drawable.cts_missed_call);
				String ticPayload = formatDuration(message.getModel().getPayload());
				if (ticPayload != null) {
					titleView.setText(context.getString(R.string.incoming_call_text, ticPayload));
				} else {
					titleView.setText(context.getString(R.string.incoming_call_text_no_duration));
				}
				break;
		}
	}

	@Override
	public void bindDateSeparator(String previousDate, int position, MessageModel message) {
		try{
			String timestamp = message.getTimestamp();
			Date date = DateTimeUtility.parseDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", timestamp);
			String timeString = DateTimeUtility.formatTime(context, date);
			subtitleView.setText(timeString);
		} catch (Exception e){
			// Any parse or format error is reported as non-fatal and the subtitle keeps its old
			// text.
			Logger.reportNonFatal("EndSessionSystemMessageItemViewHolder", "Error while parsing date from system message", e);
		}
	}
}
