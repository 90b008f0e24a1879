/*
 * Provides an on-screen number pad that turns taps into KeyEvent objects for its host and plays a
 * DTMF tone while a key is held. keyCodeMode and playTone come from the arguments set by
 * newInstance. They decide which bottom row is visible and whether a ToneGenerator is created.
 * Each button can have three listeners: a click sends a key press, a long click sends a key long
 * press, and a touch starts a tone on press and stops it on release or cancel. The host context
 * must implement KeyEventListener and may implement KeyboardToneListener; both references are held
 * only between onAttach and onDetach.
 */
package com.galnonix.validation;

import android.content.Context;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.utilitylibrary.views.IconFont;
import com.galnonix.utilitylibrary.tone.ToneUtils;

public class NumberKeyboardFragment extends Fragment {
    public static final String TAG = "NumberKeyboardFragment";

    /**
     * Keycode sent for a long press on delete, so the host can tell it apart from the plain
     * KEYCODE_DEL sent on a click.
     */
    public static final int KEY_DELETE_LONG_PRESS = 12345;

    /**
     * Selects the bottom row: 1 shows the star-zero-hash row and 2 shows the delete-zero-OK row.
     * Any other value is logged and leaves both rows as the layout defines them.
     */
    private int keyCodeMode;
    /**
     * When true, onViewCreated creates a local ToneGenerator. The tone listener is called whether
     * or not this flag is set.
     */
    private boolean playTone;

    /**
     * Non-null only from onViewCreated with playTone set until onDestroyView releases it; every
     * use checks for null.
     */
    private ToneGenerator mToneGenerator;


    // Dialpad views
    private View dialpadButton1;
    private View dialpadButton2;
    private View dialpadButton3;
    private View dialpadButton4;
    private View dialpadButton5;
    private View dialpadButton6;
    private View dialpadButton7;
    private View dialpadButton8;
    private View dialpadButton9;
    private View dialpadButtonStar;
    private View dialpadButtonZero;
    private View dialpadButtonHash;
    /**
     * Zero key of the delete-zero-OK row. A click sends KEYCODE_0 and a touch plays the zero tone,
     * just like dialpadButtonZero, and a long press sends KEYCODE_PLUS.
     */
    private View dialpadButtonZeroDeleteOk;
    /**
     * OK key of the delete-zero-OK row. It sends KEYCODE_ENTER and has no long-press or touch
     * listener, so it never plays a tone.
     */
    private View dialpadButtonOk;

    private IconFont okIcon;

    //Listeners
    private KeyEventListener keyEventListener;
    /**
     * Optional. It stays null when the host does not implement KeyboardToneListener, and then only
     * the local generator sounds.
     */
    private KeyboardToneListener toneListener;

    /**
     * Remembered so that a value set before the view exists can be applied in onResume.
     */
    private boolean okButtonEnabled = true;

