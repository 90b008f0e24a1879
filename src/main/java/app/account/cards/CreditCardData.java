/*
 * Immutable value holder for one payment card's id, nickname, number, type, expiry text and two
 * flags, compared by value. The constructor rejects null for all five strings, so the null
 * branches in hashCode are never taken for instances built through it. equals and hashCode read
 * the same seven fields, so two instances built from identical arguments behave as one key in
 * hash-based collections.
 */
package app.account.cards;

import kotlin.jvm.internal.Intrinsics;

public final class CreditCardData {

    public final String cardId;
    public final String nickname;
    public final String cardNumber;
    public final String cardType;
    public final String cardExpires;
    /**
     * Stored exactly as given; it is not worked out from cardExpires here.
     */
    public final boolean expired;
    /**
     * Nothing in this class keeps only one card marked as the default.
     */
    public final boolean defaultCard;

    public CreditCardData(String cardId,
                          String nickname,
                          String cardNumber,
                          String cardType,
                          String cardExpires,
                          boolean expired,
                          boolean defaultCard) {

        // Each check throws as soon as its string argument is null, before any field is set; the
        // two boolean flags need no check.
        Intrinsics.checkParameterIsNotNull(cardId, "cardId");
        Intrinsics.checkParameterIsNotNull(nickname, "nickname");
        Intrinsics.checkParameterIsNotNull(cardNumber, "cardNumber");
        Intrinsics.checkParameterIsNotNull(cardType, "cardType");
        Intrinsics.checkParameterIsNotNull(cardExpires, "cardExpires");

        this.cardId = cardId;
        this.nickname = nickname;
        this.cardNumber = cardNumber;
        this.cardType = cardType;
        this.cardExpires = cardExpires;
        this.expired = expired;
        this.defaultCard = defaultCard;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CreditCardData)) return false;
        CreditCardData data = (CreditCardData) other;
        // Intrinsics.areEqual is an equals that accepts null, so the strings compare by content
        // and the booleans compare directly; any one differing field makes the instances unequal.
        return Intrinsics.areEqual(cardId, data.cardId) &&
                Intrinsics.areEqual(nickname, data.nickname) &&
                Intrinsics.areEqual(cardNumber, data.cardNumber) &&
                Intrinsics.areEqual(cardType, data.cardType) &&
                Intrinsics.areEqual(cardExpires, data.cardExpires) &&
                expired == data.expired &&
                defaultCard == data.defaultCard;
    }

    @Override
    public int hashCode() {
        // Folds the same fields that equals uses with multiplier 31, so equal objects get equal
        // hashes; each flag adds 1 when true and 0 when false. Example: changing only defaultCard
        // from false to true raises the result by exactly 1.
        int result = cardId != null ? cardId.hashCode() : 0;
        result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
        result = 31 * result + (cardNumber != null ? cardNumber.hashCode() : 0);
        result = 31 * result + (cardType != null ? cardType.hashCode() : 0);
        result = 31 * result + (cardExpires != null ? cardExpires.hashCode() : 0);
        result = 31 * result + (expired ? 1 : 0);
        result = 31 * result + (defaultCard ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Writes all seven fields on one line, including cardNumber in full as stored.
        return "GetCreditCardsUseCaseData(" +
                "cardId=" + cardId +
                ", nickname=" + nickname +
                ", cardNumber=" + cardNumber +
                ", cardType=" + cardType +
                ", cardExpires=" + cardExpires +
                ", expired=" + expired +
                ", defaultCard=" + defaultCard +
                ')';
    }
    
}
