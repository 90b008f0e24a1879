/*
 * Sign-in screen variant whose back target depends on why back was triggered.
 */
package com.galnonix.validation;

public final class SignInEmailFragmentFromStartScreen extends SignInEmailFragment {
    private boolean fromStartScreen;


    @Override
    protected void submit() {
        // The flag is true only while the back click runs, so any getPreviousFragmentClass call
        // made during it returns the sign-up screen.
        fromStartScreen = true;
        backIcon.callOnClick();
        fromStartScreen = false;
    }


    @Override
    public Class<?> getPreviousFragmentClass() {
        return fromStartScreen ? SignUpEmailFragment.class : SocialNetworkSignInFragment.class;
    }

}
