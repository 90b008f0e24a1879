/*
 * Phone-number entry step of the onboarding flow, editing the PhoneNumber held by the shared view
 * model. The number field uses a number keyboard that the view model shows and hides in place of
 * the system input, and each edit goes straight into the model. A number that is non-empty and
 * formattable enables both the keyboard's OK button and the forward icon. The country-code label
 * opens a selection dialog whose callback updates the model and resizes the field's length limit.
 * Forward opens a confirmation dialog for the number instead of moving on directly.
 */
package com.galnonix.validation;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.validation.dialogs.ConfirmPhoneNumberDialog;
import com.galnonix.validation.dialogs.countrycode.SelectCountryCodeDialog;

import java.util.Locale;

public class SetNumberFragment extends BaseNavigationFragment implements SelectCountryCodeDialog.CountrySelectedCallback {

    NumberKeyboardFragment numberKeyboard;
    EditText numberEditText;
    private TextView countryCodeLabel;
    private TextView explanationLabel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.set_number_fragment, container, false);

        countryCodeLabel = view.findViewById(R.id.countryCodeTextView);
        numberEditText = view.findViewById(R.id.phoneNumberEditText);
        explanationLabel = view.findViewById(R.id.setNumberExplanationTextView);

        // The view model is initialized before any read of its phone number, since the label,
        // length filter and field text below all come from it.
        viewModel.initialize(getContext());
        showCountryCode(viewModel.getPhoneNumber().getCountryCode());

        // The limit depends on the country code, so it is set before the stored number is put into
        // the field.
        updateLengthFilter(viewModel.getPhoneNumber().getCountryCode());

        numberEditText.setText(viewModel.getPhoneNumber().getNumber());

        numberEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including deletions, is copied into the model, where setNumber also
                // strips one leading zero.
                viewModel.getPhoneNumber().setNumber(s.toString());

                numberKeyboard.setOkButtonEnabled(hasValidNumber());
                // Re-evaluates the forward icon so its enabled state and alpha track the current
                // number.
                setUpNavigationViews();
            }
        });

        // Assigned after setText, so the watcher above is not yet attached when numberKeyboard is
        // still unset.
        numberKeyboard = viewModel.getNumberKeyboard(getActivity());

        numberEditText.setOnFocusChangeListener(this::onNumberFocusChanged);
        // The button reflects the restored number, since the watcher did not run for setText.
        numberKeyboard.setOkButtonEnabled(hasValidNumber());

        numberEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Each time the selection menu is prepared the soft keyboard is hidden again, and
                // returning true keeps the menu open.
                UiUtils.hideKeyboard(numberEditText);
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Returning false leaves copy, paste and the other menu items to the default
                // handling.
                return false;
            }


            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        numberEditText.setOnClickListener(this::onNumberClicked);
        countryCodeLabel.setOnClickListener(this::onCountryCodeClicked);

        // Focus and clicks open the number keyboard through the view model instead of the system
        // input.
        UiUtils.disableSoftInputOnFocus(numberEditText);

        return view;
    }

    private void onNumberFocusChanged(View view, boolean hasFocus) {
        // Focus gained shows the number keyboard and focus lost hides it.
        viewModel.setNumberKeyboardVisible(getActivity(), hasFocus);
    }

    private void onNumberClicked(View view) {
        viewModel.setNumberKeyboardVisible(getActivity(), true);
    }

    private void onCountryCodeClicked(View view) {

        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            // The keyboard is hidden while the country dialog is open; onDialogClosed and
            // onCountrySelected show it again.
            viewModel.setNumberKeyboardVisible(getActivity(), false);

            // The current code is passed in so the dialog can start from it.
            SelectCountryCodeDialog dialog = SelectCountryCodeDialog.newInstance(viewModel.getPhoneNumber().getCountryCode());
            dialog.setOnCountrySelectedCallback(this);

            dialog.show(fragmentManager, "SelectCountryCodeDialog");
        }
    }

    @Override
    public Class getNextFragmentClass() {
        return ValidationFragment.class;
    }

    @Override
    public Class getPreviousFragmentClass() {
        return UsernameFragment.class;
    }

    @Override
    public void setUpNavigationViews() {
        TypedValue outValue = new TypedValue();
        float alpha;

        backIcon.setVisibility(View.VISIBLE);

        if (hasValidNumber()) {
            forwardIcon.setEnabled(true);

            // Alpha is read as a float dimension resource; a valid number gets the solid value,
            // otherwise the transparent one.
            this.getResources().getValue(R.dimen.solid_alpha, outValue, true);
        } else {
            forwardIcon.setEnabled(false);

            this.getResources().getValue(R.dimen.transparent_alpha, outValue, true);
        }

        alpha = outValue.getFloat();
        forwardIcon.setAlpha(alpha);
        forwardIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public EditText getDataEditView() {
        return numberEditText;
    }

    @Override
    public boolean onForwardIconClicked(FragmentManager fragmentManager) {

        // The tag check keeps repeated taps from stacking several confirmation dialogs.
        if (fragmentManager.findFragmentByTag("ConfirmPhoneNumberDialog") == null) {
            ConfirmPhoneNumberDialog.newInstance(viewModel.getPhoneNumber()).show(fragmentManager, "ConfirmPhoneNumberDialog");
        }

        return false;
    }

    @Override
    public void onCountrySelected(int countryCode) {
        viewModel.getPhoneNumber().setCountryCode(countryCode);
        showCountryCode(countryCode);

        viewModel.setNumberKeyboardVisible(getActivity(), true);

        // Text already in the field is not cut by the new filter; the limit applies only to later
        // edits.
        updateLengthFilter(countryCode);
    }

    private void updateLengthFilter(int countryCode) {
        // Counts the digits of the code, so a longer code leaves fewer digits for the number.
        int ccLength = Integer.toString(countryCode).length();
        // If the maximum resource were 15, code 34 would leave 13 digits and code 1 would leave
        // 14.
        int length = getResources().getInteger(R.integer.phone_number_max_length) - ccLength;
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(length);
        // setFilters replaces the whole filter array, so this length limit is the only filter on
        // the field afterwards.
        numberEditText.setFilters(FilterArray);
    }

    @Override
    public void onDialogClosed() {
        viewModel.setNumberKeyboardVisible(getActivity(), true);
    }

    private void showCountryCode(int countryCode) {
        // Country code 34 is shown as "+ 34", with a space after the plus.
        countryCodeLabel.setText(String.format(Locale.getDefault(), "%s %d", "+", countryCode));
    }

    @Override
    public void onCustomKeyboardVisibilityChanged(boolean visible) {
        // Hides the explanation text while the custom keyboard is on screen and shows it again
        // when the keyboard goes away.
        explanationLabel.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    boolean hasValidNumber() {
        // Both checks must pass: the raw digits are not empty, and the formatter returns a
        // non-empty result for them without a plus sign.
        return !TextUtils.isEmpty(viewModel.getPhoneNumber().getNumber()) && !TextUtils.isEmpty(viewModel.getPhoneNumber().formatNumber(false));
    }
}
