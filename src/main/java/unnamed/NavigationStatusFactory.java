/*
 * Returns the full provider when RoamingManager reports roaming available, and otherwise the
 * provider that returns null.
 */
package unnamed;

import com.galnonix.roaming.RoamingManager;

public class NavigationStatusFactory {
    public static NavigationStatusProvider createStatusProvider() {
        if (RoamingManager.getInstance().isAvailable()) {
            return new FullNavigationStatusProvider();
        } else {
            return new NoNavigationStatusProvider();
        }
    }
}
