/*
 * Builds and fills one row of the user profile screen, chosen by an integer type from 0 to 4
 * (name, phone, email, gender, birthday). createView inflates the row and must run before bind,
 * because bind writes into the icon and value views that createView looks up. bind picks the text,
 * hint and icon for the type. A click on the value text reports the type and the text view to the
 * listener, except on the phone row, which bind makes non-clickable.
 */
package com.galnonix.oip.display.user;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.dataprovider.user.User;
import com.galnonix.oip.utility.SafeClickListener;
import com.galnonix.utilitylibrary.views.IconFont;

public class ProfileItemHolder {

  /**
   * Set once in the constructor; it selects the row kind and is also the value handed to the
   * listener.
   */
  int itemType;
  OnProfileItemClickListener listener;
  private IconFont iconView;
  TextView valueView;

  public interface OnProfileItemClickListener {
    /**
     * resId receives the item type (0 to 4), not a resource id.
     */
    void onProfileItemClicked(int resId, TextView theTextChild);
  }

  ProfileItemHolder(int type, OnProfileItemClickListener theOnClickListener) {
    itemType = type;
    listener = theOnClickListener;
  }

  void bind(User user) {
    bindItem(itemType, user);
  }

  private void bindItem(int itemType, User user) {
    // Clickability is reset on every bind, so only the phone case leaves the row non-clickable.
    valueView.setClickable(true);
    switch (itemType) {
      case 0: // full name
        valueView.setText(user.getName());
        valueView.setHint(AppResources.StringResources.hint_enter_your_name);
        iconView.setText(AppResources.StringResources.ic_profile);
        break;
      case 1: // phone number, not editable
        // The phone row gets the secondary text color and no hint.
        PhoneNumberFormatter formatter =
            new PhoneNumberFormatter(user.getPhoneNumber());
        String phoneNumber = formatter.getFormattedNumber();
        valueView.setText(phoneNumber);
        valueView.setTextColor(
            ContextCompat.getColor(valueView.getContext(),
                AppResources.color.text_secondary_color_oip));
        iconView.setText(AppResources.StringResources.ic_phone);
        valueView.setClickable(false);
        break;
      case 2: // email
        valueView.setText(user.getEmail());
        valueView.setHint(AppResources.StringResources.hint_enter_your_email);
        iconView.setText(AppResources.StringResources.ic_mail);
        break;
      case 3: // gender
        valueView.setText(user.getGender());
        valueView.setHint(AppResources.StringResources.hint_enter_your_gender);
        iconView.setText(AppResources.StringResources.ic_face);
        break;
      case 4: // birthday
        valueView.setText(user.getDateOfBirth());
        valueView.setHint(AppResources.StringResources.hint_enter_your_birthday);
        iconView.setText(AppResources.StringResources.ic_birthday);
        break;
      // A type outside 0 to 4 is not rejected by the constructor; it only fails here, when bind
      // runs.
      default:
        throw new IllegalArgumentException("Unknown ProfileItemType");
    }
  }

  @SuppressLint("InflateParams")
  View createView(LayoutInflater inflater) {
    // Inflated without a parent, so the caller must add the returned view to its container.
    View item = inflater.inflate(AppResources.layout.item_user_profile, null);
    iconView = item.findViewById(AppResources.id.iconProfileType);
    valueView = item.findViewById(AppResources.id.profileTextView);
    valueView.setOnClickListener(new SafeClickListener() {
      @Override
      public void onSafeClick(View v) {
        // The type and view are read when the click happens, and the listener receives the same
        // TextView that bind fills.
        listener.onProfileItemClicked(itemType, valueView);
      }
    });
    return item;
  }
}
