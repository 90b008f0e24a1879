/*
 * Shows a yes/cancel confirmation dialog for a content path passed in through fragment arguments.
 * A subclass builds its arguments with createArguments, supplies the title and message resources
 * and the positive-button listener, and can read the path back with getContentPath. Cancel has no
 * listener, so it only dismisses the dialog.
 */
package com.fenrania.android.core.engagements.preview.contents;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.fenrania.android.core.engagements.preview.utility.OctopusDialogFragment;

public abstract class SetContentDialogFragment extends OctopusDialogFragment {

    @NonNull
    public static final String TAG = "SetContentDialogFragment";

    @NonNull
    protected static Bundle createArguments(@Nullable String contentPath) {
        Bundle args = new Bundle();
        // Stores the path under the same "path" key that getContentPath reads; a null path is
        // allowed and reads back as null.
        args.putString("path", contentPath);
        return args;
    }

    @Nullable
    protected String getContentPath() {
        // Assumes the fragment was given arguments, as built by createArguments.
        return getArguments().getString("path");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = getContext();
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(getTitleResId())
                .setMessage(getMessageResId())
                .setPositiveButton(android.R.string.yes, getPositiveListener())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        configureDialog(dialog);
        return dialog;
    }

    protected abstract int getTitleResId();

    protected abstract int getMessageResId();

    @NonNull
    protected abstract DialogInterface.OnClickListener getPositiveListener();
}
