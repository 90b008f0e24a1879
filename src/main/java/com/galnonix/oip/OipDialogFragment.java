/*
 * Declares an empty abstract DialogFragment base type for other dialogs in this package to extend.
 */
package com.galnonix.oip;

import androidx.fragment.app.DialogFragment;

public abstract class OipDialogFragment extends DialogFragment {
}
