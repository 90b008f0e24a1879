/*
 * Looks up a class by name, which also loads and initializes it, and returns its class loader, or
 * null after logging when the class is not found.
 */
package com.galnonix.messaging.helpers;

import com.galnonix.utilitylibrary.logging.Logger;

public class ClassLoaderUtils {

    public static ClassLoader loadClassLoader(String className) {
        ClassLoader classLoader = null;
        try {
            classLoader = Class.forName(className).getClassLoader();
        } catch (ClassNotFoundException e) {
            Logger.logNonFatal("ClassLoaderUtils", "Can not read class loader for: " + className);
        }
        return classLoader;
    }
}
