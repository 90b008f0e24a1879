/*
 * Manages attachment files and thumbnails on external storage for messaging. Attachment kinds
 * exist both as enum values and as separate wire codes. The two maps convert between them, and the
 * folder, label and extension lookups branch on the wire code. buildUniqueFilePath turns an enum
 * value into a code, picks the type folder or its sent subfolder, and appends timestamps until the
 * file name is free. Thumbnails are made locally as JPEG from image bytes or a video file, or
 * downloaded through the CTS session controller.
 */
package com.galnonix.messaging.cts.attachment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.os.Environment
import android.provider.MediaStore
import com.galnonix.messaging.core.settings.Settings
import com.galnonix.messaging.cts.R
import com.galnonix.messaging.cts.sync.CtsSessionManager
import com.galnonix.messaging.cts.request.FileNameRequest
import com.galnonix.utilitylibrary.DateTimeUtility
import com.galnonix.utilitylibrary.FileUtils
import com.galnonix.utilitylibrary.logging.Logger
import com.google.gson.Gson
import org.apache.commons.io.IOUtils
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.Date
import java.util.Locale

object AttachmentUtility {
    /**
     * Enum values are the internal attachment kind numbers, which differ from the wire codes used
     * by the folder and name helpers.
     */
    enum class AttachmentType(private val value: Int) {
        NONE(0), IMAGE(1), VIDEO(2), DOCUMENT(3), LOCATION(4),
        AUDIO_NOTE(5), CONTACT(6);

        fun getValue() = value
    }

    /**
     * Maps a wire code to an enum value, e.g. code 8 gives 3 (DOCUMENT); NONE has no code here.
     */
    val typeByCode = hashMapOf(0 to AttachmentType.IMAGE.getValue(),
                               1 to AttachmentType.VIDEO.getValue(),
                               8 to AttachmentType.DOCUMENT.getValue(),
                               5 to AttachmentType.LOCATION.getValue(),
                               6 to AttachmentType.AUDIO_NOTE.getValue(),
                               4 to AttachmentType.CONTACT.getValue())
    /**
     * Inverse of typeByCode, plus NONE mapped to -1, which falls through to the other folder in
     * getFolderPath.
     */
    val codeByType = hashMapOf(AttachmentType.NONE.getValue() to -1,
                               AttachmentType.IMAGE.getValue() to 0,
                               AttachmentType.VIDEO.getValue() to 1,
                               AttachmentType.DOCUMENT.getValue() to 8,
                               AttachmentType.LOCATION.getValue() to 5,
                               AttachmentType.AUDIO_NOTE.getValue() to 6,
                               AttachmentType.CONTACT.getValue() to 4)

    /**
     * type here is a wire code, not an enum value, and any unmatched code lands in the other
     * folder. The returned path is whatever ensureDirectory yields, so it can be the storage root
     * if the folder cannot be made.
     */
    fun getFolderPath(context: Context, type: Int, inSentFolder: Boolean): String {
        val root = getBaseDirectory()
        val imageFolderPath: String = when (type) {
            6 -> {
                root + context.resources.getString(R.string.attachment_folder_voice_note)
            }
            2 -> {
                root + context.resources.getString(R.string.attachment_folder_audio)
            }
            1 -> {
                root + context.resources.getString(R.string.attachment_folder_video)
            }
            0 -> {
                root + context.resources.getString(R.string.attachment_folder_images)
            }
            4 -> {
                root + context.resources.getString(R.string.attachment_folder_contacts)
            }
            8 -> {
                root + context.resources.getString(R.string.attachment_folder_documents)
            }
            else -> {
                root + context.resources.getString(R.string.attachment_folder_other)
            }
        }

        var imageFolder = ensureDirectory(File(imageFolderPath))

        // The sent subfolder nests under the type folder path, and mkdirs creates any missing
        // parents along the way.
        if (inSentFolder) {
            val sentPath = imageFolderPath + File.separator + context.resources.getString(R.string.attachment_subfolder_sent)
            imageFolder = ensureDirectory(File(sentPath))
        }
        return imageFolder
    }

