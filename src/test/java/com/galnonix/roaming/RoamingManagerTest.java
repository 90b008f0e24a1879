/*
 * Checks that the RoamingManager singleton reads roaming state from the system on every call. The
 * same instance must report different results after each change to the TelephonyManager roaming
 * flag and the global data-roaming setting. Roaming counts as available only when the device roams
 * with data roaming on, and as forbidden when it roams with data roaming off.
 */
package com.galnonix.roaming;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoamingManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Both inputs are set together for every case, so nothing carries over from the previous
     * block; dataRoaming is the integer setting, 1 for on and 0 for off.
     */
    private void setRoaming(boolean roaming, int dataRoaming) {
        shadowOf(context.getSystemService(TelephonyManager.class)).setIsNetworkRoaming(roaming);
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.DATA_ROAMING, dataRoaming);
    }

    @Test
    public void stateFollowsTelephonyRoamingAndDataRoamingSetting() {
        RoamingManager manager = RoamingManager.getInstance();

        setRoaming(false, 1);
        // When the device is not roaming, it is neither available nor forbidden, even with data
        // roaming enabled.
        assertFalse(manager.isRoaming());
        assertFalse(manager.isAvailable());
        assertFalse(manager.isForbidden());

        setRoaming(true, 1);
        assertTrue(manager.isRoaming());
        assertTrue(manager.isAvailable());
        assertFalse(manager.isForbidden());

        // Only the setting changes here, and that alone flips available to false and forbidden to
        // true.
        setRoaming(true, 0);
        assertFalse(manager.isAvailable());
        assertTrue(manager.isForbidden());
    }
}
