package app.transfer.view;

import androidx.lifecycle.MutableLiveData;

import com.galnonix.payment.domain.UseCaseError;
import com.galnonix.payment.money.Errors;

import g.f.a.b_2;
import g.f.b.k;
import g.u;

import java.util.List;

public abstract class PaymentViewModel extends CurrencyViewModel<PaymentViewData> {
    public final MutableLiveData<Boolean> sendSuccess = new MutableLiveData<>();
    public PaymentUiModel paymentUiModel;
    public boolean sent;

    public PaymentViewModel() {
        // Mask 31 starts every string as "" and tip as false.
        this.paymentUiModel = new PaymentUiModel(null, null, null, null, false, 31);
    }

    public final void showErrors(List<? extends UseCaseError> useCaseErrors) {
        k.b(useCaseErrors, "useCaseErrors");
        final PaymentErrors errors = new PaymentErrors(false, false, false, false, false, 31);
        // An error that matches none of the listed kinds sets no flag.
        applyErrors(useCaseErrors, errors, new b_2() {
            @Override
            public Object invoke(Object value) {
                UseCaseError error = (UseCaseError) value;
                k.b(error, "it");
                if (k.a(error, Errors.AmountNotValid.INSTANCE)) {
                    errors.isAmountInvalid = true;
                } else if (k.a(error, Errors.AccountNumberNotValid.INSTANCE)) {
                    errors.isAccountNumberInvalid = true;
                } else if (k.a(error, Errors.PinNotValid.INSTANCE)) {
                    // A PIN error sets no flag on the payment errors.
                    if (errors == null) {
                        throw null;
                    }
                } else if (k.a(error, Errors.DescriptionNotValid.INSTANCE)) {
                    errors.isDescriptionInvalid = true;
                } else if (k.a(error, Errors.OwnAccountError.INSTANCE)) {
                    errors.isOwnAccountError = true;
                }

                return u.a;
            }

        });
        // Always posted with isSendSuccessful false, even for an empty error list. The message is
        // taken from errors.apiErrorMessage.
        this.models.postValue(new PaymentViewData(false, errors.apiErrorMessage, errors));
    }
}
