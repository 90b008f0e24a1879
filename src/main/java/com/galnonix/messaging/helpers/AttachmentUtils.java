/*
 * Helpers for message attachments: a file picker intent, size formatting, size and URI checks,
 * readers for location files with a vlo extension, and conversion of a picked URI into an
 * attachment model. createAttachmentModel resolves the URI to a path under
 * AttachmentFiles.storageRoot and chooses a message type from the MIME type, falling back to the
 * file extension. The two location readers share the same read-and-parse steps. One returns the
 * parsed data; the other formats its coordinates through the google_maps_url string resource.
 */
package com.galnonix.messaging.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.galnonix.messaging.attachments.LocationData;
import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.message_models.ImageMessageModel;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.FileUtils;
import com.galnonix.utilitylibrary.FilePathResolver;
import com.galnonix.utilitylibrary.MimeTypeUtils;
import com.galnonix.utilitylibrary.logging.Logger;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;

public class AttachmentUtils {

    public static Intent createFilePickerIntent () {
        Intent intent = new Intent();
        // Limits the picker to content on the device; ACTION_OPEN_DOCUMENT is used where the
        // platform has it, and older versions get ACTION_GET_CONTENT.
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

        if (AndroidVersion.isKitKatOrHigher()) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }

        intent.setType("*/*");

