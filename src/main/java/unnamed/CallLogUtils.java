/*
 * Reads the device call log for missed calls still flagged as new and condenses them into a count,
 * a caller list for notification text and a combined call type. Each query sits behind a
 * permission check. When permission is missing or no cursor comes back, it returns a neutral
 * value: 0 or an empty string. Cursors opened directly here are closed in finally blocks. The
 * call-type query goes through CursorQuery and reduces its rows with getCallTypeFromCursor.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CallLog;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.galnonix.phonenumberlibrary.PhoneNumberCache;
import com.galnonix.database.CursorQuery;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.galnonix.utilitylibrary.AndroidVersion;

class CallLogUtils {

    /**
     * Counts rows whose type is missed and whose NEW column is 1. Returns 0 when a call-log
     * permission is denied or the resolver returns null, and closes the cursor even if the count
     * throws.
     */
    @SuppressLint("MissingPermission")
    static int getMissedCallCount(Context mContext) {
        Cursor cursor = null;
        try {
            if (hasPermissions(mContext, PermissionHelper.callLogPermissions)) {
                cursor = mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                        null, CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE + " AND " + CallLog.Calls.NEW + "=1",
                        null, null);
            }
            if (cursor != null) {
                return cursor.getCount();
            }
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Stops at the first denied permission; an empty array passes.
     */
    private static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Walks new missed calls newest first and merges consecutive rows from the same number into
     * one entry, with entries separated by comma and space. Only adjacent rows merge, so numbers
     * A, A, B, A give "A(2), B, A". Returns an empty string when permission is missing or no row
     * matches.
     */
    @SuppressLint("MissingPermission")
    static String getMissedCallNumbersText(Context mContext) {
        StringBuilder message = new StringBuilder();
        Cursor c = null;
        String previousNumber = null;
        String previousName = null;
        int previousMissedCalls = 0;

        try {
            if (PermissionHelper.hasAllPermissions(mContext, PermissionHelper.callLogPermissions)) {
                c = mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI, null,  CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE + " AND " + CallLog.Calls.NEW + "=1", null, CallLog.Calls.DATE + " DESC");
                if (c != null && c.getCount() > 0) {
                    int numberIndex = c.getColumnIndex(CallLog.Calls.NUMBER);
                    int nameIndex = c.getColumnIndex(CallLog.Calls.CACHED_NAME);
                    c.moveToFirst();
                    do {
                        String phoneNumber = c.getString(numberIndex);
                        String name = c.getString(nameIndex);
                        // The first row starts the current run with a count of one.
                        if (c.getPosition() == 0) {
                            previousNumber = phoneNumber;
                            previousName = name;
                            previousMissedCalls = 1;
                        } else {
                            // Both numbers are reduced to their comparable form before comparing,
                            // so differently formatted copies of one number still join the same
                            // run.
                            String previousComparableNumber = PhoneNumberCache.getOrParse(previousNumber).getComparableNumber();
                            String comparableNumber = PhoneNumberCache.getOrParse(phoneNumber).getComparableNumber();
                            if (PhoneNumberUtils.compare(previousComparableNumber, comparableNumber)) {
                                previousMissedCalls++;
                            } else {
                                // A different number closes the current run, writes it with a
                                // trailing separator, and starts a new run from this row.
                                appendCallerEntry(message, previousName, previousNumber, previousMissedCalls);
                                message.append(", ");
                                previousNumber = phoneNumber;
                                previousName = name;
                                previousMissedCalls = 1;
                            }
                        }
                    } while (c.moveToNext());
                    // Writes the last run, which the loop never emits because it only flushes when
                    // the number changes.
                    if (previousMissedCalls > 0) {
                        appendCallerEntry(message, previousName, previousNumber, previousMissedCalls);
                    }
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return message.toString();
    }

    /**
     * Writes the cached name, or the number formatted through PhoneNumberCache when the name is
     * null or empty. A count in parentheses is added only above one, so a run of 3 gives "Ann(3)"
     * and a run of 1 gives "Ann".
     */
    private static void appendCallerEntry(StringBuilder message, String name, String number, int count) {
        if (TextUtils.isEmpty(name)) {
            name = PhoneNumberCache.getOrParse(number).format(3);
        }

        message.append(name);
        if (count > 1) {
            message.append("(");
            message.append(count);
            message.append(")");
        }
    }

    /**
     * Returns 0 below Lollipop or without READ_CALL_LOG. Otherwise it reduces the FEATURES column
     * of new missed calls, passing 0 as the default to transformOrDefault.
     */
    static int getMissedCallType(Context context) {
        if (!AndroidVersion.isLollipopOrLater()) {
            return 0;
        }

        if (PermissionHelper.isPermissionGranted(context, Manifest.permission.READ_CALL_LOG)) {
            return CursorQuery.builder(CallLog.Calls.CONTENT_URI)
                    .setProjection(new String[]{CallLog.Calls.FEATURES})
                    .setSelection(CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE + " AND " + CallLog.Calls.NEW + "=1").build()
                    .transformOrDefault(context, 0, CallLogUtils::getCallTypeFromCursor);
        } else {
            return 0;
        }

    }

    /**
     * ORs the FEATURES value of every remaining row and notes whether any row had no feature bits.
     * Rows 8 and 8 give 2, and rows 4 and 4 give 1. Rows 4 and 8 give 3. Rows 8 and 0 give 0,
     * because a zero row blocks the single-value results, while rows 4, 8 and 0 still give 3. A
     * missing column also gives 0.
     */
    private static Integer getCallTypeFromCursor(Cursor cursor) {
        int index = cursor.getColumnIndex(CallLog.Calls.FEATURES);
        Integer callType = 0;
        if (index > -1) {
            int features = 0;
            boolean isZero = false;
            // Iteration starts from the cursor's current position with moveToNext, so only rows
            // after that position are read.
            while (cursor.moveToNext()) {
                if (cursor.getInt(index) == 0) {
                    isZero = true;
                }
                features = features | cursor.getInt(index);
            }
            if (features == 8 && !isZero) {
                callType = 2;
            } else if (features == 4 && !isZero) {
                callType = 1;
            } else if (features == 12) {
                callType = 3;
            }
        }
        return callType;
    }
}
