/*
 * A network-problem dialog built on OipDialogRedesign. Companion.createInstance fills its
 * arguments from string resources with an OK label, and getTag supplies the tag to show it under.
 */
package com.fenrania.android.core.engagements.preview.web;

import android.content.Context;
import android.os.Bundle;

import com.fenrania.android.core.engagements.preview.R;
import com.fenrania.android.core.engagements.preview.utility.dialog.OipDialogRedesign;

/**
 * An {@link OipDialogRedesign} informing the user about a network problem.
 */
public final class NetworkErrorDialogFragment extends OipDialogRedesign {

  /**
   * Used by WebActivity as the fragment tag when it shows this dialog.
   */
  private static String TAG = "NetworkErrorDialogFragment";

  public static final Companion Companion = new Companion();

  public static final class Companion {

    private Companion() {}

    public final NetworkErrorDialogFragment createInstance(Context context) {
      NetworkErrorDialogFragment fragment = new NetworkErrorDialogFragment();
      // An empty negative label makes bindModel hide the negative text, leaving OK as the only
      // action.
      Bundle bundle =
          OipDialogRedesign.getBundleWithData(
              context.getString(R.string.network_problem),
              context.getString(R.string.something_went_wrong),
              context.getString(R.string.ok),
              "");
      fragment.setArguments(bundle);
      return fragment;
    }

        public final String getTag() {
            return TAG;
        }

  }


}
