/*
 * Handles edits of the routing number field. On each change the fragment removes the field's
 * error, and then the layout's end icon is made visible. Nothing but the fragment is stored, and
 * beforeTextChanged and afterTextChanged do nothing.
 */
package addbankaccount.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.ui.AddBankAccountFragment;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;

public final class RoutingNumberTextWatcher implements TextWatcher {
  public final AddBankAccountFragment fragment;

  @Override
  public void onTextChanged(
      CharSequence charSequence,
      int start,
      int before,
      int count) {
    fragment.removeError(
      (TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.routingNumberLayout)
    );
    // The layout is re-fetched by id; if it is missing, the check below throws before the icon
    // changes.
    TextInputLayout routingNumberLayout =
      (TextInputLayout) fragment._$_findCachedViewById(AppResources.Id.routingNumberLayout);
    Intrinsics.checkExpressionValueIsNotNull(routingNumberLayout, "routingNumberLayout");
    // The icon is made visible on every change, even when it is already showing.
    routingNumberLayout.setEndIconVisible(true);
  }

  @Override
  public void afterTextChanged(
      Editable editable) {
  }

  @Override
  public void beforeTextChanged(
      CharSequence charSequence,
      int start,
      int count,
      int after) {
  }

  public RoutingNumberTextWatcher(AddBankAccountFragment fragment) {
    this.fragment = fragment;
  }
}
