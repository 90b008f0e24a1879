/*
 * Builds an error dialog whose text depends on connectivity, with an optional callback tied to how
 * the user leaves it. getInstance builds a DialogModel from string resources and stores it under
 * "dialog_data" in the arguments for the base dialog, and show opens the network-problem variant
 * on the activity behind the given context. The callback set by setOnUserActionCallback runs from
 * the positive button, cancel or dismiss handlers.
 */
package com.galnonix.oip.display.fragment.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.galnonix.oip.R;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dialog.DialogModel;
import com.galnonix.oip.utility.ViewUtils;
import com.fenrania.android.core.engagements.preview.utility.DebouncedClickListener;
import com.fenrania.android.core.engagements.preview.utility.dialog.OipDialogRedesign;

public class NetworkErrorDialogFragment extends OipDialogRedesign {

    public static final String TAG = "NetworkErrorDialogFragment";
    Runnable userActionCallback;

    public static void show(Context context) {
        // Nothing is shown when the referenced activity is no longer available.
        FragmentActivity activity = (FragmentActivity) ViewUtils.getActivityRef(context).get();
        if (activity != null) {
            getInstance(R.string.network_problem_description).show(activity.getSupportFragmentManager(), TAG);
        }
    }

    public static NetworkErrorDialogFragment getInstance(int messageResId) {
        return getInstance(messageResId, R.string.error_dialog_title);
    }

    public static NetworkErrorDialogFragment getInstance(int messageResId, int titleResId) {
        NetworkErrorDialogFragment dialogFragment = new NetworkErrorDialogFragment();
        Context context = DataProvider.getInstance().getApplicationContext();
        Bundle arguments = new Bundle();
        DialogModel dialogModel = new DialogModel();
        // When offline, the caller's message and title are replaced by the network-problem
        // strings; when online, a title of 0 falls back to the generic error title, so
        // getInstance(msg, 0) behaves like getInstance(msg).
        if (ViewUtils.isNetworkAvailable(context)) {
            if (titleResId == 0) titleResId = R.string.error_dialog_title;
        } else {
            messageResId = R.string.network_problem_description;
            titleResId = R.string.network_problem;
        }
        dialogModel.setMessage(context.getString(messageResId));
        dialogModel.setTitle(context.getString(titleResId));
        dialogModel.setPositiveButtonText(context.getString(R.string.ok));
        dialogModel.setNegativeButtonText(context.getString(R.string.cancel));
        arguments.putParcelable("dialog_data", dialogModel);
        dialogFragment.setArguments(arguments);
        return dialogFragment;
    }

    @Override
    protected DebouncedClickListener createPositiveListener() {
        return new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (userActionCallback != null) {
                    userActionCallback.run();
                    // Cleared before dismiss so the onDismiss that follows finds it null and does
                    // not run it a second time.
                    userActionCallback = null;
                }
                dismiss();
            }
        };
    }

    public void setOnUserActionCallback(Runnable callback) {
        userActionCallback = callback;
    }

    /**
     * The callback runs once, on the first of a positive click, cancel or dismiss; when it is null
     * these do nothing else.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (userActionCallback != null) {
            userActionCallback.run();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (userActionCallback != null) {
            userActionCallback.run();
            // Cleared so the onDismiss call that follows a cancel does not run it again.
            userActionCallback = null;
        }
    }
}
