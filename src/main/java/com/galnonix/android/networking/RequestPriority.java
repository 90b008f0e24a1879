/*
 * Runtime annotation on request classes, inherited by subclasses, whose value ApiCronetTask passes
 * straight to Cronet as the request priority; unannotated requests get MEDIUM.
 */
package com.galnonix.android.networking;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestPriority {

    int IDLE = 0;
    int LOWEST = 1;
    int LOW = 2;
    int MEDIUM = 3;
    int HIGH = 4;

    int value() default MEDIUM;
}
