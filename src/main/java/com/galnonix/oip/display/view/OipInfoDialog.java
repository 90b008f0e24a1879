/*
 * Info dialog built from string resources, with configurable buttons and callbacks. The nested
 * builder resolves the title, message and button texts through the application context into a
 * DialogModel. It stores that model and two flags in the fragment arguments and passes the three
 * listeners directly to the dialog's fields. The dialog reads the flags back in isCancelable and
 * in onViewCreated, which sets the negative button's visibility. Button clicks go through
 * debounced listeners that forward to the stored callbacks, and cancel calls the parent first and
 * then the cancel listener.
 */
package com.galnonix.oip.display.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.StringRes;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dialog.DialogModel;
import com.fenrania.android.core.engagements.preview.utility.DebouncedClickListener;
import com.fenrania.android.core.engagements.preview.utility.dialog.OipDialogRedesign;

public final class OipInfoDialog
extends OipDialogRedesign {

    /**
     * These keys are instance fields, so the builder reads them from the new dialog when it writes
     * the flags that the dialog later reads with the same keys.
     */
    private final String negativeButtonKey = "EXTRA_HAS_NEGATIVE_BUTTON";
    private final String dismissOnOutsideKey = "EXTRA_DISMISS_ON_OUTSIDE";
    /**
     * The listeners are kept only in fields, not in the arguments bundle; any of them may be null,
     * and every caller checks for that.
     */
    private OnClickListener positiveListener;
    private OnClickListener negativeListener;
    private OnCancelListener cancelListener;

    protected final void setPositiveListener(OnClickListener onClickListener) {
        positiveListener = onClickListener;
    }

    protected final OnClickListener getPositiveListener() {
        return positiveListener;
    }

    protected final void setNegativeListener(OnClickListener onClickListener) {
        negativeListener = onClickListener;
    }

    protected final OnClickListener getNegativeListener() {
        return negativeListener;
    }

    protected final void setCancelListener(OnCancelListener onCancelListener) {
        cancelListener = onCancelListener;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // The parent handles the cancel first, then the custom listener runs if one was set.
        super.onCancel(dialogInterface);
        OnCancelListener onCancelListener = cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    protected DebouncedClickListener createPositiveListener() {
        return new DebouncedClickListener(){
            @Override
            public void onDebouncedClick(View view) {
                OnClickListener onClickListener = getPositiveListener();
                if (onClickListener != null) {
                    // -1 is DialogInterface.BUTTON_POSITIVE.
                    onClickListener.onClick(getDialog(), -1);
                }
            }
        };
    }

    @Override
    protected DebouncedClickListener createNegativeListener() {
        return new DebouncedClickListener(){
            @Override
            public void onDebouncedClick(View view) {
                OnClickListener onClickListener = getNegativeListener();
                if (onClickListener != null) {
                    // -2 is DialogInterface.BUTTON_NEGATIVE.
                    onClickListener.onClick(getDialog(), -2);
                }
            }
        };
    }

    @Override
    public boolean isCancelable() {
        Bundle bundle = this.getArguments();
        // Bundle.getBoolean defaults to false, so the dialog is not cancelable unless the builder
        // called setDismissOnOutside(true).
        return bundle.getBoolean(dismissOnOutsideKey);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = this.getArguments();
        // The negative button is GONE unless setHasNegativeButton(true) was used, so by default
        // only the positive button takes up space.
        if (bundle.getBoolean(negativeButtonKey)) {
            this.negativeText.setVisibility(View.VISIBLE);
        } else {
            this.negativeText.setVisibility(View.GONE);
        }
    }

    public static final class OipInfoDialogBuilder {
        /**
         * The title and message are boxed so that null can mean "not set", which validate rejects.
         * The button texts are plain ints because they always have defaults.
         */
        @StringRes
        private Integer titleRes;
        @StringRes
        private Integer messageRes;
        @StringRes
        private int positiveButtonRes;
        @StringRes
        private int negativeButtonRes;
        private boolean dismissOnOutside;
        private boolean hasNegativeButton;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private OnCancelListener cancelListener;

        /**
         * With only a title and message set, the dialog gets OK and Cancel texts, buttons that
         * both cancel it, and a no-op cancel listener.
         */
        public OipInfoDialogBuilder() {
            positiveButtonRes = AppResources.StringResources.ok;
            negativeButtonRes = AppResources.StringResources.cancel;
            positiveListener = DefaultPositiveListener.instance;
            negativeListener = DefaultNegativeListener.instance;
            cancelListener = DefaultCancelListener.instance;
        }

        /**
         * Hidden by default; this flag controls the negative button's visibility in onViewCreated.
         */
        public final OipInfoDialogBuilder setHasNegativeButton(boolean value) {
            hasNegativeButton = value;
            return this;
        }

        public final OipInfoDialogBuilder setDismissOnOutside(boolean value) {
            dismissOnOutside = value;
            return this;
        }

        public final OipInfoDialogBuilder setTitle(@StringRes int stringRes) {
            titleRes = stringRes;
            return this;
        }

        public final OipInfoDialogBuilder setMessage(@StringRes int stringRes) {
            messageRes = stringRes;
            return this;
        }

        public final OipInfoDialogBuilder setPositiveButtonText(@StringRes int stringRes) {
            positiveButtonRes = stringRes;
            return this;
        }

        public final OipInfoDialogBuilder setNegativeButtonText(@StringRes int stringRes) {
            negativeButtonRes = stringRes;
            return this;
        }

        /**
         * A null listener is accepted here, and the dialog then skips the callback on click.
         */
        public final OipInfoDialogBuilder setPositiveListener(OnClickListener onClickListener) {
            this.positiveListener = onClickListener;
            return this;
        }

        public final OipInfoDialogBuilder setNegativeListener(OnClickListener onClickListener) {
            negativeListener = onClickListener;
            return this;
        }

        public final OipInfoDialogBuilder setCancelListener(OnCancelListener onCancelListener) {
            cancelListener = onCancelListener;
            return this;
        }

        public final OipInfoDialog build() {
            // Runs first, so a missing title or message throws IllegalArgumentException before any
            // dialog is created.
            validate();
            OipInfoDialog dialog = new OipInfoDialog();
            Bundle bundle = new Bundle();
            DialogModel model = new DialogModel();
            // The strings are resolved now through the application context, so the model carries
            // final text rather than resource ids.
            Context context = DataProvider.getInstance().getApplicationContext();
            Integer titleRes = this.titleRes;
            // Unboxing cannot throw here because validate has already rejected a null title or
            // message.
            model.setTitle(context.getString(titleRes));
            Integer messageRes = this.messageRes;
            model.setMessage(context.getString(messageRes));
            model.setPositiveButtonText(context.getString(positiveButtonRes));
            model.setNegativeButtonText(context.getString(negativeButtonRes));
            bundle.putParcelable("dialog_data", model);
            bundle.putBoolean(dialog.negativeButtonKey, hasNegativeButton);
            bundle.putBoolean(dialog.dismissOnOutsideKey, dismissOnOutside);
            dialog.setArguments(bundle);
            // The listeners are set directly on the instance after its arguments, bypassing the
            // bundle.
            dialog.setNegativeListener(negativeListener);
            dialog.setPositiveListener(positiveListener);
            dialog.setCancelListener(cancelListener);
            return dialog;
        }

        /**
         * Only the title and message are required; the button texts and listeners fall back to the
         * constructor's defaults.
         */
        private void validate() {
            if (titleRes == null) throw new IllegalArgumentException("Dialog title can not be null");
            if(messageRes == null) throw new IllegalArgumentException("Dialog message can not be null");
        }
    }
}
