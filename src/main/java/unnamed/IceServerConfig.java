package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson maps the "Stun" and "Turn" keys to these arrays.
 */
public final class IceServerConfig {
    @SerializedName("Stun")
    @Expose
    public ServerCredentials[] stunServers;
    @SerializedName("Turn")
    @Expose
    public ServerCredentials[] turnServers;

    /**
     * When the array is null, its field name is passed to g.f.b.k.b before returning.
     */
    public final ServerCredentials[] getStunServers() {
        ServerCredentials[] serverCredentialsArr = this.stunServers;
        if (serverCredentialsArr == null) {
            g.f.b.k.b("stunServerList");
        }
        return serverCredentialsArr;
    }

    public final ServerCredentials[] getTurnServers() {
        ServerCredentials[] serverCredentialsArr = this.turnServers;
        if (serverCredentialsArr == null) {
            g.f.b.k.b("turnServerList");
        }
        return serverCredentialsArr;
    }
}
