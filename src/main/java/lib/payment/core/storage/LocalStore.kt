package lib.payment.core.storage

/** The signed-in wallet user: username, customer id, wallet number, currency, device id, last login. */
object LocalStore : PreferenceHelper("payment_session")
