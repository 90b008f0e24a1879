/*
 * Builds the on-device folders and files that message attachments are written to, and turns those
 * files into URIs that other apps can open. Every folder comes from getAttachmentFolder, which
 * appends a type-specific folder name from string resources to storageRoot and, when asked, a sent
 * subfolder. The create and save helpers then make a timestamped file in that folder through
 * FileUtils. getFileUri wraps a file in a MessageFileProvider content URI, and getMediaUri tries
 * the video media store first and falls back to getFileUri.
 */
package com.galnonix.messaging.helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.core.content.ContentResolverCompat;

import com.galnonix.messaging.core.settings.Settings;
import com.galnonix.messaging.providers.MessageFileProvider;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.FileTypes;
import com.galnonix.utilitylibrary.FileUtils;
import com.galnonix.utilitylibrary.logging.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class AttachmentFiles {

	/**
	 * Computed once, when the class is first loaded: the external storage directory, then the
	 * settings title used twice as two nested folders.
	 */
	public static final String storageRoot = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + Settings.getInstance().getTitle() + File.separator + Settings.getInstance().getTitle();

	public static File createCameraImageFile(Context context) {
		// isSent is true, so the file goes in the sent subfolder of the folder picked for the type
		// "image".
		File folder = new File(getAttachmentFolder(context, "image", storageRoot, true));
		if(!folder.exists()) {
			// mkdir creates only the last folder level; if it fails, the caller gets null instead
			// of a file.
			if(!folder.mkdir()) {
				return null;
			}
		}
		return FileUtils.createTimestampedFile(folder, "camera", ".jpg");
	}

	public static Uri getFileUri(Context context, File file) {
		// The authority is the app's package name, a dot, and the file_provider string resource.
		return MessageFileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + "." + context.getString(R.string.file_provider), file);
	}

	static Uri getMediaUri(Context context, String filePath) {
		ContentResolver cr = context.getApplicationContext().getContentResolver();
		String[] projection = { MediaStore.Video.Media._ID };
		// Matches the media row whose DATA column equals filePath exactly, and fetches only its
		// _ID.
		String selection = MediaStore.Video.Media.DATA + "= ?";
		String[] selectionArgs = { filePath };
		Uri uri = null;
		Cursor cursor = ContentResolverCompat.query(cr, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
				selection, selectionArgs, null, null);
		if (cursor != null) {
			int columnIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID);
			// Only the first matching row is used.
			if(cursor.moveToNext()) {
				String id = cursor.getString(columnIndex);
				uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
			}
			cursor.close();
		}
		// Covers both a null cursor and a query with no matching row, so a path the media store
		// does not know still gets a file-provider URI.
		if(uri == null) {
			uri = AttachmentFiles.getFileUri(context, new File(filePath));
		}
		return uri;
	}

	public static String saveLocationText(Context activityContext, @NonNull String location) {
		File textFile;
		FileOutputStream fos = null;
		// The literal string is passed where a type is expected; whichever FileTypes check accepts
		// it picks the folder.
		File mediaStorageDir = new File(getAttachmentFolder(activityContext, "houdinichat/location", storageRoot, true));
		String path = null;
		try {
			textFile = FileUtils.createTimestampedFile(mediaStorageDir, "location", ".vlo");
			fos = new FileOutputStream(textFile, false);
			fos.write(location.getBytes(Charset.defaultCharset()));
			// path is set only after the write succeeds, so any IOException leaves the method
			// returning null.
			path = textFile.getPath();
		} catch (IOException e) {
			Logger.reportNonFatal("FileUtility", "Error while create file output stream", e);

		} finally {
			// fos is still null if the stream never opened, and then close is skipped.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					Logger.reportNonFatal("FileUtility", "Error while closing file", e);
				}
			}
		}

		return path;
	}

	public static String createRecordingPath(Context context) {
		File folder = new File(getAttachmentFolder(context, "audionote", storageRoot, true));
		// No folder check is made here; the path is returned as FileUtils built it.
		File file = FileUtils.createTimestampedFile(folder, "recording", ".mp3");
		return file.getPath();
	}

	/**
	 * Get full path file directory on phone
	 */
	private static String getAttachmentFolder(Context context, String mimeType,
											  String getExternalStorageLocation, boolean isSent) {
		// The checks run in a fixed order and the first match wins, so a type that passes several
		// checks lands in the earliest folder, and an unmatched type goes to the "other" folder.
		// The resource text is appended to the root with no separator added.
		String filePath;
		if (FileTypes.isVoiceNote(mimeType)) {
			filePath = getExternalStorageLocation + context.getResources().getString(R.string.attachment_folder_voice_note);
		} else if (FileTypes.isAudio(mimeType)) {
			filePath = getExternalStorageLocation + context.getResources().getString(R.string.attachment_folder_audio);
		} else if (FileTypes.isVideo(mimeType)) {
			filePath = getExternalStorageLocation + context.getResources().getString(R.string.attachment_folder_video);
		} else if (FileTypes.isImage(mimeType)) {
			filePath = getExternalStorageLocation + context.getResources().getString(R.string.attachment_folder_images);
		} else if (FileTypes.isContact(mimeType)) {
			filePath = getExternalStorageLocation + context.getResources().getString(R.string.attachment_folder_contacts);
		} else if (FileTypes.isDocument(mimeType)) {
			filePath = getExternalStorageLocation + context.getResources().getString(R.string.attachment_folder_documents);
		} else {
			filePath = getExternalStorageLocation + context.getResources().getString(R.string.attachment_folder_other);
		}
		// The type folder is ensured first, so it exists before its sent subfolder is made; the
		// method returns whatever ensureDirectory gives for the last folder handled.
		String folderPath = FileUtils.ensureDirectory(new File(filePath));
		if (isSent) {
			String sentPath = filePath + File.separator + context.getResources().getString(R.string.attachment_subfolder_sent);
			folderPath = FileUtils.ensureDirectory(new File(sentPath));

		}
		return folderPath;
	}

}
