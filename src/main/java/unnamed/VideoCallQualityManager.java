/*
 * Picks the capture resolution and frame rate for the front and rear cameras, and turns WebRTC
 * stats reports into reconnect or packet-loss callbacks. updateCameraFormats first reuses sizes
 * already held in fields or saved in CameraResolutionPrefs, and probes the cameras only when a
 * size is still unknown, using Camera2 on API 21 and above and the older Camera API below. It then
 * reads frame rates and rebuilds the format of the selected camera. Stats pass through a
 * NetworkQualityMonitor, whose stability and retry checks decide which listener method fires.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.util.Range;

import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;

import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.CameraUtils;
import com.galnonix.utilitylibrary.logging.FileLogger;
import com.galnonix.utilitylibrary.logging.Logger;

import java.util.List;

import org.webrtc.StatsReport;

@SuppressWarnings("deprecation")
public class VideoCallQualityManager {

    public interface QualityListener {
        void onReconnectLimitExceeded();
        void onPacketLoss();
    }

    private NetworkQualityMonitor<StatsReport[]> statsMonitor;
    /**
     * A width or height of -1 means not yet known; needsDetection and the detectors fill these in.
     */
    private int frontWidth = -1;
    private int frontHeight = -1;
    private int frontFps = 30;
    private int rearWidth = -1;
    private int rearHeight = -1;
    private int rearFps = 30;
    private QualityListener listener;
    private Context context;
    private boolean useFrontCamera = true;

    /**
     * Default formats, kept whenever the detected sensor is at least 1280x960.
     */
    private VideoFormat frontFormat = new VideoFormat(1280, 960, 30);
    private VideoFormat rearFormat = new VideoFormat(1280, 960, 30);

    /**
     * Leaves statsMonitor, listener and context null, so only methods that check for null, such as
     * stopMonitoring, are usable on such an instance.
     */
    @VisibleForTesting(otherwise = 0)
    public VideoCallQualityManager() { }

    public VideoCallQualityManager(Context context, QualityListener listener) {
        this.listener = listener;
        statsMonitor = new NetworkQualityMonitor<>();
        statsMonitor.setSource(new RtcStatsConverter());
        this.context = context;
        // The initial camera choice comes from the result of CameraUtils.hasBackCamera, before any
        // call to selectCamera.
        setUseFrontCamera(CameraUtils.hasBackCamera(this.context));
    }

    public VideoFormat getCurrentFormat() {
        if (useFrontCamera) {
            return frontFormat;
        } else {
            return rearFormat;
        }

    }

    public void stopMonitoring() {
        if (statsMonitor != null) {
            statsMonitor.reset();
        }
    }

    /**
     * The sample is always added, but callbacks fire only once the monitor reports stable stats;
     * the retry check takes priority, and onPacketLoss fires only when the caller asks for it.
     */
    public void onStatsReport(StatsReport[] stats, boolean shouldCheckStable) {
        statsMonitor.addSample(stats);
        float packetLossPercentage = statsMonitor.computeQualityScore();

        if (statsMonitor.hasStableStats()) {
            Logger.logDebug("VideoCallQualityManager", "Package loss: " + packetLossPercentage);

            if (statsMonitor.shouldRetry()) {
                FileLogger.logMessage("VideoCall", "Reconnection limit exceeded Package Loss: " + packetLossPercentage);
                listener.onReconnectLimitExceeded();
            } else if (shouldCheckStable) {
                listener.onPacketLoss();
            }
        }
    }

    private void setUseFrontCamera(boolean frontCamera) {
        this.useFrontCamera = frontCamera;
    }

    public void selectCamera(boolean frontCamera) {
        setUseFrontCamera(frontCamera);
    }

    /**
     * Frame rates are read on every call, while resolutions are probed only when neither the
     * fields nor the saved preferences hold them.
     */
    public void updateCameraFormats() {
        boolean needsResolutionsDetection = needsDetection();
        if (needsResolutionsDetection) {
            if (AndroidVersion.isLollipopOrAbove()) {
                detectResolutionsApi21();
            } else {
                detectResolutionsLegacy();
            }
        }
        detectFrameRates();
        updateFormat(useFrontCamera);
    }

    /**
     * Only the selected camera's format is rebuilt. For example, a front sensor of 4000x3000 keeps
     * 1280x960 at 30 fps, while 640x480 with a detected 15 fps gives VideoFormat(640, 480, 15).
     */
    private void updateFormat(boolean frontCamera) {
        if (frontCamera) {
            if (frontWidth >= 1280 && frontHeight >= 960) {
                // keep statically defined camera settings
            } else {
                frontFormat = new VideoFormat(frontWidth, frontHeight, frontFps);
            }
        } else {
            if (rearWidth >= 1280 && rearHeight >= 960) {
                // keep statically defined camera settings
            } else {
                rearFormat = new VideoFormat(rearWidth, rearHeight, rearFps);
            }
        }
    }

    private void detectFrameRates() {
        if (AndroidVersion.isLollipopOrAbove()) {
            detectFrameRatesApi21();
        } else {
            detectFrameRatesLegacy();
        }
    }

    /**
     * Each camera is opened briefly to read its parameters and is released before the ranges are
     * used. If several cameras share a facing, the last one in the list sets the value.
     */
    private void detectFrameRatesLegacy() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, info);
            Camera camera = Camera.open(i);
            Camera.Parameters params = camera.getParameters();
            List<int[]> ranges = params.getSupportedPreviewFpsRange();
            camera.release();
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // This takes the upper bound of the last listed range, scaled down by 1000 and
                // capped at 30. For example, ranges [15000,15000], [7000,30000], [30000,60000]
                // give 60, which is capped to 30.
                int fps = ranges.get(ranges.size() - 1)[1] / 1000;
                if (fps > 30) {
                    fps = 30;
                }
                frontFps = fps;
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                // Same rule as the front camera: the last range's upper bound, divided by 1000,
                // capped at 30.
                int fps = ranges.get(ranges.size() - 1)[1] / 1000;
                if (fps > 30) {
                    fps = 30;
                }
                rearFps = fps;
            }
        }
    }

    @RequiresApi(api = 21)
    private void detectFrameRatesApi21() {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (manager != null) {
            try {
                for (String cameraId : manager.getCameraIdList()) {
                    CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                    if (CameraUtils.isLensFacing(CameraMetadata.LENS_FACING_FRONT, characteristics)) {
                        // Camera2 gives these ranges in whole frames per second, so no scaling is
                        // applied. The last listed range is used, not the widest: [15,15], [15,30]
                        // gives 30, and a last range of [30,60] gives 60, capped to 30.
                        Range<Integer>[] ranges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                        int fps = ranges[ranges.length - 1].getUpper();
                        if (fps > 30) {
                            fps = 30;
                        }
                        frontFps = fps;

                    } else if (CameraUtils.isLensFacing(CameraMetadata.LENS_FACING_BACK, characteristics)) {
                        Range<Integer>[] ranges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                        int fps = ranges[ranges.length - 1].getUpper();
                        if (fps > 30) {
                            fps = 30;
                        }
                        rearFps = fps;
                    }
                }
            } catch (CameraAccessException e) {
                Logger.logErrorDetails("VideoCallQualityManager", "Cannot get camera information.", e);
            }
        }
    }

    /**
     * For each camera, the picture size with the largest area wins, and ties keep the first size
     * found. For example, 4000x3000 (12,000,000 pixels) beats 1920x1080 (2,073,600).
     */
    private void detectResolutionsLegacy() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            int maxWidth = -1;
            int maxHeight = -1;
            long maxResolution = -1;
            Camera.getCameraInfo(i, info);
            Camera camera = Camera.open(i);
            Camera.Parameters params = camera.getParameters();
            for (int j = 0; j < params.getSupportedPictureSizes().size(); j++) {
                long resolution = params.getSupportedPictureSizes().get(j).width * params.getSupportedPictureSizes().get(j).height;
                if (resolution > maxResolution) {
                    maxWidth = params.getSupportedPictureSizes().get(j).width;
                    maxHeight = params.getSupportedPictureSizes().get(j).height;
                    maxResolution = resolution;
                }
            }

            camera.release();
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontWidth = maxWidth;
                frontHeight = maxHeight;
                // Saved so that later calls, and later instances, can skip opening the cameras
                // through needsDetection.
                CameraResolutionPrefs.getInstance().setFrontMaxResX(frontWidth);
                CameraResolutionPrefs.getInstance().setFrontMaxResY(frontHeight);
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                rearWidth = maxWidth;
                rearHeight = maxHeight;
                CameraResolutionPrefs.getInstance().setBackMaxResX(rearWidth);
                CameraResolutionPrefs.getInstance().setBackMaxResY(rearHeight);
            }
        }
    }

    @RequiresApi(api = 21)
    private void detectResolutionsApi21() {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (manager != null) {
            try {
                for (String cameraId : manager.getCameraIdList()) {
                    CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                    if (CameraUtils.isLensFacing(CameraMetadata.LENS_FACING_FRONT, characteristics)) {
                        // Uses the full sensor pixel array size, so the value can exceed any
                        // streamed size; as in the legacy path, the last camera of a facing wins.
                        frontWidth = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE).getWidth();
                        frontHeight = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE).getHeight();
                        CameraResolutionPrefs.getInstance().setFrontMaxResX(frontWidth);
                        CameraResolutionPrefs.getInstance().setFrontMaxResY(frontHeight);
                    } else if (CameraUtils.isLensFacing(CameraMetadata.LENS_FACING_BACK, characteristics)) {
                        rearWidth = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE).getWidth();
                        rearHeight = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE).getHeight();
                        CameraResolutionPrefs.getInstance().setBackMaxResX(rearWidth);
                        CameraResolutionPrefs.getInstance().setBackMaxResY(rearHeight);
                    }
                }
            } catch (CameraAccessException e) {
                Logger.logErrorDetails("VideoCallQualityManager", "Cannot get camera information.", e);
            }
        }
    }

    /**
     * Besides answering, this copies saved sizes into the fields. For example, front -1 with saved
     * 1920x1080 sets the front fields, then returns false if the rear is known too. A missing
     * front size returns true at once, without loading the rear, since detection rewrites both
     * anyway.
     */
    private boolean needsDetection() {
        if (frontWidth == -1 || frontHeight == -1) {

            int savedFrontX = CameraResolutionPrefs.getInstance().getFrontMaxResX();
            int savedFrontY = CameraResolutionPrefs.getInstance().getFrontMaxResY();

            if (savedFrontX == -1 || savedFrontY == -1) {
                return true;
            }
            frontWidth = savedFrontX;
            frontHeight = savedFrontY;
        }

        if (rearWidth == -1 || rearHeight == -1) {

            int savedBackX = CameraResolutionPrefs.getInstance().getBackMaxResX();
            int savedBackY = CameraResolutionPrefs.getInstance().getBackMaxResY();

            if (savedBackX == -1 || savedBackY == -1) {
                return true;
            }
            rearWidth = savedBackX;
            rearHeight = savedBackY;
        }

        return false;
    }

}
