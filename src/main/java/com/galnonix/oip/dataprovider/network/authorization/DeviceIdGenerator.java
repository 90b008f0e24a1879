/*
 * Creates a device identifier once and keeps it in preferences. createDeviceId generates a new one
 * only when the stored value is null or empty, so repeated calls leave an existing ID unchanged.
 */
package com.galnonix.oip.dataprovider.network.authorization;

import android.content.Context;
import android.text.TextUtils;

import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;

import java.security.SecureRandom;
import java.util.Date;

public class DeviceIdGenerator {


    private Context appContext;

    public DeviceIdGenerator(Context context) {
        appContext = context.getApplicationContext();
    }

    private String generateAuthorizationDeviceId() {
        Date dateFormat = new Date();
        String dateString = AuthorizationUtility.formatAuthorization(dateFormat);
        // Thanks to the random long, two IDs generated in the same second still hash different
        // inputs. The stored value is the 32-character MD5 hex of timestamp, random number and
        // key.
        long randomValue = new SecureRandom().nextLong();
        String deviceAuthorizationKey = dateString + randomValue + AuthorizationUtility.ENCRYPT_KEY_REGISTRATION_AUTHORIZATION;
        return AuthorizationUtility.encryptToMd5(deviceAuthorizationKey);
    }

    public void createDeviceId() {
        String deviceIdFromPref = PreferenceUtility.getDeviceId(appContext);
        if (TextUtils.isEmpty(deviceIdFromPref)) {
            String deviceId = generateAuthorizationDeviceId();
            PreferenceUtility.setDeviceId(appContext, deviceId);
        }
    }
}
