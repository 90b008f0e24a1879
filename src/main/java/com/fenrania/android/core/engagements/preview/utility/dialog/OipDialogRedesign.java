/*
 * Shows a dialog with a title, a message, a positive button and an optional negative text, all
 * filled from a DialogModel carried in the fragment arguments. The static builders pack four
 * strings into a Bundle under one key. onViewCreated reads that Bundle back, finds the views, runs
 * bindModel, and then attaches the listeners from createPositiveListener and
 * createNegativeListener. Subclasses can override those two methods, and both defaults just
 * dismiss the dialog. The window background is made transparent, so only the inflated layout draws
 * one.
 */
package com.fenrania.android.core.engagements.preview.utility.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;

import com.galnonix.oip.dialog.DialogModel;
import com.fenrania.android.core.engagements.preview.R;
import com.fenrania.android.core.engagements.preview.utility.DebouncedClickListener;

public abstract class OipDialogRedesign extends DialogFragment {

  /**
   * The builders and onViewCreated must use this same key, or the model reads back as null.
   */
  private static final String DIALOG_DATA_KEY = "dialog_data";

  /**
   * These views are assigned in onViewCreated and are unset before it runs, so bindModel and any
   * subclass code that uses them must run after that point.
   */
  @NonNull protected TextView titleText;
  @NonNull protected TextView messageText;
  @NonNull protected TextView negativeText;
  @NonNull protected Button positiveButton;
  @NonNull protected FrameLayout extraContentLayout;

  /**
   * Null or empty strings are allowed here; bindModel later hides the message or the negative text
   * when that string is empty, as with the "" negative text passed by NetworkErrorDialogFragment.
   */
  public static Bundle getBundleWithData(
      String title, String message, String positiveButtonText, String negativeButtonText) {
    Bundle bundle = new Bundle();

    DialogModel dialogModel = new DialogModel();
    dialogModel.setTitle(title);
    dialogModel.setMessage(message);
    dialogModel.setPositiveButtonText(positiveButtonText);
    dialogModel.setNegativeButtonText(negativeButtonText);

    bundle.putParcelable(DIALOG_DATA_KEY, dialogModel);

    return bundle;
  }

  /**
   * Resolves all four labels from string resources with ctx before delegating, so each id must
   * name an existing string.
   */
  public static Bundle getBundleWithData(
      Context ctx, int titleId, int messageId, int positiveButtonId, int negativeButtonId) {
    return getBundleWithData(
        ctx.getString(titleId),
        ctx.getString(messageId),
        ctx.getString(positiveButtonId),
        ctx.getString(negativeButtonId));
  }

  /**
   * Takes literal title and message text but resource ids for the two button labels.
   */
  public static Bundle getBundleWithData(
      Context ctx, String title, String message, int positiveButtonId, int negativeButtonId) {
    return getBundleWithData(
        title, message, ctx.getString(positiveButtonId), ctx.getString(negativeButtonId));
  }

  /**
   * Reports true whatever value was passed to setCancelable.
   */
  @Override
  public boolean isCancelable() {
    return true;
  }

  /**
   * Subclasses override this to do more on a positive tap; the debounced default only dismisses.
   */
  protected DebouncedClickListener createPositiveListener() {
    return new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        dismiss();
      }
    };
  }

  /**
   * A null model leaves the layout as inflated. An empty title or positive label keeps the
   * layout's text, while an empty message or negative label sets that view to GONE so it takes no
   * space.
   */
  protected void bindModel(DialogModel model) {
    if (model != null) {
      if (!TextUtils.isEmpty(model.getTitle())) {
        titleText.setText(model.getTitle());
      }

      if (!TextUtils.isEmpty(model.getMessage())) {
        messageText.setText(model.getMessage());
      } else {
        messageText.setVisibility(View.GONE);
      }

      if (!TextUtils.isEmpty(model.getNegativeButtonText())) {
        negativeText.setText(model.getNegativeButtonText());
      } else {
        negativeText.setVisibility(View.GONE);
      }

      if (!TextUtils.isEmpty(model.getPositiveButtonText())) {
        positiveButton.setText(model.getPositiveButtonText());
      }
    }
  }

  /**
   * Mirrors createPositiveListener for the negative text, and is equally open to overriding.
   */
  protected DebouncedClickListener createNegativeListener() {
    return new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        dismiss();
      }
    };
  }

  @Override
  @StyleRes
  public int getTheme() {
    return R.style.WideDialog;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.oip_dialog_redesign, container);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Read before the views are found; if the arguments were not built by getBundleWithData, the
    // model is null and bindModel changes nothing.
    DialogModel model = getArguments().getParcelable(DIALOG_DATA_KEY);
    titleText = view.findViewById(R.id.dialogTitle);
    messageText = view.findViewById(R.id.dialogText);
    negativeText = view.findViewById(R.id.buttonNegative);
    positiveButton = view.findViewById(R.id.buttonPositive);
    extraContentLayout = view.findViewById(R.id.dialogExtraContentLayout);

    // Runs only after every field above is assigned, because bindModel writes straight into them.
    bindModel(model);
    positiveButton.setOnClickListener(createPositiveListener());
    negativeText.setOnClickListener(createNegativeListener());

    // Clears the window's default background so only the inflated layout draws one.
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  }
}