    /**
     * Create new instance of NumberKeyboardFragment
     */
    public static NumberKeyboardFragment newInstance(int keyCodeMode, boolean soundOn) {
        // Stores both settings under the same keys that onSaveInstanceState writes and
        // onCreateView reads.
        NumberKeyboardFragment numberKeyboardFragment = new NumberKeyboardFragment();
        Bundle args = new Bundle();
        args.putInt("keyCodeMode", keyCodeMode);
        args.putBoolean("keyPlayTone", soundOn);
        numberKeyboardFragment.setArguments(args);
        return numberKeyboardFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current values so onCreateView can restore them when the fragment is
        // recreated.
        outState.putInt("keyCodeMode", keyCodeMode);
        outState.putBoolean("keyPlayTone", playTone);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Casts the context given to onAttach, not a parent fragment. A host without
            // KeyEventListener fails at once with ClassCastException.
            keyEventListener = (KeyEventListener) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Activity/Fragment that created this fragment must implement ButtonKeyboardListener");
        }
        try {
            // A missing tone listener is only logged, since every tone call checks it for null.
            toneListener = (KeyboardToneListener) context;
        } catch (ClassCastException ex) {
            Logger.logDebug(TAG, "Activity/Fragment that created this fragment didn't implement DtmfTonesListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing both references keeps the fragment from holding the host after detach.
        keyEventListener = null;
        toneListener = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes2.number_keyboard_fragment, container, false);
        // Restores saved values, but onViewCreated overwrites them with the arguments whenever
        // those exist. Arguments set by newInstance therefore win.
        if(savedInstanceState != null){
            keyCodeMode = savedInstanceState.getInt("keyCodeMode");
            playTone = savedInstanceState.getBoolean("keyPlayTone");
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            keyCodeMode = args.getInt("keyCodeMode");
            playTone = args.getBoolean("keyPlayTone");
        }
        //get button row views
        View buttonsRowStarZeroHash = view.findViewById(AppResources.IdRes2.buttonsRowStarZeroHash);
        View buttonsRowDeleteZeroOk = view.findViewById(AppResources.IdRes2.buttonsRowDeleteZeroOk);
        // Example: newInstance(2, true) hides the star-zero-hash row, shows the delete-zero-OK row
        // and creates a tone generator.
        switch (keyCodeMode) {
            case 1: {
                buttonsRowStarZeroHash.setVisibility(View.VISIBLE);
                buttonsRowDeleteZeroOk.setVisibility(View.GONE);
                break;

            }
            case 2: {
                buttonsRowStarZeroHash.setVisibility(View.GONE);
                buttonsRowDeleteZeroOk.setVisibility(View.VISIBLE);
                break;
            }
            default:
                Logger.logDebug(TAG, "Undefined keyboard mode!!");
        }
        if (playTone) {
            // Created per view. Because onDestroyView releases it, a recreated view gets a fresh
            // generator.
            mToneGenerator = ToneUtils.createToneGenerator(getContext(), 60);
        }
        bindDialpadButtons(view);
        // Runs after bindDialpadButtons, because the touch listeners use the button fields it
        // fills.
        bindTouchListeners(); //for utilising onDown onUp states
    }

    private void bindDialpadButtons(View view) {
        dialpadButton1 = view.findViewById(AppResources.IdRes2.dialpadButton1);
        dialpadButton2 = view.findViewById(AppResources.IdRes2.dialpadButton2);
        dialpadButton3 = view.findViewById(AppResources.IdRes2.dialpadButton3);
        dialpadButton4 = view.findViewById(AppResources.IdRes2.dialpadButton4);
        dialpadButton5 = view.findViewById(AppResources.IdRes2.dialpadButton5);
        dialpadButton6 = view.findViewById(AppResources.IdRes2.dialpadButton6);
        dialpadButton7 = view.findViewById(AppResources.IdRes2.dialpadButton7);
        dialpadButton8 = view.findViewById(AppResources.IdRes2.dialpadButton8);
        dialpadButton9 = view.findViewById(AppResources.IdRes2.dialpadButton9);
        dialpadButtonStar = view.findViewById(AppResources.IdRes2.dialpadButtonStar);
        dialpadButtonZero = view.findViewById(AppResources.IdRes2.dialpadButtonZero);
        dialpadButtonHash = view.findViewById(AppResources.IdRes2.dialpadButtonHash);
        // Kept local because only its click and long-click listeners need it. It gets no touch
        // listener, so it plays no tone.
        View dialpadButtonDelete = view.findViewById(AppResources.IdRes2.dialpadButtonDelete);
        dialpadButtonZeroDeleteOk = view.findViewById(AppResources.IdRes2.dialpadButtonZeroDeleteOk);
        dialpadButtonOk = view.findViewById(AppResources.IdRes2.dialpadButtonOk);

        okIcon = view.findViewById(AppResources.IdRes2.iconOk);

        //set click listeners
        dialpadButton1.setOnClickListener((view1) -> onDialpadClick(view1));
        dialpadButton2.setOnClickListener((view1) -> onDialpadClick(view1));
        dialpadButton3.setOnClickListener((view1) -> onDialpadClick(view1));
        dialpadButton4.setOnClickListener((view1) -> onDialpadClick(view1));
        dialpadButton5.setOnClickListener((view1) -> onDialpadClick(view1));
        dialpadButton6.setOnClickListener((view1) -> onDialpadClick(view1));
        dialpadButton7.setOnClickListener((view1) -> onDialpadClick(view1));
        dialpadButton8.setOnClickListener((view1) -> onDialpadClick(view1));
        dialpadButton9.setOnClickListener((view1) -> onDialpadClick(view1));
        dialpadButtonStar.setOnClickListener((view1) -> onDialpadClick(view1));
        dialpadButtonZero.setOnClickListener((view1) -> onDialpadClick(view1));
        dialpadButtonHash.setOnClickListener((view1) -> onDialpadClick(view1));
        dialpadButtonDelete.setOnClickListener((view1) -> onDialpadClick(view1));
        dialpadButtonZeroDeleteOk.setOnClickListener((view1) -> onDialpadClick(view1));
        dialpadButtonOk.setOnClickListener((view1) -> onDialpadClick(view1));

        //set long click listeners -> same for all, the keycode is picked by the view id
        dialpadButtonZeroDeleteOk.setOnLongClickListener((view1) -> onDialpadLongClick(view1));
        // Only the digit keys, both zero keys and delete get long-press listeners. Holding star,
        // hash or OK just ends in a normal click.
        dialpadButtonZero.setOnLongClickListener((view1) -> onDialpadLongClick(view1));

        dialpadButtonDelete.setOnLongClickListener((view1) -> onDialpadLongClick(view1));

        dialpadButton1.setOnLongClickListener((view1) -> onDialpadLongClick(view1));
        dialpadButton2.setOnLongClickListener((view1) -> onDialpadLongClick(view1));
        dialpadButton3.setOnLongClickListener((view1) -> onDialpadLongClick(view1));
        dialpadButton3.setOnLongClickListener((view1) -> onDialpadLongClick(view1));

        dialpadButton4.setOnLongClickListener((view1) -> onDialpadLongClick(view1));
        dialpadButton5.setOnLongClickListener((view1) -> onDialpadLongClick(view1));
        dialpadButton6.setOnLongClickListener((view1) -> onDialpadLongClick(view1));

        dialpadButton7.setOnLongClickListener((view1) -> onDialpadLongClick(view1));
        dialpadButton8.setOnLongClickListener((view1) -> onDialpadLongClick(view1));
        dialpadButton9.setOnLongClickListener((view1) -> onDialpadLongClick(view1));
    }

