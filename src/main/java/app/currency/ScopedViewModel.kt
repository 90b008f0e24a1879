/*
 * Runs use cases on the IO dispatcher and hands each result to a callback on the main thread, with
 * a counter of calls in flight driving one shared loading flag. Subclasses post their models
 * through the LiveData fields and can fold error lists into a UiState, where four error kinds set
 * fields and the rest go to a handler.
 */
package app.currency

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.mapping.UiState
import app.core.result.UseCase
import app.core.result.UseCaseResult
import com.galnonix.payment.domain.UseCaseError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Base ViewModel that runs use cases off the main thread and reports a shared loading state.
 */
abstract class ScopedViewModel<BaseModel> :
    ViewModel() {

    /**
     * Counts calls started but not yet delivered; it is raised on the caller's thread and lowered
     * on Main.
     */
    @Volatile
    private var runningCount = 0

    @JvmField
    val models = MutableLiveData<BaseModel>()

    @JvmField
    val loading = MutableLiveData<Boolean>()

    fun <Err : UiState> applyErrors(
        from: List<UseCaseError>,
        to: Err,
        handleUseCaseErrors: ((UseCaseError) -> Any)
    ) {
        // Errors are applied in list order and flags are only ever set, so with several ApiErrors
        // the last message wins.
        from.forEach {
            when (it) {
                is UseCaseError.ServerError -> {
                    to.isEmpty = true
                }
                is UseCaseError.NetworkNotAvailable -> {
                    to.isLoading = true
                }
                is UseCaseError.AuthenticationExpired -> {
                    to.isError = true
                }
                is UseCaseError.ApiError -> {
                    to.apiErrorMessage = it.message
                }
                else -> {
                    // Unmatched errors go to the caller's handler, and its return value is
                    // ignored.
                    handleUseCaseErrors(it)
                }
            }
        }
    }

    open fun mapErrors(it: List<UseCaseError>): UiState {
        val uiState = UiState()
        // The empty handler drops any other error kind; subclasses can override this to handle
        // them.
        applyErrors(it, uiState) {}
        return uiState
    }

    fun <IN, OUT> executeUseCase(
        useCase: UseCase<IN, OUT>,
        input: IN,
        onResult: (result: UseCaseResult<OUT, List<UseCaseError>>) -> Any?
    ) {
        // Example: two calls in a row post true once (count 0 to 1 to 2); the first result brings
        // it to 1 silently, the second to 0, posting false before the last callback runs.
        if (runningCount == 0) {
            loading.postValue(true)
        }
        runningCount++

        viewModelScope.launch {
            // The use case runs on IO; the count and the callback then move to Main.
            withContext(Dispatchers.IO) {
                //1. always call on io thread
                val returnValue = useCase.execute(input)
                withContext(Dispatchers.Main) {
                    //2. return on main thread
                    runningCount--
                    if (runningCount == 0) {
                        loading.postValue(false)
                    }
                    onResult(returnValue)
                }
            }
        }
    }

    // The same call under the names the Java callers use.
    fun <IN, OUT> execute(useCase: UseCase<IN, OUT>, input: IN, onResult: (result: UseCaseResult<OUT, List<UseCaseError>>) -> Any?) =
        executeUseCase(useCase, input, onResult)

    fun <IN, OUT> runUseCase(useCase: UseCase<IN, OUT>, input: IN, onResult: (result: UseCaseResult<OUT, List<UseCaseError>>) -> Any?) =
        executeUseCase(useCase, input, onResult)

    abstract fun refresh()
}

/**
 * UseCase is declared in Java with the continuation as its last parameter; this calls it as the
 * suspend function it is (the implementations return their result directly).
 */
@Suppress("UNCHECKED_CAST")
private suspend fun <IN, OUT> UseCase<IN, OUT>.execute(input: IN): UseCaseResult<OUT, List<UseCaseError>> =
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        execute(input, continuation as Continuation<Any?>)
    } as UseCaseResult<OUT, List<UseCaseError>>
