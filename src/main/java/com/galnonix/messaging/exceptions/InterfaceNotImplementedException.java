/*
 * Unchecked exception reporting that an Activity, a Fragment or both fail to implement a required
 * type. Its text is built once at construction, and getMessage returns it in place of the empty
 * superclass message.
 */
package com.galnonix.messaging.exceptions;

import android.app.Activity;

import androidx.fragment.app.Fragment;

@SuppressWarnings("squid:MaximumInheritanceDepth")
public class InterfaceNotImplementedException extends IllegalStateException {

    private final String message;

    public InterfaceNotImplementedException(Activity activity, Class clazz) {
        this.message = buildMessage(activity, null, clazz);
    }

    public InterfaceNotImplementedException(Fragment activity, Class clazz) {
        this.message = buildMessage(null, activity, clazz);
    }

    public InterfaceNotImplementedException(Activity activity, Fragment fragment, Class clazz) {
        this.message = buildMessage(activity, fragment, clazz);

    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Joins whichever parts are present. For example, an activity MainActivity and interface
     * Callback give "Activity: MainActivity should implement Callback". clazz must be non-null.
     */
    private String buildMessage(Activity activity, Fragment fragment, Class clazz) {
        String message = "";

        if (activity != null) {
            message += "Activity: " + activity.getClass().getSimpleName() + " ";
        }

        if (fragment != null) {
            message += "Fragment: " + fragment.getClass().getSimpleName() + " ";
        }

        message += "should implement " + clazz.getSimpleName();

        return message;
    }
}
