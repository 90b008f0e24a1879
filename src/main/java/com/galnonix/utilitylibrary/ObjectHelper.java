/*
 * Small precondition and equality helpers: requireNonNull and checkState throw without messages,
 * equal treats two nulls as equal, and hashAll hashes its arguments in order via Arrays.hashCode.
 */
package com.galnonix.utilitylibrary;

import java.util.Arrays;

public class ObjectHelper {

    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        } else {
            return obj;
        }
    }

    public static boolean equal (Object a, Object b)
    {
        return ((a == b) || ((a != null) && a.equals(b)));
    }

    public static int hashAll(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
