/*
 * Builds lazy delegates that read a typed value from an Activity's intent extras or a Fragment's
 * arguments. The default is used when the key is missing or holds a value of another type.
 */
package com.fenrania.android.core.engagements.preview.utility

import android.app.Activity
import androidx.annotation.Keep
import androidx.fragment.app.Fragment

@Keep
object IntentBundleExtraUtils {
    // Values of another type than T fall back to the default.
    private inline fun <reified T> Activity.extra(key: String, default: T? = null) = lazy {
        val value = intent?.extras?.get(key)
        if (value is T) value else default
    }

    /**
     * Because the read is lazy, the IllegalArgumentException (with the key as its message) is
     * thrown on first access, not at declaration, when neither the value nor the default is
     * usable.
     */
    private inline fun <reified T : Any> Activity.extraNotNull(key: String, default: T? = null) = lazy {
        val value = intent?.extras?.get(key)
        (if (value is T) value else default) ?: throw IllegalArgumentException(key)
    }

    private inline fun <reified T> Fragment.extra(key: String, default: T? = null) = lazy {
        val value = arguments?.get(key)
        if (value is T) value else default
    }

    private inline fun <reified T : Any> Fragment.extraNotNull(key: String, default: T? = null) = lazy {
        val value = arguments?.get(key)
        (if (value is T) value else default) ?: throw IllegalArgumentException(key)
    }
}
