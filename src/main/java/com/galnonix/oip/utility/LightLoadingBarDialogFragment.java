/*
 * Shows a circular progress indicator in a dialog with a transparent window background and a
 * title-less light style. Instances come from newInstance, which defaults to not cancelable and
 * retains the fragment across configuration changes. onCreate sets the style before the dialog is
 * built, and onCreateView clears the window background and inflates the light progress layout.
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

public class LightLoadingBarDialogFragment extends DialogFragment
{
    public static final String TAG = "LightLoadingBarDialogFragment";

    public static LightLoadingBarDialogFragment newInstance()
    {
        return newInstance(false);
    }


    public static LightLoadingBarDialogFragment newInstance(boolean isDialogCancelable)
    {
        LightLoadingBarDialogFragment fragment = new LightLoadingBarDialogFragment();
        fragment.setCancelable(isDialogCancelable);
        // A retained instance is kept across configuration changes, so the indicator stays up
        // through a rotation instead of being rebuilt.
        fragment.setRetainInstance(true);
        return fragment;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The fragment has to be shown as a dialog, because this line uses the dialog's window
        // directly. The transparent background leaves only the inflated spinner visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(AppResources.Layout2.light_progress_bar_circular, container);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if it is called before the dialog is created, which is why it
        // sits in onCreate rather than in onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, AppResources.Styles.LightDialog);
    }
}
