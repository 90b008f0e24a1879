/*
 * Declares one callback that receives the integer id of a clicked menu item.
 */
package app.dialog;

public interface MenuItemClickListener {

	void onMenuItemClicked( int itemId);
}
