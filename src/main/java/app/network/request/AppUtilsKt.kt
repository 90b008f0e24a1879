/*
 * Top-level helpers shared by screens: relative wallet API paths, soft-keyboard control, MM/dd/yy
 * date parsing and medium-style reformatting, amount cleanup, and the label, colour and navigation
 * for transaction rows. The JvmName annotation exposes them to Java as static methods of
 * AppUtilsKt.
 */
@file:JvmName("AppUtilsKt")

package app.network.request

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.galnonix.payment.AppResources
import com.galnonix.payment.transactions.ui.common.TransactionModel
import com.galnonix.payment.transactions.ui.details.TransactionDetailsActivity
import com.galnonix.utilitylibrary.logging.Logger
import app.payment.core.settings.account.changesecret.changepin.repository.ChangePinRequest
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Returns a relative path with nicknameId placed verbatim as the query value.
 */
fun buildDeleteNicknameUrl(nicknameId: String): String {
    return "api/mobilewallet/DeleteMwalletNickname?nicknameId=$nicknameId"
}

fun View.showKeyboard() {
    val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Focus is requested first so the forced keyboard targets this view.
    this.requestFocus()
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}

fun buildCreditCardDetailsUrl(creditCardId:String): String {
    return "api/mobilewallet/GetCreditCardDetailsById?cardId=$creditCardId"
}

/**
 * Unparsable input is logged and yields an empty string rather than an exception.
 */
fun formatDate(date: String): String {
    val dateFormatter = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
    try {
        val parsedDate = dateFormatter.parse(date)
        parsedDate?.let {
            return DateFormat.getDateInstance(DateFormat.MEDIUM).format(parsedDate)
        }
    } catch (e: ParseException) {
        Logger.logError("DateUtility", "Error parsing date: ${e.message}")
    }
    return ""
}

/**
 * On a parse error it logs and falls back to the current moment, so callers always get a Date.
 */
fun parseDate(date: String): Date {
    val dateFormatter = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
    try {
        return dateFormatter.parse(date)
    } catch (e: ParseException) {
        Logger.logError("DateUtility", "Error parsing date: ${e.message}")
    }
    return Date()
}

fun removeGroupingSeparator(value: String, groupingSeparator: String): String {
    return value.replace(groupingSeparator, "")
}

fun formatTransactionLabel(context: Context?, isWithdrawal: Boolean, date: String): String {
    val transactionType =
        if (isWithdrawal) context?.getString(AppResources.StringIds.transaction_history_withdrawal)
        else context?.getString(AppResources.StringIds.transaction_history_deposit)

    return "$transactionType | $date"
}

fun Fragment.hideKeyboard() {
    // Does nothing when the fragment has no view or is not attached to an activity.
    view?.let { fragmentView ->
        activity?.let { fragmentActivity ->
            val imm = fragmentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(fragmentView.windowToken, 0)
        }
    }
}

fun formatMediumDate(time: Long): String {
    return DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(time))
}

fun setAmountColor(context: Context?, isWithdrawal:Boolean, textView: TextView) {
    // Withdrawals turn red and everything else green; a null context leaves the colour untouched.
    if(isWithdrawal && context != null)
        textView.setTextColor(ContextCompat.getColor(context, AppResources.ColorIds.transactionRed))
    else if (context != null)
        textView.setTextColor(ContextCompat.getColor(context, AppResources.ColorIds.transactionGreen))
}

fun buildChangePinUrl(changePinModel: ChangePinRequest):String{
    return "api/mobilewallet/ChangeMobileWalletPin"
}

fun openTransactionDetails(context: Context, transactionModel: TransactionModel) {
    val intent = Intent(context, TransactionDetailsActivity::class.java)
    // The details screen must read the model back with this same key.
    intent.putExtra("EXTRA_TRANSACTION_MODEL", transactionModel)
    context.startActivity(intent)
}

/**
 * Drops all but digits, dots and commas, so currency signs and a minus sign vanish; with only
 * commas present each comma becomes a dot, so "12,5" gives "12.5" and "1,234" gives "1.234".
 */
fun normalizeAmount(amount: String): String {
    // Keep only digits, dots and commas
    val cleanedAmount = amount.replace(Regex("[^\\d.,]"), "")
    // When both separators appear, the last one is the decimal separator
    val withoutGrouping = if (cleanedAmount.contains('.') && cleanedAmount.contains(',')) {
        // Example: "1.234,56" has its last comma after the last dot, so dots are dropped giving
        // "1234,56" and then "1234.56"; "1,234.56" instead drops commas giving "1234.56".
        if (cleanedAmount.lastIndexOf(',') > cleanedAmount.lastIndexOf('.')) cleanedAmount.replace(".", "")
        else cleanedAmount.replace(",", "")
    } else cleanedAmount
    // Replace comma with dot for decimal separation
    return withoutGrouping.replace(",", ".")
}