    /**
     * The Settings title appears twice, giving external storage/title/title. Type folder strings
     * are appended with no separator, so they must carry their own.
     */
    private fun getBaseDirectory(): String {
        return Environment.getExternalStorageDirectory().absoluteFile.toString() + File.separator +
                Settings.getInstance().title + File.separator + Settings.getInstance().title
    }

    /**
     * A non-null payload is parsed as JSON and its fileName is used; only a null payload falls
     * back to a generated name.
     */
    fun resolveAttachmentPath(context: Context, payload: String?, type: Int): String {
        return payload?.let {
            Gson().fromJson(it, FileNameRequest::class.java).fileName
        } ?: generateFileName(context, type)
    }

    /**
     * Builds label, then millisecond timestamp, a dot and the extension. For code 0 that is the
     * image label, the timestamp, then ".jpg". Codes other than 0, 1 and 8 get an empty label and
     * an empty extension.
     */
    private fun generateFileName(context: Context, type: Int): String {
        return getTypeLabel(context, type) + DateTimeUtility.formatFileNameMillis(Date()) + "." + getExtension(type)
    }

    private fun getTypeLabel(context: Context, type: Int): String {
        return when (type) {
            0 -> context.resources.getString(R.string.attachment_image)
            1 -> context.resources.getString(R.string.attachment_video)
            8 -> context.resources.getString(R.string.attachment_document)
            else -> ""
        }
    }

    /**
     * Returns the directory's absolute path if it exists or can be created, otherwise the external
     * storage root, so callers never receive a failure.
     */
    private fun ensureDirectory(dir: File): String {
        return when {
            dir.exists() -> dir.absolutePath
            dir.mkdirs() -> dir.absolutePath
            else -> Environment.getExternalStorageDirectory().absoluteFile.absolutePath
        }
    }

    fun buildUniqueFilePath(context: Context, type: Int, attachmentFileName: String, isSentFolder: Boolean): String {
        // The !! throws for any type missing from codeByType, that is, outside the enum values 0
        // to 6.
        val code = codeByType[type]!!
        // attachmentBaseName strips any directory part from the requested name, so the file stays
        // inside the type folder.
        val filePath: String = getFolderPath(context, code, isSentFolder) + File.separator + attachmentBaseName(context, code, attachmentFileName)
        var offlineAttachmentFile = File(filePath)
        var mediaName = offlineAttachmentFile.parent
		var fileName = offlineAttachmentFile.name
		val nameRemainder: String
		val nameWithoutExtension: String
		// Splits at the first dot, so "clip.tar.gz" keeps "clip" as the stem and ".tar.gz" as the
		// suffix placed after the timestamp.
		if (fileName.indexOf(".") != -1) {
			nameWithoutExtension = fileName.substring(0, fileName.indexOf("."))
			nameRemainder = fileName.substring(fileName.indexOf("."))
		} else {
			nameWithoutExtension = fileName
			nameRemainder = ""
		}

        // Retries with a fresh millisecond timestamp until no file has that name. Within the same
        // millisecond it rebuilds the same name and checks again.
        while (offlineAttachmentFile.exists()) {
			offlineAttachmentFile = File(mediaName, nameWithoutExtension + "_" + DateTimeUtility.formatFileNameMillis(Date()) + nameRemainder)
        }
        return offlineAttachmentFile.path
    }

    /**
     * File.name drops parent segments, so "../a/b.jpg" becomes "b.jpg". An empty name, "." or ".."
     * gets a generated name for the code instead.
     */
    private fun attachmentBaseName(context: Context, code: Int, requestedName: String): String {
        val name = File(requestedName).name
        return if (name.isEmpty() || name == "." || name == "..") generateFileName(context, code) else name
    }

    /**
     * True only for an existing entry that is not a directory.
     */
    fun isExistingFile(path: String): Boolean {
        val file = File(path)
        return when {
            file.exists() && !file.isDirectory -> true
            else -> false
        }
    }

