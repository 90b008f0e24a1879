/*
 * Presents a searchable list of country calling codes in a dialog with no title, sized to 90% of
 * the screen. newInstance stores a default code, which onCreate reads back and setupViews uses to
 * scroll the list to that country. Typing in the search field replaces the adapter's list with the
 * search results and switches between the list and a no-results message. Picking a country and
 * tapping the close icon both run closeDialog, which hides the keyboard, cancels the dialog and
 * calls onDialogClosed. A pick also reports the code through onCountrySelected, so the callback
 * must be set before the user can interact with the dialog.
 */
package com.galnonix.validation.dialogs.countrycode;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.validation.R;
import com.galnonix.validation.utility.CountryCodes;

/**
 * Provide a dialog for a user to select their country's phone code.
 */
public class SelectCountryCodeDialog extends DialogFragment implements CountryAdapter.CountryClickListener {
	public static final String TAG = "SelectCountryCodeDialog";
	private static final String KEY_DEFAULT_CODE = "default_country_code";

	/**
	 * Package-private; a new adapter is built each time the views are set up.
	 */
	CountryAdapter adapter;
	private EditText searchEditText;
	/**
	 * -1 means there is no default. indexOfCountryCode treats it as not found, so the list is not
	 * scrolled.
	 */
	private int defaultCountryCode = -1;
	private CountrySelectedCallback callback;

	public void setOnCountrySelectedCallback(CountrySelectedCallback callback) {
		this.callback = callback;
	}

	public static SelectCountryCodeDialog newInstance(int defaultCountryCode) {
		final SelectCountryCodeDialog selectCountryCodeDialog = new SelectCountryCodeDialog();
		final Bundle bundle = new Bundle();
		bundle.putInt(KEY_DEFAULT_CODE, defaultCountryCode);
		selectCountryCodeDialog.setArguments(bundle);
		return selectCountryCodeDialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle arguments = getArguments();
		if (arguments != null) {
			// newInstance always writes this key, so a dialog created there always gets the code
			// it was given.
			defaultCountryCode = arguments.getInt(KEY_DEFAULT_CODE);
		}
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = super.onCreateDialog(savedInstanceState);
		// requestFeature only works before the dialog gets its content, and the framework sets the
		// content after onCreateDialog returns.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.select_country_code_dialog, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupViews(view);
	}

	private void setupViews(View view) {
		final RecyclerView countryRecyclerView = view.findViewById(R.id.countryCodeRecyclerView);
		countryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		adapter = new CountryAdapter(CountryCodes.getAllCountries(), this);
		countryRecyclerView.setAdapter(adapter);

		// Scrolls only when the default code is in the full list. For example, a default of 44
		// brings its row into view, while -1 or an unknown code leaves the list at the top.
		final int index = adapter.indexOfCountryCode(defaultCountryCode);

		if (index != -1) {
			countryRecyclerView.scrollToPosition(index);
		}

		view.findViewById(R.id.closeIconFont).setOnClickListener(this::onCloseClicked);

		final TextView noResultTextView = view.findViewById(R.id.noCountryCodeFoundTextView);
		final FrameLayout codeListLayout = view.findViewById(R.id.codeListFrameLayout);

		searchEditText = view.findViewById(R.id.countryCodeEditText);
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				final String searchTerm = s.toString();
				// Every edit, including clearing the field, replaces the whole list with the
				// searchCountries result for the new text.
				adapter.setCountries(CountryCodes.searchCountries(searchTerm));
				// An empty result hides the list frame and shows the no-results text; any result
				// reverses that.
				if (adapter.getItemCount() > 0) {
					codeListLayout.setVisibility(View.VISIBLE);
					noResultTextView.setVisibility(View.GONE);
				} else {
					codeListLayout.setVisibility(View.GONE);
					noResultTextView.setVisibility(View.VISIBLE);
				}
			}
		});
		// The search action hides the keyboard and reports the event as handled. Any other action
		// returns false and falls through to default handling.
		searchEditText.setOnEditorActionListener(SelectCountryCodeDialog::onEditorAction);
	}

	private void onCloseClicked(View closeTextView) {
		closeDialog();
	}

	private static boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			UiUtils.hideKeyboard(view);
			handled = true;
		}
		return handled;
	}

	@Override
	public void onResume() {
		// The window size is recomputed from the display metrics each time the fragment resumes.
		// For example, a 1080 by 1920 screen gives a 972 by 1728 window.
		final Window window = getDialog().getWindow();
		if (window != null) {
			final int width = getResources().getDisplayMetrics().widthPixels;
			final int height = getResources().getDisplayMetrics().heightPixels;
			// Size the window to 90% of the screen
			window.setLayout((int) (width * 0.9f), (int) (height * 0.9f));
		}
		// Call super onResume after sizing
		super.onResume();
	}

	@Override
	public void onCountryClick(int code) {
		// The dialog is closed first, so the callback gets onDialogClosed before
		// onCountrySelected.
		closeDialog();
		callback.onCountrySelected(code);
	}

	private void closeDialog() {
		// The keyboard is hidden using the search field before the dialog goes away.
		UiUtils.hideKeyboard(searchEditText);
		final Dialog dialog = getDialog();
		// cancel is used rather than dismiss, so DialogFragment's cancel path runs as well as the
		// dismissal.
		dialog.cancel();
		callback.onDialogClosed();
	}

	public interface CountrySelectedCallback {
		void onCountrySelected(int code);

		void onDialogClosed();
	}
}
