/*
 * Lazily created singleton that forwards configuration questions to a ConfigurationSource set by
 * setProvider, and caches the network country code. The caller-id, country-list and verification
 * accessors throw RuntimeException until a provider is set. The country code is read from
 * TelephonyManager on first request and kept once it is non-empty.
 */
package com.galnonix.call.library.configuration;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;

public class CallConfiguration {

    private ConfigurationSource provider;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile CallConfiguration instance;

    private String countryIso="";

    public void setProvider(ConfigurationSource provider) {
        this.provider = provider;
    }

    public boolean isCallEnabled(){
        return provider.isEnabled();
    }

    private void ensureProviderSet(){
        if(provider==null){
            throw new RuntimeException("Call init method first");
        }
    }

    public String getDefaultCallerId(){
        ensureProviderSet();
        return provider.getDefaultCallerId();
    }

    public List<String> getAllowedCountries(Context context){
        ensureProviderSet();
        return provider.getAllowedCountries(context);
    }


    public static CallConfiguration getInstance(){
        if(instance==null){
            synchronized (CallConfiguration.class) {
                if(instance==null) {
                    instance = new CallConfiguration();
                }
            }

        }
        return instance;
    }

    public boolean isUserVerified() {
        ensureProviderSet();
        return provider.isVerified();
    }

    /**
     * An empty result is not cached, so the next call queries TelephonyManager again.
     */
    public String getCountryIso(Context context){
        if(TextUtils.isEmpty(countryIso)){
            TelephonyManager telephonyManager=((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE));
            countryIso=telephonyManager.getNetworkCountryIso();
        }
        return countryIso;
    }
}
