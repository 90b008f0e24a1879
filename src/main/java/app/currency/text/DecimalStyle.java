/*
 * Choices of decimal notation; createFormat relies on this constant order.
 */
package app.currency.text;

public enum DecimalStyle {
   DECIMAL_SEPARATOR_COMMA,
   DECIMAL_SEPARATOR_DOT,
   NO_FRACTION;
}
