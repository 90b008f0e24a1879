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
        String str = this.serverUrl;
        return str;
    }

    public final String getPassword() {
        String str = this.password;
        return str;
    }

    public final String getUsername() {
        String str = this.username;
        return str;
    }
}
