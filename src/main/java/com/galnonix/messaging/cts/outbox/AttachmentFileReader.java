package com.galnonix.messaging.cts.outbox;

import android.content.Context;

import com.galnonix.messaging.cts.exception.MessagingStateException;
import com.galnonix.utilitylibrary.FileUtils;
import com.galnonix.utilitylibrary.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Attachment sender that reads the attachment data directly from the file on disk.
 */
public class AttachmentFileReader extends AbstractAttachmentSender {

    private static final String TAG = "AttachmentMessageSender";

    public AttachmentFileReader() {
        super();
    }

    /**
     * Reads the specified file into a byte array.
     *
     * @param context context of the application
     * @param file the file to be read
     * @param createThumbnail not used by this implementation
     * @return byte array containing the contents of the specified file
     * @throws MessagingStateException if the file could not be found or read
     */
    @Override
    public byte[] readFileBytes(Context context, File file, boolean createThumbnail) {
        // The buffer is sized from file.length() at call time. The int cast requires a file under
        // 2 GB.
        byte[] fileData = new byte[(int) file.length()];
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            Logger.logDebug(TAG, "Read total of: " + inputStream.read(fileData));
        } catch (FileNotFoundException e) {
            // Both failures are rethrown as MessagingStateException. The finally block closes the
            // stream in either case.
            throw new MessagingStateException("File not found: " + e.getMessage());
        } catch (IOException e) {
            throw new MessagingStateException("Failed file I/O operation: " + e.getMessage());
        } finally {
            FileUtils.closeQuietly(inputStream);
        }
        return fileData;
    }
}
