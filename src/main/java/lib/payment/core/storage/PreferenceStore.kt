package lib.payment.core.storage

/** Push tokens and the ids of the notifications shown; kept when the session is cleared. */
object PreferenceStore : PreferenceHelper("payment_preferences")
