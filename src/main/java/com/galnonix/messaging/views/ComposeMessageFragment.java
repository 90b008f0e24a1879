/*
 * Hosts the message input bar: a text field, a send button, a hold-to-record button and two
 * optional footer buttons. onAttach finds the host, checking the activity first and then the
 * parent fragment. It keeps that host as the listener for text and button events, as the recording
 * controller and, if the host implements it, as the recording-in-progress listener. While the
 * fragment is resumed, text edits go through setupSendButton, as do setMessage and view setup, and
 * that method swaps the send and record buttons. The record button's touch listener starts and
 * stops recordings on the controller, and the RecordListener methods at the end of the class
 * update the timer, the pulse and the error toasts.
 */
package com.galnonix.messaging.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galnonix.messaging.playback.AudioRecording;
import com.galnonix.messaging.playback.RecordListener;
import com.galnonix.messaging.core.settings.Settings;
import com.galnonix.messaging.views.attachment_dialog.MusicAttachmentDialog;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.galnonix.utilitylibrary.StringUtils;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.utilitylibrary.views.IconFont;
import com.google.android.gms.common.util.ArrayUtils;

import java.io.File;

public class ComposeMessageFragment extends Fragment implements View.OnClickListener, RecordListener {
    public static final String TAG = "ComposeMessageFragment";
    public static final String EMPTY_STRING = "";
    /**
     * Set in onAttach to the same host object as onSendMessageCallback; the record touch listener
     * starts, stops and queries recordings through it.
     */
    protected AudioRecording recorderController;
    /**
     * Sent with the permission request so onRequestPermissionsResult can recognise its result; any
     * other code is only logged there.
     */
    private static final int REQUEST_RECORD_PERMISSIONS = 1001;

    private TextView availableTime;
    private View rootView;
    private ComposeMessageListener onSendMessageCallback;
    private RecordingInProgressListener recordingInProgressListener;

    private MessageEditTextView messageEditText;
    private IconFont sendButton;
    private IconFont addAttachmentButton;
    private IconFont additionalActionButton;
    private View recordMessageButton;
    private PulseView pulsatingView;
    private View recordingTimeHolder;

    private final String[] RECORD_AUDIO_PERMISSION = {Manifest.permission.RECORD_AUDIO};

    /**
     * Drives press-and-hold recording: a press schedules a start after MIN_HOLD_PERIOD, and the
     * release stops any running recording, keeping or cancelling it by how far the finger moved.
     */
    private final View.OnTouchListener mRecordTouchListener = new View.OnTouchListener() {
        // 300 ms; a press released sooner never starts a recording.
        private static final long MIN_HOLD_PERIOD = 3 * 100;
        // Compared with the straight-line distance between the press and release points, in the
        // view's pixel coordinates. Example: press at (0,0) and release at (60,80) gives 100,
        // which is not above the limit, so the note is kept; release at (90,80) gives about 120.4
        // and cancels it.
        private static final long CANCEL_DISTANCE = 100;

        private Point mStartPoint;
        private Point mEndPoint;
        private boolean mIsHolding;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Returning false rejects the whole gesture, so the view gets no further events from
            // this touch; once permissions are granted the user has to press again.
            if (isRecordingPermissionNotGranted()) {
                requestRecordingPermissions();
                return false;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The delayed task below reads this flag. ACTION_UP or ACTION_CANCEL clears it,
                    // so a release within 300 ms stops that task from starting a recording.
                    mIsHolding = true;
                    mStartPoint = new Point((int) event.getX(), (int) event.getY());
                    // Runs on the view's main-thread handler once the hold period has passed.
                    view.getHandler().postDelayed(() -> {
                        Context context = getContext();
                        // The fragment may have been detached during the delay; without a context
                        // no recording is started.
                        if (context == null) {
                            return;
                        }

                        if (mIsHolding) {
                            // The listener is told before the recording starts, even when a
                            // recording is already running; the pulse starts only if
                            // startRecording reports success.
                            notifyRecordingInProgress();
                            if (!recorderController.isRecording())
                                if (recorderController.startRecording(context))
                                    pulsatingView.startAnimation();
                        }
                    }, MIN_HOLD_PERIOD);
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mIsHolding = false;
                    mEndPoint = new Point((int) event.getX(), (int) event.getY());

                    double dragDistance = calculateDragDistance(mStartPoint, mEndPoint);

                    // If the release came before the hold period ended, nothing is recording and
                    // the touch ends without effect.
                    if (recorderController.isRecording()) {
                        // The text field is cleared whenever a recording ends here, whether it is
                        // kept or cancelled.
                        messageEditText.setText(EMPTY_STRING);
                        // Releasing far away from the press point cancels the recording
                        recorderController.stopRecording(dragDistance > CANCEL_DISTANCE);
                        pulsatingView.stopAnimation();
                    }
                    break;
            }

            // Consuming every event keeps the whole gesture, through to ACTION_UP, coming to this
            // listener.
            return true;
        }

