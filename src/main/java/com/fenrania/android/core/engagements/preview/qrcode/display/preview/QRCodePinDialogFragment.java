/*
 * Dialog that asks for a numeric PIN of up to four digits and compares it with the PIN stored in
 * the default shared preferences, then reports the outcome to a PinListener. The title and message
 * resources travel in the fragment arguments so that they survive recreation. The listener is
 * either passed to getInstance or, after recreation, taken from the hosting activity. Each failed
 * check shows a toast explaining why before false is reported.
 */
package com.fenrania.android.core.engagements.preview.qrcode.display.preview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.ContextThemeWrapper;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.galnonix.utilitylibrary.UiUtils;
import com.fenrania.android.core.engagements.preview.AppResources;
import com.fenrania.android.core.engagements.preview.utility.OctopusDialogFragment;

public class QRCodePinDialogFragment extends OctopusDialogFragment {
    @NonNull
    public static final String TAG = "QRCodePinDialogFragment";
    /**
     * The largest number of digits the input's length filter accepts.
     */
    public static final int PIN_TEXT_SIZE = 4;
    private static final String ARG_TITLE_RES = "title_res";
    private static final String ARG_MESSAGE_RES = "message_res";
    private EditText pinInput;
    @StringRes
    private int titleRes, messageRes;
    private PinListener listener;

    @NonNull
    public static QRCodePinDialogFragment getInstance(@StringRes final int titleRes,
                                                      @StringRes final int messageRes,
                                                      @NonNull PinListener listener) {
        QRCodePinDialogFragment fragment = new QRCodePinDialogFragment();
        // A listener kept only in this field is lost when the system recreates the fragment, and
        // onCreateDialog then falls back to the activity.
        fragment.listener = listener;
        final Bundle args = new Bundle();
        args.putInt(ARG_TITLE_RES, titleRes);
        args.putInt(ARG_MESSAGE_RES, messageRes);
        fragment.setArguments(args);
        fragment.titleRes = titleRes;
        fragment.messageRes = messageRes;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        final Bundle args = getArguments();
        // The arguments take precedence over the fields, so a fragment recreated through the
        // no-argument constructor still gets its title and message.
        if (args != null) {
            titleRes = args.getInt(ARG_TITLE_RES);
            messageRes = args.getInt(ARG_MESSAGE_RES);
        }
        if (listener == null && getActivity() instanceof PinListener) {
            listener = (PinListener) getActivity();
        }
        final AlertDialog dialog = new AlertDialog.Builder(getContext(), AppResources.Style.AppTheme_OctopusBaseAlertDialog)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setView(createPinInput())
                .setPositiveButton(AppResources.String.confirm, this::onPositiveClick)
                .setNegativeButton(android.R.string.cancel, QRCodePinDialogFragment::onNegativeClick)
                .create();
        configureDialog(dialog);

        return dialog;
    }

    private static void onNegativeClick(@NonNull final DialogInterface dialog, final int id) {
        dialog.dismiss();
    }

    /**
     * The button closes the dialog itself, and the listener, when set, gets the result.
     */
    private void onPositiveClick(@NonNull final DialogInterface dialog, final int id) {
        if (listener != null) {
            listener.onPinVerified(validatePin());
        }
    }

    private boolean validatePin() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A stored value of 0 is read as no PIN having been set, so the user is told to set one
        // and verification fails.
        final int currentPin = preferences.getInt("pin_key", 0);
        if (currentPin == 0) {
            UiUtils.showToast(getContext(), getString(AppResources.String.set_pin));
            return false;
        }

        // Empty text parses to 0, and with at most four number digits the parsed value stays
        // between 0 and 9999. Leading zeros are dropped, so "0123" compares as 123, and "0000" is
        // treated like no input.
        final int inputPin = !TextUtils.isEmpty(pinInput.getText().toString())
                ? Integer.parseInt(pinInput.getText().toString())
                : 0;

        if (inputPin == 0) {
            UiUtils.showToast(getContext(), getString(AppResources.String.enter_pin));
            return false;
        }

        // For example, a stored 1234 with "1234" typed gives true, while "1243" shows the
        // valid_pin message and gives false.
        if (currentPin == inputPin) {
            return true;
        }

        UiUtils.showToast(getContext(), getString(AppResources.String.valid_pin));
        return false;
    }

    private EditText createPinInput() {
        pinInput = new EditText(new ContextThemeWrapper(getContext(),
                AppResources.Style.EditTextOctopus));
        final LinearLayout.LayoutParams inputLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are in raw pixels, not density-independent units.
        inputLayoutParam.setMargins(25, 25, 25, 25);
        pinInput.setId(AppResources.Id.enter_pin_id);
        pinInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_TEXT_SIZE)});
        // The number input type with the password variation, together with the password
        // transformation, keeps the typed digits masked.
        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pinInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pinInput.setTextColor(Color.BLACK);
        pinInput.setLayoutParams(inputLayoutParam);
        return pinInput;
    }


    /**
     * Receives true only when the typed PIN equals the stored one.
     */
    public interface PinListener {
        void onPinVerified(boolean isVerified);
    }

}
