package com.fenrania.android.core.engagements.preview.utility;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.DialogFragment;

import com.fenrania.android.core.engagements.preview.R;

/**
 * Dialog fragment that's configured with Octopus styling
 */

public class OctopusDialogFragment extends DialogFragment {

    /**
     * The message view can only be looked up once the dialog is shown, so styling waits for the
     * show event.
     */
    private void onDialogShown(@NonNull AlertDialog alertDialog, DialogInterface dialogInterface) {
        styleMessage(alertDialog);
    }

    /**
     * Configures the alert dialog so that its message is styled once it is shown
     * @param alertDialog to configure
     */
    protected void configureDialog(@NonNull final AlertDialog alertDialog) {
        // Replaces any OnShowListener that was set earlier on this dialog.
        alertDialog.setOnShowListener(dialogInterface -> onDialogShown(alertDialog, dialogInterface));
    }

    /**
     * Styles the message text view of the alert dialog
     * @param alertDialog to apply the style to
     */
    private void styleMessage(@NonNull AlertDialog alertDialog) {
        TextView message = alertDialog.findViewById(android.R.id.message);
        // findViewById returns null if the dialog has no message view, and styling is then
        // skipped.
        if (message != null) {
            TextViewCompat.setTextAppearance(message,
                    R.style.AlertDialogMessageTextAppearance);
            // The dimension is added as extra spacing; a multiplier of 1 keeps the normal line
            // height.
            message.setLineSpacing(message.getContext().getResources().getDimension(R.dimen.line_spacing_description), 1);
        }
    }

}
