package com.galnonix.utilitylibrary;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;
import androidx.core.content.ContentResolverCompat;

import com.galnonix.utilitylibrary.logging.Logger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MimeTypeUtils {

  /**
   * Extension-to-MIME fallback, used only when Android's MimeTypeMap has no entry. The first
   * mapping registered for an extension wins.
   */
  private static final Map<String, String> extensionToMime = new HashMap<>();

  /**
   * MIME-to-extension fallback, used only when MimeTypeMap has no entry. The first mapping
   * registered for a MIME type wins.
   */
  private static final Map<String, String> mimeToExtension = new HashMap<>();

  static {

    //Add default mime types missing in the android default map
    putMimeMapping("audio/mp3", "mp3");
    // Order matters because putMimeMapping keeps the first entry per key. So "vcf" resolves to
    // "text/x-vcard" and "mp3" to "audio/mp3", and later pairs only add a reverse entry.
    putMimeMapping("text/x-vcard", "vcf");
    putMimeMapping("houdinichat/location", "vlo");
    putMimeMapping("image/webp", "webp");
    putMimeMapping("audionote/", "mp3");
    putMimeMapping("audio/ogg; codecs=opus", "opus");
    putMimeMapping("text/vcard", "vcf");
  }

  /**
   * Get the mime type of the given uri, it has hidden logic to tell audio and video
   * 3gp files apart
   *
   * @param sourceFile source file to get the mime type of
   * @return mime type of the file
   */
  @Nullable
  public static String getMimeType(Context context, Uri sourceFile) {
    // Content URIs take the MIME type reported by their provider. No extension lookup or 3GP check
    // applies to them.
    if(sourceFile != null && "content".equals(sourceFile.getScheme())) {
      ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
      Cursor cursor = ContentResolverCompat.query(contentResolver, sourceFile,
          new String[]{MediaStore.MediaColumns.MIME_TYPE}, null, null, null, null);
      try {
        if(cursor != null && cursor.moveToFirst()) {
          return cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
        }
      } finally {
        if(cursor != null) {
          cursor.close();
        }
      }
      // Null when the provider returns no row.
      return null;
    } else if(sourceFile != null) {
      // Lower-cased because the fallback map keys are lower case.
      String fileExtension = FileUtils.getFileExtension(sourceFile.getPath()).toLowerCase(Locale.ROOT);
      String mimeType = getMimeTypeFromExtension(fileExtension);
      if(TextUtils.isEmpty(mimeType) || TextUtils.isEmpty(fileExtension)) {

        //No mime type found for source file, or no extension found for the file
        return mimeType;
      }
      // 3GP uses one extension for audio and video, so the track metadata decides. For example,
      // "video/3gpp" with no video track becomes "audio/3gpp".
      if(fileExtension.contains("3gp")) {
        //check if for some reason audio 3GPP files are video or audio
        String isVideo = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
          retriever.setDataSource(context, sourceFile);
          isVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
        } catch(RuntimeException ex) {
          Logger.logErrorDetails("MimeTypeMapExt", "Can not extract data from file:" + sourceFile.getPath(), ex);
        } finally {
          try {
            retriever.release();
          } catch(Exception ignored) {
          }
        }
        // Null also covers a retriever failure, so an unreadable 3GP file is reported as audio.
        if(isVideo == null) {
          return mimeType.replace("video", "audio");
        } else if(isVideo.equals("yes")) {
          return mimeType.replace("audio", "video");
        }
      }
      return mimeType;
    }
    return null;
  }

  public static String getMimeTypeFromExtension(String extension) {
    if(TextUtils.isEmpty(extension)) {
      return null;
    }
    String type;

    // Fall back to the own map when Android has no mapping for the extension
    if(!TextUtils.isEmpty(type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension))) {
      return type;
    }
    return extensionToMime.get(extension);
  }

  /**
   * Keeps the first mapping in each direction and ignores later duplicates.
   */
  private static void putMimeMapping(String mime, String extension) {
    if(!mimeToExtension.containsKey(mime)) {
      mimeToExtension.put(mime, extension);
    }
    if(!extensionToMime.containsKey(extension)) {
      extensionToMime.put(extension, mime);
    }
  }

  public static String getExtensionFromMimeType(String mimeType) {
    if(TextUtils.isEmpty(mimeType)) {
      return null;
    }
    String validType = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
    if(TextUtils.isEmpty(validType)) {
      //try getting a valid one
      validType = mimeToExtension.get(mimeType);
    }
    return validType;
  }
}
