/*
 * Marker type for the info screen's presenters; it declares no methods.
 */
package com.galnonix.messaging.userinfo;

public interface Presenter {
}
