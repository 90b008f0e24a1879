/*
 * Shows one way of earning loyalty points in a dialog built on OipDialogRedesign.
 * Companion.newInstance puts a DialogModel (title from the model's name, an OK positive button)
 * and the HowToEarnModel into the fragment arguments. onViewCreated then inflates
 * R.layout.dialog_action into the inherited extraContentLayout and fills it from the model. The
 * model is read lazily from those arguments by ArgumentLazy on the first getModel call, so the
 * arguments must hold it under "HowToEarnModel" before the view is created.
 */
package com.galnonix.oip.viewmodel.loyalty;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galnonix.oip.R;
import com.galnonix.oip.database.entity.custom.HowToEarnModel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dialog.DialogModel;
import com.fenrania.android.core.engagements.preview.utility.IntentBundleExtraUtils;
import com.fenrania.android.core.engagements.preview.utility.dialog.OipDialogRedesign;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HowToEarnActionDialog extends OipDialogRedesign {

    public static final String TAG = "ActionDialog";
    public static final Companion Companion = new Companion(null);

    /**
     * Resolved on the first getValue and cached by the Lazy after that; the arguments are read at
     * that moment, not in the constructor, which matters because newInstance calls setArguments
     * only after construction.
     */
    private final Lazy modelLazy;

    private HowToEarnModel getModel() {
        return ((HowToEarnModel)this.modelLazy.getValue());
    }

    public HowToEarnActionDialog() {
        IntentBundleExtraUtils utils = IntentBundleExtraUtils.INSTANCE;
        // No default is given, so a missing or null "HowToEarnModel" argument makes the first
        // getModel call throw IllegalArgumentException with the key as its message.
        this.modelLazy = LazyKt.lazy(new ArgumentLazy("HowToEarnModel", null));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
        // With a non-null parent, inflate attaches the layout to extraContentLayout and returns
        // that parent, which populateViews then searches by id.
        View rootView = activity.getLayoutInflater().inflate(R.layout.dialog_action, (ViewGroup)this.extraContentLayout);
        Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
        this.populateViews(rootView);
    }

    /**
     * Each view is looked up by id and skipped when absent, so a layout lacking one of the three
     * ids still shows the others.
     */
    private void populateViews(View rootView) {

        TextView channelNameView = rootView.findViewById(R.id.channelNameTextView);
        if (channelNameView != null) {
            channelNameView.setText(this.getModel().getCreatorName());
        }

        TextView pointsView = rootView.findViewById(R.id.pointsTextView);
        if (pointsView != null) {
            Context context = pointsView.getContext();
            // The resource is formatted with two arguments in this order: the point count, then
            // the point name.
            String pointsName = context
                    .getString(
                            R.string.earn_points_with_plus,
                            new Object[] {this.getModel().getPoints(), this.getModel().getPointName()}
                    );
            Intrinsics.checkNotNullExpressionValue(pointsName, "context.getString(\n     \u2026l.pointName\n            )");

            pointsView.setText(pointsName);
        }

        TextView descriptionView = rootView.findViewById(R.id.descriptionTextView);
        if (descriptionView != null) {
            descriptionView.setText(this.getModel().getHint());
        }

    }

    public static final class Companion {

        public final HowToEarnActionDialog newInstance(HowToEarnModel howToEarnModel) {

            Intrinsics.checkNotNullParameter(howToEarnModel, "howToEarnModel");
            HowToEarnActionDialog actionDialog = new HowToEarnActionDialog();
            Bundle args = new Bundle();
            DialogModel dialogModel = new DialogModel();
            DataProvider dataProvider = DataProvider.getInstance();
            Intrinsics.checkNotNullExpressionValue(dataProvider, "DataProvider.getInstance()");
            Context context = dataProvider.getApplicationContext();
            dialogModel.setTitle(howToEarnModel.getName());
            dialogModel.setPositiveButtonText(context.getString(android.R.string.ok));
            // Both parcelables share one Bundle; the "HowToEarnModel" key must match the key given
            // to ArgumentLazy in the constructor.
            args.putParcelable("dialog_data", (Parcelable)dialogModel);
            args.putParcelable("HowToEarnModel", (Parcelable)howToEarnModel);
            actionDialog.setArguments(args);
            return actionDialog;

        }

        private Companion() {
        }

        /**
         * Public constructor that ignores its marker argument; the static Companion field is
         * created through it with null.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    // Reads the model from the fragment arguments, falling back to the default value
    final class ArgumentLazy extends Lambda implements Function0 {
        final String key;
        final Object defaultValue;

        /**
         * When the arguments are missing or hold nothing under key, defaultValue is tried, and if
         * that is null too an IllegalArgumentException carrying the key is thrown instead of
         * returning null.
         */
        public final Object invoke() {
            Bundle arguments = HowToEarnActionDialog.this.getArguments();
            Object value;
            if (arguments != null) {
                value = arguments.get(this.key);
            } else {
                value = null;
            }

            if (!(value instanceof Object)) {
                value = this.defaultValue;
            }

            if (value == null) {
                String message = this.key;
                throw new IllegalArgumentException(message.toString());
            } else {
                return value;
            }
        }

        ArgumentLazy(String key, Object defaultValue) {
            super(0);
            this.key = key;
            this.defaultValue = defaultValue;
        }
    }

}
