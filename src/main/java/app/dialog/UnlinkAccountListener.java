/*
 * Declares a single no-argument callback, onUnlinkAccount, with no return value.
 */
package app.dialog;

public interface UnlinkAccountListener {

	void onUnlinkAccount();
}
