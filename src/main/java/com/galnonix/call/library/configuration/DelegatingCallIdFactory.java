/*
 * Singleton CallIdFactory that passes each request to a factory set through setFactory, such as
 * the phone-number or user-id factory. Callers keep one fixed instance while the id type can be
 * swapped underneath.
 */
package com.galnonix.call.library.configuration;

public class DelegatingCallIdFactory implements CallIdFactory {

    private CallIdFactory factory;
    private static volatile DelegatingCallIdFactory instance;

    public static DelegatingCallIdFactory getInstance(){
        if(instance==null){
            synchronized (DelegatingCallIdFactory.class){
                if(instance==null){
                    instance=new DelegatingCallIdFactory();
                }
            }
        }
        return instance;
    }

    public void setFactory(CallIdFactory factory) {
        this.factory = factory;
    }

    @Override
    public CallId createCallId(String id) {
        // Throws until setFactory has been given a non-null factory.
        if(factory==null){
            throw new RuntimeException("Call init method first");
        }
        return factory.createCallId(id);
    }
}
