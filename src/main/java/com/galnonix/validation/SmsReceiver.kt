/*
 * Receives SMS Retriever broadcasts and pulls a six-digit code out of the message body. It then
 * rebroadcasts that code through the intent built by
 * ValidationFragment.getSendValidationCodeIntent.
 */
package com.galnonix.validation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.galnonix.utilitylibrary.logging.Logger
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import java.util.regex.Pattern

class SmsReceiver : BroadcastReceiver() {

    companion object {
        private val TAG = SmsReceiver::class.java.simpleName
        /**
         * Not anchored, so find() takes the first run of six digits anywhere in the text; for
         * "code 1234567" it yields "123456".
         */
        private val CODE_PATTERN = "\\d{6}"
    }

    override fun onReceive(context: Context, intent: Intent) {
        Logger.logDebug(TAG, "SMS received")
        this.handleIntent(context, intent)
    }

    private fun handleIntent(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            val status = extras[SmsRetriever.EXTRA_STATUS] as Status
            val sms = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
            // Only SUCCESS is handled; any other status code ends the broadcast without action.
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val pattern = Pattern.compile(CODE_PATTERN)
                    val matcher = pattern.matcher(sms)
                    // With no six-digit run, nothing is sent, but the "processed" line is still
                    // logged.
                    if (matcher.find()) {
                        val matchedCode = matcher.group()
                        context.sendBroadcast(ValidationFragment.getSendValidationCodeIntent(matchedCode))
                    }
                    Logger.logDebug(TAG, "SMS body processed")
                }
            }
        }
    }

}
