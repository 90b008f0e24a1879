/*
 * Predicate behind the CodeNotSet rule: it casts the input to a String, rejects null, and returns
 * whatever a new SixDigitValidator reports for it.
 */
package app.lookup.usecase;

import app.util.predicate.Predicate;
import app.validation.rules.SixDigitValidator;

import kotlin.jvm.internal.Intrinsics;

public final class CodeValidityChecker implements Predicate {
    @Override
    public boolean test(Object o) {
        String code = (String) o;
        Intrinsics.checkParameterIsNotNull(code, "data");
        return (new SixDigitValidator()).test(code);
    }
}
