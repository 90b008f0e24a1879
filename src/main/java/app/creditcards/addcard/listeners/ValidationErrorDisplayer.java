/*
 * Shows validation results on the card form. For each of the twelve flags set in viewData.error,
 * it puts the mandatory-field message on the matching TextInputLayout. Flags that are false leave
 * their layout as it is, so this class adds errors but never clears them; clearing happens
 * elsewhere, for instance in the address text watchers. The flags come from the CreditCardViewData
 * captured at construction.
 */
package app.creditcards.addcard.listeners;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.settings.account.creditcards.addcreditcard.ui.AddEditCreditCardFragment;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ValidationErrorDisplayer extends Lambda<Unit> implements Function1<CreditCardValidationErrors, Unit> {
  public final AddEditCreditCardFragment fragment;
  public final CreditCardViewData viewData;

  @Override
  public Unit invoke(CreditCardValidationErrors it) {
    // The argument is null-checked, while each flag below is read from viewData.error.
    Intrinsics.checkParameterIsNotNull(it, "it");
    // viewData.error is null in success states, so running this with such a state throws
    // NullPointerException; it is meant only for an error state.
    CreditCardValidationErrors errors = this.viewData.error;
    if (errors == null) {
      Intrinsics.throwNpe();
    }

    // Reused for each field's layout in turn.
    TextInputLayout layout;
    // Each block re-reads viewData.error and null-checks it again before testing its flag, in a
    // fixed order from card type to postal code.
    if (errors.cardType) {
      layout = (TextInputLayout) this.fragment._$_findCachedViewById(AppResources.id.cardTypeLayout);
      Intrinsics.checkExpressionValueIsNotNull(layout, "cardTypeLayout");
      // Every field gets the same mandatory_field string, so the message does not say which field
      // rule failed beyond marking the field.
      layout.setError(this.fragment.getString(AppResources.string.error_mandatory_field));
      layout = (TextInputLayout) this.fragment._$_findCachedViewById(AppResources.id.cardTypeLayout);
      Intrinsics.checkExpressionValueIsNotNull(layout, "cardTypeLayout");
      // Card type is the only field whose end icon is hidden along with the error, and nothing in
      // this class shows the icon again.
      layout.setEndIconVisible(false);
    }

    errors = this.viewData.error;
    if (errors == null) {
      Intrinsics.throwNpe();
    }

    if (errors.cardNumber) {
      layout = (TextInputLayout) this.fragment._$_findCachedViewById(AppResources.id.cardNumberLayout);
      Intrinsics.checkExpressionValueIsNotNull(layout, "cardNumberLayout");
      layout.setError(this.fragment.getString(AppResources.string.error_mandatory_field));
    }

    errors = this.viewData.error;
    if (errors == null) {
      Intrinsics.throwNpe();
    }

    if (errors.nameOnCard) {
      layout = (TextInputLayout) this.fragment._$_findCachedViewById(AppResources.id.nameOnCardLayout);
      Intrinsics.checkExpressionValueIsNotNull(layout, "nameOnCardLayout");
      layout.setError(this.fragment.getString(AppResources.string.error_mandatory_field));
    }

    errors = this.viewData.error;
    if (errors == null) {
      Intrinsics.throwNpe();
    }

    if (errors.cardExpiration) {
      layout = (TextInputLayout) this.fragment._$_findCachedViewById(AppResources.id.cardExpirationLayout);
      Intrinsics.checkExpressionValueIsNotNull(layout, "cardExpirationLayout");
      layout.setError(this.fragment.getString(AppResources.string.error_mandatory_field));
    }

    errors = this.viewData.error;
    if (errors == null) {
      Intrinsics.throwNpe();
    }

    if (errors.nickname) {
      layout = (TextInputLayout) this.fragment._$_findCachedViewById(AppResources.id.nicknameLayout);
      Intrinsics.checkExpressionValueIsNotNull(layout, "nicknameLayout");
      layout.setError(this.fragment.getString(AppResources.string.error_mandatory_field));
    }

    errors = this.viewData.error;
    if (errors == null) {
      Intrinsics.throwNpe();
    }

    if (errors.firstName) {
      layout = (TextInputLayout) this.fragment._$_findCachedViewById(AppResources.id.firstNameLayout);
      Intrinsics.checkExpressionValueIsNotNull(layout, "firstNameLayout");
      layout.setError(this.fragment.getString(AppResources.string.error_mandatory_field));
    }

    errors = this.viewData.error;
    if (errors == null) {
      Intrinsics.throwNpe();
    }

    if (errors.lastName) {
      layout = (TextInputLayout) this.fragment._$_findCachedViewById(AppResources.id.lastNameLayout);
      Intrinsics.checkExpressionValueIsNotNull(layout, "lastNameLayout");
      layout.setError(this.fragment.getString(AppResources.string.error_mandatory_field));
    }

    errors = this.viewData.error;
    if (errors == null) {
      Intrinsics.throwNpe();
    }

    // The address flag marks only the first address line's layout; the second line's layout is
    // never flagged here.
    if (errors.address) {
      layout = (TextInputLayout) this.fragment._$_findCachedViewById(AppResources.id.address1Layout);
      Intrinsics.checkExpressionValueIsNotNull(layout, "address1Layout");
      layout.setError(this.fragment.getString(AppResources.string.error_mandatory_field));
    }

    errors = this.viewData.error;
    if (errors == null) {
      Intrinsics.throwNpe();
    }

    if (errors.city) {
      layout = (TextInputLayout) this.fragment._$_findCachedViewById(AppResources.id.cityLayout);
      Intrinsics.checkExpressionValueIsNotNull(layout, "cityLayout");
      layout.setError(this.fragment.getString(AppResources.string.error_mandatory_field));
    }

    errors = this.viewData.error;
    if (errors == null) {
      Intrinsics.throwNpe();
    }

    if (errors.state) {
      layout = (TextInputLayout) this.fragment._$_findCachedViewById(AppResources.id.stateLayout);
      Intrinsics.checkExpressionValueIsNotNull(layout, "stateLayout");
      layout.setError(this.fragment.getString(AppResources.string.error_mandatory_field));
    }

    errors = this.viewData.error;
    if (errors == null) {
      Intrinsics.throwNpe();
    }

    if (errors.country) {
      layout = (TextInputLayout) this.fragment._$_findCachedViewById(AppResources.id.countryLayout);
      Intrinsics.checkExpressionValueIsNotNull(layout, "countryLayout");
      layout.setError(this.fragment.getString(AppResources.string.error_mandatory_field));
    }

    errors = this.viewData.error;
    if (errors == null) {
      Intrinsics.throwNpe();
    }

    // Last of the twelve flags; the method then returns Unit because Function1 needs a return
    // value.
    if (errors.zipPostalCode) {
      layout = (TextInputLayout) this.fragment._$_findCachedViewById(AppResources.id.zipPostalCodeLayout);
      Intrinsics.checkExpressionValueIsNotNull(layout, "zipPostalCodeLayout");
      layout.setError(this.fragment.getString(AppResources.string.error_mandatory_field));
    }

    return Unit.INSTANCE;
  }

  /**
   * Arity 1 for Function1. Because fragment and viewData are fixed at construction, each view-data
   * value needs a new instance.
   */
  public ValidationErrorDisplayer(AddEditCreditCardFragment fragment, CreditCardViewData viewData) {
    super(1);
    this.fragment = fragment;
    this.viewData = viewData;
  }
}
