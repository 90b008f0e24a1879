/*
 * Holds one SIP account's settings and carries them as a Parcelable. The parcel constructor and
 * writeToParcel move all 22 fields in one fixed order, so a new field must be added at the same
 * place in both. equals and hashCode use the same 20 fields and leave out transportType and
 * registrationExpiry, so two configs that differ only in those compare equal and hash alike.
 */
package com.galnonix.sip;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnonix.utilitylibrary.ObjectHelper;

/**
 * SIP account's configuration/settings
 */
public class SipConfig implements Parcelable
{
    /**
     * Boxed so it can be null after unparcelling; the no-argument constructor sets it to false.
     */
    public Boolean enabled;
    /**
     * Private with no accessor in this class, so it moves only through the parcel.
     */
    private int transportType;
    public String userAgent;
    public String displayName;
    public String username;
    public String password;
    public String authScheme;
    public String transportProtocol;
    public String realm;
    public String host;
    public int port;
    public String proxy;
    private int registrationExpiry;
    public String outboundProxy;
    public String codec;
    public int rtpPort;
    public String certificate;
    public String privateKey;
    public String caCertificate;
    public String caPath;
    public String keyPassword;

    /**
     * Written as one byte, 1 for true and 0 for false, and read back by testing for non-zero.
     */
    private boolean secure;

    /**
     * Only enabled and secure get explicit values; the strings stay null and the ints stay 0 until
     * set.
     */
    public SipConfig() {
        enabled = false;
        secure = false;
    }

    public static final Creator<SipConfig> CREATOR = new Creator<SipConfig>()
    {
        @Override
        public SipConfig createFromParcel(Parcel source)
        {
            return new SipConfig(source);
        }

        @Override
        public SipConfig[] newArray(int size)
        {
            return new SipConfig[size];
        }
    };

    private SipConfig(Parcel in)
    {
        // The read order must mirror writeToParcel line for line. For example, transportType and
        // port are the first two ints, and swapping them on one side would load each value into
        // the other field.
        this.transportType = in.readInt();
        this.port = in.readInt();
        this.host = in.readString();
        this.proxy = in.readString();
        this.registrationExpiry = in.readInt();
        this.username = in.readString();
        this.password = in.readString();
        this.realm = in.readString();
        this.displayName = in.readString();
        this.rtpPort = in.readInt();
        this.authScheme = in.readString();
        this.transportProtocol = in.readString();
        this.outboundProxy = in.readString();
        this.codec = in.readString();
        this.userAgent = in.readString();
        this.certificate = in.readString();
        this.privateKey = in.readString();
        this.caCertificate = in.readString();
        this.caPath = in.readString();
        this.keyPassword = in.readString();
        this.secure = in.readByte() != 0;
        // readValue restores a null enabled as null, which a plain byte read could not do.
        this.enabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.transportType);
        dest.writeInt(this.port);
        dest.writeString(this.host);
        dest.writeString(this.proxy);
        dest.writeInt(this.registrationExpiry);
        dest.writeString(this.username);
        dest.writeString(this.password);
        dest.writeString(this.realm);
        dest.writeString(this.displayName);
        dest.writeInt(this.rtpPort);
        dest.writeString(this.authScheme);
        dest.writeString(this.transportProtocol);
        dest.writeString(this.outboundProxy);
        dest.writeString(this.codec);
        dest.writeString(this.userAgent);
        dest.writeString(this.certificate);
        dest.writeString(this.privateKey);
        dest.writeString(this.caCertificate);
        dest.writeString(this.caPath);
        dest.writeString(this.keyPassword);
        dest.writeByte((byte) (this.secure ? 1 : 0));
        // writeValue tags the value with its type, so a null Boolean survives the round trip.
        dest.writeValue(this.enabled);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain SipConfig.
        if (o == null || getClass() != o.getClass()) return false;

        SipConfig sipAccount = (SipConfig) o;

        // Primitives compare with == and reference fields through ObjectHelper.equal.
        // transportType and registrationExpiry are not compared.
        return  port == sipAccount.port &&
                rtpPort == sipAccount.rtpPort &&
                secure == sipAccount.secure &&
                ObjectHelper.equal(enabled, sipAccount.enabled) &&
                ObjectHelper.equal(host, sipAccount.host) &&
                ObjectHelper.equal(proxy, sipAccount.proxy) &&
                ObjectHelper.equal(username, sipAccount.username) &&
                ObjectHelper.equal(password, sipAccount.password) &&
                ObjectHelper.equal(realm, sipAccount.realm) &&
                ObjectHelper.equal(displayName, sipAccount.displayName) &&
                ObjectHelper.equal(authScheme, sipAccount.authScheme) &&
                ObjectHelper.equal(transportProtocol, sipAccount.transportProtocol) &&
                ObjectHelper.equal(outboundProxy, sipAccount.outboundProxy) &&
                ObjectHelper.equal(codec, sipAccount.codec) &&
                ObjectHelper.equal(userAgent, sipAccount.userAgent) &&
                ObjectHelper.equal(certificate, sipAccount.certificate) &&
                ObjectHelper.equal(privateKey, sipAccount.privateKey) &&
                ObjectHelper.equal(caCertificate, sipAccount.caCertificate) &&
                ObjectHelper.equal(caPath, sipAccount.caPath) &&
                ObjectHelper.equal(keyPassword, sipAccount.keyPassword);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same 20 fields that equals compares, so equal configs give equal hashes.
        return ObjectHelper.hashAll(
                enabled,
                port,
                host,
                proxy,
                username,
                password,
                realm,
                displayName,
                rtpPort,
                authScheme,
                transportProtocol,
                outboundProxy,
                codec,
                userAgent,
                certificate,
                privateKey,
                caCertificate,
                caPath,
                keyPassword,
                secure
        );
    }
}
