/*
 * Add-card view model whose refresh is a no-op, so nothing is loaded before the form shows.
 */
package app.creditcards.addcard.listeners;

public final class AddCreditCardViewModel extends CreditCardViewModel {

  @Override public void refresh() {
  }
}
