/*
 * Base view model for the payment form that turns a list of domain errors into field flags and
 * publishes them as a failed PaymentViewData. It holds the editable PaymentUiModel and a LiveData
 * for send success, and inherits currency loading from CurrencyViewModel.
 */
package app.transfer.view;

import com.galnonix.payment.money.Errors$PinNotValid;

import com.galnonix.payment.money.Errors$OwnAccountError;

import com.galnonix.payment.money.Errors$DescriptionNotValid;

import com.galnonix.payment.money.Errors$AmountNotValid;

import com.galnonix.payment.money.Errors$AccountNumberNotValid;

import androidx.lifecycle.MutableLiveData;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.List;

public abstract class PaymentViewModel extends CurrencyViewModel<PaymentViewData> {
    public final MutableLiveData<Boolean> sendSuccess = new MutableLiveData<>();
    public PaymentUiModel paymentUiModel;
    public boolean sent;

    public PaymentViewModel() {
        // Mask 31 makes every string empty and tip false, so form fields start blank rather than
        // null.
        this.paymentUiModel = new PaymentUiModel(null, null, null, null, false, 31);
    }

    public final void showErrors(List<? extends UseCaseError> useCaseErrors) {
        Intrinsics.checkParameterIsNotNull(useCaseErrors, "useCaseErrors");
        // Starts from a PaymentErrors built with mask 31; the callback below sets one flag per
        // recognised error, and an error matching no branch leaves the flags as they are.
        final PaymentErrors errors = new PaymentErrors(false, false, false, false, false, 31);
        applyErrors(useCaseErrors, errors, new Function1() {
            @Override
            public Object invoke(Object value) {
                UseCaseError error = (UseCaseError) value;
                // A null element in the list is rejected here.
                Intrinsics.checkParameterIsNotNull(error, "it");
                if (Intrinsics.areEqual(error, Errors$AmountNotValid.INSTANCE)) {
                    errors.isAmountInvalid = true;
                } else if (Intrinsics.areEqual(error, Errors$AccountNumberNotValid.INSTANCE)) {
                    errors.isAccountNumberInvalid = true;
                } else if (Intrinsics.areEqual(error, Errors$PinNotValid.INSTANCE)) {
                    // A PIN error sets no flag on the payment errors.
                    if (errors == null) {
                        throw null;
                    }
                } else if (Intrinsics.areEqual(error, Errors$DescriptionNotValid.INSTANCE)) {
                    errors.isDescriptionInvalid = true;
                } else if (Intrinsics.areEqual(error, Errors$OwnAccountError.INSTANCE)) {
                    errors.isOwnAccountError = true;
                }

                return Unit.INSTANCE;
            }

        });
        // Posted after applyErrors returns, with isSendSuccessful false and apiErrorMessage as the
        // message; postValue lets this run off the main thread.
        this.models.postValue(new PaymentViewData(false, errors.apiErrorMessage, errors));
    }
}
