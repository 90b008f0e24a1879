/*
 * Reports the current user's id and whether the user is validated and id-configured.
 */
package com.galnonix.call.library.configuration;

public interface UserInfoProvider {

    String getUserId();

    boolean isUserValidated();

    boolean isUserIdConfiguration();
}
