/*
 * Saves the last login time in the session store; the success result built afterwards is not
 * returned.
 */
package app.payment.lifecycle

import app.account.repository.ServiceLocator
import app.core.result.UseCaseResult

class LastActiveTimeUpdater() {
    suspend fun updateLastActiveTime() {
        ServiceLocator.sessionStore.saveLastLoginTime()
        UseCaseResult.success(Unit)
    }
}
