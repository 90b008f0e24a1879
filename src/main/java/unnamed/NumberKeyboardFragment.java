/*
 * A phone-style keypad fragment that turns button presses into key events for its host and can
 * play DTMF tones. newInstance stores the keyboard mode and tone flag as arguments. onViewCreated
 * reads them back, shows one of two bottom rows, optionally builds a ToneGenerator, and wires the
 * buttons. Three input paths run side by side. Taps go to ButtonKeyboardListener.sendKeyEvent,
 * long presses go to sendKeyEventLong, and touch down and up start and stop a local tone and
 * notify DtmfTonesListener. The host is the parent fragment if there is one, otherwise the
 * activity. The key listener is required and the DTMF listener is optional.
 */
package unnamed;

import android.content.Context;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galnonix.callinitializer.IconResources;
import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.utilitylibrary.tone.ToneUtils;

public class NumberKeyboardFragment extends Fragment {

    /**
     * Each press delivers a single KeyEvent built with ACTION_DOWN; no matching ACTION_UP is sent.
     */
    public interface ButtonKeyboardListener
    {
        void sendKeyEvent(KeyEvent event);
        void sendKeyEventLong(KeyEvent event);
    }

    /**
     * onDtmfTone receives '0'–'9', '*' or '#' on touch down, and onDtmfStop fires on every touch
     * up or cancel of a touch-listened button.
     */
    public interface DtmfTonesListener
    {
        void onDtmfTone(char c);
        void onDtmfStop();
    }

    /**
     * Null when playTone is false or after onDestroyView; sendDtmf and stopDtmf skip it then.
     */
    private ToneGenerator toneGenerator;
    private boolean playTone;
    /**
     * 1 shows the star-zero-hash row and hides the delete-zero-ok row, 2 does the reverse, and any
     * other value leaves both rows as the layout defines them.
     */
    private int keyCodeMode;

    /**
     * Assigned in onAttach and cleared in onDetach; the click handlers call it without a null
     * check.
     */
    private ButtonKeyboardListener listener;
    private DtmfTonesListener dtmfListener;

    private View digit1Button;
    private View digit2Button;
    private View digit3Button;
    private View digit4Button;
    private View digit5Button;
    private View digit6Button;
    private View digit7Button;
    private View digit8Button;
    private View digit9Button;
    private View starButton;
    private TextView okIcon;
    private View okButton;
    private View zeroStarHashButton;
    private View hashButton;
    private View zeroDeleteOkButton;

    /**
     * Applied to the OK button and its icon on each onResume.
     */
    private boolean buttonsEnabled = true;

