/*
 * Builds display models for runtime permissions and builds an intent that opens this app's system
 * settings page. getPermissionModels asks the package manager for each permission's label and
 * description and adds an icon string for the microphone and camera permissions. Permissions that
 * the system does not know are reported through Logger and then skipped.
 */
package com.galnonix.android.call.permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import com.galnonix.callinitializer.R
import com.galnonix.utilitylibrary.logging.Logger
import com.galnonix.validation.permission.PermissionModel
import java.util.Locale

object PermissionUtils {

    fun getPermissionModels(context: Context, requiredPermissions: Array<String>): ArrayList<PermissionModel> {
        val list = ArrayList<PermissionModel>()
        requiredPermissions.forEach { permission ->
            val iconId: String? = when {
                TextUtils.equals(permission, Manifest.permission.RECORD_AUDIO) -> context.getString(
                    R.string.icon_microphone
                )
                TextUtils.equals(permission, Manifest.permission.CAMERA) -> context.getString(
                    R.string.icon_camera
                )
                else -> {
                    null
                }
            }
            try {
                // This throws NameNotFoundException for an unknown name. That permission is then
                // logged and left out, so the returned list can be shorter than the input.
                val info: PermissionInfo = context.packageManager.getPermissionInfo(permission, 0)
                list.add(
                    PermissionModel(
                        iconId,
                        context.getString(info.labelRes).uppercase(Locale.getDefault()),
                        context.getString(info.descriptionRes),
                        permission,
                        true
                    )
                )
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.reportNonFatal(
                    "PermissionUtilsInternal",
                    "No permission in system",
                    e
                )
            }
        }
        return list
    }

    fun createAppSettingsIntent(context: Context): Intent {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // The package: URI points the details screen at this app.
        intent.data = Uri.parse("package:" + context.packageName)
        // NEW_TASK lets a non-Activity context start the intent, and NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and the recents
        // list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            .addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        return intent
    }
}
