/*
 * Holds permission label string ids in the nested PermissionStrings class. Each field equals the
 * R.string entry of the same name, and the private constructor stops instantiation.
 */
package com.galnonix.utilitylibrary;

/**
 * String tables under the names PermissionGroups uses; each entry points at R.
 */
public final class StringResources {

    private StringResources() {
    }

    /**
     * Field names repeat R's names exactly, so renaming a string resource breaks this class at
     * compile time until the field follows.
     */
    public static final class PermissionStrings {
        public static final int permission_phone = R.string.permission_phone;
        public static final int permission_contacts = R.string.permission_contacts;
        public static final int permission_storage = R.string.permission_storage;
        public static final int permission_location = R.string.permission_location;
        public static final int permission_camera = R.string.permission_camera;
        public static final int permission_microphone = R.string.permission_microphone;
        public static final int permission_sms = R.string.permission_sms;
        public static final int permission_call_log = R.string.permission_call_log;
    }
}
