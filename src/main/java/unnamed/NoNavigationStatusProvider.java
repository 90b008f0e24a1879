/*
 * Provider used without roaming; getNavigationStatus always returns null.
 */
package unnamed;

import androidx.annotation.Nullable;

public class NoNavigationStatusProvider extends NavigationStatusProvider {
    @Nullable
    @Override
    public NavigationStatus getNavigationStatus() {
        return null;
    }
}
