/*
 * Declares one callback that receives a clicked item's id together with a Parcelable payload.
 */
package app.dialog;

import android.os.Parcelable;

public interface MenuItemParcelableListener {

	void onMenuItemClicked( int itemId, Parcelable parcelable);
}
