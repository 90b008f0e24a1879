/*
 * Runs a text-input profile dialog for the user's display name, built on
 * ProfileTextDialogFragment. Factory.create prefills the dialog with the stored name from
 * preferences, and onViewCreated adds a hint and a length cap. The parent class calls
 * checkInputValidity to reject an empty name.
 */
package com.galnonix.oip.display.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.galnonix.oip.AppResources.StringResources;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.user.User;
import com.galnonix.oip.dialog.DialogModel;
import com.galnonix.utilitylibrary.UiUtils;

public final class ProfileNameDialogFragment extends ProfileTextDialogFragment {

  /**
   * Enforced as you type through an InputFilter, not in checkInputValidity.
   */
  public static final int maxUsernameLength = 30;
  public static final String tag = "ProfileNameDialogFragment";
  public static final ProfileNameDialogFragment.Factory Companion = new ProfileNameDialogFragment.Factory();

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.getInputEditText().setHint(StringResources.hint_enter_your_name);
    // LengthFilter cuts off typed or pasted text beyond 30 characters, so a longer name can never
    // reach validation.
    InputFilter[] filters = new InputFilter[]{(InputFilter)(new InputFilter.LengthFilter(maxUsernameLength))};
    this.getInputEditText().setFilters(filters);
  }

  @Override
  public boolean checkInputValidity(String inputText) {
    boolean valid = true;
    // Only null or "" is rejected. A name of just spaces is not empty to TextUtils.isEmpty and
    // passes.
    if(TextUtils.isEmpty(inputText)) {
      UiUtils.showToast(this.getContext(), StringResources.empty_name_warning);
      valid = false;
    }

    return valid;
  }

  public static final ProfileNameDialogFragment getInstance() {
    return Companion.create();
  }

  public static final class Factory {

    private Factory() {}

    public final ProfileNameDialogFragment create() {
      ProfileNameDialogFragment fragment = new ProfileNameDialogFragment();
      DataProvider dataProvider = DataProvider.getInstance();
      Context context = dataProvider.getApplicationContext();
      // Loads the saved user so the dialog opens with the current name already filled in.
      User user = (new User()).initFromPreferences(context);
      Bundle args = new Bundle();
      DialogModel dialogData = new DialogModel();
      dialogData.setTitle(context.getString(StringResources.name));
      dialogData.setMessage(user.getName());
      dialogData.setPositiveButtonText(context.getString(StringResources.ok));
      dialogData.setNegativeButtonText(context.getString(StringResources.cancel));
      args.putParcelable("dialog_data", (Parcelable)dialogData);
      fragment.setArguments(args);
      return fragment;
    }
  }
}
