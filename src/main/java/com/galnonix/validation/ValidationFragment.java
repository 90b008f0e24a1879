/*
 * Drives SMS code verification. Each time the view is created it asks the view model to send a
 * code. Results come back through stateListener into setState, which redraws the screen for one of
 * seven integer states. Entering STATE_SMS_SENT starts the SMS retriever and a one-second progress
 * ticker, which switches to STATE_SMS_ERROR once the bar reaches its maximum. A code can be typed
 * on the custom number keyboard and submitted through the forward action, or it can arrive as the
 * VALIDATION_CODE broadcast, which fills the field and submits at once. The current state also
 * decides whether the back icon shows and what onBackPressed returns.
 */
package com.galnonix.validation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.utilitylibrary.views.IconFont;
import com.galnonix.validation.dialogs.PhoneNumberErrorDialog;
import com.galnonix.validation.dialogs.ValidationNetworkErrorDialog;
import com.galnonix.utilitylibrary.UiUtils;
import com.google.android.gms.auth.api.phone.SmsRetriever;

public class ValidationFragment extends BaseNavigationFragment {

    /**
     * Starts idle and is changed only by setState, which stores the new value before anything
     * else.
     */
    private int state = STATE_IDLE;

    /**
     * Integer states delivered through StateListener. A value with no case only hides the number
     * keyboard and re-applies the navigation views.
     */
    static final int STATE_IDLE = 1;
    static final int STATE_NETWORK_ERROR = 2;
    static final int STATE_SMS_SENT = 3;
    static final int STATE_SMS_ERROR = 4;
    static final int STATE_REGISTER_ERROR = 5;
    static final int STATE_REGISTERED = 6;
    static final int STATE_PHONE_NUMBER_ERROR = 7;

    private TextView messageText;
    private TextView phoneNumberText;
    EditText codeEdit;
    private IconFont lockIcon;
    ProgressBar progressBar;
    private ProgressBar circleProgressBar;
    private TextView errorText;
    private View dividerView;
    private TextView resendSmsText;

    /**
     * Number keyboard shared across screens, found or created by tag through the view model. It
     * stays null if no activity was attached when the view was created.
     */
    NumberKeyboardFragment keyboardFragment;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(AppResources.LayoutRes.validation_fragment, container, false);

        messageText = rootView.findViewById(AppResources.IdRes.validationMessageTextView);
        phoneNumberText = rootView.findViewById(AppResources.IdRes.phoneNumberTextView);
        codeEdit = rootView.findViewById(AppResources.IdRes.validationCodeEditText);
        lockIcon = rootView.findViewById(AppResources.IdRes.lockIconFont);
        progressBar = rootView.findViewById(AppResources.IdRes.validationProgressBar);
        circleProgressBar = rootView.findViewById(AppResources.IdRes.validationCircleProgressBar);
        errorText = rootView.findViewById(AppResources.IdRes.errorMessageTextView);

        if (getActivity() != null) {
            keyboardFragment = viewModel.getNumberKeyboard(getActivity());
        }

        setUpListeners();

        dividerView = rootView.findViewById(AppResources.IdRes.validationDividerView);
        resendSmsText = rootView.findViewById(AppResources.IdRes.resendSmsTextView);
        resendSmsText.setOnClickListener(v -> onResendClicked(v));

