/*
 * Gson model for a username, password and server URL, read from the JSON keys Username, Password
 * and ServerUrl; the fields are public and also returned by plain getters.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ServerCredentials {

    @SerializedName("Username")
    @Expose
    public String username;

    @SerializedName("Password")
    @Expose
    public String password;

    @SerializedName("ServerUrl")
    @Expose
    public String serverUrl;

    public final String getServerUrl() {
        return this.serverUrl;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getUsername() {
        return this.username;
    }
}
