/*
 * Holds the name and code text views of one country row, looked up once in the constructor. bind
 * fills them from a CountryCode each time the row is reused.
 */
package com.galnonix.validation.dialogs.countrycode;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.validation.R;

import java.util.Locale;

/**
 * Country ViewHolder
 */
public class CountryViewHolder extends RecyclerView.ViewHolder {
	private TextView nameView;
	private TextView codeView;

	public CountryViewHolder(View itemView) {
		super(itemView);
		nameView = itemView.findViewById(R.id.countryNameTextView);
		codeView = itemView.findViewById(R.id.codeTextView);
	}

	public void bind(CountryCode s) {
		nameView.setText(s.getName());
		// The code is shown with a leading plus sign, so code 44 appears as +44.
		codeView.setText(String.format(Locale.getDefault(), "+%d", s.getCode()));
	}
}
