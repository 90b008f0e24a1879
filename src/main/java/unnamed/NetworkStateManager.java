/*
 * Process-wide singleton that holds the connection state and navigation status captured once from
 * a ConnectionStatusChecker. isConnected defers to the checker's rule, or reports true when
 * forceConnected is set.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.List;

public class NetworkStateManager {

    @SuppressLint("StaticFieldLeak")
    private static final NetworkStateManager instance = new NetworkStateManager();

    public static NetworkStateManager getInstance() {
        return instance;
    }

    private ConnectionStatusChecker connectionChecker = new ConnectionStatusChecker();


    private final List<Object> pendingCallbacks = new ArrayList<>();

    private ConnectionState connectionState;

    private NavigationStatus navigationStatus;

    private static boolean forceConnected;

    private final List<Object> listeners = new ArrayList<>();

    private NetworkStateManager() {
        // Captured only here; nothing in this class refreshes it.
        connectionState = connectionChecker.getStatus();
        navigationStatus = connectionChecker.getNavigationStatus();
    }

    public boolean isConnected() {
        boolean statusActive = connectionChecker.isStatusActive(connectionState);
        // forceConnected overrides the checker's answer.
        if (statusActive || forceConnected) {
            return true;
        } else {
            return false;
        }
    }
}
