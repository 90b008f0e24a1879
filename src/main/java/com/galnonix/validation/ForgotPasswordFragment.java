/*
 * Screen that takes an email, checks it with InputValidator, and asks the view model to send a
 * reset link to it. Invalid input turns the divider and label red and shows a toast. Submission
 * comes from the button or the keyboard's action key. Results return through the inherited
 * stateListener, and on state 3 it clicks the hidden forward icon so the activity moves to
 * PasswordResetConfirmationFragment. The back-to-login link reuses the back icon, which leads to
 * SignInEmailFragment.
 */
package com.galnonix.validation;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;


public final class ForgotPasswordFragment extends EmailBaseValidationFragment {
   private EditText emailField;
   private TextView emailLabel;
   private View emailDivider;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.forgot_password_email_fragment, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      // Fields are bound before super.onViewCreated, which then finds the shared icons and runs
      // setUpNavigationViews.
      this.emailField = view.findViewById(R.id.emailEditText);
      Button resetPasswordButton = view.findViewById(R.id.resetPasswordButton);
      this.emailLabel = view.findViewById(R.id.emailLabel);
      this.emailDivider = view.findViewById(R.id.emailDivider);
      TextView backToLoginLink = view.findViewById(R.id.backToLogin);
      this.progressBar = view.findViewById(R.id.validationCircleProgressBar);
      resetPasswordButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            ForgotPasswordFragment.this.submitEmail();
         }
      });
      backToLoginLink.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // Goes through the back icon so the activity's navigateBack(false) path applies.
            // backIcon is assigned by super.onViewCreated before any click can happen.
            ForgotPasswordFragment.this.backIcon.callOnClick();
         }
      });
      EditText editText = this.emailField;
      // Fails at once with NullPointerException if the layout has no email field.
      if (editText == null) {
         throw new NullPointerException();
      }
      editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
         @Override
         public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            // Submits on the IME Search or Done actions, or on an Enter key-down. Shift+Enter does
            // not submit. Returning false keeps the default editor handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
               if (event == null || !event.isShiftPressed()) {
                  ForgotPasswordFragment.this.submitEmail();
               }
            }

            return false;
         }
      });
      // Called last; the inherited icon lookup and navigation setup happen after the screen's own
      // listeners are wired.
      super.onViewCreated(view, savedInstanceState);
   }

   private void submitEmail() {
      EditText editText = this.emailField;
      if (editText == null) {
         throw new NullPointerException();
      }

      String email = editText.getText().toString();
      // Valid input is sent with stateListener, so progress and server results come back to
      // handleState.
      if (this.validator.isValidEmail(email)) {
         ValidationViewModel model = this.viewModel;
         BaseNavigationActivity baseActivity = this.getBaseActivity();
         // Fails with NullPointerException when the host is not a BaseNavigationActivity.
         if (baseActivity == null) {
            throw new NullPointerException();
         }

         model.sendEmailLink(baseActivity, email, this.stateListener);
      } else {
         // The same explicit check applies to the divider and label before they are marked red.
         View divider = this.emailDivider;
         if (divider == null) {
            throw new NullPointerException();
         }

         TextView label = this.emailLabel;
         if (label == null) {
            throw new NullPointerException();
         }

         this.showError(divider, label, R.string.sign_up_input_error_email);
      }

   }

   @Override
   public Class<?> getNextFragmentClass() {
      // Reached through navigateForward after state 3.
      return PasswordResetConfirmationFragment.class;
   }

   @Override
   public Class<?> getPreviousFragmentClass() {
      return SignInEmailFragment.class;
   }

   @Override
   protected void onForwardRequested() {
      // The icon is hidden but enabled. Its activity handler asks onForwardIconClicked, which
      // allows the move by default, and then calls navigateForward to
      // PasswordResetConfirmationFragment.
      forwardIcon.callOnClick();
   }
}
