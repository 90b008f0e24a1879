/*
 * Declares a single no-argument callback, onLogout, with no return value.
 */
package app.dialog;

public interface LogoutListener {

	void onLogout();
}
