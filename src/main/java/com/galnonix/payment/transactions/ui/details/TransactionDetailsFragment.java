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

import g.f.b.k;
import g.k.g_2;

import java.util.HashMap;

/**
 * Shows one transaction. For withdrawals only, it lets the user repeat the payment to the same
 * receiver after confirming in a PIN dialog.
 */
public final class TransactionDetailsFragment extends BaseFragment<SendMoneyViewModel, PaymentViewData>
    implements ConfirmPinDialogFragment.ConfirmDialogClickListener, SuccessfulDialogFragment.SuccessfulDialogClickListener {

  /**
   * The model travels in the arguments so it survives recreation. It is read back in onAttach
   * under the same key.
   */
  public static final TransactionDetailsFragment newInstance(@NonNull TransactionModel transactionModel) {
    if (Companion == null) {
      throw null;
    }
    k.b(transactionModel, "transactionModel");
    TransactionDetailsFragment fragment = new TransactionDetailsFragment();
    Bundle args = new Bundle();
    args.putParcelable("EXTRA_TRANSACTION_MODEL", transactionModel);
    fragment.setArguments(args);
    return fragment;
  }

  // Amount of the transaction without its minus sign
  public final String getPositiveAmount() {
    // Relies on transactionData having been set in onAttach from the arguments.
    TransactionModel data = this.transactionData;
    if (data == null) {
      k.b("transactionData");
    }

    return g_2.a(data.amount, "-", "", false, 4, (Object) null);
  }

  /**
   * Runs before onViewCreated, so the field is set before any view code reads it. If the arguments
   * or the model are absent, the field stays null.
   */
  @Override
  public void onAttach(@NonNull Context context) {
    k.b(context, "context");
    super.onAttach(context);
    Bundle arguments = this.getArguments();
    if (arguments != null) {
      TransactionModel it = (TransactionModel) arguments.getParcelable("EXTRA_TRANSACTION_MODEL");
      if (it != null) {
        k.a(it, "it");
        this.transactionData = it;
        return;
      }
    }

  }

  /**
   * The repeated payment takes this transaction's amount without the minus sign, a fixed "repeated
   * transaction" description and the receiver's wallet number. inputText is the text entered in
   * the confirm dialog and is passed to send.
   */
  @Override
  public void onConfirmDialogButtonClicked(@NonNull String inputText, @NonNull String transactionId, @NonNull String amount, @NonNull String tipAmount) {
    k.b(inputText, "inputText");
    k.b(transactionId, "transactionId");
    k.b(amount, "amount");
    k.b(tipAmount, "tipAmount");
    SendMoneyViewModel vm = (SendMoneyViewModel) this.getViewModel$paymentLibrary_release();
    SendMoneyViewModel viewModel = (SendMoneyViewModel) this.getViewModel$paymentLibrary_release();
    PaymentUiModel paymentUiModel = viewModel.paymentUiModel;
    // Every field of paymentUiModel is set before send, because send receives that same model
    // object.
    paymentUiModel.setAmount(AppUtilsKt.normalizeAmount(this.getPositiveAmount()));
    paymentUiModel = ((SendMoneyViewModel) this.getViewModel$paymentLibrary_release()).paymentUiModel;
    String description = this.getString(AppResources.StringIds.repeated_transaction);
    k.a(description, "getString(R.string.repeated_transaction)");
    paymentUiModel.setDescription(description);
    paymentUiModel = ((SendMoneyViewModel) this.getViewModel$paymentLibrary_release()).paymentUiModel;
    TransactionModel data = this.transactionData;
    if (data == null) {
      k.b("transactionData");
    }

    // Repeat the payment to the same receiver
    paymentUiModel.setAccountNumber(data.receiverWalletNumber);
    vm.send(((SendMoneyViewModel) this.getViewModel$paymentLibrary_release()).paymentUiModel, inputText);
  }

  @Override
  public void onPositiveButtonClicked() {
  }

  /**
   * Only withdrawals swap the button and the spinner, since the repeat button is shown only for
   * them.
   */
  @Override
  public void onProgressStateChange(boolean inProgress) {
    TransactionModel data = this.transactionData;
    if (data == null) {
      k.b("transactionData");
    }

    if (data.isWithdrawal) {
      MaterialButton repeatTransactionButton = (MaterialButton) _$_findCachedViewById(
          AppResources.Id.repeatTransactionButton);
      k.a(repeatTransactionButton, "repeatTransactionButton");
      repeatTransactionButton.setVisibility(inProgress ? View.GONE : View.VISIBLE);
      ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(AppResources.Id.progressBar);
      k.a(progressBar, "progressBar");
      progressBar.setVisibility(inProgress ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    k.b(view, "view");
    super.onViewCreated(view, savedInstanceState);
    TransactionModel data = this.transactionData;
    if (data == null) {
      k.b("transactionData");
    }

    Context context = this.getContext();
    boolean isWithdrawal = data.isWithdrawal;
    MaterialTextView amountView = (MaterialTextView) _$_findCachedViewById(AppResources.Id.detailsAmount);
    k.a(amountView, "detailsAmount");
    AppUtilsKt.setAmountColor(context, isWithdrawal, amountView);
    MaterialTextView detailsTypeAndDate = (MaterialTextView) _$_findCachedViewById(
        AppResources.Id.detailsTypeAndDate);
    k.a(detailsTypeAndDate, "detailsTypeAndDate");
    detailsTypeAndDate.setText(AppUtilsKt.formatTransactionLabel(this.getContext(), data.isWithdrawal,
        data.formattedDate));
    MaterialTextView detailsAmount = (MaterialTextView) _$_findCachedViewById(
        AppResources.Id.detailsAmount);
    k.a(detailsAmount, "detailsAmount");
    detailsAmount.setText(data.amount);
    // The caption names the receiver for withdrawals and the sender otherwise, matching the name
    // and number filled in below.
    if (data.isWithdrawal) {
      MaterialTextView detailsTitle = (MaterialTextView) _$_findCachedViewById(
          AppResources.Id.detailsTitle);
      k.a(detailsTitle, "detailsTitle");
      detailsTitle.setText(getString(
          AppResources.StringIds.transaction_details_receiver_caption));
    } else {
      MaterialTextView detailsTitle = (MaterialTextView) _$_findCachedViewById(
          AppResources.Id.detailsTitle);
      k.a(detailsTitle, "detailsTitle");
      detailsTitle.setText(getString(
          AppResources.StringIds.transaction_details_sender_caption));
    }

    // Outgoing transactions show the receiver, incoming ones the sender
    if (data.isWithdrawal) {
      MaterialTextView detailsName = (MaterialTextView) _$_findCachedViewById(
          AppResources.Id.detailsName);
      k.a(detailsName, "detailsName");
      detailsName.setText(data.receiverName);
      MaterialTextView detailsMdn = (MaterialTextView) _$_findCachedViewById(
          AppResources.Id.detailsMdn);
      k.a(detailsMdn, "detailsMdn");
      detailsMdn.setText(
          (new PhoneNumberFormatter(data.receiverWalletNumber)).format());
    } else {
      MaterialTextView detailsName = (MaterialTextView) _$_findCachedViewById(
          AppResources.Id.detailsName);
      k.a(detailsName, "detailsName");
      detailsName.setText(data.senderName);
      MaterialTextView detailsMdn = (MaterialTextView) _$_findCachedViewById(
          AppResources.Id.detailsMdn);
      k.a(detailsMdn, "detailsMdn");
      detailsMdn.setText(
          (new PhoneNumberFormatter(data.senderWalletNumber)).format());
    }

    MaterialTextView detailsDescription = (MaterialTextView) _$_findCachedViewById(
        AppResources.Id.detailsDescription);
    k.a(detailsDescription, "detailsDescription");
    detailsDescription.setText(data.description);
    MaterialButton repeatTransactionButton = (MaterialButton) _$_findCachedViewById(
        AppResources.Id.repeatTransactionButton);
    k.a(repeatTransactionButton, "repeatTransactionButton");
    // Only outgoing transactions can be repeated.
    repeatTransactionButton.setVisibility(data.isWithdrawal ? View.VISIBLE : View.GONE);
    ((MaterialButton) _$_findCachedViewById(AppResources.Id.repeatTransactionButton))
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View it) {
            // Ask for the PIN before repeating the transaction
            ConfirmPinDialogFragment.Factory factory = ConfirmPinDialogFragment.Companion;
            String title = TransactionDetailsFragment.this.getString(AppResources.StringIds.send_money_title);
            k.a(title, "getString(R.string.send_money_title)");
            int messageId = AppResources.StringIds.send_money_dialog_message;
            // The order is the amount, then the receiver name. It must match the placeholders in
            // send_money_dialog_message.
            Object[] messageArgs = new Object[2];
            messageArgs[0] = TransactionDetailsFragment.this.getPositiveAmount();
            TransactionModel data = TransactionDetailsFragment.this.transactionData;
            if (data == null) {
              k.b("transactionData");
            }

            messageArgs[1] = data.receiverName;
            String message = TransactionDetailsFragment.this.getString(messageId, messageArgs);
            k.a(message, "getString(\n             …verName\n                )");
            String confirmText = TransactionDetailsFragment.this.getString(
                AppResources.StringIds.confirm_button_text);
            k.a(confirmText, "getString(R.string.confirm_button_text)");
            String negativeText = TransactionDetailsFragment.this.getString(
                AppResources.StringIds.confirm_dialog_negative_button_text);
            k.a(negativeText, "getString(R.string.confi…log_negative_button_text)");
            String inputHint = TransactionDetailsFragment.this.getString(AppResources.StringIds.dialog_input_hint);
            k.a(inputHint, "getString(R.string.dialog_input_hint)");
            PinDialogModel dialogModel = new PinDialogModel(null, null, null, null,
                title, message, inputHint, confirmText, negativeText, 15);
            DialogFragment fragment = factory.newInstance(dialogModel);
            // Sets this fragment as the dialog's target so the dialog's button result can reach
            // it.
            fragment.setTargetFragment(TransactionDetailsFragment.this, 0);
            fragment
                .show(TransactionDetailsFragment.this.getParentFragmentManager(), "ConfirmPinDialogFragment");
          }
        });
  }

  /**
   * On success, shows a success dialog with the amount without its minus sign, targeted at this
   * fragment. On failure, shows model.message in an error dialog.
   */
  @Override
  public void updateUi(@NonNull PaymentViewData model) {
    k.b(model, "model");
    DialogFragment fragment;
    if (model.isSendSuccessful) {
      SuccessfulDialogFragment.Factory factory = SuccessfulDialogFragment.Companion;
      String title = this.getString(AppResources.StringIds.send_money_success_dialog_title);
      k.a(title, "getString(R.string.send_…ney_success_dialog_title)");
      String message = this.getString(AppResources.StringIds.send_money_success_dialog_message,
          this.getPositiveAmount());
      k.a(message, "getString(R.string.send_…age, getPositiveAmount())");
      fragment = factory.newInstance(title, message);
      fragment.setTargetFragment(this, 0);
      fragment.show(this.getParentFragmentManager(), "SuccessfulDialogFragment");
    } else {
      String title = this.getString(AppResources.StringIds.error);
      k.a(title, "getString(R.string.error)");
      this.showErrorDialog(title, model.message);
    }

  }

  public void _$_clearFindViewByIdCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }

  }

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

  /**
   * Clears the view cache so that views from the old hierarchy are not reused after the view is
   * recreated.
   */
  public void onDestroyView() {
    super.onDestroyView();
    this._$_clearFindViewByIdCache();
  }

  public HashMap viewCache;
  /**
   * Equal to the tag the activity uses to find and replace this fragment.
   */
  public static final String TAG = "TransactionDetailsFragment";
  public TransactionModel transactionData;
  public static final Factory Companion = new Factory();

  public TransactionDetailsFragment() {
    super(AppResources.Layout.transaction_details_fragment, SendMoneyViewModel.class);
  }

  public static final class Factory {
  }
}
