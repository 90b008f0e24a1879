/*
 * Base RecyclerView holder for message rows. It keeps the item's context and an optional
 * date-separator label, and leaves message binding to subclasses. The default date handling
 * formats each message's day and shows the label only where the day changes from the previous row.
 */
package com.galnonix.messaging.items;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.DateTimeUtility;

import java.util.Date;
import java.util.Locale;

public abstract class MessageViewHolder<T extends MessageModel, L extends MessageListener> extends RecyclerView.ViewHolder {

	protected final Context context;
	private final TextView dateSeparator;
	protected boolean selected;

	public abstract void bindMessage(PresentableMessage<T, L> message, PresentableMessage prev, PresentableMessage next);

	protected MessageViewHolder(View itemView) {
		super(itemView);
		context = itemView.getContext();
		dateSeparator = (TextView) itemView.findViewById(R.id.date_separator);
	}

	/**
	 * The label shows on position 0 or when the formatted day differs from previousDate. The
	 * comparison uses the string before upper-casing, so it matches only when previousDate is the
	 * formatDate output for the earlier message.
	 */
	public void bindDateSeparator(String previousDate, int position, MessageModel message) {
		String timestamp = message.getTimestamp();
		Date date = DateTimeUtility.parseDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", timestamp);
		String dateString = formatDate(date);
		dateSeparator.setText(dateString.toUpperCase(Locale.getDefault()));
		boolean visible =
				position == 0 || ! TextUtils.equals(previousDate, dateString);
		dateSeparator.setVisibility(visible ? View.VISIBLE : View.GONE);
	}


	public String formatDate(Date date) {
		String formattedTimeStamp;
		boolean isToday = DateUtils.isToday(date.getTime());
		// Dates up to one DateUtils year back, including the exact boundary and any future date,
		// leave out the year; older dates include it.
		if (date.getTime() >= System.currentTimeMillis() - DateUtils.YEAR_IN_MILLIS) {
			formattedTimeStamp = formattedTimeStamp = DateTimeUtility.formatDate("EEE, MMM d", date);;
		} else {
			formattedTimeStamp = DateTimeUtility.formatDate("EEE, MMM d. yyyy", date);
		}
		// Checked last, so "today" replaces either formatted string.
		if (isToday) {
			formattedTimeStamp = context.getResources().getString(R.string.today);
		}
		return formattedTimeStamp;
	}
}
