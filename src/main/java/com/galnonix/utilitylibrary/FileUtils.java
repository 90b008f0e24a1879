/*
 * Copies content URIs into local attachment files, resolves file paths from URIs, and supplies
 * stream, cursor, MIME-type and file-name helpers. copyContentUri drives the main path. It reads
 * the provider's display name, keeps its last segment or falls back to "temp", settles an
 * extension and appends it when needed. It then picks a free file under a type-specific sent
 * folder via resolveFile and getAttachmentFolder, and streams the bytes with writeUriToFile.
 * Folders come from ensureDirectory, which may fall back to the external storage root. The only
 * shared state is the document MIME list, filled once at class load.
 */
package com.galnonix.utilitylibrary;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnonix.database.CursorQuery;
import com.galnonix.utilitylibrary.logging.Logger;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FileUtils {
    private static final ArrayList<String> DOCUMENT_MIME_TYPES = new ArrayList<>();
    private static final String TAG = "FileUtils";


    static {
        DOCUMENT_MIME_TYPES.add("application/vnd.openxmlformats-officedocument.wordprocessingml.document");// docx
        DOCUMENT_MIME_TYPES.add("application/msword");// doc
        DOCUMENT_MIME_TYPES.add("application/pdf");// pdf
        DOCUMENT_MIME_TYPES.add("application/vnd.ms-excel");// xls
        DOCUMENT_MIME_TYPES.add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");// xlsx
        DOCUMENT_MIME_TYPES.add("text/plain");// txt
        DOCUMENT_MIME_TYPES.add("application/vnd.ms-powerpoint");// ppt
        DOCUMENT_MIME_TYPES.add("application/vnd.openxmlformats-officedocument.presentationml.presentation");// pptx
    }


    /**
     * Picks the copy destination. With external storage mounted, the file goes in the sent
     * subfolder of the folder for its type. Otherwise it goes in the cache dir with no collision
     * check, so an existing file there is overwritten when written.
     */
    @NonNull
    private static File resolveFile(Context context, String mimeExtension, @Nullable String folderPath, String displayName) {
        File file;
        if (isExternalStorageMounted()) {
            String mimeType = MimeTypeUtils.getMimeTypeFromExtension(mimeExtension);
            String appFolder = getAttachmentFolder(context, mimeType, folderPath, true);
            file = new File(appFolder, displayName);
            // While the name is taken, the base name of the last tried file gets a timestamp,
            // DECIMAL_POINT and mimeExtension appended. Repeated collisions therefore stack
            // timestamps, and an original suffix other than mimeExtension is dropped.
            while (file.exists()) {
                String fileName = org.apache.commons.io.FilenameUtils.getBaseName(file.getName());
                displayName = fileName+DateTimeUtility.formatFileTimestamp(new Date())+ DateTimeUtility.DECIMAL_POINT +mimeExtension;
                file = new File(file.getParent(), displayName);
            }
        } else {
            file = new File(context.getCacheDir(), displayName);
        }
        return file;
    }


    /**
     * Creates a new file in the given directory, named from the file name, a timestamp and the
     * extension; the timestamp is taken again while a file of that name exists.
     *
     * @return namedFile
     */
    public static File createTimestampedFile(File filePath, String fileName, String fileExt) {
        // fileExt is appended as given, so it needs its own dot: "img" and ".jpg" give img_, then
        // the millisecond stamp, then .jpg.
        File namedFile = new File(filePath, fileName+'_'+DateTimeUtility.formatFileNameMillis(new Date())+fileExt);
        try {
            while (namedFile.exists()) {
                namedFile = new File(filePath, fileName+'_'+DateTimeUtility.formatFileNameMillis(new Date())+fileExt);
            }
            // The createNewFile result is not checked; any throwable, including IOException, is
            // rethrown unchanged through sneakyThrow, so no throws clause is needed.
            namedFile.createNewFile();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
        return namedFile;
    }

    /**
     * This is a way of getting the absolute path of the file.
     *
     * @param context a Context object.
     * @param uri     a Uri object.
     * @return Absolute path of a file or null if failed to find.
     */
    @SuppressLint("NewApi")
    public static @Nullable
    String getFilePath(Context context, Uri uri) {
        String filePath = null;

        // Content URIs go through the provider's DATA column; every other non-null scheme uses the
        // URI path.
        if (uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;

            try {
                // A null cursor, no rows or an empty value leaves filePath empty, which triggers
                // the document-id lookup below.
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    filePath = cursor.getString(columnIndex);
                }

                // Use media uri + content id to get the filepath
                if (AndroidVersion.supportsDocumentsContract() && TextUtils.isEmpty(filePath)) {
                    String wholeID = DocumentsContract.getDocumentId(uri);
                    String id = wholeID.split(":")[1];
                    filePath =
                            queryFilePath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{id});
                }
            } catch (Exception e) {
                // Only the URI is logged and the exception is dropped, so callers see a failure
                // only as an empty or null result.
                Logger.logWarning(TAG, "Error getting file path from file URI: " + uri);
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        // Any other uri carries the path directly.
        else if (uri != null) {
            filePath = uri.getPath();
        }
        return filePath;
    }


    /**
     * This is a way of copying the uri resource into a local file.
     *
     * @param context       a Context object.
     * @param uri           a Uri object.
     * @param mimeExtension extension to use, taken from the content type when empty
     * @param folderPath    base folder of the attachment folders
     * @return file path if succesful or null if failed to read
     */
    public static String copyContentUri(Context context, Uri uri, String mimeExtension, @Nullable String folderPath) {
        String copiedFilePath = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // getBaseName keeps only the last path segment of the provider's display name and
            // turns null, "." and ".." into null, which defaultNameIfEmpty then replaces with
            // "temp".
            String displayName = getBaseName(getDisplayName(context, uri));

            displayName = defaultNameIfEmpty(displayName);
            // True only if the last dot starts a suffix of at most five characters including the
            // dot: "a.jpeg" and "a." qualify, "report.backup2" does not.
            boolean hasExtension = hasShortExtension(displayName);

            // A non-empty argument wins; otherwise the content type is mapped to an extension, and
            // if that is empty too, the name's own short extension is used.
            mimeExtension = resolveFileName(uri, mimeExtension, contentResolver, displayName, hasExtension);
            // Returns null before any file is created when no extension was found or MimeTypeUtils
            // knows no MIME type for it.
            if (isUnnamedFile(mimeExtension))
                return null;

            // displayName is never empty here, so buildFileName only appends a dot and the
            // extension, e.g. temp becomes temp.pdf. Names that already have a short suffix keep
            // it, even if it differs from mimeExtension.
            if (!hasExtension) {
                String mimeType = MimeTypeUtils.getMimeTypeFromExtension(mimeExtension);
                displayName = buildFileName(displayName, mimeExtension, mimeType);
            }

            File file = resolveFile(context, mimeExtension, folderPath, displayName);
            copiedFilePath = writeUriToFile(uri, file, null, contentResolver);

            return copiedFilePath;
        } catch (IOException e) {
            Logger.logErrorDetails(TAG, "PathUtility content uri problem", e);
        }
        return copiedFilePath;
    }

    /**
     * Returns the DATA value of the first matching row, or null when there is no cursor or no row.
     * The cursor is closed on every path, and a missing column throws IllegalArgumentException out
     * of the method.
     */
    private static String queryFilePath(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst())
                return null;

            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Joins appFolderPath directly to a type-specific folder name from string resources, adding no
     * separator. Checks run voice note, audio, video, image, contact, document, then other, and
     * the first match wins, so a voice note never lands in the audio folder.
     */
    public static String getAttachmentFolder(Context context, String mimeType, String appFolderPath, boolean isFolderSent) {
        String mediaFolder;

        if (FileTypes.isVoiceNote(mimeType))
            mediaFolder = appFolderPath + context.getResources().getString(R.string.attachment_folder_voice_note);
        else if (FileTypes.isAudio(mimeType))
            mediaFolder = appFolderPath + context.getResources().getString(R.string.attachment_folder_audio);
        else if (FileTypes.isVideo(mimeType))
            mediaFolder = appFolderPath + context.getResources().getString(R.string.attachment_folder_video);
        else if (FileTypes.isImage(mimeType))
            mediaFolder = appFolderPath + context.getResources().getString(R.string.attachment_folder_images);
        else if (FileTypes.isContact(mimeType))
            mediaFolder = appFolderPath + context.getResources().getString(R.string.attachment_folder_contacts);
        else if (FileTypes.isDocument(mimeType))
            mediaFolder = appFolderPath + context.getResources().getString(R.string.attachment_folder_documents);
        else
            mediaFolder = appFolderPath + context.getResources().getString(R.string.attachment_folder_other);

        return resolveFolder(context, isFolderSent, mediaFolder);
    }

    /**
     * Each ensureDirectory call may return the external storage root when creation fails, so the
     * result is not always under mediaFolder.
     */
    @NonNull
    private static String resolveFolder(Context context, boolean isFolderSent, String mediaFolder) {
        String mediaPath = ensureDirectory(new File(mediaFolder));
        if (isFolderSent) {
            String sentFolder = mediaFolder + File.separator + context.getResources().getString(R.string.attachment_subfolder_sent);
            mediaPath = ensureDirectory(new File(sentFolder));
        }
        return mediaPath;
    }

    /**
     * Given the Asset manager and a path .. this will load data into a String obj.
     */
    public static String readAssetAsString(AssetManager assetMgr, String path) throws IOException {

        InputStream is = assetMgr.open(path);
        int ch;
        StringBuffer strContent = new StringBuffer();

        try {
            while ((ch = is.read()) != -1)
                strContent.append((char) ch);
        } finally {
            // closeQuietly runs even if a read fails, and the read's IOException still propagates
            // to the caller.
            closeQuietly(is);
        }

        return new String(strContent);
    }

    private static String writeUriToFile(Uri uri, File file, String copiedFilePath, ContentResolver contentResolver) throws IOException {
        final InputStream inputStream = contentResolver.openInputStream(uri);
        final OutputStream outputStream = new FileOutputStream(file);
        final byte[] buffer = new byte[4096];
        int read;

        try {
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
            // Closing inside try lets a close failure, such as a failed final flush, surface as
            // IOException; the finally calls then only close again quietly.
            outputStream.close();
            inputStream.close();
        } finally {
            closeQuietly(outputStream);
            closeQuietly(inputStream);
        }
        if (file.exists()) {
            copiedFilePath = file.getPath();
        }
        return copiedFilePath;
    }

    private static String resolveMimeExtension(Uri uri, String mimeExtension, ContentResolver contentResolver) {
        return TextUtils.isEmpty(mimeExtension) ? MimeTypeUtils.getExtensionFromMimeType(contentResolver.getType(uri)) : mimeExtension;
    }


    private static String resolveFileName(Uri uri, String fileExtension, ContentResolver resolver, String displayName, boolean hasExtension) {
        String mimeExtension = resolveMimeExtension(uri, fileExtension, resolver);
        return extensionIfEmpty(mimeExtension, displayName, hasExtension);
    }


    /**
     * Returns the absolute path of directory when it already exists, even as a regular file, or
     * when mkdirs creates it with its parents. Otherwise it returns the external storage root, so
     * callers always get a path, but not necessarily the one asked for.
     */
    public static String ensureDirectory(File directory) {
        if (directory.exists())
            return directory.getAbsolutePath();

        if (directory.mkdirs())
            return directory.getAbsolutePath();

        return Environment.getExternalStorageDirectory().getAbsoluteFile().getAbsolutePath();
    }


    /**
     * An empty name becomes the attachment type, an underscore and a millisecond stamp, e.g.
     * image_ plus the stamp for an image type. The extension is then appended after a dot even if
     * the name already has one.
     */
    public static String buildFileName(String displayName, String fileExtension, String mimeType) {
        if (TextUtils.isEmpty(displayName)) {
            String type = getAttachmentType(mimeType);
            displayName = type + "_" + DateTimeUtility.formatFileNameMillis(new Date());
        }

        displayName += "." + fileExtension;
        return displayName;
    }


    @Nullable
    private static String extensionIfEmpty(String extension, String displayName, boolean hasExtension) {
        return TextUtils.isEmpty(extension) && hasExtension ? getFileExtension(displayName) : extension;
    }

    public static void closeCursor(@Nullable Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Closes the stream fully, logging any {@code IOException}s encountered instead of throwing them.
     *
     * @param closeable the closeable to close
     */
    public static void closeQuietly(@Nullable Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            Logger.logError(TAG, ioe.getMessage());
        }
    }

    /**
     * Copies the input into the output and closes both streams.
     *
     * @throws IOException
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        try {
            byte[] buffer = new byte[4096];
            int n;
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
            }
        } finally {
            // Both streams close even when copying throws, but close errors are only logged, so a
            // failed flush of output on close is not reported.
            FileUtils.closeQuietly(input);
            FileUtils.closeQuietly(output);
        }
    }

    private static boolean isExternalStorageMounted() {
        // Only the read-write mounted state counts; read-only or missing media sends resolveFile
        // to the cache dir.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSupportedDocument(String mimeType) {
        return DOCUMENT_MIME_TYPES.contains(mimeType);
    }

    private static String getDisplayName(Context context, Uri uri) {
        return CursorQuery.builder(uri)
                .setProjection(new String[]{OpenableColumns.DISPLAY_NAME})
                .build()
                .transform(context, FileUtils::getDisplayNameFromCursor);
    }

    private static String getDisplayNameFromCursor(Cursor cursor) {
        // Gives null when there are no rows, which copyContentUri turns into the name "temp".
        return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)) : null;
    }

    /*
     * Returns the extension that MimeTypeMap finds in the path, else the text after the last dot,
     * else an empty string.
     */
    public static String getFileExtension(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return "";

        // When MimeTypeMap finds nothing, the manual fallback below applies; only this branch
        // lowercases the result.
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath).toLowerCase(Locale.ROOT);

        if (!TextUtils.isEmpty(extension))
            return extension;

        int index = filePath.lastIndexOf('.');
        // The dot must not be first, must come after the last slash and must not be last, so
        // "a.b/c" and "file." yield nothing here while "x.tar" yields "tar".
        if (index > 0 && index > filePath.lastIndexOf('/') && index < (filePath.length() - 1)) {
            return filePath.substring(index + 1);
        }
        return "";
    }

    public static boolean isSupportedMimeType(String mimeType) {
        // Null-safe; a media type passes unless FileTypes flags it as a video format. ImageResizer
        // uses this to decide whether to process the bytes at all.
        return mimeType != null && FileTypes.isMedia(mimeType) && !FileTypes.isVideoFormat(mimeType);
    }

    public static boolean hasSupportedExtension(String displayName) {
        if (displayName != null) {
            String extension = FileUtils.getFileExtension(displayName).toLowerCase(Locale.ROOT);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            return isSupportedMimeType(mimeType);
        }

        return false;
    }

    public static boolean hasVideoExtension(String displayName) {
        if (displayName != null) {
            String extension = FileUtils.getFileExtension(displayName);
            return FileTypes.isVideoFormat(extension);
        }

        return false;
    }


    /**
     * Get attachment type
     */
    public static String getAttachmentType(String mimeType) {
        String mediaType;

        // Checks image before video, unlike getAttachmentFolder, and the first match wins; the
        // label becomes the prefix of names built by buildFileName.
        if (FileTypes.isVoiceNote(mimeType))
            mediaType = "recording";
        else if (FileTypes.isAudio(mimeType))
            mediaType = "audio";
        else if (FileTypes.isImage(mimeType))
            mediaType = "image";
        else if (FileTypes.isVideo(mimeType))
            mediaType = "video";
        else if (FileTypes.isContact(mimeType))
            mediaType = "contact";
        else if (FileTypes.isDocument(mimeType))
            mediaType = "document";
        else if (mimeType.contains("houdinichat/location"))
            mediaType = "location";
        else
            mediaType = "other";

        return mediaType;
    }

    public static boolean isVoiceNote(String mediaTitle) {
        // Substring match, so names that buildFileName builds for voice-note types, which start
        // with "recording", count.
        return !TextUtils.isEmpty(mediaTitle) && mediaTitle.contains("recording");
    }


    private static boolean isUnnamedFile(String fileName) {
        return TextUtils.isEmpty(fileName) || TextUtils.isEmpty(MimeTypeUtils.getMimeTypeFromExtension(fileName));
    }


    @Nullable
    private static String getBaseName(@Nullable String name) {
        if (name == null)
            return null;
        String baseName = new File(name).getName();
        return ".".equals(baseName) || "..".equals(baseName) ? null : baseName;
    }


    @NonNull
    private static String defaultNameIfEmpty(String fileName) {
        return TextUtils.isEmpty(fileName) ? "temp" : fileName;
    }


    private static boolean hasShortExtension(String displayName) {
        final int index = displayName.lastIndexOf('.');
        return index != -1 && displayName.substring(index).length() <= 5;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original checked exception is thrown as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e), and the
        // method never returns normally.
        throw (T) thrown;
    }
}