        return rootView;
    }

    private void onResendClicked(View v) {
        // Clearing the field runs the text watcher, which disables OK and greys the accent.
        // sendVerificationCode then forces STATE_IDLE before the new request.
        codeEdit.getText().clear();
        if (getBaseActivity() != null) {
            viewModel.sendVerificationCode(getBaseActivity(), stateListener);
        }
    }

    private void setUpListeners() {
        // A click or gaining focus shows the custom keyboard, and losing focus hides it.
        codeEdit.setOnClickListener(v -> onCodeFieldClicked(v));
        codeEdit.setOnFocusChangeListener((v, hasFocus) -> onCodeFocusChanged(v, hasFocus));

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly six characters enable OK and switch to the primary accent color. For
                // example, five or seven characters disable OK and use the semi-transparent color.
                if (!TextUtils.isEmpty(s.toString()) && s.length() == 6) {
                    keyboardFragment.setOkButtonEnabled(true);
                    setAccentColor(AppResources.ColorRes.icon_primary_color_oip);
                } else {
                    keyboardFragment.setOkButtonEnabled(false);
                    setAccentColor(AppResources.ColorRes.text_white_semi_transparent);
                }
            }
        });
    }

    private void onCodeFieldClicked(View v) {
        viewModel.setNumberKeyboardVisible(getActivity(), true);
    }

    private void onCodeFocusChanged(View v, boolean hasFocus) {
        viewModel.setNumberKeyboardVisible(getActivity(), hasFocus);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        phoneNumberText.setText(viewModel.getPhoneNumber().formatNumber(true));
        // Codes are typed on the custom number keyboard shown through setNumberKeyboardVisible.
        UiUtils.disableSoftInputOnFocus(codeEdit);
        super.onViewCreated(view, savedInstanceState);

        // The code is requested each time the view is created. sendVerificationCode first pushes
        // STATE_IDLE, which shows the spinner and disables the field.
        if (getBaseActivity() != null) {
            viewModel.sendVerificationCode(getBaseActivity(), stateListener);
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Activity activity = getActivity();
        if (activity != null) {
            // Registered against the activity in onCreate. It stays registered across view
            // recreation until the first received code or onDestroy unregisters it.
            IntentFilter filter = new IntentFilter("com.galnonix.validation.VALIDATION_CODE");
            // From Android 13 the receiver is registered as not exported, so broadcasts from other
            // apps do not reach it; older versions use the two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(codeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(codeReceiver, filter);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops any partly typed code on pause. The clear also runs the watcher, which disables
        // OK.
        codeEdit.getText().clear();
    }

    @Override
    public void onDestroy() {
        final Activity activity = getActivity();

        if (activity != null) {
            try {
                activity.unregisterReceiver(codeReceiver);
            } catch (IllegalStateException | IllegalArgumentException e) {
                // the receiver may already have been unregistered in onReceive
                Logger.logInfo("BaseNavigationFragment", "Validation code receiver already unregistered skipping.");
            }
        }
        // Stops the ticker from reposting itself and later forcing STATE_SMS_ERROR on a destroyed
        // fragment.
        handler.removeCallbacks(progressTicker);
        super.onDestroy();
    }

    @Override
    public Class getPreviousFragmentClass() {
        return SetNumberFragment.class;
    }

    @Override
    public void setUpNavigationViews() {
        // Forward is always hidden. Back shows only in the SMS error and register error states.
        forwardIcon.setVisibility(View.GONE);
        if (state == STATE_SMS_ERROR || state == STATE_REGISTER_ERROR) {
            backIcon.setVisibility(View.VISIBLE);
        } else {
            backIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressed(boolean viaNavigationChange) {
        // True in the idle, SMS sent and registered states, and false in any of the four error
        // states.
        return state != STATE_REGISTER_ERROR && state != STATE_SMS_ERROR &&
                state != STATE_NETWORK_ERROR && state != STATE_PHONE_NUMBER_ERROR;
    }

    BroadcastReceiver codeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fills the field, which runs the watcher, then submits the code at once. It then
            // unregisters so later broadcasts are ignored; onDestroy tolerates the second
            // unregister.
            String validationCode = intent.getStringExtra("validation_code");
            codeEdit.setText(validationCode);

            viewModel.validateCode(getBaseActivity(), validationCode, stateListener);

            final Activity activity = getActivity();
            if (activity != null) {
                activity.unregisterReceiver(codeReceiver);
            }
        }
    };

    @Override
    public EditText getDataEditView() {
        return codeEdit;
    }

    /**
     * Method reference, so the view model and activity report results directly into setState.
     */
    StateListener stateListener = ValidationFragment.this::setState;

    @SuppressLint("SwitchIntDef")
    void setState(int newState) {
        this.state = newState;

        // With no context, only the navigation views are updated. The stored state still governs
        // back handling.
        Context context = getContext();
        if (context == null) {
            setUpNavigationViews();
            return;
        }

        // Every state change with a context hides the custom number keyboard first.
        viewModel.setNumberKeyboardVisible(getActivity(), false);

        switch (newState) {
            case STATE_IDLE:
                // Cancels a pending countdown tick, so leaving STATE_SMS_SENT cannot later be
                // overridden by the timeout.
                handler.removeCallbacks(progressTicker);
                messageText.setVisibility(View.GONE);
                circleProgressBar.setVisibility(View.VISIBLE);
                lockIcon.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.text_white_semi_transparent));
                codeEdit.setEnabled(false);
                dividerView.setBackgroundColor(ContextCompat.getColor(context, AppResources.ColorRes.text_white_semi_transparent));
                progressBar.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                resendSmsText.setVisibility(View.GONE);
                break;
            case STATE_SMS_SENT:
                // Starts listening for the incoming SMS and restarts the bar from 0. The first
                // tick is posted one second later.
                SmsRetriever.getClient(getContext()).startSmsRetriever();
                messageText.setText(AppResources.StringRes.validation_we_have_sent_sms);
                messageText.setVisibility(View.VISIBLE);
                circleProgressBar.setVisibility(View.GONE);
                lockIcon.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.text_white_semi_transparent));
                codeEdit.setEnabled(true);
                dividerView.setBackgroundColor(ContextCompat.getColor(context, AppResources.ColorRes.text_white_semi_transparent));
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                errorText.setVisibility(View.GONE);
                resendSmsText.setVisibility(View.GONE);
                handler.postDelayed(progressTicker, 1000);
                break;

            // The dialog states change no views, so the field and indicators keep whatever the
            // previous state set.
            case STATE_NETWORK_ERROR:
                showNetworkErrorDialog();
                break;

            case STATE_SMS_ERROR:
                messageText.setText(AppResources.StringRes.sms_didt_arrived);
                messageText.setVisibility(View.VISIBLE);
                circleProgressBar.setVisibility(View.GONE);
                lockIcon.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.text_white_semi_transparent));
                codeEdit.setEnabled(true);
                dividerView.setBackgroundColor(ContextCompat.getColor(context, AppResources.ColorRes.text_white_semi_transparent));
                progressBar.setVisibility(View.GONE);
                // INVISIBLE keeps the error line's layout space while hiding it.
                errorText.setVisibility(View.INVISIBLE);
                resendSmsText.setVisibility(View.VISIBLE);
                break;

            case STATE_REGISTER_ERROR:
                // The message is hidden but keeps its space. The error text and an error-colored
                // divider are shown, and the lock uses the primary color.
                messageText.setVisibility(View.INVISIBLE);
                circleProgressBar.setVisibility(View.GONE);
                lockIcon.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.icon_primary_color_oip));
                codeEdit.setEnabled(true);
                dividerView.setBackgroundColor(ContextCompat.getColor(context, AppResources.ColorRes.error_oip));
                progressBar.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                resendSmsText.setVisibility(View.VISIBLE);
                break;

            case STATE_REGISTERED:
                // Hands control to the activity's first screen and changes no views here.
                if (getBaseActivity() != null) {
                    getBaseActivity().showFirstScreen();
                }
                break;

            case STATE_PHONE_NUMBER_ERROR:
                showPhoneNumberErrorDialog();
                break;
        }
        setUpNavigationViews();
    }

    @Override
    public void onCustomKeyboardVisibilityChanged(boolean visible) {
        // In idle the message stays hidden. In other states it is hidden while the custom keyboard
        // shows and visible when the keyboard hides.
        if (state != STATE_IDLE) {
            messageText.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * the ticker runs on that thread.
     */
    Handler handler = new Handler();

    @Override
    public Class getNextFragmentClass() {
        return null;
    }

    private void showNetworkErrorDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        // Looked up by tag first, so repeated network errors do not stack a second dialog.
        ValidationNetworkErrorDialog dialog = (ValidationNetworkErrorDialog) fragmentManager.
                findFragmentByTag("ValidationNetworkErrorDialog");
        if (dialog == null) {
            dialog = new ValidationNetworkErrorDialog();
            dialog.show(fragmentManager, "ValidationNetworkErrorDialog");
        }
    }

    @Override
    public boolean onForwardIconClicked(FragmentManager fragmentManager) {
        // Outside idle, the typed code is submitted and false is returned. In idle, while a
        // request is running, nothing is sent and true is returned.
        if (state != STATE_IDLE) {
            // submit the entered code
            viewModel.validateCode(getBaseActivity(), codeEdit.getText().toString(), stateListener);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds the broadcast that codeReceiver handles. The action must match the filter in
     * onCreate, and the extra key must match the one read in onReceive.
     */
    public static Intent getSendValidationCodeIntent(String code) {
        Intent intent = new Intent("com.galnonix.validation.VALIDATION_CODE");
        intent.putExtra("validation_code", code);
        return intent;
    }

    Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // Adds one per second until the bar reaches its maximum. For example, with a max of 60
            // starting from 0, tick 60 sets 60 and tick 61 switches to STATE_SMS_ERROR.
            int currentProgress = progressBar.getProgress();
            if (currentProgress < progressBar.getMax()) {
                progressBar.setProgress(++currentProgress);
                handler.postDelayed(progressTicker, 1000);
            } else {
                setState(STATE_SMS_ERROR);
            }
        }
    };

    /**
     * Recolors the lock icon and divider together; does nothing once detached.
     */
    void setAccentColor(@ColorRes int colorResId) {
        Context context = getContext();
        if (context != null) {
            int color = ContextCompat.getColor(context, colorResId);
            lockIcon.setTextColor(color);
            dividerView.setBackgroundColor(color);
        }
    }

    private void showPhoneNumberErrorDialog() {
        // Found by tag first, so only one phone number error dialog is shown.
        PhoneNumberErrorDialog dialog = (PhoneNumberErrorDialog) getFragmentManager().
                findFragmentByTag("PhoneNumberErrorDialog");
        if (dialog == null) {
            dialog = new PhoneNumberErrorDialog();
            dialog.show(getFragmentManager(), "PhoneNumberErrorDialog");
        }
    }

    /**
     * Callback through which the view model and activity push the integer states declared above.
     */
    public interface StateListener {
        void onStateChanged(int newState);
    }
}
