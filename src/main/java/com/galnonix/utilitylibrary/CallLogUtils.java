/*
 * Deletes the call-log row whose _ID equals id through the content resolver, but only when
 * PermissionHelper reports all call-log permissions granted; otherwise it does nothing and raises
 * no error.
 */
package com.galnonix.utilitylibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.CallLog;

public class CallLogUtils
{
    @SuppressLint("MissingPermission")
    public static void deleteCallLogEntry(Context context, long id)
    {
        if (PermissionHelper.hasAllPermissions(context, PermissionHelper.phoneCallLogPermissions))
        {
            context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls._ID + " = " + id, null);
        }
    }
}
