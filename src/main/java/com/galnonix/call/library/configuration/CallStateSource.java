/*
 * Supplies call activity and a numeric call state to CallStateHolder.
 */
package com.galnonix.call.library.configuration;

public interface CallStateSource {

    boolean isActive();

    int getState();


}
