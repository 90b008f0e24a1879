/*
 * Shows a one-button notice about attachment expiry, sized to the fragment's own layout.
 * onCreateView inflates a shared question layout, and setupButtons fills in the title and body
 * from string resources. It turns the confirm button into an OK that dismisses the fragment and
 * hides the cancel button. A per-fragment map caches view lookups by id, and onDestroyView empties
 * it so views from a destroyed layout are not handed back.
 */
package com.galnonix.messaging.cts.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galnonix.messaging.cts.R;

import java.util.HashMap;

public final class AttachmentExpirationDialog extends DialogFragment
{
    public static final Companion Companion = new Companion();
    public static final String TAG = "AttachmentExpirationDialog";
    /**
     * Raw map from view id to View, created lazily on the first cached lookup and emptied when the
     * view is destroyed.
     */
    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.questionary_dialog_layout, container, false);
        setupButtons(rootView);
        // getDialog() is null when the fragment is not shown as a dialog, so the window change is
        // skipped in that case.
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            Window window = dialog.getWindow();
            if (window != null)
            {
                window.requestFeature(1);
            }
        }
        return rootView;
    }

    private final void setupButtons(View view)
    {
        TextView dialogCancelButton = (TextView) view.findViewById(R.id.cancel_button);
        TextView dialogConfirmationButton = (TextView) view.findViewById(R.id.confirmation_button);
        TextView dialogDescriptionTextView = (TextView) view.findViewById(R.id.DialogDescriptionTextView);
        TextView dialogTitle = (TextView) view.findViewById(R.id.DialogTitleTextView);
        dialogTitle.setText(getString(R.string.attachment_expiration_dialog_title));
        dialogDescriptionTextView.setText(getString(R.string.attachment_expiration_dialog_body));
        dialogConfirmationButton.setText(android.R.string.ok);
        dialogConfirmationButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View it)
            {
                AttachmentExpirationDialog.this.dismiss();
            }
        });

        // Hiding the cancel button leaves OK as the only way to close the notice from the layout.
        dialogCancelButton.setVisibility(View.GONE);
    }

    public void _$_clearFindViewByIdCache()
    {
        if (viewCache != null)
        {
            viewCache.clear();
        }
    }

    /**
     * Returns null while the fragment has no view, without caching anything; an id not found in
     * the layout is stored as null and looked up again on the next call.
     */
    public View _$_findCachedViewById(int id)
    {
        if (viewCache == null)
        {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null)
        {
            View rootView = getView();
            if (rootView == null)
            {
                return null;
            }
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    /**
     * Holds no members; the private constructor leaves the static Companion field as its only
     * instance.
     */
    public static final class Companion
    {
        private Companion()
        {
        }
    }
}
