/*
 * Turns a stored attachment into an Intent by its type code and opens it for the user.
 * createAttachmentIntent picks the matching IntentFactory builder. openAttachment checks the path
 * and the file, then resolves the intent against installed apps on TaskExecutor2 and either starts
 * it or shows a toast.
 */
package com.galnonix.messaging.cts;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galnonix.messaging.cts.CtsResources.StringRes2;
import com.galnonix.messaging.helpers.IntentFactory;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.UiUtils;

import java.io.File;

public final class ChatIntents {

    public static final ChatIntents INSTANCE = new ChatIntents();

    private ChatIntents() {
    }

    /**
     * Codes 0 and 1 both build a view intent and pass the code through. Any code not listed
     * returns null, which openAttachment reports as unable to view.
     */
    public final Intent createAttachmentIntent(final Context context, String attachmentPath, int type) {
        final Intent intent;
        switch (type) {
            case 0:
                intent = IntentFactory.createViewIntent(context, attachmentPath, type);
                break;

            case 1:
                intent = IntentFactory.createViewIntent(context, attachmentPath, type);
                break;

            // 5 is a location (its stored label is a maps URL) and 8 a document (AttachmentUtility.typeByCode).
            case 5:
                intent = IntentFactory.createOpenUrlIntent(context, attachmentPath);
                break;

            case 8:
                intent = IntentFactory.createOpenFileIntent(context, attachmentPath);
                break;

            default :
                intent = null;
                break;
        }
        return intent;
    }


    /**
     * An empty path and a missing file each show their own toast directly on the calling thread,
     * without creating a task.
     */
    public final void openAttachment(final Context context, final Intent intent, String attachmentPath) {
        if (!TextUtils.isEmpty(attachmentPath)) {
            File file = new File(attachmentPath);
            if (file.exists()) {

                // Only resolving and launching the intent run through TaskExecutor2.
                TaskExecutor2.execute(new Runnable() {
                    @Override
                    public final void run() {
                        // A null intent and one that no installed activity handles both lead to
                        // the toast, so startActivity is only called with an intent that resolves.
                        if ((intent != null ? intent.resolveActivity(context.getPackageManager()) : null) != null) {
                            context.startActivity(intent);
                        } else {
                            UiUtils.showToast(context, R.string.system_unable_to_view_attachment);
                        }
                    }
                });
            } else {
                UiUtils.showToast(context, StringRes2.file_deleted_from_storage);
            }
        } else {
            UiUtils.showToast(context, R.string.system_unable_to_view_attachment);
        }
    }
}
