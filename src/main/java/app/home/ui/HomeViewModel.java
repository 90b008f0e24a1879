/*
 * Keeps the home screen model and refreshes it from use cases, posting it to observers through the
 * inherited models. A refresh first reposts the cached state when both the wallet number and the
 * balance are filled. It then runs the current-user use case, whose handler sets the formatted
 * wallet number or maps its errors, and the stored-user use case with its own handler.
 * handleErrors stores mapped errors in the same shared state and posts it.
 */
package app.home.ui;

import app.currency.ScopedViewModel;
import app.core.result.UseCaseResult;
import app.dialog.PhoneNumberFormatter;
import app.qrcode.data.GetCurrentUserUseCase;
import app.qrcode.data.GetStoredUserUseCase;
import app.qrcode.data.UserInfo;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.galnonix.payment.domain.UseCaseError;

import java.util.List;

public final class HomeViewModel extends ScopedViewModel<HomeModel> {

    /**
     * Mask 4 keeps the two empty strings and forces error to null, so refresh can call length on
     * both text fields from the first call.
     */
    public HomeModel state =
            new HomeModel("", "", null, 4);

    @Override
    public void refresh() {
        // Lets the screen show the last known values while the new reads run; skipped while either
        // field is still empty.
        if (this.state.walletNumber.length() > 0 &&
                this.state.balance.length() > 0) {
            this.models.postValue(this.state);
        }

        this.executeUseCase(new GetCurrentUserUseCase(), Unit.INSTANCE,
                (Function1)(new Function1() {
                    public final Object invoke(UseCaseResult it) {
                        switch (it.status) {
                            case SUCCESS:
                                HomeModel current = state;
                                // Clearing the error before posting makes a successful read hide
                                // an earlier failure.
                                current.error = null;
                                Object userInfo = it.value;

                                // Casts the value to UserInfo, so a success carrying another type
                                // throws ClassCastException.
                                current.walletNumber =
                                        new PhoneNumberFormatter(((UserInfo) userInfo).walletNumber).format();
                                HomeViewModel viewModel = HomeViewModel.this;
                                viewModel.models.postValue(viewModel.state);

                                return Unit.INSTANCE;
                                case ERROR:
                                    HomeViewModel owner = HomeViewModel.this;
                                    Object errors = it.error;

                                    // On failure the state is not posted here; the mapped errors
                                    // are returned as the handler's result.
                                    return owner.mapErrors((List) errors);

                                default:
                                    throw new NoWhenBranchMatchedException();
                        }

                    }

                    public Object invoke(Object result) {
                        return this.invoke((UseCaseResult) result);
                    }
                }));
        this.executeUseCase(new GetStoredUserUseCase(), Unit.INSTANCE,
                (Function1)(new UseCaseResultHandler(this)));
    }

    /** Shows the errors of a failed balance read. */
    public final Unit handleErrors(List<? extends UseCaseError> errors) {
        // The mapped errors are kept in the shared state, so they stay until a later success
        // clears them.
        state.error = mapErrors((List) errors);
        models.postValue(state);
        return Unit.INSTANCE;
    }
}
