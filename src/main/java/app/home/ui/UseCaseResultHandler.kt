/*
 * Turns a use case result into HomeViewModel updates: success stores the balance in the shared
 * state and posts it, and an error goes to the owner's handling.
 */
package app.home.ui

import app.core.result.UseCaseResult.Status as ResultStatus
import app.core.result.UseCaseResult
import com.galnonix.payment.domain.UseCaseError

class UseCaseResultHandler(val owner: HomeViewModel) :
    (UseCaseResult<Any, List<UseCaseError>>) -> Any {
    override fun invoke(result: UseCaseResult<Any, List<UseCaseError>>): Any {
        return when (result.status) {
            ResultStatus.SUCCESS -> {
                owner.state.apply {
                    error = null
                    // A successful value must be a String, or this cast throws.
                    balance = result.value as String
                }
                owner.models.postValue(owner.state)
            }

            ResultStatus.ERROR -> {
                owner.handleErrors(result.error!!)
            }
        }
    }
}
