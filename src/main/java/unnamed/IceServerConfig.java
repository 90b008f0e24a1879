/*
 * Holds the STUN and TURN server credential arrays that Gson fills from the JSON keys "Stun" and
 * "Turn"; @Expose keeps them when Gson excludes unannotated fields. The getters return the arrays
 * as they are, throwing Kotlin's uninitialized-property exception when the array was never filled.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class IceServerConfig {
    @SerializedName("Stun")
    @Expose
    public ServerCredentials[] stunServers;
    @SerializedName("Turn")
    @Expose
    public ServerCredentials[] turnServers;

    /**
     * When the array is null, Intrinsics.throwUninitializedPropertyAccessException throws, naming it.
     */
    public final ServerCredentials[] getStunServers() {
        ServerCredentials[] serverCredentialsArr = this.stunServers;
        if (serverCredentialsArr == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("stunServerList");
        }
        return serverCredentialsArr;
    }

    /**
     * Same check as getStunServers, with "turnServerList" as the name given in the exception.
     */
    public final ServerCredentials[] getTurnServers() {
        ServerCredentials[] serverCredentialsArr = this.turnServers;
        if (serverCredentialsArr == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("turnServerList");
        }
        return serverCredentialsArr;
    }
}
