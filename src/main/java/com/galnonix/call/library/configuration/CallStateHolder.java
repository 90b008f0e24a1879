/*
 * Lazily created singleton that holds the CallStateSource reporting whether a call is active and
 * its numeric state. Every query throws RuntimeException until setSource has run.
 */
package com.galnonix.call.library.configuration;

public class CallStateHolder {

    private static volatile CallStateHolder instance;
    private CallStateSource source;

    public static CallStateHolder getInstance(){
        if(instance==null){
            synchronized (DelegatingUserInfoProvider.class) {
                if(instance==null) {
                    instance = new CallStateHolder();
                }
            }
        }
        return instance;
    }

    public void setSource(CallStateSource source) {
        this.source = source;
    }

    public boolean isActive(){
        ensureSourceSet();
        return source.isActive();
    }

    public int getState(){
        ensureSourceSet();
        return source.getState();
    }

    /**
     * Delegates to getState, so it throws in the same way when no source is set.
     */
    public boolean hasState(int state){
        return getState()==state;
    }

    /**
     * Treats -1 from the source as unknown; any other value, for example 0, counts as known.
     */
    public boolean isStateKnown(){
        return getState()!=-1;
    }

    private void ensureSourceSet(){
        if(source==null){
            throw new RuntimeException("Call init method first");
        }
    }
}
