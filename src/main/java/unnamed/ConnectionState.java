/*
 * Connection phases; isStatusActive decides which ones count as active.
 */
package unnamed;

public enum ConnectionState {
    DISABLED,
    CHECK_DCC_PROVISION,
    NO_CONNECTION,
    SIP_CONNECTED,
    SIP_CONNECTED_CONNECTING_ROAMING,
    CONNECTING_TO_SIP,
    SIP_AND_ROAMING_REGISTERED,
    CONNECTION_FORBIDDEN
}
