/*
 * Fills a navigation drawer header with the stored user's name, formatted phone number and photo,
 * and makes the header open the profile screen. The constructor looks up the four views once from
 * the given navigation view. showProfile then reads the user from DataProvider and writes into
 * those views, so it must run after construction and can be called again to refresh. A click on
 * the header starts UserProfileActivity from the name view's context.
 */
package com.galnonix.oip.display.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.user.User;
import com.galnonix.oip.utility.SafeClickListener;
import com.fenrania.androidgallery.utility.ImageLoader;

public class DrawerProfileHeader {

  private TextView nameView;
  private TextView phoneView;
  private ImageView photoView;
  private View headerLayout;

  public DrawerProfileHeader(View navView) {
    bindViews(navView);
  }

  private void bindViews(View navView) {
    nameView = (TextView) navView.findViewById(AppResources.id.textProfileName);
    phoneView = (TextView) navView.findViewById(AppResources.id.textProfileNumber);
    headerLayout = navView.findViewById(AppResources.id.layoutDrawerHeader);
    photoView = (ImageView) navView.findViewById(AppResources.id.headerImageProfile);
  }

  public void showProfile() {

    // The user is read again on every call, so calling showProfile after the stored profile
    // changes shows the new values.
    User user = DataProvider.getInstance().getUserDataFromPreferences();
    nameView.setText(user.getName());

    PhoneNumberFormatter formatter = new PhoneNumberFormatter(user.getPhoneNumber());
    String number = formatter.getFormattedNumber();

    // An empty or null formatted number hides the phone view; otherwise it is made visible with
    // the number.
    if (!TextUtils.isEmpty(number)) {
      phoneView.setVisibility(View.VISIBLE);
      phoneView.setText(number);
    } else {
      // The text is cleared as well as hidden, so an old number cannot reappear if the view is
      // shown again later.
      phoneView.setText(null);
      phoneView.setVisibility(View.GONE);
    }
    // ic_default_profile is passed as the placeholder drawable for the photo view.
    ImageLoader.loadImageWithPlaceholderCenterCrop(photoView,
        user.getUserPhotoUri(), AppResources.Drawable2.ic_default_profile);

    // setOnClickListener replaces any earlier listener, so repeated showProfile calls do not stack
    // click handlers.
    headerLayout.setOnClickListener(new SafeClickListener() {
      @Override
      public void onSafeClick(View v) {
        openProfile();
      }
    });
  }

  void openProfile() {
    // The class keeps no Context of its own, so the name view's context is used to start the
    // activity.
    Intent intent = new Intent(nameView.getContext(), UserProfileActivity.class);
    nameView.getContext().startActivity(intent);
  }
}
