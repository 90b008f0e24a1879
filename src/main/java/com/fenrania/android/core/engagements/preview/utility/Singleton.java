/*
 * Holds one shared instance; the private constructor blocks creating others.
 */
package com.fenrania.android.core.engagements.preview.utility;

public final class Singleton {
    public static final Singleton INSTANCE = new Singleton();

    private Singleton() {}
}
