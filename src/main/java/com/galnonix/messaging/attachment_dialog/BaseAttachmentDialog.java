/*
 * Holds the shared logic for a themed confirmation dialog that sends or cancels an attachment
 * message. `onAttach` resolves an `AttachmentActionListener` from the hosting activity or the
 * parent fragment, and fails if neither implements it. `setupMessageItem` stores the message, the
 * warning text and a sharing flag in the arguments, which `onCreateDialog` later reads.
 * `onCreateDialog` inflates the subclass view and wires the cancel and share buttons to the
 * abstract actions. Outside sharing mode, the back key and outside touches cannot dismiss the
 * dialog.
 */
package com.galnonix.messaging.attachment_dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.exceptions.InterfaceNotImplementedException;
import com.galnonix.messaging.helpers.AttachmentUtils;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.BaseAlertDialogFragment;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.UiUtils;

public abstract class BaseAttachmentDialog extends BaseAlertDialogFragment implements View.OnClickListener {
    public static final String TAG = "BaseAttachmentDialog";
    protected static final String EXTRA_KEY_MESSAGE = "keyMessageToSend";
    protected static final String EXTRA_KEY_IS_SHARING_MODE = "keyDialogIsSharingMode";
    private static final String EXTRA_KEY_SUBTITLE_WARNING = "keyWarningDescription";

    protected AttachmentActionListener mListener;
    protected AlertDialog mAlertDialog;

    protected abstract String getTAG();

    @Override
    public Context getContext() {
        // Each call returns a new wrapper themed with `getStyle()`, so anything inflated or
        // resolved through it picks up the dialog style.
        return new ContextThemeWrapper(super.getContext(), getStyle());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment targetFragment = getParentFragment();
        FragmentActivity hostingActivity = getActivity();
        // The activity is checked first, so when both the activity and the parent fragment
        // implement the interface, the activity wins.
        if (hostingActivity instanceof AttachmentActionListener) {
            mListener = (AttachmentActionListener) hostingActivity;
        } else if (targetFragment instanceof AttachmentActionListener) {
            mListener = (AttachmentActionListener) getParentFragment();
        } else {
            // Neither the hosting activity nor the parent fragment implements the listener interface
            throw new InterfaceNotImplementedException(hostingActivity, targetFragment, AttachmentActionListener.class);
        }
    }

    protected void setupMessageItem(MessageModel model, String message) {
        Bundle args = new Bundle();
        // Sharing mode is always stored as false here. `onCreateDialog` and `isSharingModeActive`
        // read these arguments, so they must be set before the dialog is built, because
        // `getArguments()` is null when none were set.
        args.putBoolean(EXTRA_KEY_IS_SHARING_MODE, false);
        args.putParcelable(EXTRA_KEY_MESSAGE, model);
        args.putString(EXTRA_KEY_SUBTITLE_WARNING, message);

        setArguments(args);
    }

    protected boolean isSharingModeActive() {
        Bundle args = getArguments();
        return args.getBoolean(EXTRA_KEY_IS_SHARING_MODE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing storage permissions dismiss the fragment right after creation.
        if (!PermissionHelper.hasAllPermissions(getContext(), PermissionHelper.storagePermissions)) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The warning text comes from the arguments written by `setupMessageItem`.
        String warningText = getArguments().getString(EXTRA_KEY_SUBTITLE_WARNING);
        mAlertDialog = (AlertDialog) super.onCreateDialog(savedInstanceState);
        View layout = getDialogView();
        setupTitle(layout);
        setupWarningDescription(layout, warningText);
        mAlertDialog.setView(layout);

        // Implementation is allowed to cancel the share of the media preview.
        TextView cancelButton = layout.findViewById(R.id.cancel_button);
        // Each button first runs the subclass action and then dismisses the dialog.
        cancelButton.setOnClickListener(v -> {
            cancelSendingMessage();
            mAlertDialog.dismiss();
        });

        // Implementation is allowed to start sending the media preview
        TextView shareButton = layout.findViewById(R.id.share_button);
        shareButton.setOnClickListener(v -> {
            sendMessage();
            mAlertDialog.dismiss();
        });

        if (!isSharingModeActive()) {
            // Returning true for `KEYCODE_BACK` consumes the back key, so it cannot close the
            // dialog; every other key returns false and is handled normally.
            mAlertDialog.setOnKeyListener((dialog, keyCode, event) -> {
                return keyCode == KeyEvent.KEYCODE_BACK;
            });
            // Touches outside the dialog do not cancel it
            mAlertDialog.setCanceledOnTouchOutside(false);
        }
        return mAlertDialog;
    }

    private void setupWarningDescription(View rootView, String warningText) {
        TextView warningTextView = rootView.findViewById(R.id.warning_description);
        // The warning is hidden in sharing mode and shown otherwise.
        warningTextView.setVisibility(isSharingModeActive() ? View.GONE : View.VISIBLE);
        warningTextView.setText(warningText);
    }

    private void setupTitle(@NonNull View rootView) {
        TextView attachmentDialogTitleHolder = rootView.findViewById(R.id.attachment_dialog_title);
        attachmentDialogTitleHolder.setText(getTitle());
    }

    protected abstract View getDialogView();

    protected abstract void sendMessage();

    protected abstract void cancelSendingMessage();

    protected abstract SpannableStringBuilder getTitle();

    protected void previewAttachment(AttachmentMessageModel attachment) {
        // Only attachments for which `AttachmentUtils.hasCaption` is true are previewed. The
        // intent is built inside the task handed to `TaskExecutor2.execute`. A toast is shown when
        // no intent is built or no activity resolves it.
        if (AttachmentUtils.hasCaption(attachment)) {
            TaskExecutor2.execute(() -> {
                Intent intent = getAttachmentPreviewIntent(attachment);
                if (intent == null || intent.resolveActivity(getContext().getPackageManager()) == null) {
                    UiUtils.showToast(getContext(), R.string.system_unable_to_view_attachment);
                } else {
                    getContext().startActivity(intent);
                }
            });
        } else {
            UiUtils.showToast(getContext(), R.string.system_unable_to_view_attachment);
        }
    }

    protected abstract Intent getAttachmentPreviewIntent(AttachmentMessageModel attachment);

    /**
     * Generic listener whose send and cancel callbacks take any number of messages of the chosen
     * model type.
     */
    public interface AttachmentActionListener<T extends MessageModel> {

        void onSendAttachmentMessage(T... model);

        void onCancelMessage(T... model);
    }
}
