/*
 * Holds two fixed permission sets, camera plus audio recording and audio recording alone, exposed
 * through one shared instance.
 */
package com.galnonix.call.library.configuration.permissions;

import android.Manifest;

public final class RequiredPermissions {


    /**
     * The only instance, because the constructor is private.
     */
    public static final RequiredPermissions instance=new RequiredPermissions();

    private RequiredPermissions(){

    }

    private static final String[] cameraAndAudioPermissions;
    static {

        cameraAndAudioPermissions=new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };
}

    private static final String[] audioPermissions;
    static {

        audioPermissions=new String[]{
                Manifest.permission.RECORD_AUDIO
        };
    }

    /**
     * Returns the same static array on every call, ordered camera first, then audio recording.
     */
    public final String[] getCameraAndAudioPermissions() {
        return cameraAndAudioPermissions;
    }
    public final String[] getAudioPermissions() {
        return audioPermissions;
    }
}
