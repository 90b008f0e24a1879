/*
 * Reads the bytes to send for a local file. Paths with a video extension are read as they are. Any
 * other file is first prepared by PhotoUtility.prepareShareFile and then read as JPEG bytes.
 */
package com.galnonix.messaging.cts.outbox;

import android.content.Context;

import com.galnonix.messaging.cts.attachment.PhotoUtility;
import com.galnonix.utilitylibrary.FileUtils;

import java.io.File;

public class FileContentReader extends AbstractAttachmentSender {

    @Override
    public byte[] readFileBytes(Context context, File file, boolean isSendingFile) {
        String path = file.getAbsolutePath();

        return FileUtils.hasVideoExtension(path) ? PhotoUtility.readFileBytes(file)
                : PhotoUtility.readJpegBytes(PhotoUtility.prepareShareFile(context, path, true, isSendingFile));
    }
}
