/*
 * Singleton UserInfoProvider that forwards to a provider set by setProvider, so callers can keep
 * one fixed instance.
 */
package com.galnonix.call.library.configuration;

public class DelegatingUserInfoProvider implements UserInfoProvider {

    private static volatile DelegatingUserInfoProvider instance;
    /**
     * Replaced by each setProvider call; setting it to null returns the checked methods to their
     * uninitialised state.
     */
    private UserInfoProvider provider;

    public static DelegatingUserInfoProvider getInstance(){
        if(instance==null){
            synchronized (DelegatingUserInfoProvider.class){
                if(instance==null){
                    instance=new DelegatingUserInfoProvider();
                }
            }
        }
        return instance;
    }

    public void setProvider(UserInfoProvider provider) {
        this.provider = provider;
    }

    /**
     * Throws RuntimeException until setProvider has been called with a non-null provider.
     */
    @Override
    public String getUserId() {
        if(provider==null){
            throw new RuntimeException("Call init method first");
        }
        return provider.getUserId();
    }

    @Override
    public boolean isUserIdConfiguration() {
        return provider.isUserIdConfiguration();
    }


    /**
     * Uses the same init check as getUserId before forwarding.
     */
    @Override
    public boolean isUserValidated() {
        if(provider==null){
            throw new RuntimeException("Call init method first");
        }
        return provider.isUserValidated();
    }
}
