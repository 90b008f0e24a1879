/*
 * Validation rules for a ReferencedAmountRequest: the rules from FieldRules, plus a PinNotValid
 * rule backed by AmountValidator when pinRequired is true. AmountTransferUseCase builds it with
 * true, and BankAccountListUseCase builds it with false.
 */
package app.transfer.validation;

import com.galnonix.payment.money.Errors$PinNotValid;

import app.payment.validation.FieldRules;
import app.transfer.usecase.ReferencedAmountRequest;
import app.validation.ValidationRule;
import app.validation.ValidatorRule;


import java.util.ArrayList;
import java.util.List;

public final class PinValidationRules extends FieldRules<ReferencedAmountRequest> {
    public final boolean pinRequired;
    /**
     * createRules and getValidatorList both return this list, and each createRules call with
     * pinRequired true appends another PIN rule to it.
     */
    public final ArrayList<ValidationRule<ReferencedAmountRequest>> rules;

    @Override
    public List<ValidationRule<ReferencedAmountRequest>> createRules() {
        // The base rules are built first; this override returns rules, and getValidatorList
        // exposes that same list.
        super.createRules();
        if (this.pinRequired) {
            this.rules.add(new ValidatorRule(Errors$PinNotValid.INSTANCE, new AmountValidator()));
        }

        return this.rules;
    }

    @Override
    public ArrayList<ValidationRule<ReferencedAmountRequest>> getValidatorList() {
        return this.rules;
    }

    public PinValidationRules(boolean pinRequired) {
        this.pinRequired = pinRequired;
        this.rules = new ArrayList<>();
    }

    // Default-argument constructor: bit 0 of the mask selects pinRequired = true
    public PinValidationRules(boolean pinRequired, int mask) {
        // For example, (false, 1) gives pinRequired true, while (false, 0) and (true, 0) keep the
        // flag that was passed.
        this((mask & 1) != 0 ? true : pinRequired);
    }
}
