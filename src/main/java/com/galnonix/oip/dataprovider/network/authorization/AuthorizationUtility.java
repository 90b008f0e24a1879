/*
 * Builds registration authorization strings by hashing a UTC timestamp together with a fixed key
 * using MD5. It also formats dates in the timestamp layout that both this class and
 * DeviceIdGenerator use.
 */
package com.galnonix.oip.dataprovider.network.authorization;

import android.annotation.SuppressLint;

import com.galnonix.utilitylibrary.logging.Logger;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class AuthorizationUtility {
    private static final String TAG = "AuthorizationUtility";
    static final String ENCRYPT_KEY_REGISTRATION_AUTHORIZATION =
            "YOUR_REGISTRATION_AUTHORIZATION_KEY";

    private AuthorizationUtility() {
    }

    /**
     * The result has the form timestamp|hash, where hash is the MD5 of that same timestamp
     * followed by the key. Each call uses the current time.
     */
    static String getRegistrationAuthorizationValue() {
        Date authorizationDate = new Date();
        String dateString = formatAuthorization(authorizationDate);
        String authorizationKey = dateString + AuthorizationUtility.ENCRYPT_KEY_REGISTRATION_AUTHORIZATION;
        return dateString + '|' + AuthorizationUtility.encryptToMd5(authorizationKey);
    }

    @SuppressLint("DefaultLocale")
    static String encryptToMd5(String targetKey) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("md5");
            messageDigest.update(targetKey.getBytes());
            byte[] bytes = messageDigest.digest();
            StringBuilder hexString = new StringBuilder();
            // Each of the 16 digest bytes becomes two hex digits. %02X treats a negative byte as
            // unsigned, so -1 becomes "FF", and the final toLowerCase makes it "ff", giving 32
            // lowercase characters.
            for (byte md5ByteValue : bytes) {
                hexString.append(String.format("%02X", md5ByteValue));
            }
            return hexString.toString().toLowerCase();
        } catch (Exception exception) {
            Logger.logErrorDetails(TAG, "Exception during encryptToMd5 working with MessageDigest", exception);
            return null;
        }
    }

    static String formatAuthorization(Date dateFormat) {
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads. Setting UTC makes the literal Z suffix match the actual zone, and precision is
        // whole seconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(dateFormat);
    }
}
