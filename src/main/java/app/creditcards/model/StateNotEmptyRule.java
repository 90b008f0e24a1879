/*
 * Predicate that passes only when a CardData's state is not blank; its value is not checked
 * against country.
 */
package app.creditcards.model;

import app.util.predicate.Predicate;
import app.validation.rules.Validators;

import kotlin.jvm.internal.Intrinsics;

public final class StateNotEmptyRule implements Predicate
{
    @Override
    public boolean test(Object param) {
        CardData data = (CardData) param;
        Intrinsics.checkParameterIsNotNull(data, "data");

        return Validators.CHECKS.isNotBlank(data.state);
    }
}
