/*
 * Runs a two-choice gender dialog on top of OipDialogRedesign, using two check-marked text rows
 * that act as radio buttons. Selection is held as an int: the host sets it with setGender before
 * showing, and the row clicks update it. The positive button turns the int back into the localized
 * male or female string and passes it to a listener. That listener is read in onActivityCreated
 * from an activity-scoped GenderDialogListenerViewModel, which the host must fill before showing
 * the dialog.
 */
package com.galnonix.oip.display.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.AppResources.IdResources;
import com.galnonix.oip.AppResources.LayoutResources;
import com.galnonix.oip.AppResources.StringResources;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dialog.DialogModel;
import com.galnonix.oip.viewmodel.profile.GenderDialogListenerViewModel;
import com.fenrania.android.core.engagements.preview.utility.DebouncedClickListener;
import com.fenrania.android.core.engagements.preview.utility.dialog.OipDialogRedesign;

public class ProfileGenderDialogFragment extends OipDialogRedesign {

  public static final String TAG = "ProfileGenderDialogFragment";

  public interface OnGenderSelectedListener {
    void onGenderSelected(String gender);
  }


  /**
   * -1 means nothing selected, 1 means male and 2 means female.
   */
  int selectedGender = -1;

  CheckedTextView maleButton;
  CheckedTextView femaleButton;

  public void setGender(Context context, String gender) {
    // Gender is matched against the localized resource strings, so the stored value must equal one
    // of them exactly. Any other value, including null, resets the selection to -1.
    if (TextUtils.equals(gender, context.getString(StringResources.male))) {
      selectedGender = 1;
    } else if (TextUtils.equals(gender, context.getString(StringResources.female))) {
      selectedGender = 2;
    } else {
      selectedGender = -1;
    }
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Inflates the two choice rows into the base dialog's extraContentLayout. The plain message
    // text is hidden because this dialog has none.
    View internalView = getActivity().getLayoutInflater().inflate(LayoutResources.dialog_choose_gender, extraContentLayout);
    maleButton = internalView.findViewById(IdResources.genderMale);
    femaleButton = internalView.findViewById(IdResources.genderFemale);
    messageText.setVisibility(View.GONE);
    // Gives both rows the AppCompat radio-button drawable as their check mark.
    maleButton.setCheckMarkDrawable(R.drawable.abc_btn_radio_material);
    femaleButton.setCheckMarkDrawable(R.drawable.abc_btn_radio_material);

    maleButton.setOnClickListener(new DebouncedClickListener() {
      @Override public void onDebouncedClick(View v) {
        setGender(getContext(), getString(StringResources.male));
        // Each click sets one row and clears the other, so at most one stays checked.
        maleButton.setChecked(true);
        femaleButton.setChecked(false);
      }
    });
    femaleButton.setOnClickListener(new DebouncedClickListener() {
      @Override public void onDebouncedClick(View v) {
        setGender(getContext(), getString(StringResources.female));
        maleButton.setChecked(false);
        femaleButton.setChecked(true);
      }
    });
    // Shows any selection made by setGender before the view existed.
    updateChecks();
  }

  private void updateChecks() {
    // Only sets a check and never clears one. A fresh view starts unchecked, so -1 shows neither
    // row checked.
    if (selectedGender == 1) {
      maleButton.setChecked(true);
    } else if (selectedGender == 2) {
      femaleButton.setChecked(true);
    }
  }


  /**
   * No message is set because the content comes from the inflated rows. The cancel label comes
   * from the platform string resource.
   */
  public static ProfileGenderDialogFragment getInstance() {
    ProfileGenderDialogFragment frag = new ProfileGenderDialogFragment();
    Bundle args = new Bundle();
    DialogModel dialogData = new DialogModel();
    Context context = DataProvider.getInstance().getApplicationContext();

    dialogData.setTitle(context.getString(StringResources.gender));
    dialogData.setPositiveButtonText(context.getString(StringResources.ok));
    dialogData.setNegativeButtonText(context.getString(android.R.string.cancel));

    args.putParcelable("dialog_data", dialogData);
    frag.setArguments(args);

    return frag;
  }


  @NonNull @Override protected DebouncedClickListener createPositiveListener() {
    return new DebouncedClickListener() {
      @Override public void onDebouncedClick(@NonNull View v) {
        // With nothing selected (-1) no callback fires, but the dialog still closes.
        if (selectedGender == 1) {
          listener.onGenderSelected(getString(StringResources.male));
        } else if (selectedGender == 2) {
          listener.onGenderSelected(getString(StringResources.female));
        }
        dismiss();
      }
    };
  }

  /**
   * Filled in onActivityCreated from the activity-scoped view model.
   */
  OnGenderSelectedListener listener;

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    FragmentActivity activity = getActivity();
    if (activity != null) {
      listener = ViewModelProviders.of(activity).get(GenderDialogListenerViewModel.class).getListener();
    }
  }
}
