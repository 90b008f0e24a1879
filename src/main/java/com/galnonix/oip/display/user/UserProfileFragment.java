/*
 * Shows and edits the user's profile: a toolbar, a profile photo and a list of editable rows. It
 * shares an activity-scoped UserProfileViewModel with the edit dialogs. It watches that model's
 * user data and loading state, and asks the network for fresh user data, passing the result to the
 * model. A row click stores a listener from the model in an activity-scoped listener view model
 * and then shows the matching name, gender or date dialog. Photo picking checks the storage
 * permission first, then starts a gallery or picker activity. The result comes back in
 * onActivityResult and is handed to the model.
 */
package com.galnonix.oip.display.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.AppResources.ColorResources;
import com.galnonix.oip.AppResources.Drawable;
import com.galnonix.oip.AppResources.IdResources;
import com.galnonix.oip.AppResources.LayoutResources;
import com.galnonix.oip.AppResources.StringResources;
import com.galnonix.oip.dataprovider.network.executor.ProfileNetworkCall;
import com.galnonix.oip.dataprovider.network.response.ResponseUser;
import com.galnonix.oip.dataprovider.user.User;
import com.galnonix.oip.display.imagepicker.ImagePickerActivity;
import com.galnonix.oip.gallery.OipGalleryActivity;
import com.galnonix.oip.utility.LoadingBarDialogFragment;
import com.galnonix.oip.utility.SafeClickListener;
import com.galnonix.oip.utility.ViewUtils;
import com.galnonix.oip.viewmodel.profile.DatePickerListenerViewModel;
import com.galnonix.oip.viewmodel.profile.GenderDialogListenerViewModel;
import com.galnonix.oip.viewmodel.profile.TextDialogListenerViewModel;
import com.galnonix.oip.viewmodel.profile.UserProfileViewModel;
import com.galnonix.utilitylibrary.UiUtils;
import com.fenrania.androidgallery.utility.ImageLoader;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class UserProfileFragment extends Fragment {

  public static final String TAG = "UserProfileFragment";

  /**
   * Also used as the permission request code, which onRequestPermissionsResult checks.
   */
  public static final int REQUEST_PICK_IMAGE = 1001;
  public static final int SELECT_ONE_PHOTO = 1;

  /**
   * Set only by showLoading and cleared by hideLoading, so a non-null value means a loading dialog
   * was shown and not yet dismissed.
   */
  private LoadingBarDialogFragment loadingDialog;
  private UserProfileViewModel viewModel;


  private Toolbar toolbar;
  private LinearLayout profileDataLayout;
  /**
   * Filled once on the first bind, then rebound on every later user update.
   */
  private List<ProfileItemHolder> items = new ArrayList<>();

  private ImageView profileImageView;

  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(LayoutResources.fragment_user_profile, container, false);
    bindViews(view);
    return view;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    AppCompatActivity activity = (AppCompatActivity)getActivity();
    if (activity != null) {
      setupToolbar(activity);
      ViewUtils.tintBackArrow(activity, ColorResources.navigation_back_button);

      // Scoped to the activity rather than this fragment, so the dialogs' listeners created from
      // it update the same model instance.
      viewModel = ViewModelProviders.of(activity).get(UserProfileViewModel.class);
      // Tied to the view lifecycle, so updates stop once the view is destroyed and do not reach
      // released views.
      viewModel.getUserData().observe(getViewLifecycleOwner(), this::bindUser);
      viewModel.getLoadingState().observe(getViewLifecycleOwner(), this::handleLoadingState);

      // Requests the user from the network every time the activity is created, and passes the
      // response to the view model.
      new ProfileNetworkCall(activity).getUserData(
          user -> {
            saveUser(activity, user);
          });
    }
  }

  private void saveUser(AppCompatActivity activity, ResponseUser user) {
    viewModel.updateUserFromResponse(activity, user);
  }

  // 1: loading finished, 2: loading started, 3: saving failed
  private void handleLoadingState(Integer state) {
    // Any other state value is ignored.
    if (state == 1) {
      hideLoading();
    } else if (state == 2) {
      showLoading();
    } else if (state == 3) {
      hideLoading();
      showSaveFailure();
    }
  }

  private void hideLoading() {
    if (loadingDialog != null) {
      // Allows state loss so the dialog can be dismissed even after the fragment's state is saved.
      // Clearing the field lets the next showLoading create a new one.
      loadingDialog.dismissAllowingStateLoss();
      loadingDialog = null;
    }
  }

  private void showLoading() {
    // Repeated "loading started" states do not stack dialogs, because a new one is created only
    // when none exists or the current one is hidden.
    if (loadingDialog == null || loadingDialog.isHidden()) {
      loadingDialog = LoadingBarDialogFragment.newInstance();
      loadingDialog.show(getChildFragmentManager(), "LoadingBarDialogFragment");
    }
  }

  private void showSaveFailure() {
    Context context = getContext();
    // The context is null once the fragment is detached, so the toast is skipped then.
    if (context != null) {
      UiUtils.showToast(context, StringResources.profile_info_not_saved);
    }
  }

  private void bindUser(@Nullable User user) {
    // A null user leaves the screen as it is.
    if (user != null) {
      populateItems(user);
      setImageFromUri(user.getUserPhotoUri());
    }
  }

  public void setImageFromUri(String uri) {
    // Center-crops the image into the preview and uses the default profile drawable as a
    // placeholder.
    ImageLoader.loadImageWithPlaceholderCenterCrop(profileImageView, uri, Drawable.ic_default_profile);
  }


  private void bindViews(View view) {
    toolbar = view.findViewById(IdResources.toolbar);
    profileDataLayout = view.findViewById(IdResources.profileDataLayout);

    FloatingActionButton btn = view.findViewById(IdResources.profileChooseImage);
    profileImageView = view.findViewById(IdResources.profileImagePreview);

    btn.setOnClickListener(new SafeClickListener() {
      @Override public void onSafeClick(View v) {
        // The image request code is also the permission request code, so both return paths are
        // matched by REQUEST_PICK_IMAGE.
        pickImageFromGallery(REQUEST_PICK_IMAGE,  UserProfileFragment.this);
      }
    });
  }

  private void setupToolbar(AppCompatActivity activity) {
    toolbar.setTitleTextColor(getResources().getColor(ColorResources.text_toolbar_color_oip));
    activity.setSupportActionBar(toolbar);
    ActionBar actionBar = activity.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
      actionBar.setTitle(StringResources.my_profile);
    }
  }

  @VisibleForTesting
  public static final int NUMBER_OF_STATIC_ITEMS = 3;


  private ProfileItemHolder.OnProfileItemClickListener createItemListener(User user) {
    // Every row shares this listener, which routes clicks by position.
    return (position, view) -> {
      onItemClicked(position, view);
    };
  }

  private void onItemClicked(int position, TextView view) {

    // Position 0 opens the name dialog, 3 the gender dialog and 4 the date picker. Row 2 is
    // created in populateItems but its clicks do nothing here.
    switch (position) {
      case 0:
        showNameDialog(view);
        break;
      case 3:
        showGenderDialog(view);
        break;
      case 4:
        showDatePicker(view);
        break;
      default:
        break;
    }
  }

  private void showDatePicker(TextView view) {
    FragmentManager fragmentManager = getChildFragmentManager();
    DatePickerFragment newFragment = new DatePickerFragment();
    // Presets the dialog with the current date of birth before it is shown, so onCreateDialog
    // opens on that date.
    newFragment.setDate(viewModel.getUserData().getValue().getDateOfBirth());
    FragmentActivity activity = getActivity();

    if (activity != null) {
      // The listener is stored before show, because DatePickerFragment reads it in
      // onActivityCreated.
      ViewModelProviders.of(activity).get(DatePickerListenerViewModel.class).setListener(viewModel.createDateListener(view));
    }

    newFragment.show(fragmentManager, DatePickerFragment.TAG);
  }

  private void showNameDialog(TextView view) {
    FragmentActivity activity = getActivity();

    if (activity != null) {
      FragmentManager fragmentManager = getChildFragmentManager();

      // The listener must be stored before the dialog is shown, because the dialog reads it from
      // this shared view model.
      ViewModelProviders.of(activity).get(TextDialogListenerViewModel.class).setListener(viewModel.createNameListener(view));
      ProfileNameDialogFragment fragment = ProfileNameDialogFragment.getInstance();
      fragment.show(fragmentManager, ProfileNameDialogFragment.tag);
    }
  }

  private void showGenderDialog(TextView view) {
    FragmentManager fragmentManager = getChildFragmentManager();
    ProfileGenderDialogFragment fragment = ProfileGenderDialogFragment.getInstance();
    // Sets the selection before show, so updateChecks in the dialog's onViewCreated checks the
    // matching row.
    fragment.setGender(getContext(), viewModel.getUserData().getValue().getGender());

    FragmentActivity activity = getActivity();

    if (activity != null) {
      ViewModelProviders.of(activity).get(GenderDialogListenerViewModel.class).setListener(viewModel.createGenderListener(view));
    }

    fragment.show(fragmentManager, ProfileGenderDialogFragment.TAG);
  }


  private void populateItems(User user) {
    // The check is true only on the first bind. Without it, every user update would append four
    // more rows.
    if (profileDataLayout.getChildCount() == NUMBER_OF_STATIC_ITEMS) {
      ProfileItemHolder.OnProfileItemClickListener listener = createItemListener(user);

      // The numbers are row positions that come back in click callbacks and drive onItemClicked.
      items.add(new ProfileItemHolder(0, listener));
      items.add(new ProfileItemHolder(2, listener));
      items.add(new ProfileItemHolder(3, listener));
      items.add(new ProfileItemHolder(4, listener));

      for (ProfileItemHolder item : items) {
        LayoutInflater layoutInflater = getLayoutInflater();
        profileDataLayout.addView(item.createView(layoutInflater));
      }
    }

    for (ProfileItemHolder item : items) {
      // Refreshes every row with the latest user, including on the first bind.
      item.bind(user);
    }
  }

  public void pickImageFromGallery(int requestCode, Fragment fragment) {
    // When this returns false, nothing starts here. The flow continues in
    // onRequestPermissionsResult under the same request code.
    if (viewModel.ensureReadStoragePermission(requestCode, fragment)) {
      User user = viewModel.getUserData().getValue();
      if (user != null && TextUtils.isEmpty(
          user.getUserPhotoUri())) { // check if there is no picture yet, go normal intent
        // With no stored photo the gallery opens. With an existing photo, or no user data,
        // ImagePickerActivity opens instead.
        fragment.startActivityForResult(OipGalleryActivity.createIntentForMode(fragment.getActivity(), 0, SELECT_ONE_PHOTO), requestCode);
      } else {
        Intent intentPick = new Intent(fragment.getContext(), ImagePickerActivity.class);
        fragment.startActivityForResult(intentPick, requestCode);
      }
    }
  }



  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only the first grant result is checked. After a grant, the picker activity always opens,
    // whether or not a photo already exists.
    if(requestCode==REQUEST_PICK_IMAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      Intent intentPick = new Intent(getContext(), ImagePickerActivity.class);
      startActivityForResult(intentPick, requestCode);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both picker launches use REQUEST_PICK_IMAGE, so either result lands here. Cancelled results
    // are ignored.
    if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
      if (data != null && data.getExtras() != null) {
        Parcelable[] uris = data.getExtras()
                                .getParcelableArray("all_path");
        viewModel.onPhotoPicked(getContext(), uris);
      } else {
        // A successful result with no extras still reaches the view model, with a null array.
        viewModel.onPhotoPicked(getContext(), (Parcelable[])null);
      }
    }
  }
}
