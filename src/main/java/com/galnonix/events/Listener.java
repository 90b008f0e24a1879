/*
 * Callback that receives each dispatched event of type T.
 */
package com.galnonix.events;

public interface Listener<T> {

    void onChanged(T event);

}
