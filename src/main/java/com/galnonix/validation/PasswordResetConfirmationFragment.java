/*
 * Shows a confirmation screen whose single button returns the user by simulating a tap on the
 * inherited back icon. SignInEmailFragment is named as the previous fragment and no fragment as
 * the next.
 */
package com.galnonix.validation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public final class PasswordResetConfirmationFragment extends EmailBaseValidationFragment {
    private Button goBackButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutRes2.password_reset_confirmation_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.goBackButton = view.findViewById(AppResources.IdRes2.goBackToLogIn);

        this.goBackButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        backIcon.callOnClick();
                    }
                });

        // The base setup runs after the button listener is attached.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Class<?> getPreviousFragmentClass() {
        return SignInEmailFragment.class;
    }

    @Override
    public Class<?> getNextFragmentClass() {
        // Returns null, so this screen names no following fragment.
        return null;
    }
}
