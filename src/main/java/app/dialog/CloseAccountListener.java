/*
 * Declares a single no-argument callback, onCloseAccount, with no return value.
 */
package app.dialog;

public interface CloseAccountListener {

	void onCloseAccount();
}
