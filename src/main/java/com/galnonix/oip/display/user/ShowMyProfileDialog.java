/*
 * Shows a yes/no prompt asking whether to open the user profile screen. Factory.create fills the
 * title, message and button labels into a DialogModel passed through the fragment arguments. The
 * positive listener starts UserProfileActivity and closes the prompt. getInstance and
 * Factory.getTag give callers the instance and the tag to show it under.
 */
package com.galnonix.oip.display.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.galnonix.oip.AppResources.StringResources;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dialog.DialogModel;
import com.fenrania.android.core.engagements.preview.utility.DebouncedClickListener;
import com.fenrania.android.core.engagements.preview.utility.dialog.OipDialogRedesign;

public final class ShowMyProfileDialog extends OipDialogRedesign {

  /**
   * Assigned in the static block below and read through Factory.getTag.
   */
  private static String TAG;
  public static final ShowMyProfileDialog.Factory Companion;

  public final void goToMyProfile() {
    // Uses the fragment's own context, so this only works while the dialog is attached.
    Intent intent = new Intent(this.getContext(), UserProfileActivity.class);
    this.startActivity(intent);
  }

  @Override
  protected DebouncedClickListener createPositiveListener() {
    return (DebouncedClickListener)(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        // Starts the profile screen, then closes this prompt.
        goToMyProfile();
        dismiss();
      }
    });
  }

  /**
   * Delegates to the shared factory created in the static block.
   */
  public static final ShowMyProfileDialog getInstance() {
    return Companion.create();
  }

  static {
    // Runs once when the class loads. It sets the tag and creates the single shared factory before
    // any getInstance call can use them.
    TAG = "ShowMyProfileDialog";
    Companion = new ShowMyProfileDialog.Factory();
    TAG = "ShowMyProfileDialog";
  }

  public static final class Factory {

    private Factory() {}

    /**
     * Returns the name callers pass when they show this dialog.
     */
    public final String getTag() {
      return ShowMyProfileDialog.TAG;
    }

    public final ShowMyProfileDialog create() {
      ShowMyProfileDialog fragment = new ShowMyProfileDialog();
      DataProvider dataProvider = DataProvider.getInstance();
      Context context = dataProvider.getApplicationContext();
      Bundle args = new Bundle();
      DialogModel dialogData = new DialogModel();
      dialogData.setTitle(context.getString(StringResources.user_profile));
      dialogData.setMessage(context.getString(StringResources.user_profile_dialog_message));
      // Uses yes/no labels because the dialog is a question, not a confirmation.
      dialogData.setPositiveButtonText(context.getString(StringResources.yes));
      dialogData.setNegativeButtonText(context.getString(StringResources.no));
      args.putParcelable("dialog_data", (Parcelable)dialogData);
      fragment.setArguments(args);
      return fragment;
    }
  }
}