    private void onDialpadClick(View view) {
        // Dispatches by view id. Every event is built with ACTION_DOWN only, so the host never
        // receives a matching ACTION_UP. Example: a tap on dialpadButtonHash sends KEYCODE_POUND.
        int keyboardKey = view.getId();
        if (keyboardKey == AppResources.IdRes2.dialpadButton1) {
            keyEventListener.sendKeyPress(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
        } else if (keyboardKey == AppResources.IdRes2.dialpadButton2) {
            keyEventListener.sendKeyPress(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2));
        } else if (keyboardKey == AppResources.IdRes2.dialpadButton3) {
            keyEventListener.sendKeyPress(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3));
        } else if (keyboardKey == AppResources.IdRes2.dialpadButton4) {
            keyEventListener.sendKeyPress(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_4));
        } else if (keyboardKey == AppResources.IdRes2.dialpadButton5) {
            keyEventListener.sendKeyPress(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
        } else if (keyboardKey == AppResources.IdRes2.dialpadButton6) {
            keyEventListener.sendKeyPress(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_6));
        } else if (keyboardKey == AppResources.IdRes2.dialpadButton7) {
            keyEventListener.sendKeyPress(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7));
        } else if (keyboardKey == AppResources.IdRes2.dialpadButton8) {
            keyEventListener.sendKeyPress(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_8));
        } else if (keyboardKey == AppResources.IdRes2.dialpadButton9) {
            keyEventListener.sendKeyPress(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_9));
        } else if (keyboardKey == AppResources.IdRes2.dialpadButtonStar) {
            keyEventListener.sendKeyPress(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_STAR));
        } else if (keyboardKey == AppResources.IdRes2.dialpadButtonZero) {
            keyEventListener.sendKeyPress(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0));
        } else if (keyboardKey == AppResources.IdRes2.dialpadButtonHash) {
            keyEventListener.sendKeyPress(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_POUND));
        } else if (keyboardKey == AppResources.IdRes2.dialpadButtonDelete) {
            keyEventListener.sendKeyPress(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else if (keyboardKey == AppResources.IdRes2.dialpadButtonZeroDeleteOk) {
            keyEventListener.sendKeyPress(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0));
        } else if (keyboardKey == AppResources.IdRes2.dialpadButtonOk) {
            keyEventListener.sendKeyPress(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        } else {
            //Should not get here
            Logger.logDebug(TAG, "Undefined keyboard button!!!");
        }
    }

    private boolean onDialpadLongClick(View view) {
        // Example: holding either zero key sends KEYCODE_PLUS rather than KEYCODE_0. Holding a
        // digit key from 1 to 9 resends that digit through sendKeyLongPress.
        int keyboardKey = view.getId();
        if (keyboardKey == AppResources.IdRes2.dialpadButtonZeroDeleteOk ||
                keyboardKey == AppResources.IdRes2.dialpadButtonZero) {
            keyEventListener.sendKeyLongPress(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PLUS));
        } else if (keyboardKey == AppResources.IdRes2.dialpadButtonDelete) {
            keyEventListener.sendKeyLongPress(new KeyEvent(KeyEvent.ACTION_DOWN, KEY_DELETE_LONG_PRESS));
        } else if (keyboardKey == AppResources.IdRes2.dialpadButton1) {
            keyEventListener.sendKeyLongPress(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
        } else if (keyboardKey == AppResources.IdRes2.dialpadButton2) {
            keyEventListener.sendKeyLongPress(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2));
        } else if (keyboardKey == AppResources.IdRes2.dialpadButton3) {
            keyEventListener.sendKeyLongPress(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3));
        } else if (keyboardKey == AppResources.IdRes2.dialpadButton4) {
            keyEventListener.sendKeyLongPress(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_4));
        } else if (keyboardKey == AppResources.IdRes2.dialpadButton5) {
            keyEventListener.sendKeyLongPress(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
        } else if (keyboardKey == AppResources.IdRes2.dialpadButton6) {
            keyEventListener.sendKeyLongPress(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_6));
        } else if (keyboardKey == AppResources.IdRes2.dialpadButton7) {
            keyEventListener.sendKeyLongPress(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7));
        } else if (keyboardKey == AppResources.IdRes2.dialpadButton8) {
            keyEventListener.sendKeyLongPress(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_8));
        } else if (keyboardKey == AppResources.IdRes2.dialpadButton9) {
            keyEventListener.sendKeyLongPress(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_9));
        } else {
            //Should not get here
            Logger.logDebug(TAG, "Undefined keyboard button!!!");
        }
        // Returning true consumes the long press, so Android does not also deliver the click, and
        // the host gets only sendKeyLongPress.
        return true;
    }

    private void bindTouchListeners() {
        // Touch handling only drives tones. Star, hash and both zero keys are covered, but delete
        // and OK are not.
        dialpadButton1.setOnTouchListener((view, motionEvent) -> onDialpadTouch(view, motionEvent));
        dialpadButton2.setOnTouchListener((view, motionEvent) -> onDialpadTouch(view, motionEvent));
        dialpadButton3.setOnTouchListener((view, motionEvent) -> onDialpadTouch(view, motionEvent));
        dialpadButton4.setOnTouchListener((view, motionEvent) -> onDialpadTouch(view, motionEvent));
        dialpadButton5.setOnTouchListener((view, motionEvent) -> onDialpadTouch(view, motionEvent));
        dialpadButton6.setOnTouchListener((view, motionEvent) -> onDialpadTouch(view, motionEvent));
        dialpadButton7.setOnTouchListener((view, motionEvent) -> onDialpadTouch(view, motionEvent));
        dialpadButton8.setOnTouchListener((view, motionEvent) -> onDialpadTouch(view, motionEvent));
        dialpadButton9.setOnTouchListener((view, motionEvent) -> onDialpadTouch(view, motionEvent));
        dialpadButtonZero.setOnTouchListener((view, motionEvent) -> onDialpadTouch(view, motionEvent));
        dialpadButtonStar.setOnTouchListener((view, motionEvent) -> onDialpadTouch(view, motionEvent));
        dialpadButtonHash.setOnTouchListener((view, motionEvent) -> onDialpadTouch(view, motionEvent));
        dialpadButtonZeroDeleteOk.setOnTouchListener((view, motionEvent) -> onDialpadTouch(view, motionEvent));
    }

    private boolean onDialpadTouch(View v, MotionEvent event) {
        // Uses the masked action so pointer-index bits do not affect the comparison.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onDialpadButtonPressed(v.getId());
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            stopDtmfTone();
        }
        // Returning false leaves the event unconsumed, so the button still performs its click and
        // long-click handling.
        return false;
    }

    /**
     * Maps the pressed view to a character for the listener and to a ToneGenerator constant. Star
     * uses TONE_DTMF_S and hash uses TONE_DTMF_P.
     */
    private void onDialpadButtonPressed(int id) {
        if (id == AppResources.IdRes2.dialpadButton1) {
            playDtmfTone('1', ToneGenerator.TONE_DTMF_1);
        } else if (id == AppResources.IdRes2.dialpadButton2) {
            playDtmfTone('2', ToneGenerator.TONE_DTMF_2);
        } else if (id == AppResources.IdRes2.dialpadButton3) {
            playDtmfTone('3', ToneGenerator.TONE_DTMF_3);
        } else if (id == AppResources.IdRes2.dialpadButton4) {
            playDtmfTone('4', ToneGenerator.TONE_DTMF_4);
        } else if (id == AppResources.IdRes2.dialpadButton5) {
            playDtmfTone('5', ToneGenerator.TONE_DTMF_5);
        } else if (id == AppResources.IdRes2.dialpadButton6) {
            playDtmfTone('6', ToneGenerator.TONE_DTMF_6);
        } else if (id == AppResources.IdRes2.dialpadButton7) {
            playDtmfTone('7', ToneGenerator.TONE_DTMF_7);
        } else if (id == AppResources.IdRes2.dialpadButton8) {
            playDtmfTone('8', ToneGenerator.TONE_DTMF_8);
        } else if (id == AppResources.IdRes2.dialpadButton9) {
            playDtmfTone('9', ToneGenerator.TONE_DTMF_9);
        } else if (id == AppResources.IdRes2.dialpadButtonStar) {
            playDtmfTone('*', ToneGenerator.TONE_DTMF_S);
        } else if (id == AppResources.IdRes2.dialpadButtonZero ||
                id == AppResources.IdRes2.dialpadButtonZeroDeleteOk) {
            playDtmfTone('0', ToneGenerator.TONE_DTMF_0);
        } else if (id == AppResources.IdRes2.dialpadButtonHash) {
            playDtmfTone('#', ToneGenerator.TONE_DTMF_P);
        } else {
            Logger.logDebug(TAG, "Undefined button!");
        }
    }

    /**
     * Sounds on each available output independently: the local generator if one was created, and
     * the host listener if it implements KeyboardToneListener.
     */
    private void playDtmfTone(char toneChar, int tone) {
        if (mToneGenerator != null) {
            mToneGenerator.startTone(tone);
        }
        if (toneListener != null) {
            toneListener.startTone(toneChar);
        }
    }

    /**
     * Called on every release or cancel, whether or not a tone was started. It stops the listener
     * first and then the local generator.
     */
    private void stopDtmfTone() {
        if (toneListener != null) {
            toneListener.stopTone();
        }
        if (mToneGenerator != null) {
            mToneGenerator.stopTone();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mToneGenerator != null) {
            // Nulling the field after release stops later touches from using a released generator
            // until onViewCreated makes a new one.
            mToneGenerator.release();
            mToneGenerator = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the remembered OK state, covering calls to setOkButtonEnabled made before the
        // view existed.
        okIcon.setEnabled(okButtonEnabled);
        dialpadButtonOk.setEnabled(okButtonEnabled);
    }

    /**
     * Method for enabling OK button
     *
     * @param okButtonEnabled If this is true, button is enabled
     */
    public void setOkButtonEnabled(boolean okButtonEnabled) {
        // The field is always updated, but the views only once bound. Only dialpadButtonOk is
        // checked for null, since bindDialpadButtons assigns okIcon in the same pass.
        this.okButtonEnabled = okButtonEnabled;
        if (dialpadButtonOk != null) {
            dialpadButtonOk.setEnabled(okButtonEnabled);
            okIcon.setEnabled(okButtonEnabled);
        }
    }

    /**
     * Interface for sending KeyEvent to the host of this fragment
     */
    public interface KeyEventListener {
        /**
         * Both calls receive ACTION_DOWN events. sendKeyLongPress may carry KEYCODE_PLUS or
         * KEY_DELETE_LONG_PRESS instead of the key's own code.
         */
        void sendKeyPress(KeyEvent keyEvent);

        void sendKeyLongPress(KeyEvent keyEvent);
    }

    public interface KeyboardToneListener {
        /**
         * startTone gets the key's character on touch-down, and stopTone follows on release or
         * cancel.
         */
        void startTone(char tone);
        void stopTone();
    }
}
