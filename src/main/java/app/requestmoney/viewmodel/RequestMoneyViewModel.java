/*
 * Adds nothing to PaymentViewModel; the request-money observers use its inherited showErrors,
 * models and sendSuccess.
 */
package app.requestmoney.viewmodel;

import app.transfer.view.PaymentViewModel;

public final class RequestMoneyViewModel extends PaymentViewModel {
}
