/*
 * Predicate that passes only when a CardData's address1 is not blank by
 * Validators.CHECKS.isNotBlank; address2 is never checked.
 */
package app.creditcards.model;

import app.util.predicate.Predicate;
import app.validation.rules.Validators;

import kotlin.jvm.internal.Intrinsics;

public final class AddressNotEmptyRule implements Predicate
{
    @Override
    public boolean test(Object param) {
        CardData data = (CardData) param;
        Intrinsics.checkParameterIsNotNull(data, "data");

        return Validators.CHECKS.isNotBlank(data.address1);
    }
}
