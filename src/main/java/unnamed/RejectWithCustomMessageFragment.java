/*
 * Translucent dialog where the user types a free-text reply when rejecting a call. onAttach binds
 * the host activity as the OnMessageSelectedListener. onViewCreated wires the input, send, cancel
 * and background views and shows the keyboard. Shortly after the dialog appears, it dismisses the
 * predefined-messages dialog if one is present. A tap on send passes the typed text to the
 * listener with false and a long press passes it with true, while back, cancel and background taps
 * close the dialog without sending.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.galnonix.callinitializer.IconResources;
import com.galnonix.utilitylibrary.StringUtils;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.emojis.EmojiHelper;

public class RejectWithCustomMessageFragment extends FadingDialogFragment {

    protected TextView sendButton;
    protected EditText messageInput;

    /**
     * Host activity, cast in onAttach and cleared in onDetach; the send handlers call it directly,
     * so they assume the fragment is still attached.
     */
    private RejectWithPredefinedMessagesFragment.OnMessageSelectedListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar and a translucent theme, so only the inflated layout is drawn over what
        // lies beneath.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back clears the draft, drops focus and hides the keyboard before dismissing, so no typed
        // text or open keyboard is left once the dialog closes.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                messageInput.setText("");
                messageInput.clearFocus();
                UiUtils.hideKeyboard(messageInput);
                dismiss();
            }
        };
        // Lets the dialog window appear above the lock screen.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement OnMessageSelectedListener; a failed cast is
            // rethrown with a message naming the activity.
            listener = (RejectWithPredefinedMessagesFragment.OnMessageSelectedListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement RejectWithMessageListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the detached fragment keeps no reference to the activity.
        listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in contentView because the background click handler and the delayed dismissal both
        // go through it.
        contentView = inflater.inflate(IconResources.layout.reject_with_custom_message_fragment, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fadeIn(view);
        // fadeIn must run first because it assigns sendButton and messageInput, which every later
        // handler reads.
        contentView.postDelayed(this::scheduleDismissPredefined, 200); // ensure that predefined fragment is dismissed
    }

    private void scheduleDismissPredefined() {
        dismissPredefinedFragment();
    }

    private void dismissPredefinedFragment() {
        // Found by tag; a null result means no such dialog is in this manager, and nothing is
        // dismissed.
        RejectWithPredefinedMessagesFragment f = (RejectWithPredefinedMessagesFragment)
                getFragmentManager().findFragmentByTag("RejectWithPredefinedMessagesFragment");
        if (f != null) {
            f.dismiss();
        }
    }

    /**
     * Sets up the view: it binds the input and send views, enables emoji handling on the input,
     * ties the send button's enabled state to the text, attaches the click handlers and focuses
     * the input with the keyboard shown.
     */
    private void fadeIn(View view) {
        sendButton = view.findViewById(IconResources.id.reject_with_custom_message_send);
        messageInput = view.findViewById(IconResources.id.reject_with_custom_message_input);
        EmojiHelper.applyTo(messageInput);

        // Stays disabled until onTextChanged sees text.
        sendButton.setEnabled(false);

        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();
                if (!StringUtils.isBlank(input)) {
                    input = input.trim();
                }
                // Trimming is applied only to non-blank text, so this is true whenever the field
                // holds at least one character: "" gives false and "hi" gives true.
                boolean canSend = s.toString().length() > 0 && !TextUtils.isEmpty(input);
                sendButton.setEnabled(canSend);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sendButton.setOnClickListener(this::onSendClicked);
        sendButton.setOnLongClickListener(this::onSendLongClicked);
        view.findViewById(IconResources.id.reject_with_custom_message_cancel).setOnClickListener(this::onCancelClicked);
        // A tap on the root layout goes through the dialog's back handling, so it clears the draft
        // and dismisses just like the back key.
        contentView.setOnClickListener(this::onBackClicked);
        // swallows clicks so they do not reach the content view behind it
        view.findViewById(IconResources.id.reject_with_custom_message_wrapper).setOnClickListener(RejectWithCustomMessageFragment::fadeOut);

        messageInput.requestFocus();
        UiUtils.showKeyboard(messageInput);
    }

    private static void fadeOut(View v) {

    }

    /**
     * Dismisses first, then hands the current text to the listener; a plain tap sends with
     * closeWindowNeeded false.
     */
    private void onSendClicked(View buttonView) {
        dismiss();
        listener.onMessageSent(messageInput.getText().toString(), false);
    }

    /**
     * A long press sends the same text with closeWindowNeeded true and returns true, so the press
     * is consumed and no ordinary click follows.
     */
    private boolean onSendLongClicked(View buttonView) {
        dismiss();
        listener.onMessageSent(messageInput.getText().toString(), true);
        return true;
    }

    /**
     * Closes without clearing the input and without calling the listener.
     */
    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onBackClicked(View view) {
        getDialog().onBackPressed();
    }

}
