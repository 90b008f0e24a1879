package app.network

import android.content.Context
import android.util.TypedValue
import com.galnonix.payment.R
import com.galnonix.payment.api.ConfigParameters
import java.util.Locale

object ConfigHelper {

    // Host part of the configured address when it uses https, otherwise the address as is
    fun getServerHost(): String {
        val serverName = ConfigParameters.serverAddress
        return when {
            // Everything after the first slash past the scheme is dropped, so a path goes but a
            // port stays.
            serverName.lowercase(Locale.getDefault()).startsWith("https://") -> {
                serverName
                    .substring("https://".length)
                    .split("/").first()
            }
            else -> {
                serverName
            }
        }
    }


// Raw resources whose file name ends in .crt or .cert
fun getCertificateValues(context: Context) = run {
       val certificateList = arrayListOf<TypedValue>()
        // Every raw resource is resolved by field name, and resolving references yields the file
        // path string checked below.
        R.raw::class.java.fields.forEach {
            val value = TypedValue()
            context.resources.getValue(
                context.resources.getIdentifier(it.name, "raw", context.packageName),
                value,
                true)
            // The suffix match is case-sensitive.
            if (value.string.toString().run {
                    endsWith(suffix = ".crt") || endsWith(suffix = ".cert")
            }) {
                certificateList.add(value)
            }
        }
        // Empty when no raw resource matches.
        certificateList
    }
}
