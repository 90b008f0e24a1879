/*
 * Shows one transaction's details and, for withdrawals, lets the user repeat the payment to the
 * same receiver. newInstance puts the model into the arguments, onAttach copies it into
 * transactionData, and onViewCreated fills the views and wires the repeat button. That button
 * opens a PIN confirmation dialog that targets this fragment. onConfirmDialogButtonClicked fills
 * the SendMoneyViewModel's paymentUiModel with the positive amount, a fixed description and the
 * receiver's wallet number, then sends it with the entered PIN. The outcome reaches updateUi,
 * which shows a success or error dialog, while onProgressStateChange swaps the button for a
 * progress bar. Every member that reads transactionData throws if onAttach found no model.
 */
package com.galnonix.payment.transactions.ui.details;

import app.dialog.PhoneNumberFormatter;
import app.network.request.AppUtilsKt;
import app.sendmoney.viewmodel.SendMoneyViewModel;
import app.transfer.view.PaymentUiModel;
import app.transfer.view.PaymentViewData;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.BaseFragment;
import com.galnonix.payment.transactions.ui.common.TransactionModel;
import com.galnonix.payment.util.ConfirmPinDialogFragment;
import com.galnonix.payment.util.PinDialogModel;
import com.galnonix.payment.util.SuccessfulDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.HashMap;

