package com.galnonix.android.networking.cronet;

import java.util.Date;
import java.util.Set;

/**
 * Defines the set of public key pins for a given domain.
 */
public class CronetSslPin {
    /**
     * Host the pins apply to. Subdomains are covered only when includeSubdomains is true.
     */
    private String hostName;
    /**
     * A set of byte arrays compares arrays by identity, so two hashes with equal bytes are both
     * kept as separate entries.
     */
    private Set<byte[]> sslPinsSha256;
    private boolean includeSubdomains;
    private Date expirationDate;

    /**
     * Defines the set of public key pins for a given domain.
     *
     * @param hostName
     *      Domain name of the server from which data is being fetched
     * @param sslPinsSha256
     *      Set of SHA-256 public key hashes
     * @param includeSubdomains
     *      Defines if the pins should be applied to the subdomains
     * @param expirationDate
     *      Defines the expiration date of application the pins
     */
    public CronetSslPin(String hostName, Set<byte[]> sslPinsSha256, boolean includeSubdomains, Date expirationDate) {
        this.hostName = hostName;
        // The set and the date are stored by reference, so later changes by the caller show
        // through the getters.
        this.sslPinsSha256 = sslPinsSha256;
        this.includeSubdomains = includeSubdomains;
        this.expirationDate = expirationDate;
    }

    /**
     * @return    Domain name of the server from which data is being fetched
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * @return      Set of SHA-256 public key hashes
     */
    public Set<byte[]> getSslPinsSha256() {
        return sslPinsSha256;
    }

    /**
     * @return    Defines if the pins should be applied to the subdomains
     */
    public boolean isIncludeSubdomains() {
        return includeSubdomains;
    }

    /**
     * @return    Defines the expiration date of application the pins
     */
    public Date getExpirationDate() {
        return expirationDate;
    }

}