    /**
     * attachmentType is a wire code: 0 decodes the image bytes, 1 reads the video from path, and
     * any other code gives null. Images are center-cropped and scaled to 256 by 256, video gets
     * the mini size. The result is encoded as JPEG at quality 75, and a failure at any stage
     * returns null.
     */
    fun createThumbnail(path: String, bodyBytes: ByteArray, attachmentType: Int): ByteArray? {
        val thumb: Bitmap
        when (attachmentType) {
            0 -> {
                thumb = try {
                    ThumbnailUtils.extractThumbnail(BitmapFactory.decodeByteArray(bodyBytes, 0, bodyBytes.size), 256, 256)
                } catch (e: Exception) {
                    Logger.logDebug("AttachmentUtility", "Fail to extract thumbnail from  the image, continue without thumbnail")
                    return null
                }
            }
            1 -> {
                thumb = try {
                    // A null video thumbnail returns null at once.
                    ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND) ?: return null
                } catch (e: Exception) {
                    Logger.logDebug("AttachmentUtility", "Fail to extract thumbnail from  the video, continue without thumbnail")
                    return null
                }
            }
            else -> return null
        }
        try {
            val stream = ByteArrayOutputStream()
            thumb.compress(Bitmap.CompressFormat.JPEG, 75, stream)
            val byteArray = stream.toByteArray()
            thumb.recycle()
            return byteArray
        } catch (rte: RuntimeException) {
            Logger.logErrorDetails("AttachmentUtility", rte.message, rte)
        } finally {
            thumb.recycle()
        }
        return null
    }

    /**
     * Only wire code 0 is recompressed, to a 1000 by 1000 JPEG at quality 75. Other codes and any
     * failure return the input bytes unchanged.
     */
    fun compressThumbnail(bodyBytes: ByteArray, attachmentType: Int): ByteArray {
        val thumb: Bitmap
        if (attachmentType != 0) {
            return bodyBytes
        }
        thumb = try {
            ThumbnailUtils.extractThumbnail(BitmapFactory.decodeByteArray(bodyBytes, 0, bodyBytes.size), 1000, 1000)
        } catch (e: Exception) {
            Logger.logDebug("AttachmentUtility", "Fail to extract thumbnail from  the image, continue without thumbnail")
            return bodyBytes
        }
        try {
            val stream = ByteArrayOutputStream()
            thumb.compress(Bitmap.CompressFormat.JPEG, 75, stream)
            val byteArray = stream.toByteArray()
            thumb.recycle()
            return byteArray
        } catch (rte: RuntimeException) {
            Logger.logErrorDetails("AttachmentUtility", rte.message, rte)
        } finally {
            thumb.recycle()
        }
        return bodyBytes
    }


    /**
     * Prefixes the file name, e.g. "a.jpg" becomes "thumbnail_a.jpg".
     */
    fun getThumbnailName(fileName: String): String = "thumbnail_$fileName"

    /**
     * Downloads the thumbnail for the provided [thumbnailUrl]. GIF thumbnails are skipped.
     *
     * @param thumbnailUrl url to the thumbnail
     * @return thumbnail as byte array, or null if it could not be downloaded
     */
    fun downloadThumbnail(context: Context, thumbnailUrl: String): ByteArray? {
        var thumbnail: ByteArray? = null
        // Lowercasing with the default locale and testing with contains means any extension
        // holding "gif", in any case, is skipped before a request is made.
        val extension = FileUtils.getFileExtension(thumbnailUrl).toLowerCase(Locale.getDefault())
        if (extension.contains("gif")) {
            return thumbnail
        }
        val httpResponse = CtsSessionManager.getInstance().controller.downloadStream(context, thumbnailUrl)
        // Only a 200 response is read; a null response or any other status returns null.
        if (httpResponse != null && httpResponse.getStatusCode() == 200) {
            try {
                thumbnail = IOUtils.toByteArray(httpResponse.getData())
            } catch (e: IOException) {
                Logger.logErrorDetails("AttachmentUtility", "Error during downloading thumbnail: $thumbnailUrl", e)
            } finally {
                // The response stream is closed whether reading succeeded or threw.
                FileUtils.closeQuietly(httpResponse.getData() as Closeable)
            }
        }
        return thumbnail
    }

    /**
     * Extensions keyed by wire code for generateFileName; other codes give an empty string.
     */
    private fun getExtension(type: Int): String = when (type) {
        0 -> "jpg"
        1 -> "mp4"
        8 -> "doc"
        else -> ""
    }
}
