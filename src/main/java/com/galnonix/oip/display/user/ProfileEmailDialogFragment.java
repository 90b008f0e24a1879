/*
 * Runs a text-input profile dialog for the user's email, built on ProfileTextDialogFragment.
 * Factory.create reads the stored user from preferences and prefills the dialog message with the
 * current email. It passes the title and button labels in a DialogModel through the fragment
 * arguments. The parent class handles input and calls checkInputValidity, which accepts an empty
 * value or a well-formed address.
 */
package com.galnonix.oip.display.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.galnonix.oip.AppResources.StringResources;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.user.User;
import com.galnonix.oip.dialog.DialogModel;
import com.galnonix.utilitylibrary.UiUtils;

public final class ProfileEmailDialogFragment extends ProfileTextDialogFragment {

  public static final String tag = "ProfileEmailDialogFragment";
  /**
   * getInstance delegates to this one shared factory instance.
   */
  public static final ProfileEmailDialogFragment.Factory Companion = new ProfileEmailDialogFragment.Factory();

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.getInputEditText().setHint(StringResources.hint_enter_your_email);
  }

  @Override
  public boolean checkInputValidity(String inputText) {
    boolean valid;
    if(!TextUtils.isEmpty(inputText) && !Patterns.EMAIL_ADDRESS.matcher(inputText).matches()) {
      UiUtils.showToast(this.getContext(), StringResources.not_valid_email);
      valid = false;
    } else {
      valid = true;
    }
    return valid;
  }

  public static final ProfileEmailDialogFragment getInstance() {
    return Companion.create();
  }

  public static final class Factory {

    private Factory() {}

    public final ProfileEmailDialogFragment create() {
      ProfileEmailDialogFragment fragment = new ProfileEmailDialogFragment();
      DataProvider dataProvider = DataProvider.getInstance();
      Context context = dataProvider.getApplicationContext();
      // Loads the saved user so the dialog opens with the email that is already stored.
      User user = (new User()).initFromPreferences(context);
      Bundle args = new Bundle();
      DialogModel dialogData = new DialogModel();
      dialogData.setTitle(context.getString(StringResources.email));
      dialogData.setMessage(user.getEmail());
      dialogData.setPositiveButtonText(context.getString(StringResources.ok));
      dialogData.setNegativeButtonText(context.getString(StringResources.cancel));
      // Fragment arguments are kept when the system recreates the fragment, so the dialog content
      // survives recreation.
      args.putParcelable("dialog_data", (Parcelable)dialogData);
      fragment.setArguments(args);
      return fragment;
    }
  }
}