public final class TransactionDetailsFragment extends BaseFragment<SendMoneyViewModel, PaymentViewData>
    implements ConfirmPinDialogFragment.ConfirmDialogClickListener, SuccessfulDialogFragment.SuccessfulDialogClickListener {

  public static final TransactionDetailsFragment newInstance(@NonNull TransactionModel transactionModel) {
    if (Companion == null) {
      throw null;
    }
    Intrinsics.checkParameterIsNotNull(transactionModel, "transactionModel");
    // The model goes into the arguments bundle under the same key the activity uses, so it
    // survives the fragment being recreated.
    TransactionDetailsFragment fragment = new TransactionDetailsFragment();
    Bundle args = new Bundle();
    args.putParcelable("EXTRA_TRANSACTION_MODEL", transactionModel);
    fragment.setArguments(args);
    return fragment;
  }

  // Amount of the transaction without its minus sign
  public final String getPositiveAmount() {
    // Removes every "-" in the amount text, not just a leading one, with case-sensitive matching;
    // for example "-1,500.00" becomes "1,500.00".
    TransactionModel data = this.transactionData;
    if (data == null) {
      Intrinsics.throwUninitializedPropertyAccessException("transactionData");
    }

    return StringsKt.replace(data.amount, "-", "", false);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    super.onAttach(context);
    Bundle arguments = this.getArguments();
    // If the arguments are missing or lack the model, transactionData stays null, and every later
    // read throws an uninitialized-property exception.
    if (arguments != null) {
      TransactionModel it = (TransactionModel) arguments.getParcelable("EXTRA_TRANSACTION_MODEL");
      if (it != null) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        this.transactionData = it;
        return;
      }
    }

  }

  @Override
  public void onConfirmDialogButtonClicked(@NonNull String inputText, @NonNull String transactionId, @NonNull String amount, @NonNull String tipAmount) {
    // All four strings are checked for null, but the amount that is sent is derived from
    // transactionData, not from the amount parameter.
    Intrinsics.checkParameterIsNotNull(inputText, "inputText");
    Intrinsics.checkParameterIsNotNull(transactionId, "transactionId");
    Intrinsics.checkParameterIsNotNull(amount, "amount");
    Intrinsics.checkParameterIsNotNull(tipAmount, "tipAmount");
    SendMoneyViewModel vm = (SendMoneyViewModel) this.getViewModel$paymentLibrary_release();
    SendMoneyViewModel viewModel = (SendMoneyViewModel) this.getViewModel$paymentLibrary_release();
    PaymentUiModel paymentUiModel = viewModel.paymentUiModel;
    // The amount is stripped of its sign, then passed through normalizeAmount before being set on
    // the payment model.
    paymentUiModel.setAmount(AppUtilsKt.normalizeAmount(this.getPositiveAmount()));
    paymentUiModel = ((SendMoneyViewModel) this.getViewModel$paymentLibrary_release()).paymentUiModel;
    // The repeated payment carries a fixed localized description instead of the original
    // transaction's description.
    String description = this.getString(AppResources.StringIds.repeated_transaction);
    Intrinsics.checkExpressionValueIsNotNull(description, "getString(R.string.repeated_transaction)");
    paymentUiModel.setDescription(description);
    paymentUiModel = ((SendMoneyViewModel) this.getViewModel$paymentLibrary_release()).paymentUiModel;
    TransactionModel data = this.transactionData;
    if (data == null) {
      Intrinsics.throwUninitializedPropertyAccessException("transactionData");
    }

    // Repeat the payment to the same receiver
    paymentUiModel.setAccountNumber(data.receiverWalletNumber);
    // The PIN typed in the dialog is passed as the second argument; the result comes back later
    // through updateUi.
    vm.send(((SendMoneyViewModel) this.getViewModel$paymentLibrary_release()).paymentUiModel, inputText);
  }

  @Override
  public void onPositiveButtonClicked() {
  }

  @Override
  public void onProgressStateChange(boolean inProgress) {
    TransactionModel data = this.transactionData;
    if (data == null) {
      Intrinsics.throwUninitializedPropertyAccessException("transactionData");
    }

    if (data.isWithdrawal) {
      MaterialButton repeatTransactionButton = (MaterialButton) _$_findCachedViewById(
          AppResources.Id.repeatTransactionButton);
      Intrinsics.checkExpressionValueIsNotNull(repeatTransactionButton, "repeatTransactionButton");
      // While a send is running, the button is hidden and the progress bar shown; when it ends,
      // the reverse.
      repeatTransactionButton.setVisibility(inProgress ? View.GONE : View.VISIBLE);
      ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(AppResources.Id.progressBar);
      Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressBar");
      progressBar.setVisibility(inProgress ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    super.onViewCreated(view, savedInstanceState);
    TransactionModel data = this.transactionData;
    if (data == null) {
      Intrinsics.throwUninitializedPropertyAccessException("transactionData");
    }

    Context context = this.getContext();
    boolean isWithdrawal = data.isWithdrawal;
    MaterialTextView amountView = (MaterialTextView) _$_findCachedViewById(AppResources.Id.detailsAmount);
    Intrinsics.checkExpressionValueIsNotNull(amountView, "detailsAmount");
    // The amount text colour depends on the transaction direction.
    AppUtilsKt.setAmountColor(context, isWithdrawal, amountView);
    MaterialTextView detailsTypeAndDate = (MaterialTextView) _$_findCachedViewById(
        AppResources.Id.detailsTypeAndDate);
    Intrinsics.checkExpressionValueIsNotNull(detailsTypeAndDate, "detailsTypeAndDate");
    // The label combines the direction with the formatted date.
    detailsTypeAndDate.setText(AppUtilsKt.formatTransactionLabel(this.getContext(), data.isWithdrawal,
        data.formattedDate));
    MaterialTextView detailsAmount = (MaterialTextView) _$_findCachedViewById(
        AppResources.Id.detailsAmount);
    Intrinsics.checkExpressionValueIsNotNull(detailsAmount, "detailsAmount");
    detailsAmount.setText(data.amount);
    // The caption names the counterparty's role: receiver for withdrawals, sender otherwise.
    if (data.isWithdrawal) {
      MaterialTextView detailsTitle = (MaterialTextView) _$_findCachedViewById(
          AppResources.Id.detailsTitle);
      Intrinsics.checkExpressionValueIsNotNull(detailsTitle, "detailsTitle");
      detailsTitle.setText(getString(
          AppResources.StringIds.transaction_details_receiver_caption));
    } else {
      MaterialTextView detailsTitle = (MaterialTextView) _$_findCachedViewById(
          AppResources.Id.detailsTitle);
      Intrinsics.checkExpressionValueIsNotNull(detailsTitle, "detailsTitle");
      detailsTitle.setText(getString(
          AppResources.StringIds.transaction_details_sender_caption));
    }

    // Outgoing transactions show the receiver, incoming ones the sender
    if (data.isWithdrawal) {
      MaterialTextView detailsName = (MaterialTextView) _$_findCachedViewById(
          AppResources.Id.detailsName);
      Intrinsics.checkExpressionValueIsNotNull(detailsName, "detailsName");
      detailsName.setText(data.receiverName);
      MaterialTextView detailsMdn = (MaterialTextView) _$_findCachedViewById(
          AppResources.Id.detailsMdn);
      Intrinsics.checkExpressionValueIsNotNull(detailsMdn, "detailsMdn");
      // The wallet number is displayed through PhoneNumberFormatter rather than as raw text.
      detailsMdn.setText(
          (new PhoneNumberFormatter(data.receiverWalletNumber)).format());
    } else {
      MaterialTextView detailsName = (MaterialTextView) _$_findCachedViewById(
          AppResources.Id.detailsName);
      Intrinsics.checkExpressionValueIsNotNull(detailsName, "detailsName");
      detailsName.setText(data.senderName);
      MaterialTextView detailsMdn = (MaterialTextView) _$_findCachedViewById(
          AppResources.Id.detailsMdn);
      Intrinsics.checkExpressionValueIsNotNull(detailsMdn, "detailsMdn");
      detailsMdn.setText(
          (new PhoneNumberFormatter(data.senderWalletNumber)).format());
    }

    MaterialTextView detailsDescription = (MaterialTextView) _$_findCachedViewById(
        AppResources.Id.detailsDescription);
    Intrinsics.checkExpressionValueIsNotNull(detailsDescription, "detailsDescription");
    detailsDescription.setText(data.description);
    MaterialButton repeatTransactionButton = (MaterialButton) _$_findCachedViewById(
        AppResources.Id.repeatTransactionButton);
    Intrinsics.checkExpressionValueIsNotNull(repeatTransactionButton, "repeatTransactionButton");
    // Only withdrawals can be repeated, so the button is hidden for incoming transactions.
    repeatTransactionButton.setVisibility(data.isWithdrawal ? View.VISIBLE : View.GONE);
    ((MaterialButton) _$_findCachedViewById(AppResources.Id.repeatTransactionButton))
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View it) {
            // Ask for the PIN before repeating the transaction
            ConfirmPinDialogFragment.Factory factory = ConfirmPinDialogFragment.Companion;
            // The confirmation message is filled with two arguments, the positive amount and the
            // receiver's name, in that order.
            String title = TransactionDetailsFragment.this.getString(AppResources.StringIds.send_money_title);
            Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.send_money_title)");
            int messageId = AppResources.StringIds.send_money_dialog_message;
            Object[] messageArgs = new Object[2];
            messageArgs[0] = TransactionDetailsFragment.this.getPositiveAmount();
            TransactionModel data = TransactionDetailsFragment.this.transactionData;
            if (data == null) {
              Intrinsics.throwUninitializedPropertyAccessException("transactionData");
            }

            messageArgs[1] = data.receiverName;
            String message = TransactionDetailsFragment.this.getString(messageId, messageArgs);
            Intrinsics.checkExpressionValueIsNotNull(message, "getString(\n             …verName\n                )");
            String confirmText = TransactionDetailsFragment.this.getString(
                AppResources.StringIds.confirm_button_text);
            Intrinsics.checkExpressionValueIsNotNull(confirmText, "getString(R.string.confirm_button_text)");
            String negativeText = TransactionDetailsFragment.this.getString(
                AppResources.StringIds.confirm_dialog_negative_button_text);
            Intrinsics.checkExpressionValueIsNotNull(negativeText, "getString(R.string.confi…log_negative_button_text)");
            String inputHint = TransactionDetailsFragment.this.getString(AppResources.StringIds.dialog_input_hint);
            Intrinsics.checkExpressionValueIsNotNull(inputHint, "getString(R.string.dialog_input_hint)");
            PinDialogModel dialogModel = new PinDialogModel(null, null, null, null,
                title, message, inputHint, confirmText, negativeText, 15);
            DialogFragment fragment = factory.newInstance(dialogModel);
            // Setting this fragment as target lets the dialog reach the ConfirmDialogClickListener
            // that this class implements.
            fragment.setTargetFragment(TransactionDetailsFragment.this, 0);
            fragment
                .show(TransactionDetailsFragment.this.getParentFragmentManager(), "ConfirmPinDialogFragment");
          }
        });
  }

  @Override
  public void updateUi(@NonNull PaymentViewData model) {
    // A successful send shows a success dialog quoting the positive amount and targeting this
    // fragment. Otherwise an error dialog shows the message carried in the model.
    Intrinsics.checkParameterIsNotNull(model, "model");
    DialogFragment fragment;
    if (model.isSendSuccessful) {
      SuccessfulDialogFragment.Factory factory = SuccessfulDialogFragment.Companion;
      String title = this.getString(AppResources.StringIds.send_money_success_dialog_title);
      Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.send_…ney_success_dialog_title)");
      String message = this.getString(AppResources.StringIds.send_money_success_dialog_message,
          this.getPositiveAmount());
      Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.send_…age, getPositiveAmount())");
      fragment = factory.newInstance(title, message);
      fragment.setTargetFragment(this, 0);
      fragment.show(this.getParentFragmentManager(), "SuccessfulDialogFragment");
    } else {
      String title = this.getString(AppResources.StringIds.error);
      Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.error)");
      this.showErrorDialog(title, model.message);
    }

  }

  public void _$_clearFindViewByIdCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }

  }

  /**
   * Same per-view caching as in TransactionsFragment: returns null without caching when there is
   * no root view yet, and retries lookups that earlier found nothing.
   */
  public View _$_findCachedViewById(int viewId) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View) this.viewCache.get(viewId);
    if (view == null) {
      View root = this.getView();
      if (root == null) {
        return null;
      }

      view = root.findViewById(viewId);
      this.viewCache.put(viewId, view);
    }

    return view;
  }

  public void onDestroyView() {
    super.onDestroyView();
    // Clears cached views so the next view hierarchy is looked up afresh.
    this._$_clearFindViewByIdCache();
  }

  public HashMap viewCache;
  /**
   * Matches the tag TransactionDetailsActivity uses to find this fragment again.
   */
  public static final String TAG = "TransactionDetailsFragment";
  /**
   * Set only in onAttach from the arguments; null until then.
   */
  public TransactionModel transactionData;
  public static final Factory Companion = new Factory();

  public TransactionDetailsFragment() {
    // Binds the details layout and the SendMoneyViewModel class that
    // getViewModel$paymentLibrary_release results are cast to.
    super(AppResources.Layout.transaction_details_fragment, SendMoneyViewModel.class);
  }

  public static final class Factory {
  }
}
