/*
 * Answers camera questions for the device: whether a lens faces a given direction, whether
 * hasBackCamera's rule reports a back camera, and whether the front-camera system feature exists.
 * hasBackCamera uses camera2 when AndroidVersion.isLollipopOrLater() is true and the older Camera
 * API otherwise.
 */
package com.galnonix.utilitylibrary;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.galnonix.utilitylibrary.logging.Logger;

public class CameraUtils
{
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static boolean isLensFacing(int facing, CameraCharacteristics cameraCharacteristics)
    {
        // The Integer from get() is unboxed for ==, so a missing LENS_FACING value throws
        // NullPointerException.
        return cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) == facing;
    }

    public static boolean hasBackCamera(Context context)
    {
        boolean hasBackCamera = false;

        if (AndroidVersion.isLollipopOrLater())
        {
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (cameraManager != null)
            {
                try
                {
                    // Only a single-camera device is inspected, and its result is whether that one
                    // lens faces front. Zero or several cameras, a null manager, or a
                    // CameraAccessException all fall through to true.
                    if (cameraManager.getCameraIdList().length == 1)
                    {
                        CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraManager.getCameraIdList()[0]);
                        return isLensFacing(CameraCharacteristics.LENS_FACING_FRONT, cameraCharacteristics);
                    }
                }
                catch (CameraAccessException exception)
                {
                    Logger.logErrorDetails("CameraUtility", "Cannot get camera information.", exception);
                }
            }
            hasBackCamera = true;
        }
        else if (Camera.getNumberOfCameras() > 1)
        {
            hasBackCamera = true;
        }
        else
        {
            // With at most one camera, camera 0 is queried, and the result is true only if it
            // faces front.
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(0, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
            {
                hasBackCamera = true;
            }
        }

        return hasBackCamera;
    }

    /**
     * Video calls use the front camera wherever the device has one.
     */
    public static boolean useFrontCamera(Context context)
    {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }
}
