/*
 * Both public calls run the one private save routine, which differs per kind only in target
 * collection, top-level folder and MIME type. save checks that the source file exists, inserts a
 * media store entry describing it, then streams the file's bytes into the new entry. The caller
 * gets the entry's content Uri, or null when the file is absent or the insert returns no Uri.
 */
package app.gallery

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/** Copies a file into the shared media store, in an album folder under Pictures or Movies. */
object MediaSaver {

    fun saveImage(contentResolver: ContentResolver, path: String, albumName: String): Uri? =
        save(contentResolver, path, albumName, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures", "image/jpeg")

    fun saveVideo(contentResolver: ContentResolver, path: String, albumName: String): Uri? =
        save(contentResolver, path, albumName, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies", "video/mp4")

    private fun save(resolver: ContentResolver, path: String, album: String, collection: Uri, dir: String, mime: String): Uri? {
        val file = File(path)
        if (!file.exists()) return null
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, mime)
            // An empty album puts the file straight into the top folder; album "Trip" for an image
            // gives the relative path "Pictures/Trip".
            put(MediaStore.MediaColumns.RELATIVE_PATH, if (album.isEmpty()) dir else "$dir/$album")
        }
        val uri = resolver.insert(collection, values) ?: return null
        // Both streams are closed by use even if the copy throws; when openOutputStream returns
        // null the copy is skipped and the inserted Uri is still returned.
        resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
        return uri
    }
}
