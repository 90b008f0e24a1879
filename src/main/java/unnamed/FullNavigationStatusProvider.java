/*
 * Builds five navigation statuses, each pairing a drawer icon with a toast string, and serves them
 * when roaming is available. Each status is created by its own init method in the constructor.
 * getNavigationStatus returns only the disconnected one, so the other four are built but never
 * handed out by this class. The fields are public and mutable, so other code can change what is
 * returned.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;

import com.galnonix.callinitializer.IconResources;

public class FullNavigationStatusProvider extends NavigationStatusProvider {

    public NavigationStatus disconnectedStatus;
    public NavigationStatus connectingRoamingStatus;
    public NavigationStatus unableToConnectStatus;
    public NavigationStatus connectingStatus;
    public NavigationStatus connectedStatus;


    /**
     * Every field is assigned here, so none is null after construction.
     */
    FullNavigationStatusProvider() {
        initDisconnectedStatus();
        initUnableToConnectStatus();
        initConnectingStatus();
        initConnectedStatus();
        initConnectingRoamingStatus();
    }


    private void initDisconnectedStatus() {
        disconnectedStatus = new NavigationStatus();
        disconnectedStatus.navigationImage = IconResources.drawable.navigation_drawer_icon_standard;
        disconnectedStatus.toastText = IconResources.string.not_connected_roaming_off;
    }

    private void initConnectedStatus() {
        connectedStatus = new NavigationStatus();
        connectedStatus.navigationImage = IconResources.drawable.navigation_drawer_icon_green;
        connectedStatus.toastText = IconResources.string.sip_connected_roaming_on;
        // The connected status is the only one that sets visibility to GONE; the others keep
        // VISIBLE from NavigationStatus.
        connectedStatus.visibility = View.GONE;
    }

    private void initConnectingStatus() {
        connectingStatus = new NavigationStatus();
        connectingStatus.navigationImage = IconResources.drawable.navigation_drawer_icon_yellow;
        connectingStatus.toastText = IconResources.string.connecting_to_sip;
    }

    private void initUnableToConnectStatus() {
        unableToConnectStatus = new NavigationStatus();
        unableToConnectStatus.navigationImage = IconResources.drawable.navigation_drawer_icon_red;
        unableToConnectStatus.toastText = IconResources.string.unable_to_connect_to_roaming;
    }

    private void initConnectingRoamingStatus() {
        connectingRoamingStatus = new NavigationStatus();
        connectingRoamingStatus.navigationImage = IconResources.drawable.navigation_drawer_icon_grey;
        connectingRoamingStatus.toastText = IconResources.string.connecting_to_roaming;
    }

    @Nullable
    @Override
    public NavigationStatus getNavigationStatus() {
        // Always the disconnected status, whatever the connection state.
        return disconnectedStatus;
    }
}
