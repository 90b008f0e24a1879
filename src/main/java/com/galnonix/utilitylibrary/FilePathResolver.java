package com.galnonix.utilitylibrary;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.galnonix.utilitylibrary.logging.Logger;

import java.io.File;

/**
 * Resolves content and document URIs to file system paths. When no readable path is found, the
 * content is copied into destinationRootDir.
 */
public class FilePathResolver {

  /**
   * Get the real path of given fileUri.
   *
   * @param context            application context.
   * @param fileUri            fileUri which is wants path
   * @param destinationRootDir destinationRootDir root dir of media files
   * @return String representing the path of given fileUri
   */
  @WorkerThread
  public static String getPathFromUri(Context context, @NonNull Uri fileUri, @Nullable String destinationRootDir) {
    String result = null;

    // A document URI that yields no path skips the content query and falls through to the raw URI
    // path.
    if(AndroidVersion.isKitKatOrLater() && DocumentsContract.isDocumentUri(context, fileUri)) {
      // DocumentProvider (API level 19)
      result = getPathFromDocumentUri(fileUri, context, destinationRootDir);
      if(result != null) {
        return result;
      }
    } else if("content".equalsIgnoreCase(fileUri.getScheme())) {
      // MediaStore (and general)
      return getDataColumn(context, fileUri, null, null, destinationRootDir);
    }
    // For file URIs and unresolved document URIs this is the URI path itself, which may not name a
    // real file.
    return fileUri.getPath();
  }

  /**
   * Maps a file provider URI by dropping its first path segment and prefixing external storage.
   * For example, "/external/Pictures/a.jpg" drops 8+1 characters and becomes "<external
   * storage>/Pictures/a.jpg". That path replaces any cursor result. Copying happens only when no
   * path was found otherwise.
   */
  private static String getPathFromFileProvider(Context context, @NonNull Uri fileUri, @Nullable String destinationRootDir, String result) {
    if(isFileProviderUri(fileUri)
        && new File(Environment.getExternalStorageDirectory() + fileUri.getPath().substring(fileUri.getPathSegments().get(0).length()+1)).exists()) {
      result = Environment.getExternalStorageDirectory()+ fileUri.getPath().substring(fileUri.getPathSegments().get(0).length()+1);
    } else if(TextUtils.isEmpty(result)) {
      // Try to copy the content
      result = FileUtils.copyContentUri(context, fileUri, null, destinationRootDir);
    }
    return result;
  }

  /**
   * Get the value of the data column for this Uri. This is useful for MediaStore Uris, and other
   * file-based ContentProviders.
   *
   * @param context            The context.
   * @param uri                The Uri to query.
   * @param selection          (Optional) Filter used in the query.
   * @param selectionArgs      (Optional) Selection arguments used in the query.
   * @param destinationRootDir root dir of media files
   * @return The path of the uri, typically the value of the _data column.
   */
  private static String getDataColumn(Context context, @NonNull Uri uri,
      @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String destinationRootDir) {

    String result = null;
    Cursor cursor = null;

    try {
      // A null projection returns all columns, so "_data" can be looked up by name. Any exception
      // is logged and treated as "no path".
      cursor = context.getContentResolver().query(uri, null, selection, selectionArgs,
          null);
      if(cursor != null && cursor.moveToFirst()) {
        result = getPathFromCursor(cursor);
      }
    } catch(Exception e) {
      Logger.logWarning("PathUtility", "Error getting path from uri: "+e.getMessage());
    } finally {
      FileUtils.closeCursor(cursor);
    }

    // Runs even after a failed query, so the provider mapping and the copy fallback still apply.
    return getPathFromFileProvider(context, uri, destinationRootDir, result);
  }

  private static String getPathFromCursor(Cursor cursor) {
    String result;
    int columnIndex = cursor.getColumnIndex("_data");
    // The "_data" value is used only if that file is readable. A missing column or an unreadable
    // file gives null. A null value throws here and is caught in getDataColumn.
    if(columnIndex >= 0 && new File(cursor.getString(columnIndex)).canRead()) {
      result = cursor.getString(columnIndex);
    } else {
      result = null;
    }
    return result;
  }

