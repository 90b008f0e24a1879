/*
 * Copies a file at a caller-given path into an album through MediaSaver, then answers a Flutter
 * method call. saveMedia stores the call's arguments and result in fields, then either saves at
 * once or requests WRITE_EXTERNAL_STORAGE. onRequestPermissionsResult reads those same fields to
 * carry on with the save or to reply false. The fields hold one pending request, so a new
 * saveMedia call made before the reply overwrites the earlier one.
 */
package app.gallery

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class GallerySaver(private val activity: Activity) : PluginRegistry.RequestPermissionsResultListener {

    /**
     * Held from saveMedia until the reply and set back to null after each reply.
     */
    private var pendingResult: MethodChannel.Result? = null
    private var mediaType: MediaType? = null
    private var path = ""
    private var albumName = ""

    private val job = Job()
    /**
     * The Main dispatcher sends the channel reply on the main thread, while the file copy itself
     * runs on IO.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    companion object {
        private const val WRITE_EXTERNAL_PERMISSION_REQUEST_CODE = 2408
        private const val SUCCESS = true
    }

    fun saveMedia(
        methodCall: MethodCall,
        result: MethodChannel.Result,
        mediaType: MediaType
    ) {
        path = methodCall.argument<Any>("path")?.toString() ?: ""
        albumName = methodCall.argument<Any>("albumName")?.toString() ?: ""
        this.mediaType = mediaType
        pendingResult = result

        if (hasWritePermission()) {
            saveMediaFile()
        } else {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                WRITE_EXTERNAL_PERMISSION_REQUEST_CODE
            )
        }
    }

    private fun hasWritePermission(): Boolean {
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    private fun saveMediaFile() {
        scope.launch {
            // The copy runs off the main thread, and await holds back replySuccess until it has
            // finished.
            async(Dispatchers.IO) {
                if (mediaType == MediaType.video) {
                    MediaSaver.saveVideo(activity.contentResolver, path, albumName)
                } else {
                    MediaSaver.saveImage(activity.contentResolver, path, albumName)
                }
            }.await()
            replySuccess()
        }
    }

    private fun replySuccess() {
        pendingResult!!.success(SUCCESS)
        pendingResult = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ): Boolean {
        // Only the first grant entry is checked, because a single permission is requested.
        val permissionGranted =
            grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        if (requestCode == WRITE_EXTERNAL_PERMISSION_REQUEST_CODE) {
            if(permissionGranted) {
                saveMediaFile()
            } else {
                pendingResult?.success(false)
                pendingResult = null
            }
            // Returning true marks this request code as handled, and other codes return false so
            // that other listeners can take them.
            return true
        }
        return false
    }
}
