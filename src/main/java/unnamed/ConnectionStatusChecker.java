/*
 * Reports a connection state, a navigation status and whether a state counts as active. The status
 * provider is chosen once, at construction.
 */
package unnamed;

import com.galnonix.roaming.RoamingManager;

public class ConnectionStatusChecker {
    private NavigationStatusProvider statusProvider;

    public ConnectionStatusChecker() {
        statusProvider = NavigationStatusFactory.createStatusProvider();
    }

    /**
     * Always returns NO_CONNECTION.
     */
    public ConnectionState getStatus() {
        return ConnectionState.NO_CONNECTION;
    }


    public NavigationStatus getNavigationStatus() {
        return statusProvider.getNavigationStatus();
    }

    /**
     * With roaming available, only SIP_AND_ROAMING_REGISTERED counts; otherwise SIP_CONNECTED or
     * CONNECTING_TO_SIP do.
     */
    public boolean isStatusActive(ConnectionState connectionState) {
        if (RoamingManager.getInstance().isAvailable()) {
            return (connectionState == ConnectionState.SIP_AND_ROAMING_REGISTERED);
        } else {
            return (connectionState == ConnectionState.SIP_CONNECTED || connectionState == ConnectionState.CONNECTING_TO_SIP);
        }
    }
}
