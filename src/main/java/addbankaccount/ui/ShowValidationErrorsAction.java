/*
 * Writes a validation state onto the form. For each flag set in the error of the viewData given at
 * construction, it sets the matching message on that field's TextInputLayout. Flags are checked in
 * a fixed order, so a later flag replaces an earlier message on the same layout. Flags that are
 * false leave their field untouched, so errors from before must be cleared elsewhere, for example
 * by removeAllErrors or the text watchers. Every layout is looked up through the fragment, and a
 * missing one throws.
 */
package addbankaccount.ui;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.ui.AddBankAccountFragment;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ShowValidationErrorsAction extends Lambda implements Function1 {
  public final AddBankAccountFragment fragment;
  public final AddBankAccountViewData viewData;

  @Override
  public Object invoke(Object o) {
    ValidationErrors it = (ValidationErrors) o;
    // A null argument throws here before any field is changed.
    Intrinsics.checkParameterIsNotNull(it, "it");
    ValidationErrors error2 = viewData.error;
    // The captured view data must hold an error object; a null one throws a NullPointerException
    // before any layout is touched. The same check comes before each later flag.
    if (error2 == null) {
      Intrinsics.throwNpe();
    }
    // Only this flag also hides the field's end icon.
    if (error2.accountType) {
      TextInputLayout accountTypeLayout =
          (TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.accountTypeLayout);
      Intrinsics.checkExpressionValueIsNotNull(accountTypeLayout, "accountTypeLayout");
      accountTypeLayout.setError(
          fragment.getString(AppResources.StringIds.invalid_account_type_error));
      TextInputLayout accountTypeLayout2 =
          (TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.accountTypeLayout);
      Intrinsics.checkExpressionValueIsNotNull(accountTypeLayout2, "accountTypeLayout");
      accountTypeLayout2.setEndIconVisible(false);
    }
    ValidationErrors error3 = viewData.error;
    if (error3 == null) {
      Intrinsics.throwNpe();
    }
    // Sets the account name message only; the end icon is left as it is.
    if (error3.accountName) {
      TextInputLayout accountNameLayout =
          (TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.accountNameLayout);
      Intrinsics.checkExpressionValueIsNotNull(accountNameLayout, "accountNameLayout");
      accountNameLayout.setError(
          fragment.getString(AppResources.StringIds.invalid_account_name_error));
    }
    ValidationErrors error4 = viewData.error;
    if (error4 == null) {
      Intrinsics.throwNpe();
    }
    // Checked before routingNumbersNotMatching, so this message can be replaced below.
    if (error4.routingNumber) {
      TextInputLayout routingNumberLayout =
          (TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.routingNumberLayout);
      Intrinsics.checkExpressionValueIsNotNull(routingNumberLayout, "routingNumberLayout");
      routingNumberLayout.setError(
          fragment.getString(AppResources.StringIds.invalid_routing_number_error));
    }
    ValidationErrors error5 = viewData.error;
    if (error5 == null) {
      Intrinsics.throwNpe();
    }
    // The confirm field reuses the invalid routing number message rather than having its own.
    if (error5.confirmedRoutingNumber) {
      TextInputLayout confirmRoutingNumberLayout =
          (TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.confirmRoutingNumberLayout);
      Intrinsics.checkExpressionValueIsNotNull(confirmRoutingNumberLayout, "confirmRoutingNumberLayout");
      confirmRoutingNumberLayout.setError(
          fragment.getString(AppResources.StringIds.invalid_routing_number_error));
    }
    ValidationErrors error6 = viewData.error;
    if (error6 == null) {
      Intrinsics.throwNpe();
    }
    // Checked after both routing flags. For example, if routingNumber and
    // routingNumbersNotMatching are both true, the routing field ends up showing the matching
    // message. Both routing fields get the same text.
    if (error6.routingNumbersNotMatching) {
      TextInputLayout routingNumberLayout =
          (TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.routingNumberLayout);
      Intrinsics.checkExpressionValueIsNotNull(routingNumberLayout, "routingNumberLayout");
      routingNumberLayout.setError(
          fragment.getString(AppResources.StringIds.routing_numbers_matching_error));
      TextInputLayout confirmRoutingNumberLayout =
          (TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.confirmRoutingNumberLayout);
      Intrinsics.checkExpressionValueIsNotNull(confirmRoutingNumberLayout, "confirmRoutingNumberLayout");
      confirmRoutingNumberLayout.setError(
          fragment.getString(AppResources.StringIds.routing_numbers_matching_error));
    }
    ValidationErrors error7 = viewData.error;
    if (error7 == null) {
      Intrinsics.throwNpe();
    }
    // Set before the mismatch check below, which can replace it.
    if (error7.accountNumber) {
      TextInputLayout accountNumberLayout =
          (TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.accountNumberLayout);
      Intrinsics.checkExpressionValueIsNotNull(accountNumberLayout, "accountNumberLayout");
      accountNumberLayout.setError(
          fragment.getString(AppResources.StringIds.invalid_account_number_error));
    }
    ValidationErrors error8 = viewData.error;
    if (error8 == null) {
      Intrinsics.throwNpe();
    }
    // The confirm field reuses the invalid account number message.
    if (error8.confirmedAccountNumber) {
      TextInputLayout confirmAccountNumberLayout =
          (TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.confirmAccountNumberLayout);
      Intrinsics.checkExpressionValueIsNotNull(confirmAccountNumberLayout, "confirmAccountNumberLayout");
      confirmAccountNumberLayout.setError(
          fragment.getString(AppResources.StringIds.invalid_account_number_error));
    }
    ValidationErrors error9 = viewData.error;
    if (error9 == null) {
      Intrinsics.throwNpe();
    }
    // This flag runs last among the account number flags, so its message wins on both fields. For
    // example, if confirmedAccountNumber and accountNumbersNotMatching are both set, the confirm
    // field shows the matching message.
    if (error9.accountNumbersNotMatching) {
      TextInputLayout accountNumberLayout =
          (TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.accountNumberLayout);
      Intrinsics.checkExpressionValueIsNotNull(accountNumberLayout, "accountNumberLayout");
      accountNumberLayout.setError(
          fragment.getString(AppResources.StringIds.account_numbers_matching_error));
      TextInputLayout confirmAccountNumberLayout =
          (TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.confirmAccountNumberLayout);
      Intrinsics.checkExpressionValueIsNotNull(confirmAccountNumberLayout, "confirmAccountNumberLayout");
      confirmAccountNumberLayout.setError(
          fragment.getString(AppResources.StringIds.account_numbers_matching_error));
    }
    ValidationErrors error10 = viewData.error;
    if (error10 == null) {
      Intrinsics.throwNpe();
    }
    // The amount message is formatted with the minimum allowed initial amount string as its
    // argument, so the shown text includes that minimum.
    if (error10.amount) {
      TextInputLayout initialAmountLayout =
          (TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.initialAmountLayout);
      Intrinsics.checkExpressionValueIsNotNull(initialAmountLayout, "initialAmountLayout");
      initialAmountLayout.setError(fragment.getString(AppResources.StringIds.invalid_amount_error,
          fragment.getString(AppResources.StringIds.minimum_allowed_initial_amount)));
    }
    // Unit is returned because the Function1 contract needs a value, even though the work is done
    // through side effects.
    return Unit.INSTANCE;
  }

  /**
   * The arity of 1 passed to Lambda matches invoke's single argument.
   */
  public ShowValidationErrorsAction(
      AddBankAccountFragment fragment,
      AddBankAccountViewData viewData) {
    super(1);
    this.fragment = fragment;
    this.viewData = viewData;
  }
}
