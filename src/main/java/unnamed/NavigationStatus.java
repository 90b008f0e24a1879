/*
 * Mutable set of resource ids and a View visibility. Each id starts at 0 and visibility starts at
 * VISIBLE. toString prints only the image and toast ids.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

@SuppressWarnings({"WeakerAccess", "unused"})
public class NavigationStatus {
    public int navigationImage;
    public int statusIcon;
    public int toastText;
    public int visibility;

    {
        navigationImage = 0;
        statusIcon = 0;
        toastText = 0;
        visibility = View.VISIBLE;
    }

    @NonNull
    @Override
    public String toString() {
        return "statusNavigationImage: " + navigationImage + " | toastText: " + toastText;
    }
}
