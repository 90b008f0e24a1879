package app.core.result;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.collections.CollectionsKt;

/**
 * Shared base that gives each use case the single-error failure helper.
 */
public abstract class BaseUseCase<IN, OUT> implements UseCase<IN, OUT> {

    // wraps a single error into the list form expected by the callers
    public final UseCaseResult failure(UseCaseError error) {
        return UseCaseResult.factory.failure(CollectionsKt.mutableListOf(new UseCaseError[]{error}));
    }
}
