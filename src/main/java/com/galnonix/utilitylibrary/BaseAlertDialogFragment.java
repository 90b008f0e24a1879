/*
 * Provides a DialogFragment whose dialog is an AlertDialog themed by getStyle(), with a font
 * applied to the message and buttons once the dialog appears. onCreateDialog builds the dialog and
 * registers an on-show listener. That listener sets the typeface and then calls
 * applyChangesToMessageBody, so subclasses work on already styled text. The show overload can
 * commit the fragment even after the host's state is saved.
 */
package com.galnonix.utilitylibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BaseAlertDialogFragment extends DialogFragment
{
    /**
     * Subclasses override this to pick another theme; it is read on each onCreateDialog call.
     */
    @StyleRes
    public int getStyle()
    {
        return AppResources.StyleResources.BaseDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // The dialog returned by the superclass is not used; only the AlertDialog built below is
        // returned.
        super.onCreateDialog(savedInstanceState);

        AlertDialog dialog = new AlertDialog.Builder(getContext(), getStyle()).create();

        setupFont(dialog);

        return dialog;
    }

    private void setupFont(AlertDialog dialog)
    {
        // The message view and buttons exist only once the dialog is shown, so styling waits for
        // the on-show callback; another setOnShowListener call on this dialog would replace it and
        // skip the font.
        dialog.setOnShowListener(dialogInterface -> applyFont(dialog, dialogInterface));
    }

    private void applyFont(AlertDialog dialog, DialogInterface dialogInterface)
    {
        Context context = getContext();
        // Each view is null-checked because a dialog without a message, or without a given button,
        // returns null for it.
        TextView messageTextView = dialog.findViewById(android.R.id.message);

        Typeface font = ResourcesCompat.getFont(context, AppResources.FontResources.roboto_medium);

        if (messageTextView != null)
        {
            messageTextView.setTypeface(font);
        }

        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        if (positiveButton != null)
        {
            positiveButton.setTypeface(font);
        }

        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        if (negativeButton != null)
        {
            negativeButton.setTypeface(font);
        }

        Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);

        if (neutralButton != null)
        {
            neutralButton.setTypeface(font);
        }

        // Runs after the font is set, so subclass changes take precedence; the argument can be
        // null.
        applyChangesToMessageBody(messageTextView);
    }

    protected void applyChangesToMessageBody(TextView messageTextView)
    {

    }

    public void show(FragmentManager manager, String tag, boolean allowLoss)
    {
        if (allowLoss)
        {
            // Commit without failing if the state has already been saved
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
        else
        {
            // The normal show uses a regular commit, which throws IllegalStateException once the
            // host has saved its state.
            super.show(manager, tag);
        }
    }
}
