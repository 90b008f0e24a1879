/*
 * Contract for one operation: takes a request, yields a result holding a value or an error list
 * through a continuation.
 */
package app.core.result;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface UseCase<IN, OUT> {

    Object execute(IN request, Continuation<? super UseCaseResult<? extends OUT, ? extends List<? extends UseCaseError>>> callback);
}
