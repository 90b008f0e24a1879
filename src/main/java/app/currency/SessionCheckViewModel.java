/*
 * Runs the session-check use case and turns its outcome into a Boolean posted to the inherited
 * models LiveData: the result with ordinal 0 posts true, ordinal 1 posts false, and any other
 * ordinal posts nothing.
 */
package app.currency;

import app.core.result.UseCaseResult;
import app.login.usecases.SessionCheckUseCase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SessionCheckViewModel extends ScopedViewModel<Boolean> {
    /**
     * Runs the session check and posts its outcome to the models.
     */
    @Override
    public void refresh() {
        executeUseCase(new SessionCheckUseCase(), Unit.INSTANCE, new LoadingStatusHandler(this));
    }

    /**
     * Result callback bound to one view model; it maps only the status and never reads the
     * result's value or error.
     */
    public static final class LoadingStatusHandler extends Lambda implements Function1 {
        public final SessionCheckViewModel viewModel;

        @Override
        public Object invoke(Object o) {
            UseCaseResult it = (UseCaseResult) o;

            Intrinsics.checkParameterIsNotNull(it, "it");
            int ordinal = it.status.ordinal();
            // Ordinals beyond 1 fall through and leave models unchanged.
            if (ordinal != 0) {
                if (ordinal == 1) {
                    viewModel.models.postValue(false);
                    return Unit.INSTANCE;
                }

                return Unit.INSTANCE;
            } else {
                viewModel.models.postValue(true);
                return Unit.INSTANCE;
            }
        }

        public LoadingStatusHandler(SessionCheckViewModel viewModel) {
            super(1);
            this.viewModel = viewModel;
        }
    }
}
