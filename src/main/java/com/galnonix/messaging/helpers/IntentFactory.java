/*
 * Builds ACTION_VIEW intents for attachments: one for viewing a media file, one for opening any
 * file through the file provider, and one for opening the link stored in a saved location file.
 * The file intents take their MIME type from the path and their data URI from AttachmentFiles.
 */
package com.galnonix.messaging.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.galnonix.utilitylibrary.MimeTypeUtils;

import java.io.File;

public class IntentFactory {

	public static Intent createViewIntent(Context context, String filePath, int mediaType) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = new File(filePath);
		String mimeType = MimeTypeUtils.getMimeType(context, URLUtil.isFileUrl(filePath) ? Uri.parse(filePath): Uri.fromFile(file));
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// type 1 is resolved through the video media store
		if (mediaType == 1) {
			Uri uri = AttachmentFiles.getMediaUri(context, filePath);
			if (uri == null) {
				// Returns null when no URI can be built, so the caller has nothing to launch.
				return null;
			}
			intent.setDataAndType(uri, mimeType);
		} else {
			Uri uri = AttachmentFiles.getFileUri(context, file);
			intent.setDataAndType(uri, mimeType);
			// Read access is also granted to this app's own package for the provider URI.
			context.grantUriPermission(context.getApplicationContext().getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}

		return intent;
	}

	public static Intent createOpenFileIntent(Context context, String mediaUri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = new File(mediaUri);
		String mimeType = MimeTypeUtils.getMimeType(context, URLUtil.isFileUrl(mediaUri) ? Uri.parse(mediaUri) : Uri.fromFile(file));
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(AttachmentFiles.getFileUri(context, file), mimeType);
		return intent;
	}

	public static Intent createOpenUrlIntent(Context context, String mediaUri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String label = AttachmentUtils.readLocationLabel(context, mediaUri);
		// TextUtils.isEmpty covers both null and "", so no intent is built without a label.
		if (TextUtils.isEmpty(label)) {
			return null;
		}

		intent.setData(Uri.parse(label));
		return intent;
	}
}