    /**
     * The argument keys are the same keys onSaveInstanceState writes, so onViewCreated can read
     * either bundle the same way.
     */
    public static NumberKeyboardFragment newInstance(int keyCodeMode, boolean playTone)
    {
        NumberKeyboardFragment fragment = new NumberKeyboardFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("keyCodeMode", keyCodeMode);
        arguments.putBoolean("keyPlayTone", playTone);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys match the ones newInstance uses as arguments.
        outState.putInt("keyCodeMode", keyCodeMode);
        outState.putBoolean("keyPlayTone", playTone);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The parent fragment wins over the activity, so a nested keyboard talks to the fragment
        // that holds it even if the activity also implements the interfaces.
        Fragment parentFragment = getParentFragment();
        FragmentActivity activity = getActivity();

        try {
            if(parentFragment != null) {
                listener = (ButtonKeyboardListener) parentFragment;
            }
            else if(activity != null) {
                listener = (ButtonKeyboardListener) activity;
            }
        }
        catch (ClassCastException ignore) {
            // A host without ButtonKeyboardListener is fatal; the cast failure is rethrown with a
            // message naming the required interface.
            throw new ClassCastException("Activity/Fragment that created this fragment must implement ButtonKeyboardListener");
        }

        try {
            if(parentFragment != null) {
                dtmfListener = (DtmfTonesListener) parentFragment;
            }
            else if(activity != null) {
                dtmfListener = (DtmfTonesListener) activity;
            }
        }
        catch (ClassCastException ignore) {
            // DTMF support is optional: the failure is only logged, and dtmfListener is left as it
            // was, null after onDetach or on first attach.
            Logger.logDebug("NumberKeyboardFragment", "Activity/Fragment that created this fragment didn't implement DtmfTonesListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping both references keeps the fragment from holding on to a host it is no longer
        // attached to.
        this.listener = null;
        this.dtmfListener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(IconResources.layout.number_keyboard_fragment_call, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are read after the saved state, so when both bundles exist the arguments'
        // values are the ones kept.
        if(savedInstanceState != null)
        {
            keyCodeMode = savedInstanceState.getInt("keyCodeMode");
            playTone = savedInstanceState.getBoolean("keyPlayTone");
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            keyCodeMode = arguments.getInt("keyCodeMode");
            playTone = arguments.getBoolean("keyPlayTone");
        }

        View buttonsRowStarZeroHash = view.findViewById(IconResources.id.buttons_row_star_zero_hash);
        View buttonsRowDeleteZeroOk= view.findViewById(IconResources.id.buttons_row_delete_zero_ok);

        // Example: newInstance(2, true) shows the delete-zero-ok row, hides star-zero-hash, and
        // creates a tone generator below.
        switch (keyCodeMode)
        {
            case 1:
                buttonsRowStarZeroHash.setVisibility(View.VISIBLE);
                buttonsRowDeleteZeroOk.setVisibility(View.GONE);
                break;

            case 2:
                buttonsRowStarZeroHash.setVisibility(View.GONE);
                buttonsRowDeleteZeroOk.setVisibility(View.VISIBLE);
                break;

            // Neither row's visibility is touched here; only a debug line is logged.
            default:
                Logger.logDebug("NumberKeyboardFragment", "Undefined keyboard mode!!");
                break;
        }

        if(playTone)
        {
            // The tone generator exists only when tones were requested; it is released in
            // onDestroyView.
            toneGenerator = ToneUtils.createToneGenerator(getContext(), 60);
        }

        // Bind UI elements
        bindViews(view);

        // Handle touch events
        setupTouchListeners();
    }

    /**
     * Must run before setupTouchListeners, which reads the button fields assigned here. The delete
     * button is kept only as a local, so it gets click and long-click listeners but no touch
     * listener and never plays a tone.
     */
    private void bindViews(View view) {
        digit1Button = view.findViewById(IconResources.id.dialpad_button_1);
        digit2Button = view.findViewById(IconResources.id.dialpad_button_2);
        digit3Button = view.findViewById(IconResources.id.dialpad_button_3);
        digit4Button = view.findViewById(IconResources.id.dialpad_button_4);
        digit5Button = view.findViewById(IconResources.id.dialpad_button_5);
        digit6Button = view.findViewById(IconResources.id.dialpad_button_6);
        digit7Button = view.findViewById(IconResources.id.dialpad_button_7);
        digit8Button = view.findViewById(IconResources.id.dialpad_button_8);
        digit9Button = view.findViewById(IconResources.id.dialpad_button_9);
        starButton = view.findViewById(IconResources.id.dialpad_button_star);
        zeroStarHashButton = view.findViewById(IconResources.id.dialpad_button_0_star_hash);
        hashButton = view.findViewById(IconResources.id.dialpad_button_hash);
        View deleteButton = view.findViewById(IconResources.id.dialpad_button_delete);
        zeroDeleteOkButton = view.findViewById(IconResources.id.dialpad_button_0_delete_ok);
        okButton = view.findViewById(IconResources.id.dialpad_button_ok);
        okIcon = view.findViewById(IconResources.id.icon_ok);

        // One listener serves every button and is dispatched by view id in onDialpadClick.
        View.OnClickListener dialpadListener = (View clickedButton) -> onDialpadClick(clickedButton);

        digit1Button.setOnClickListener(dialpadListener);
        digit2Button.setOnClickListener(dialpadListener);
        digit3Button.setOnClickListener(dialpadListener);
        digit4Button.setOnClickListener(dialpadListener);
        digit5Button.setOnClickListener(dialpadListener);
        digit6Button.setOnClickListener(dialpadListener);
        digit7Button.setOnClickListener(dialpadListener);
        digit8Button.setOnClickListener(dialpadListener);
        digit9Button.setOnClickListener(dialpadListener);
        starButton.setOnClickListener(dialpadListener);
        zeroStarHashButton.setOnClickListener(dialpadListener);
        hashButton.setOnClickListener(dialpadListener);
        deleteButton.setOnClickListener(dialpadListener);
        zeroDeleteOkButton.setOnClickListener(dialpadListener);
        okButton.setOnClickListener(dialpadListener);

        // Long presses are wired for digits 1–9, both zero buttons and delete; star, hash and OK
        // get no long-click listener.
        View.OnLongClickListener dialpadLongListener = (View clickedButton) -> onDialpadLongClick(clickedButton);

        zeroDeleteOkButton.setOnLongClickListener(dialpadLongListener);
        zeroStarHashButton.setOnLongClickListener(dialpadLongListener);
        deleteButton.setOnLongClickListener(dialpadLongListener);
        digit1Button.setOnLongClickListener(dialpadLongListener);
        digit2Button.setOnLongClickListener(dialpadLongListener);
        digit3Button.setOnLongClickListener(dialpadLongListener);
        digit3Button.setOnLongClickListener(dialpadLongListener);
        digit4Button.setOnLongClickListener(dialpadLongListener);
        digit5Button.setOnLongClickListener(dialpadLongListener);
        digit6Button.setOnLongClickListener(dialpadLongListener);
        digit7Button.setOnLongClickListener(dialpadLongListener);
        digit8Button.setOnLongClickListener(dialpadLongListener);
        digit9Button.setOnLongClickListener(dialpadLongListener);

    }

    /**
     * Maps the clicked button's id to a key code and forwards it to the host. For example, tapping
     * the zero in the delete-zero-ok row sends KeyEvent(ACTION_DOWN, KEYCODE_0), the same as the
     * zero in the star-zero-hash row. OK sends KEYCODE_ENTER and delete sends KEYCODE_DEL.
     */
    private void onDialpadClick(View button)
    {
        int buttonId = button.getId();

        if (buttonId == IconResources.id.dialpad_button_1) {
            listener.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
        } else if (buttonId == IconResources.id.dialpad_button_2) {
            listener.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2));
        } else if (buttonId == IconResources.id.dialpad_button_3) {
            listener.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3));
        } else if (buttonId == IconResources.id.dialpad_button_4) {
            listener.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_4));
        } else if (buttonId == IconResources.id.dialpad_button_5) {
            listener.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
        } else if (buttonId == IconResources.id.dialpad_button_6) {
            listener.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_6));
        } else if (buttonId == IconResources.id.dialpad_button_7) {
            listener.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7));
        } else if (buttonId == IconResources.id.dialpad_button_8) {
            listener.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_8));
        } else if (buttonId == IconResources.id.dialpad_button_9) {
            listener.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_9));
        } else if (buttonId == IconResources.id.dialpad_button_star) {
            listener.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_STAR));
        } else if (buttonId == IconResources.id.dialpad_button_0_star_hash) {
            listener.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0));
        } else if (buttonId == IconResources.id.dialpad_button_hash) {
            listener.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_POUND));
        } else if (buttonId == IconResources.id.dialpad_button_delete) {
            listener.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else if (buttonId == IconResources.id.dialpad_button_0_delete_ok) {
            listener.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0));
        } else if (buttonId == IconResources.id.dialpad_button_ok) {
            listener.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        } else {
            Logger.logDebug("NumberKeyboardFragment", "Undefined keyboard button!!!");
        }
    }


    /**
     * Returning true marks every long press as consumed, so Android does not also fire the normal
     * click when the finger lifts. Both zero buttons send KEYCODE_PLUS here instead of KEYCODE_0.
     */
    private boolean onDialpadLongClick(View button)
    {
        int buttonId = button.getId();

        if (buttonId == IconResources.id.dialpad_button_1) {
            listener.sendKeyEventLong(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
        } else if (buttonId == IconResources.id.dialpad_button_2) {
            listener.sendKeyEventLong(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2));
        } else if (buttonId == IconResources.id.dialpad_button_3) {
            listener.sendKeyEventLong(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3));
        } else if (buttonId == IconResources.id.dialpad_button_4) {
            listener.sendKeyEventLong(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_4));
        } else if (buttonId == IconResources.id.dialpad_button_5) {
            listener.sendKeyEventLong(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
        } else if (buttonId == IconResources.id.dialpad_button_6) {
            listener.sendKeyEventLong(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_6));
        } else if (buttonId == IconResources.id.dialpad_button_7) {
            listener.sendKeyEventLong(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7));
        } else if (buttonId == IconResources.id.dialpad_button_8) {
            listener.sendKeyEventLong(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_8));
        } else if (buttonId == IconResources.id.dialpad_button_9) {
            listener.sendKeyEventLong(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_9));
        } else if (buttonId == IconResources.id.dialpad_button_delete) {
            listener.sendKeyEventLong(new KeyEvent(KeyEvent.ACTION_DOWN, 12345)); // Custom key code for a long press on delete
        } else if (buttonId == IconResources.id.dialpad_button_0_delete_ok || buttonId == IconResources.id.dialpad_button_0_star_hash) {
            listener.sendKeyEventLong(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PLUS));
        } else {
            Logger.logDebug("NumberKeyboardFragment", "Undefined keyboard button!!!");
        }

        return true;
    }

    /**
     * Touch handling covers 13 buttons: digits 1–9, star, hash and both zero buttons. Delete and
     * OK are left out, so they never start a tone or trigger onDtmfStop.
     */
    private void setupTouchListeners()
    {
        View.OnTouchListener dialpadTouchListener = (v, event) -> onDialpadTouch(v, event);

        digit1Button.setOnTouchListener(dialpadTouchListener);
        digit2Button.setOnTouchListener(dialpadTouchListener);
        digit3Button.setOnTouchListener(dialpadTouchListener);
        digit4Button.setOnTouchListener(dialpadTouchListener);
        digit5Button.setOnTouchListener(dialpadTouchListener);
        digit6Button.setOnTouchListener(dialpadTouchListener);
        digit7Button.setOnTouchListener(dialpadTouchListener);
        digit8Button.setOnTouchListener(dialpadTouchListener);
        digit9Button.setOnTouchListener(dialpadTouchListener);
        zeroStarHashButton.setOnTouchListener(dialpadTouchListener);
        starButton.setOnTouchListener(dialpadTouchListener);
        hashButton.setOnTouchListener(dialpadTouchListener);
        zeroDeleteOkButton.setOnTouchListener(dialpadTouchListener);
    }

    /**
     * ACTION_DOWN starts the tone and ACTION_UP or ACTION_CANCEL stops it. Returning false leaves the event
     * unconsumed, so click and long-click handling still run.
     */
    private boolean onDialpadTouch(View v, MotionEvent event)
    {
        // getActionMasked strips the pointer-index bits, so the comparison holds for multi-touch
        // events too.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The user has started touching the key
            onButtonPressed(v.getId());
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // The user has released the key => stop DTMF
            stopDtmf();
        }

        return false;
    }

    /**
     * Maps a view id to a DTMF character and tone type. Both zero buttons map to '0', '*' uses
     * TONE_DTMF_S and '#' uses TONE_DTMF_P; ids outside this set are only logged.
     */
    private void onButtonPressed(int viewId)
    {
        if (viewId == IconResources.id.dialpad_button_1) {
            sendDtmf('1', ToneGenerator.TONE_DTMF_1);
        } else if (viewId == IconResources.id.dialpad_button_2) {
            sendDtmf('2', ToneGenerator.TONE_DTMF_2);
        } else if (viewId == IconResources.id.dialpad_button_3) {
            sendDtmf('3', ToneGenerator.TONE_DTMF_3);
        } else if (viewId ==  IconResources.id.dialpad_button_4) {
            sendDtmf('4', ToneGenerator.TONE_DTMF_4);
        } else if (viewId == IconResources.id.dialpad_button_5) {
            sendDtmf('5', ToneGenerator.TONE_DTMF_5);
        } else if (viewId == IconResources.id.dialpad_button_6) {
            sendDtmf('6', ToneGenerator.TONE_DTMF_6);
        } else if (viewId == IconResources.id.dialpad_button_7) {
            sendDtmf('7', ToneGenerator.TONE_DTMF_7);
        } else if (viewId == IconResources.id.dialpad_button_8) {
            sendDtmf('8', ToneGenerator.TONE_DTMF_8);
        } else if (viewId == IconResources.id.dialpad_button_9) {
            sendDtmf('9', ToneGenerator.TONE_DTMF_9);
        } else if (viewId == IconResources.id.dialpad_button_star) {
            sendDtmf('*',ToneGenerator.TONE_DTMF_S);
        } else if (viewId == IconResources.id.dialpad_button_0_delete_ok || viewId == IconResources.id.dialpad_button_0_star_hash) {
            sendDtmf('0',ToneGenerator.TONE_DTMF_0);
        } else if (viewId == IconResources.id.dialpad_button_hash) {
            sendDtmf('#',ToneGenerator.TONE_DTMF_P);
        } else {
            Logger.logDebug("NumberKeyboardFragment", "Undefined button!");
        }
    }

    /**
     * The local tone starts first, then the host is notified; either may be absent. The tone keeps
     * playing until stopDtmf is called.
     */
    private void sendDtmf(char c, int toneType)
    {
        if(toneGenerator != null) {
            toneGenerator.startTone(toneType);
        }
        if(dtmfListener != null) {
            dtmfListener.onDtmfTone(c);
        }
    }

    /**
     * Called on every up or cancel, even when the preceding down matched no key, so hosts can
     * receive onDtmfStop without a prior onDtmfTone.
     */
    private void stopDtmf()
    {
        if(dtmfListener != null) {
            dtmfListener.onDtmfStop();
        }

        if(toneGenerator != null) {
            toneGenerator.stopTone();
        }
    }

    /**
     * The generator is tied to the view's lifetime; the next onViewCreated builds a new one if
     * playTone is set.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // okIcon and okButton are bound in onViewCreated, which the fragment lifecycle runs before
        // onResume.
        okIcon.setEnabled(buttonsEnabled);
        okButton.setEnabled(buttonsEnabled);
    }
}
