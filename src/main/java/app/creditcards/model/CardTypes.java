/*
 * Maps card type names to a numeric index and to a short display label, in both cases by exact,
 * case-sensitive string match. The CardType enum holds the labels. For a recognised name, the
 * mapper's index equals that constant's ordinal plus one, which leaves 0 to mean an unrecognised
 * type. Example: "Discover" gives index 2 and label "Discover", while "American Express" gives
 * index 1 and label "Amex".
 */
package app.creditcards.model;

import kotlin.jvm.internal.Intrinsics;

public final class CardTypes
{

    /**
     * One shared, stateless instance that callers reach as CardTypes.mapper.
     */
    public static final CardTypeMapper mapper = new CardTypeMapper();

    public static final class CardTypeMapper
    {

        /**
         * Returns 1 to 4 for the four recognised names and 0 for anything else, including an empty
         * string or other casing such as "visa".
         */
        public final int toIndex(String cardTypeString)
        {
            // A null argument throws here, before hashCode would be called on it.
            Intrinsics.checkParameterIsNotNull(cardTypeString, "cardType");

            int its;

            // Each case constant is paired with one name, and the equals check inside the case
            // keeps a different string that shares that hash from matching.
            switch (cardTypeString.hashCode())
            {
                case 2666593:
                    if (cardTypeString.equals("Visa"))
                    {
                        its = 4;
                    } else
                    {
                        its = 0;
                    }
                    return its;
                case -298759312:
                    if (cardTypeString.equals("American Express"))
                    {
                        its = 1;
                    } else
                    {
                        its = 0;
                    }
                    return its;
                case -46205774:
                    if (cardTypeString.equals("MasterCard"))
                    {
                        its = 3;
                    } else
                    {
                        its = 0;
                    }
                    return its;
                case 337828873:
                    if (cardTypeString.equals("Discover"))
                    {
                        its = 2;
                    } else
                    {
                        its = 0;
                    }
                    return its;
                default:
                    return 0;
            }
        }

        /**
         * Returns the enum label, which differs from the input only for "American Express", which
         * becomes "Amex". Unknown names give an empty string, never null.
         */
        public final String toDisplayName(String cardTypeString)
        {
            Intrinsics.checkParameterIsNotNull(cardTypeString, "cardType");

            String its;

            switch (cardTypeString.hashCode())
            {
                case 2666593:
                    if (cardTypeString.equals("Visa"))
                    {
                        its = CardType.VISA.displayName;
                    } else
                    {
                        its = "";
                    }
                    return its;
                case -298759312:
                    if (cardTypeString.equals("American Express"))
                    {
                        its = CardType.AMERICAN_EXPRESS.displayName;
                    } else
                    {
                        its = "";
                    }
                    return its;
                case -46205774:
                    if (cardTypeString.equals("MasterCard"))
                    {
                        its = CardType.MASTER_CARD.displayName;
                    } else
                    {
                        its = "";
                    }
                    return its;
                case 337828873:
                    if (cardTypeString.equals("Discover"))
                    {
                        its = CardType.DISCOVER.displayName;
                    } else
                    {
                        its = "";
                    }
                    return its;
                default:
                    return "";
            }
        }

    }


    /**
     * Declaration order sets the ordinals 0 to 3 that toIndex's results follow plus one. toIndex
     * uses literal numbers, so reordering these constants would break that correspondence without
     * changing toIndex.
     */
    public enum CardType
    {
        AMERICAN_EXPRESS("Amex"),
        DISCOVER("Discover"),
        MASTER_CARD("MasterCard"),
        VISA("Visa");
        public final String displayName;

        CardType(String displayName)
        {
            this.displayName = displayName;
        }
    }


}
