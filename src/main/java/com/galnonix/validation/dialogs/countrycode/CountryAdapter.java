/*
 * Binds a list of CountryCode entries to RecyclerView rows and passes the numeric code of a tapped
 * row to a click listener. setCountries replaces the whole list and refreshes every row. Clicks
 * and lookups read whichever list is current at the time.
 */
package com.galnonix.validation.dialogs.countrycode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.validation.R;

import java.util.ArrayList;

public class CountryAdapter extends RecyclerView.Adapter {

	private ArrayList<CountryCode> countries;
	private CountryClickListener clickListener;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Every holder comes from createCountryViewHolder, so the cast to CountryViewHolder always
		// holds.
		bindCountryViewHolder((CountryViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createCountryViewHolder(parent, viewType);
	}

	public interface CountryClickListener {
		void onCountryClick(int code);
	}

	public CountryAdapter(ArrayList<CountryCode> countries, CountryClickListener clickListener) {
		this.countries = countries;
		this.clickListener = clickListener;
	}

	public CountryViewHolder createCountryViewHolder(ViewGroup parent, int viewType) {
		return new CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.country_code_item, parent, false));
	}

	public void bindCountryViewHolder(CountryViewHolder holder, int position) {
		holder.bind(countries.get(position));
		// The handler keeps the position it was bound with and looks the entry up in the current
		// list when the row is clicked.
		holder.itemView.setOnClickListener(
				v -> onItemClicked(position, v));
	}

	private void onItemClicked(int position, View view) {
		clickListener.onCountryClick(countries.get(position).getCode());
	}

	public void setCountries(ArrayList<CountryCode> countries) {
		this.countries = countries;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return countries.size();
	}

	public int indexOfCountryCode(int code) {
		// -1 is the "no default" value that SelectCountryCodeDialog passes in, so it returns
		// not-found without a search.
		if (-1 == code) {
			return -1;
		}
		for (CountryCode countryCode : countries) {
			if (countryCode.getCode() == code) {
				// Returns the position of the first entry with a matching code. For example, codes
				// [44, 1, 33] looked up with 33 give 2, and a code that isn't in the list gives
				// -1.
				return countries.indexOf(countryCode);
			}
		}
		return -1;
	}
}
