/*
 * Builds a confirmation dialog for following a channel and hands its answer to listeners held by
 * the host activity. newInstance resolves the texts and stores the FollowChannelModel in the
 * arguments, and onViewCreated reads the model back to add the age and terms lines. Cancel goes
 * through Dialog.cancel, so it takes the same onCancel path as Back.
 */
package com.galnonix.oip.display.channel.details;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.viewmodel.profile.DialogListenerViewModel;
import com.fenrania.android.core.engagements.preview.utility.DebouncedClickListener;
import com.fenrania.android.core.engagements.preview.utility.dialog.OipDialogRedesign;

/**
 * Asks before a channel is followed: the offer, the minimum age and the terms of service. The
 * answer goes to the host activity's DialogListenerViewModel: Follow to its click listener, Cancel
 * and Back to its cancel listener.
 */
public class FollowChannelDialog extends OipDialogRedesign {
    private static final String MODEL_KEY = "follow_channel_model";

    public static FollowChannelDialog newInstance(FollowChannelModel model) {
        // The strings are resolved before the dialog is attached to any activity, so the
        // application context from DataProvider supplies them.
        Context context = DataProvider.getInstance().getApplicationContext();
        String message = model.getOfferText();
        // The offer text wins when it has content. A zero resource means there is no fallback, so
        // an empty offer with no resource leaves the message empty.
        if (TextUtils.isEmpty(message) && model.getDefaultTextRes() != 0) {
            message = context.getString(model.getDefaultTextRes());
        }
        Bundle args = getBundleWithData(context.getString(AppResources.StringResources.follow_channel_title), message,
                context.getString(AppResources.StringResources.follow), context.getString(AppResources.StringResources.cancel));
        // The model rides in the arguments so onViewCreated can read it back, also after the
        // fragment is recreated from saved state.
        args.putParcelable(MODEL_KEY, model);
        FollowChannelDialog dialog = new FollowChannelDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FollowChannelModel model = getArguments().getParcelable(MODEL_KEY);
        LinearLayout extra = new LinearLayout(view.getContext());
        extra.setOrientation(LinearLayout.VERTICAL);
        // Each line is added only when its value is set: an age above zero, or a non-empty terms
        // link. With neither set, an empty layout is still added.
        if (model.getMinimumAge() > 0) {
            TextView ageText = new TextView(view.getContext());
            ageText.setText(getString(AppResources.StringResources.follow_channel_minimum_age, model.getMinimumAge()));
            extra.addView(ageText);
        }
        if (model.hasTermsUrl()) {
            TextView termsText = new TextView(view.getContext());
            termsText.setText(getString(AppResources.StringResources.follow_channel_terms, model.getTermsUrl()));
            extra.addView(termsText);
        }
        extraContentLayout.addView(extra);
    }

    @Override
    protected DebouncedClickListener createPositiveListener() {
        return new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                DialogInterface.OnClickListener listener = listenerViewModel().getClickListener();
                if (listener != null) {
                    // When a listener exists, closing the dialog is left to that listener. The
                    // dialog dismisses itself here only when the activity set no listener.
                    listener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                } else {
                    dismiss();
                }
            }
        };
    }

    @Override
    protected DebouncedClickListener createNegativeListener() {
        return new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // cancel rather than dismiss, so that onCancel runs and the cancel listener hears
                // Cancel the same way it hears Back.
                getDialog().cancel();
            }
        };
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        DialogInterface.OnCancelListener listener = listenerViewModel().getCancelListener();
        if (listener != null) {
            listener.onCancel(dialog);
        }
    }

    private DialogListenerViewModel listenerViewModel() {
        FragmentActivity activity = requireActivity();
        // The view model is scoped to the activity, so the dialog finds the listeners the activity
        // put there. requireActivity throws if the dialog is no longer attached.
        return ViewModelProviders.of(activity).get(DialogListenerViewModel.class);
    }
}
