/*
 * Translucent dialog offering quick replies for rejecting a call, shown in a RecyclerView that
 * slides up when it opens. The list holds a header string, then the strings from
 * CallConfiguration.getAllowedCountries, then a final entry for writing a custom message. Tapping
 * a reply dismisses the dialog and reports the reply to the host activity's
 * OnMessageSelectedListener with false, and a long press reports it with true. The last entry, the
 * back key and a tap on the wrapper all slide the list down first; after that the last entry opens
 * RejectWithCustomMessageFragment, while the other two dismiss the dialog. The animating flag
 * keeps two slides from overlapping.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.call.library.configuration.CallConfiguration;
import com.galnonix.callinitializer.IconResources;
import com.galnonix.utilitylibrary.UiUtils;

import java.util.LinkedList;

public class RejectWithPredefinedMessagesFragment extends DialogFragment {

    private OnMessageSelectedListener listener;

    private RecyclerView messageList;
    /**
     * True while a 400 ms slide is running; dismissWithAnimation ignores calls while it is set, so
     * a second back press or wrapper tap during a slide does nothing.
     */
    private boolean animating;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back slides the list away instead of closing the dialog at once.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismissWithAnimation(false);
            }
        };
        // Keeps this dialog visible over the lock screen.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(IconResources.layout.reject_with_predefined_messages_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        messageList = view.findViewById(IconResources.id.reject_with_message_list);
        view.findViewById(IconResources.id.reject_with_predefined_message_wrapper).setOnClickListener(this::onPredefinedWrapperClicked);

        setupMessageList();
        loadPredefinedMessages();
    }

    private void onPredefinedWrapperClicked(View view) {
        dismissWithAnimation(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement OnMessageSelectedListener, otherwise attaching
            // fails with a ClassCastException naming the activity.
            listener = (OnMessageSelectedListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement RejectWithMessageListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private void setupMessageList() {
        // Item count changes never resize the list, so RecyclerView can skip re-measuring it.
        messageList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        messageList.setLayoutManager(linearLayoutManager);
    }

    private void loadPredefinedMessages() {
        // Header first, configured replies in the middle, the write-your-own entry last; if the
        // configured list is empty, only the two fixed strings appear.
        LinkedList<String> messages = new LinkedList<>();
        messages.add(getResources().getString(IconResources.string.reject_with_message));
        messages.addAll(CallConfiguration.getInstance().getAllowedCountries(getContext()));
        messages.add(getResources().getString(IconResources.string.write_your_own_message));
        RejectMessageAdapter adapter = new RejectMessageAdapter(messages, getContext());
        adapter.setClickListener(new RejectMessageAdapter.OnRejectMessageListener() {
            @Override
            public void onOptionClicked(String message) {
                // A plain dismiss with no slide, and the reply is reported with closeWindowNeeded
                // false.
                RejectWithPredefinedMessagesFragment.this.dismiss();
                listener.onMessageSent(message, false);
            }

            @Override
            public void onBottomItemClicked() {
                // Slides the list away and then opens the custom-message dialog.
                RejectWithPredefinedMessagesFragment.this.dismissWithAnimation(true);
            }
        });
        adapter.setLongClickListener(this::sendPredefinedMessage);
        messageList.setAdapter(adapter);
        // The slide-up starts only if no slide is running; the end callback clears the flag after
        // 400 ms.
        if (!animating) {
            animating = true;

            UiUtils.slideUp(messageList, 400, new UiUtils.AnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    RejectWithPredefinedMessagesFragment.this.animating = false;
                }
            });
        }
    }

    private void sendPredefinedMessage(String message) {
        dismiss();
        listener.onMessageSent(message, true);
    }

    private void dismissWithAnimation(boolean showCustomMessage) {
        // Example: a back press 100 ms into the slide-up finds animating set and is ignored, while
        // a press after the slide ends starts a 400 ms slide-down.
        if (!animating) {
            animating = true;
            UiUtils.slideDown(messageList, 400, () -> onDismissAnimationEnd(showCustomMessage));
        }
    }

    private void onDismissAnimationEnd(boolean showCustomMessage) {
        // Hides the list and clears the flag before branching, so later dismiss requests are
        // accepted again.
        messageList.setVisibility(View.GONE);
        animating = false;

        if (showCustomMessage) {
            // display new "custom" fragment
            FragmentManager fm = getFragmentManager();
            // The manager can be null if the fragment was detached during the slide; in that case
            // no custom dialog is shown and this one is not dismissed either.
            if (fm != null) {
                RejectWithCustomMessageFragment customFragment = new RejectWithCustomMessageFragment();
                // This dialog stays open under the new one; the custom dialog removes a fragment
                // tagged RejectWithPredefinedMessagesFragment 200 ms after its view is created.
                customFragment.setFadeInDuration(200L);
                customFragment.setFadeOutDuration(200L);
                customFragment.show(fm, "RejectWithCustomMessageFragment");
            }
        } else {
            dismiss();
        }
    }

    /**
     * Implemented by the host activity; in both reject dialogs closeWindowNeeded is false for a
     * tap and true for a long press.
     */
    public interface OnMessageSelectedListener {
        void onMessageSent(String message, boolean closeWindowNeeded);
    }

}
