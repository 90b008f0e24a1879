/*
 * Holds one card's identity, number, expiry, nickname and billing name and address as immutable
 * strings, exposed to Java as plain fields. Equality and hashing are both defined over all
 * fourteen values, so two instances built from the same data compare equal and hash alike.
 */
package app.creditcards.model

/**
 * Details of a credit card.
 */
class CreditCardDetails(

    @JvmField val cardId: String,

    @JvmField val cardType: String,

    @JvmField val cardNumber: String,

    @JvmField val nameOnCard: String,

    @JvmField val cardExpiration: String,

    @JvmField val nickname: String,

    @JvmField val firstName: String,

    @JvmField val lastName: String,

    @JvmField val address1: String,

    @JvmField val address2: String,

    @JvmField val city: String,

    @JvmField val state: String,

    @JvmField val country: String,

    @JvmField val zipPostalCode: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact runtime class, so a null argument, whose javaClass is null, fails
        // here before the cast below.
        if (CreditCardDetails::class.java != other?.javaClass) return false

        other as CreditCardDetails

        if (cardId != other.cardId) return false
        if (cardType != other.cardType) return false
        if (cardNumber != other.cardNumber) return false
        if (nameOnCard != other.nameOnCard) return false
        if (cardExpiration != other.cardExpiration) return false
        if (nickname != other.nickname) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (address1 != other.address1) return false
        if (address2 != other.address2) return false
        if (city != other.city) return false
        if (state != other.state) return false
        if (country != other.country) return false
        if (zipPostalCode != other.zipPostalCode) return false

        return true
    }

    /**
     * Starts from cardId's hash and, field by field, doubles the running value and adds the next
     * hash, wrapping on Int overflow; for example, hashes 1 and 3 for cardId and cardType give
     * 1*2+3 = 5 before the third field is added.
     */
    override fun hashCode(): Int {
        var result = cardId.hashCode()
        result = result * 2 + cardType.hashCode()
        result = result * 2 + cardNumber.hashCode()
        result = result * 2 + nameOnCard.hashCode()
        result = result * 2 + cardExpiration.hashCode()
        result = result * 2 + nickname.hashCode()
        result = result * 2 + firstName.hashCode()
        result = result * 2 + lastName.hashCode()
        result = result * 2 + address1.hashCode()
        result = result * 2 + address2.hashCode()
        result = result * 2 + city.hashCode()
        result = result * 2 + state.hashCode()
        result = result * 2 + country.hashCode()
        result = result * 2 + zipPostalCode.hashCode()
        return result
    }
}
