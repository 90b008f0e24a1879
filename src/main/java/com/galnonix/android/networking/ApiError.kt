/*
 * Error value holding a numeric code and a message string.
 */
package com.galnonix.android.networking

data class ApiError(val code: Int, val error: String)