        return intent;
    }

    /**
     * Integer division truncates: 1,572,864 bytes gives 1 MB, 1,048,575 gives 1023 KB, and
     * anything under 1024 bytes gives 0 KB.
     */
    public static String formatFileSize(long bytes) {
        boolean lessThanOneMb =  bytes < (1024 * 1024);
        return lessThanOneMb
                ? (bytes / 1024) + " KB"
                : (bytes / 1024) / 1024 + " MB";
    }

    public static String readLocationLabel(Context ctx, String filePath) {
        File file = new File(filePath);
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(filePath);

        // Only files with the vlo extension are read; MimeTypeMap takes the extension from the
        // path as if it were a URL, so any other or missing extension returns null.
        if (!"vlo".equals(fileExtension)) {
            return null;
        }

        FileInputStream fileInputStream = null;

        try {
            StringBuilder text = new StringBuilder();
            fileInputStream = new FileInputStream(file);

            int c;
            // Reads byte by byte and turns each byte into one char, so the text is read as
            // single-byte characters.
            while ((c = fileInputStream.read()) != -1) {
                text.append((char) c);
            }


            LocationData locationData = new Gson()
                    .fromJson(text.toString(), LocationData.class);
            // Gson returns null for empty input, so an empty file gives null instead of a label.
            if (locationData == null) {
                return null;
            }

            // Both coordinates go in as strings to the format held by the google_maps_url
            // resource.
            return String.format(ctx.getString(R.string.google_maps_url), Double.toString(locationData.getLatitude()), Double.toString(locationData.getLongitude()));

        } catch (IOException e) {
            Logger.logErrorDetails("AttachmentUtility", "Error during getting location file content", e);
            return null;
        } finally {
            // Runs whether or not reading failed; the stream is still null if the file could not
            // be opened.
            FileUtils.closeQuietly(fileInputStream);
        }
    }

    /**
     * Uses the same steps as readLocationLabel but returns the parsed data, or null for a non-vlo
     * path, an empty file or a read error.
     */
    public static LocationData readLocationFile(String filePath) {
        File file = new File(filePath);
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(filePath);

        if (!"vlo".equals(fileExtension)) {
            return null;
        }

        FileInputStream fileInputStream = null;

        try {
            StringBuilder text = new StringBuilder();
            fileInputStream = new FileInputStream(file);

            int c;
            while ((c = fileInputStream.read()) != -1) {
                text.append((char) c);
            }


            return new Gson()
                    .fromJson(text.toString(), LocationData.class);


        } catch (IOException e) {
            Logger.logErrorDetails("AttachmentUtility", "Error during getting location file content", e);
            return null;
        } finally {
            FileUtils.closeQuietly(fileInputStream);
        }
    }


    public static boolean isFileTooLarge (String filePath) {
        // The test is strictly greater, so a file of exactly 10,485,760 bytes passes; File.length
        // gives 0 for a missing file, so that passes too.
        if (new File(filePath).length() > 10485760) {  // 10 MiB
            return true;
        }
        return false;
    }

    public static boolean hasHashFragment(Uri uri) {
        // Matches a literal # or its URL-encoded form %23 anywhere in the URI string, not only in
        // a fragment.
        return uri.toString().contains("#") || uri.toString().contains(URLEncoder.encode("#"));
    }

    public static AttachmentMessageModel createAttachmentModel(@NonNull Context ctx, @NonNull Uri uri, boolean cropped) {
        // Returns null when the URI cannot be resolved to a path.
        String attachmentFilePath = FilePathResolver.getPathFromUri(ctx, uri, AttachmentFiles.storageRoot);

        if (TextUtils.isEmpty(attachmentFilePath)) {
            return null;
        }

        AttachmentMessageModel.AttachmentMessageModelBuilder attachmentMessageModelBuilder;
        final int attachmentMessageType;

        String fileExtension = FileUtils.getFileExtension(attachmentFilePath);

        String mimeType = MimeTypeUtils.getMimeType(ctx, uri);

        // Substrings are tested in order and the first match wins: video/mp4 gives type 1, audio
        // gives 6 for voice notes and 8 otherwise, image gives 0, location gives 5, and anything
        // else gives 8.
        if (!TextUtils.isEmpty(mimeType)) {

            if (mimeType.contains("audio")) {

                if (FileUtils.isVoiceNote(attachmentFilePath)) {
                    attachmentMessageType = 6;
                } else {
                    attachmentMessageType = 8;
                }

                attachmentMessageModelBuilder = new AttachmentMessageModel.AttachmentMessageModelBuilder();

            } else if (mimeType.contains("video")) {

                attachmentMessageType = 1;
                attachmentMessageModelBuilder = new AttachmentMessageModel.AttachmentMessageModelBuilder();

            } else if (mimeType.contains("image")) {

                attachmentMessageType = 0;
                // Only images use the image builder, which also records whether the picture was
                // cropped.
                attachmentMessageModelBuilder = new ImageMessageModel.ImageMessageBuilder();
                ((ImageMessageModel.ImageMessageBuilder) attachmentMessageModelBuilder).setCropped(cropped);

            } else if (mimeType.contains("location")) {

                attachmentMessageType = 5;
                attachmentMessageModelBuilder = new AttachmentMessageModel.AttachmentMessageModelBuilder();

            } else {

                attachmentMessageType = 8;
                attachmentMessageModelBuilder = new AttachmentMessageModel.AttachmentMessageModelBuilder();

            }

            attachmentMessageModelBuilder.setFileSize(attachmentMessageType);
            attachmentMessageModelBuilder.setFilePath(attachmentFilePath);

            return attachmentMessageModelBuilder.buildAttachment();
        } else if ("vlo". equals(fileExtension)) {

            // Without a MIME type, a vlo file is still accepted with type 8; any other file gives
            // null.
            attachmentMessageModelBuilder = new AttachmentMessageModel.AttachmentMessageModelBuilder();
            attachmentMessageModelBuilder.setFileSize(8);
            attachmentMessageModelBuilder.setFilePath(attachmentFilePath);

            return attachmentMessageModelBuilder.buildAttachment();
        }

        return null;
    }

    /**
     * True only for a non-null model with a non-empty file path.
     */
    public static boolean hasCaption(AttachmentMessageModel attachmentMessageModel) {
        return attachmentMessageModel != null && !TextUtils.isEmpty(attachmentMessageModel.getFilePath());
    }

    public static boolean isGreaterThanOne(int value) {
        return value > 1;
    }
}
