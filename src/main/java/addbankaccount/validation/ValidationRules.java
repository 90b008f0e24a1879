/*
 * Defines the bank account form's validation as nine rules, each pairing one error singleton with
 * the predicate that must hold for it. createRules lists them as account type, account name,
 * routing number with its confirmation and match, account number with its confirmation and match,
 * then amount. The Validator base class supplies validate, which AddBankAccountUseCase calls and
 * whose result it treats as the collection of errors to report.
 */
package addbankaccount.validation;

import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.usecases.AddBankAccountUseCase$ValidationError$AccountNameNotValid;
import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.usecases.AddBankAccountUseCase$ValidationError$AccountNumberNotValid;
import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.usecases.AddBankAccountUseCase$ValidationError$AccountNumbersNotMatching;
import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.usecases.AddBankAccountUseCase$ValidationError$AccountTypeNotValid;
import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.usecases.AddBankAccountUseCase$ValidationError$AmountNotValid;
import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.usecases.AddBankAccountUseCase$ValidationError$ConfirmedAccountNumberNotValid;
import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.usecases.AddBankAccountUseCase$ValidationError$ConfirmedRoutingNumberNotValid;
import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.usecases.AddBankAccountUseCase$ValidationError$RoutingNumberNotValid;
import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.usecases.AddBankAccountUseCase$ValidationError$RoutingNumbersNotMatching;

import app.validation.ValidationRule;
import app.validation.ValidatorRule;
import app.validation.Validator;

import java.util.ArrayList;
import java.util.List;

public final class ValidationRules extends Validator<AddBankAccountUseCase.BankAccountModel> {

    @Override
    public List<ValidationRule<AddBankAccountUseCase.BankAccountModel>> createRules() {
        // Adding a rule means pairing a new error with its predicate here and adding a matching
        // flag in AddBankAccountViewModel.validateForm; otherwise the error reaches the screen
        // without setting any flag.
        ArrayList rules = new ArrayList();
        rules.add(new ValidatorRule(AddBankAccountUseCase$ValidationError$AccountTypeNotValid.INSTANCE, new AccountTypeRule()));
        rules.add(new ValidatorRule(AddBankAccountUseCase$ValidationError$AccountNameNotValid.INSTANCE, new AccountNameRule()));
        rules.add(new ValidatorRule(AddBankAccountUseCase$ValidationError$RoutingNumberNotValid.INSTANCE, new RoutingNumberRule()));
        rules.add(new ValidatorRule(AddBankAccountUseCase$ValidationError$ConfirmedRoutingNumberNotValid.INSTANCE, new ConfirmedRoutingNumberRule()));
        rules.add(new ValidatorRule(AddBankAccountUseCase$ValidationError$RoutingNumbersNotMatching.INSTANCE, new RoutingNumbersMatchRule()));
        rules.add(new ValidatorRule(AddBankAccountUseCase$ValidationError$AccountNumberNotValid.INSTANCE, new AccountNumberRule()));
        rules.add(new ValidatorRule(AddBankAccountUseCase$ValidationError$ConfirmedAccountNumberNotValid.INSTANCE, new ConfirmedAccountNumberRule()));
        rules.add(new ValidatorRule(AddBankAccountUseCase$ValidationError$AccountNumbersNotMatching.INSTANCE, new AccountNumbersMatchRule()));
        rules.add(new ValidatorRule(AddBankAccountUseCase$ValidationError$AmountNotValid.INSTANCE, new AmountRule()));
        // A new list is built on each call, so callers get a fresh instance every time.
        return rules;
    }
}
