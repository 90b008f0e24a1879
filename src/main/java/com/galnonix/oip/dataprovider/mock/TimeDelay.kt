/*
 * Computes a date offset from now by whole hours or days; days are turned into hours and added
 * through a Calendar.
 */
package com.galnonix.oip.dataprovider.mock

import java.util.Calendar
import java.util.Date

class TimeDelay {

    @JvmOverloads
    fun getHours(hours: Int = 24): Date {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.HOUR_OF_DAY, hours)
        return calendar.time
    }

    @JvmOverloads
    fun getDays(days: Int = 1): Date {
        val hours = days * 24
        return getHours(hours)
    }
}
