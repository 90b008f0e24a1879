/*
 * Shows a circular progress indicator in a dialog with a transparent window, created through
 * newInstance, which sets whether the user can dismiss it; show swallows the state error a
 * fragment manager can raise.
 */
package com.fenrania.android.core.engagements.preview.utility;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fenrania.android.core.engagements.preview.R;

/**
 * Shows a circular progress bar in a dialog with a transparent background
 */

public class OctopusProgressBar extends DialogFragment {

    @NonNull
    public static final String TAG = "OctopusProgressBar";

    @NonNull
    public static OctopusProgressBar newInstance() {
        // Defaults to a dialog the user cannot cancel by back press or outside touch.
        return newInstance(false);
    }

    @NonNull
    public static OctopusProgressBar newInstance(boolean isCancelable){
        OctopusProgressBar fragment = new OctopusProgressBar();
        fragment.setCancelable(isCancelable);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // Clearing the window background leaves only the inflated progress bar visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.progress_bar_circular, container);
    }

    @Override
    public void show(@NonNull final FragmentManager manager, @NonNull final String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            Log.w(TAG, "Octopus progress bar couldn't be displayed", e);
        }
    }
}
