/*
 * Shows a circular progress indicator in a dialog whose window background is made transparent. It
 * is built through newInstance, which defaults to not cancelable and retains the fragment across
 * configuration changes. Unlike the light variant, it sets no style of its own and inflates the
 * standard progress layout.
 */
package com.galnonix.oip.utility;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.galnonix.oip.AppResources;

public class LoadingBarDialogFragment extends DialogFragment
{
    public static final String TAG = "LoadingBarDialogFragment";


    public static LoadingBarDialogFragment newInstance()
    {
        return newInstance(false);
    }


    public static LoadingBarDialogFragment newInstance(boolean isDialogCancelable)
    {
        LoadingBarDialogFragment fragment = new LoadingBarDialogFragment();
        fragment.setCancelable(isDialogCancelable);
        fragment.setRetainInstance(true);
        return fragment;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The fragment has to be displayed as a dialog, because the dialog's window is used here
        // directly.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(AppResources.Layout2.progress_bar_circular, container);
    }
}