        private double calculateDragDistance(Point start, Point end) {
            return Math.sqrt(Math.pow(start.x - end.x, 2) + Math.pow(start.y - end.y, 2));
        }
    };

    /**
     * Attached only between onResume and onPause, so edits made while the fragment is paused
     * neither update the buttons nor reach the host.
     */
    private TextWatcher messageEditTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The buttons update first, then the host receives the full current text.
            setupSendButton(s.toString());
            onSendMessageCallback.onMessageTextChanged(messageEditText.getText().toString());
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null && getActivity() instanceof ComposeMessageFragment.ComposeMessageListener) {
            onSendMessageCallback = (ComposeMessageFragment.ComposeMessageListener) getActivity();
        } else if (getParentFragment() != null && getParentFragment() instanceof ComposeMessageFragment.ComposeMessageListener) {
            onSendMessageCallback = (ComposeMessageFragment.ComposeMessageListener) getParentFragment();
        } else {
            throw new ClassCastException("Activity or Target fragment have to implement ComposeMessageListener");
        }

        // The host that passed the ComposeMessageListener check is cast to AudioRecording, so
        // it must implement that too or the cast throws.
        if (getActivity() != null && getActivity() instanceof ComposeMessageListener) {
            this.recorderController = (AudioRecording) getActivity();
        } else if (getParentFragment() != null && getParentFragment() instanceof ComposeMessageFragment.ComposeMessageListener) {
            this.recorderController = (AudioRecording) getParentFragment();
        }

        // The recording-in-progress listener is optional; if neither host implements it,
        // notifyRecordingInProgress does nothing.
        if (getActivity() != null && getActivity() instanceof RecordingInProgressListener) {
            this.recordingInProgressListener = (RecordingInProgressListener) getActivity();
        } else if (getParentFragment() != null && getParentFragment() instanceof RecordingInProgressListener) {
            this.recordingInProgressListener = (RecordingInProgressListener) getParentFragment();
        }
    }

    /**
     * Like the other public view methods below, this needs onViewCreated to have run first, since
     * messageEditText is only set there.
     */
    public void focusEditText() {
        messageEditText.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        messageEditText.addTextChangedListener(messageEditTextWatcher);
    }

    @Override
    public void onPause() {
        super.onPause();
        messageEditText.removeTextChangedListener(messageEditTextWatcher);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_send_message_module, container, false);
        // Kept so showFragment and hideFragment can toggle the whole bar.
        rootView = result;
        return result;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        messageEditText = view.findViewById(R.id.messageBodyEditText);
        sendButton = view.findViewById(R.id.sendButton);

        addAttachmentButton = view.findViewById(R.id.addAttachmentButton);
        additionalActionButton = view.findViewById(R.id.additionalActionButton);

        recordMessageButton = view.findViewById(R.id.record_button);
        // The record button is driven only by this touch listener and gets no click listener.
        recordMessageButton.setOnTouchListener(mRecordTouchListener);

        pulsatingView = view.findViewById(R.id.pulse_view);
        recordingTimeHolder = view.findViewById(R.id.record_holder);
        availableTime = view.findViewById(R.id.available_time_text);

        // A tap sends through onClick; a long press sends the same way and returns true, so no tap
        // follows it.
        sendButton.setOnClickListener(this);
        sendButton.setOnLongClickListener(v -> {

            String message = messageEditText.getText().toString();
            onSendMessageCallback.onSendButtonClicked(message);
            messageEditText.setText("");
            return true;
        });


        // The attachment and additional buttons get a click listener or are hidden according to
        // Settings, and then the initial send button state is set from the current text.
        setupButtonsAccordingToAppConfig();

        setupSendButton(messageEditText.getText().toString());
    }

    /**
     * Recording needs both the storage permissions and RECORD_AUDIO; if any one is missing, the
     * result counts as not granted.
     */
    private boolean isRecordingPermissionNotGranted() {
        return !PermissionHelper.hasAllPermissions(getContext(), PermissionHelper.storagePermissions)
                || !PermissionHelper.hasAllPermissions(getContext(), RECORD_AUDIO_PERMISSION);
    }

    private void requestRecordingPermissions() {
        // All of them are asked for in one request, the audio permission first.
        String[] permissions = ArrayUtils.concat(RECORD_AUDIO_PERMISSION, PermissionHelper.storagePermissions);
        requestPermissions(permissions, REQUEST_RECORD_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        FragmentActivity activity = getActivity();
        switch (requestCode) {
            case REQUEST_RECORD_PERMISSIONS:
                // When all are granted only a help toast is shown, because the touch that
                // triggered the request was already rejected.
                if (PermissionHelper.isAllGranted(grantResults)) {
                    UiUtils.showToast(activity, R.string.record_audio_note_help);
                } else {
                    // On denial a toast is shown only when the system says a rationale should be
                    // given for the denied permissions.
                    String[] deniedPermissions = PermissionHelper.getDeniedPermissions(activity, permissions);
                    if (PermissionHelper.shouldShowRationale(activity, deniedPermissions)) {
                        UiUtils.showToast(activity, R.string.location_permission_toast);
                    }
                }
                break;
            default:
                Logger.logError(TAG, "Unhandled permission request with code: " + requestCode);
        }
    }

    private void notifyRecordingInProgress() {
        if (recordingInProgressListener != null) {
            recordingInProgressListener.recordingInProgress();
        }
    }

    /**
     * Returns the same value as getMessageText.
     */
    public String getMessage() {
        return messageEditText.getText().toString();
    }

    /**
     * message must not be null, since its length places the cursor at the end; setupSendButton is
     * called directly because the text watcher is detached while the fragment is paused.
     */
    public void setMessage(String message) {
        messageEditText.setText(message);
        messageEditText.setSelection(message.length());
        setupSendButton(message);
    }

    /**
     * The text is cleared through setText, so while the fragment is resumed the watcher also
     * updates the buttons and passes the empty text to the host.
     */
    public void clearMessageEditText() {
        messageEditText.setText("");
        if (messageEditText.hasFocus()) {
            UiUtils.hideKeyboard(messageEditText);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the attachment and additional action buttons only reach this
        // method when Settings enabled their listeners.
        int viewId = v.getId();
        if (viewId == R.id.sendButton) {
            if (onSendMessageCallback != null) {
                String message = messageEditText.getText().toString();
                onSendMessageCallback.onSendButtonClicked(message);
                // The field is cleared after the host has taken the text.
                messageEditText.setText("");
            }
        } else if (viewId == R.id.addAttachmentButton) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // The keyboard is closed before the host reacts to the button.
                closeKeyboardIfItIsOpened(activity);
                if (onSendMessageCallback != null) {
                    onSendMessageCallback.onAddAttachmentClicked();
                }
            }
        } else if (viewId == R.id.additionalActionButton) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                closeKeyboardIfItIsOpened(activity);
                if (onSendMessageCallback != null) {
                    onSendMessageCallback.onAdditionalActionButtonClicked();
                }
            }
        }
    }

    private void closeKeyboardIfItIsOpened(Activity activity) {
        // The keyboard counts as open when UiUtils reports a height above zero.
        boolean isKeyboardOpened = UiUtils.getKeyboardHeight(activity) > 0;
        if (isKeyboardOpened) {
            UiUtils.hideKeyboard(activity);
        }
    }


    public interface FooterActionButtonListener {
        void onAddAttachmentClicked();

        void onHideAttachmentClicked();

        void onEmojiKeyoboardDisplayed();
    }

    /**
     * Implemented by the host activity or parent fragment, as found in onAttach.
     */
    public interface ComposeMessageListener {
        void onMessageTextChanged(String messageText);

        void onSendButtonClicked(String message);

        void onAddAttachmentClicked();

        void onAdditionalActionButtonClicked();
    }

    /**
     * Optional host callback, fired each time a press is held past the hold period.
     */
    public interface RecordingInProgressListener {
        void recordingInProgress();
    }

    public String getMessageText() {
        return messageEditText.getText().toString();
    }

    /**
     * Decides which of send and record is visible and how send looks. Example: with the vibration
     * setting on, empty text shows the record button and hides send; typing "hi" swaps them and
     * enables send in the primary color. With the setting off, send stays visible throughout,
     * disabled and in the tertiary color while the text is empty.
     */
    private void setupSendButton(String message) {
        String trimmedInput = !StringUtils.isBlank(message) ? message.trim() : message;
        boolean messageIsEmpty = TextUtils.isEmpty(trimmedInput);
        boolean shouldShowRecording = Settings.getInstance().isVibrationEnabled() && messageIsEmpty;
        boolean shouldShowSend = !shouldShowRecording;

        // INVISIBLE rather than GONE keeps each button's space in the layout.
        sendButton.setVisibility(shouldShowSend ? View.VISIBLE : View.INVISIBLE);
        recordMessageButton.setVisibility(shouldShowRecording ? View.VISIBLE : View.INVISIBLE);

        if (messageIsEmpty) {
            sendButton.setEnabled(false);
            sendButton.setTextColor(getResources().getColor(R.color.text_tertiary_color_amm));
        } else {
            sendButton.setEnabled(true);
            sendButton.setTextColor(getResources().getColor(R.color.primary_amm));
        }
    }

    /**
     * Two separate Settings flags govern the two buttons, and a hidden button never gets a click
     * listener.
     */
    private void setupButtonsAccordingToAppConfig() {
        if (Settings.getInstance().isEnabled()) {
            addAttachmentButton.setOnClickListener(this);
        } else {
            addAttachmentButton.setVisibility(View.GONE);
        }

        if (Settings.getInstance().isVisible()) {
            additionalActionButton.setOnClickListener(this);
        } else {
            additionalActionButton.setVisibility(View.GONE);
        }

    }

    private void adjustAddAttachmentButton(boolean isActive) {
        int colorId = isActive ? R.color.attachment_button_active : R.color.attachment_button_not_active;

        addAttachmentButton.setTextColor(ContextCompat.getColor(addAttachmentButton.getContext(), colorId));
    }

    public void onAttachmentToggle(boolean active) {
        adjustAddAttachmentButton(active);
        if (active) {
            messageEditText.clearFocus();
        }
    }

    public void showFragment() {
        rootView.setVisibility(View.VISIBLE);
    }

    public void hideFragment() {
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void recordTimeUpdate(long remainingMills) {
        Context context = getContext();
        // getString needs an attached fragment, so updates that arrive after detach are dropped.
        if (context == null) {
            return;
        }

        recordingTimeHolder.setVisibility(View.VISIBLE);
        long remainingSec = remainingMills / 1000;
        availableTime.setText(String.format(getString(R.string.recording_seconds_available), remainingSec));

        if (remainingSec <= 5) {
            availableTime.setTextColor(ContextCompat.getColor(context, R.color.voice_note_alert_color_amm));
        } else {
            availableTime.setTextColor(ContextCompat.getColor(context, R.color.voice_note_default));
        }
    }

    @Override
    public void recordStop(File file, long recordTime, boolean canceled) {
        recordingTimeHolder.setVisibility(View.GONE);
        pulsatingView.stopAnimation();
    }

    @Override
    public void minimumTimeNotExceeded() {
        recordingTimeHolder.setVisibility(View.GONE);
        Context context = getContext();
        if (context != null) {
            UiUtils.showToast(context, R.string.voice_note_is_too_short);
        }
    }

    @Override
    public void onError(@StringRes int resId) {
        // With a context a generic toast is shown. Without one, resId goes to the music attachment
        // dialog if the fragment is still added and its child fragment manager holds it.
        Context context = getContext();
        if (context != null) {
            UiUtils.showToast(context, R.string.error_please_try_again);
        } else if (isAdded()) {
            MusicAttachmentDialog musicAttachmentDialog = (MusicAttachmentDialog) getChildFragmentManager().findFragmentByTag("MusicAttachmentDialog");
            if (musicAttachmentDialog != null) {
                musicAttachmentDialog.onError(resId);
            }
        }
    }

    /**
     * These four methods only change the enabled state; a button hidden by Settings stays hidden.
     */
    public void enableAddAttachmentButton(){
        addAttachmentButton.setEnabled(true);
    }

    public void disableAddAttachmentButton(){
        addAttachmentButton.setEnabled(false);
    }

    public void enableAdditionalActionButton(){
        additionalActionButton.setEnabled(true);
    }

    public void disableAdditionalActionButton(){
        additionalActionButton.setEnabled(false);
    }
}
