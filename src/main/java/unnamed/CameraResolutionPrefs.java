/*
 * Keeps front and back camera maximum resolution X and Y values in one process-wide instance,
 * mirrored in a private SharedPreferences file named by a string resource. Callers get the
 * instance, call init with a Context to load the stored values, then use the getters and setters.
 * Each setter updates its field and writes it under its own key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnonix.callinitializer.IconResources;

public class CameraResolutionPrefs {
    /**
     * -1 means no value is stored yet, and init also falls back to -1 for absent keys.
     */
    private int frontMaxResX = -1;
    private int frontMaxResY = -1;
    private int backMaxResY = -1;
    private int backMaxResX = -1;

    private SharedPreferences prefs;

    private static volatile CameraResolutionPrefs instance;

    private CameraResolutionPrefs() {}

    int getFrontMaxResX() {
        return frontMaxResX;
    }

    void setFrontMaxResX(int frontMaxResX) {
        this.frontMaxResX = frontMaxResX;
        // init must run before any setter, because prefs stays null until then. apply updates the
        // preferences in memory at once and writes to disk in the background.
        prefs.edit().putInt("cameraFrontMaxResXKey", frontMaxResX).apply();
    }

    int getFrontMaxResY() {
        return frontMaxResY;
    }

    void setFrontMaxResY(int frontMaxResY) {
        this.frontMaxResY = frontMaxResY;
        prefs.edit().putInt("cameraFrontMaxResYKey", frontMaxResY).apply();
    }

    int getBackMaxResY() {
        return backMaxResY;
    }

    void setBackMaxResY(int backMaxResY) {
        this.backMaxResY = backMaxResY;
        prefs.edit().putInt("cameraBackMaxResYKey", backMaxResY).apply();
    }

    int getBackMaxResX() {
        return backMaxResX;
    }

    void setBackMaxResX(int backMaxResX) {
        this.backMaxResX = backMaxResX;
        prefs.edit().putInt("cameraBackMaxResXKey", backMaxResX).apply();
    }

    public static CameraResolutionPrefs getInstance() {
        if (instance == null) {
            synchronized(CameraResolutionPrefs.class) {
                if (instance == null) {
                    instance = new CameraResolutionPrefs();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences(context.getString(IconResources.string.video_calling_pref_name), Context.MODE_PRIVATE);

        if (prefs != null) {
            frontMaxResX = prefs.getInt("cameraFrontMaxResXKey", -1);
            frontMaxResY = prefs.getInt("cameraFrontMaxResYKey", -1);
            backMaxResY = prefs.getInt("cameraBackMaxResYKey", -1);
            backMaxResX = prefs.getInt("cameraBackMaxResXKey", -1);
        }
    }
}
