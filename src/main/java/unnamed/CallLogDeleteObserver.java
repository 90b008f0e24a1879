/*
 * Watches for a call-log change and removes the newest log entry for one phone number. The
 * observer unregisters itself as soon as onChange runs, so it acts at most once per registration.
 * It then checks the READ_CALL_LOG permission and runs an asynchronous query over the call log,
 * newest ID first. The callback deletes the top entry if its number matches, or else the second
 * entry if that one matches.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.provider.CallLog;
import android.telephony.PhoneNumberUtils;

import androidx.annotation.NonNull;

import com.galnonix.database.CursorQuery;
import com.galnonix.database.callback.ResultCallback;
import com.galnonix.utilitylibrary.CallLogUtils;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.galnonix.utilitylibrary.logging.Logger;

class CallLogDeleteObserver extends ContentObserver {
    private final Context context;
    private final String number;

    CallLogDeleteObserver(Handler handler, Context context, String number) {
        super(handler);
        // The application context is kept rather than the one passed in, because the asynchronous
        // query and deletion run after onChange returns.
        this.context = context.getApplicationContext();
        this.number = number;
    }

    @Override
    public void onChange(boolean selfChange) {
        Logger.logDebug("DeleteLastCallLogObserver",
                "Delete rejected and blocked call from call log.");
        // Unregistering comes first so that later changes do not trigger this observer again,
        // including the deletion made below.
        context.getContentResolver().unregisterContentObserver(this);
        if (!PermissionHelper.isPermissionGranted(context, Manifest.permission.READ_CALL_LOG)) {
            Logger.logDebug("DeleteLastCallLogObserver",
                    "Cannot delete call log entry, permission (READ_CALL_LOG) not granted.");
            return;
        }
        deleteLastCallLogEntry();
    }

    private void deleteLastCallLogEntry() {
        CursorQuery.builder(CallLog.Calls.CONTENT_URI)
                .setProjection(CallLog.Calls._ID, CallLog.Calls.NUMBER)
                .setSelection(CallLog.Calls.NUMBER)
                .setSortOrder(CallLog.Calls._ID + " DESC")
                .build().consumeAsync(context, new ResultCallback<Cursor>() {
            @Override
            public void accept(@NonNull Cursor cursor) {
                // An empty or already closed cursor means nothing is deleted.
                if (!cursor.isClosed() && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    long id = cursor.getLong(cursor.getColumnIndex(CallLog.Calls._ID));
                    String lastNumber = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                    // PhoneNumberUtils.compare matches loosely, so formatting differences between
                    // the logged number and the stored one do not prevent a match.
                    if (PhoneNumberUtils.compare(lastNumber, number)) {
                        CallLogUtils.deleteCallLogEntry(context, id);
                    } else if (cursor.getCount() > 1) {
                        cursor.moveToNext();
                        id = cursor.getLong(cursor.getColumnIndex(CallLog.Calls._ID));
                        String previousNumber = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                        if (PhoneNumberUtils.compare(previousNumber, number)) {
                            CallLogUtils.deleteCallLogEntry(context, id);
                        }
                    }
                }
            }
        });
    }
}