  /***
   * Get actual full path of a given file from the uri
   *
   * @param uri     Uri of the file
   * @param context Context to interact with
   * @return String full path of the file
   */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  private static String getPathFromDocumentUri(@NonNull Uri uri, Context context, @Nullable String destinationRootDir) {
    String result = null;
    // DocumentProvider
    if(isExternalStorageDocument(uri)) {
      // ExternalStorageProvider

      result = getPathFromExternalStorageDocument(context, uri, destinationRootDir);
    } else if(isDownloadsDocument(uri)) {
      // DownloadsProvider
      result = getPathFromDownloadsDocument(uri, context, destinationRootDir);
      if(result != null) {
        return result;
      }
    } else if(isMediaDocument(uri)) {
      // MediaProvider
      result = getPathFromMediaDocument(context, uri, destinationRootDir);
    }
    return result;
  }

  /**
   * @param uri The Uri to check.
   * @return Whether the Uri authority is ExternalStorageProvider.
   */
  private static boolean isExternalStorageDocument(Uri uri) {
    return "com.android.externalstorage.documents".equals(uri.getAuthority());
  }

  /**
   * @param uri The Uri of the media document.
   * @return path of the media document
   */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  private static String getPathFromMediaDocument(Context context, @NonNull Uri uri, @Nullable String destinationRootDir) {
    // Media document ids have the form "type:id". For example, "image:42" queries the images table
    // for _id 42. Other types query the document URI itself.
    String docId = DocumentsContract.getDocumentId(uri);
    String[] split = docId.split(":");
    String type = split[0];

    Uri contentUri = uri;
    if("image".equals(type)) {
      contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    } else if("video".equals(type)) {
      contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    } else if("audio".equals(type)) {
      contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    }

    String selection = "_id=?";
    String[] selectionArgs = new String[]{
        split[1]
    };

    return getDataColumn(context, contentUri, selection, selectionArgs, destinationRootDir);
  }

  /**
   * Get uri related content path
   *
   * @param uri     the Uri to query.
   * @param context to interact with
   * @return path
   */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  private static String getPathFromDownloadsDocument(@NonNull Uri uri, Context context, @Nullable String destinationRootDir) {
    // If parsing throws NumberFormatException, the text between the first and second colon of the
    // id is used as the path. For example, "prefix:/path/a.pdf" gives "/path/a.pdf".
    String id = DocumentsContract.getDocumentId(uri);
    String result = null;
    try {
      Uri contentUri = DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", id);
      result = getDataColumn(context, contentUri, null, null, destinationRootDir);

    } catch(NumberFormatException e) {
      Logger.logWarning("PathUtility", "Error parsing download uri, wrong documentId: "+e.getMessage());
      result = id.split(":").length > 1 ? id.split(":")[1] : null;
    }
    return result;
  }

  private static boolean isDownloadsDocument(Uri uri) {
    return "com.android.providers.downloads.documents".equals(uri.getAuthority());
  }

  /**
   * Get path from ExternalStorageProvider
   *
   * @param context to interact with
   * @param uri     the Uri to query.
   * @return path externalStorageProvider
   */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  private static String getPathFromExternalStorageDocument(Context context, @NonNull Uri uri, @Nullable String destinationRootDir) {
    String docId = DocumentsContract.getDocumentId(uri);
    String[] split = docId.split(":");
    String type = split[0];

    // The "primary" volume maps straight to external storage, e.g. "primary:DCIM/a.jpg" becomes
    // "<external storage>/DCIM/a.jpg". Other volumes go through the provider query and the copy
    // fallback.
    if("primary".equalsIgnoreCase(type)) {
      return Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
    }
    Uri contentUri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", DocumentsContract.getDocumentId(uri));
    return getDataColumn(context, contentUri, null, null, destinationRootDir);
  }

  /**
   * @param uri The Uri to check.
   * @return Whether the Uri authority is MediaProvider.
   */
  private static boolean isMediaDocument(Uri uri) {
    return "com.android.providers.media.documents".equals(uri.getAuthority());
  }

  /**
   * @param uri The Uri to check.
   * @return Whether the Uri authority is the app's file provider.
   */
  private static boolean isFileProviderUri(Uri uri) {
    return "com.okiapp.oki.debug.fileprovider".equals(uri.getAuthority());
  }
}
