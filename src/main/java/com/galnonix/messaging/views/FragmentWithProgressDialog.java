/*
 * A base fragment that shows a blocking, indeterminate spinner dialog. Each call to show dismisses
 * the current dialog first, and the user cannot cancel it, so it closes only when
 * dismissProgressDialog is called.
 */
package com.galnonix.messaging.views;

import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;

public class FragmentWithProgressDialog extends Fragment {

    private ProgressDialog mProgressDialog;

    public void showProgressDialog(String title, String message) {
        dismissProgressDialog();
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(message);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            // The reference is cleared only when a showing dialog was dismissed; a dialog that is
            // no longer showing stays referenced until the next show replaces it.
            mProgressDialog = null;
        }
    }
}
