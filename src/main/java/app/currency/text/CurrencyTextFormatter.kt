/*
 * Cleans typed amount text into a grouped whole part plus a capped fractional part. formatCurrency
 * keeps only digits, ',' and '.', splits on the configured decimal separator, regroups the integer
 * digits through wholeNumberFormat and hands the fraction to formatDecimals for trimming.
 */
package app.currency.text

import java.text.DecimalFormat
import java.text.NumberFormat

class CurrencyTextFormatter(@JvmField val options: CurrencyFormat) {
    /**
     * The pattern applied in init replaces the locale's pattern, so no fraction digits are printed
     * here, while the locale still picks the grouping symbol.
     */
    var wholeNumberFormat: DecimalFormat = NumberFormat.getNumberInstance(options.locale) as DecimalFormat

    init {
        wholeNumberFormat.applyPattern("#,##0")
    }

    fun formatCurrency(data: String): String {
        var text = data.replace("[^\\d.,]".toRegex(), "")

        if (text.isNotEmpty()) {
            val lastChar = text.get(text.length - 1)
            // A trailing ',' or '.' that is not the decimal separator is rewritten to it, so
            // either key starts a fraction while the user is typing.
            if (lastChar != options.decimalSeparator && (lastChar == ',' || lastChar == '.')) {
                text = text.substring(0, text.length - 1) + options.decimalSeparator
            }
        }

        val textSplit = text.split(options.decimalSeparator)
        val haveDecimals = textSplit.size > 1

        var integerCurrencyString = ""
        var decimalsCurrencyString = ""

        if (haveDecimals) {
            textSplit[0].replace(options.decimalSeparator.toString(), "")
            text = textSplit[0]
            decimalsCurrencyString = textSplit[1]
        } else {
            text.replace(options.decimalSeparator.toString(), "")
        }

        // Example with '.' as separator: "1,234.5" splits into "1,234" and "5", grouping marks are
        // dropped here to give "1234", and that is then regrouped.
        val integerNumber = text.replace("[^\\d]".toRegex(), "")
        if (integerNumber.isNotEmpty()) {
            integerCurrencyString = wholeNumberFormat.format(integerNumber.toDouble())
        }

        decimalsCurrencyString = formatDecimals(decimalsCurrencyString)
        return if (haveDecimals) "${integerCurrencyString}${options.decimalSeparator}${decimalsCurrencyString}" else integerCurrencyString
    }

    fun formatDecimals(decimalsCurrencyString: String): String {
        val decimals = decimalsCurrencyString.replace("[^\\d]".toRegex(), "")
        if (decimals.isBlank()) {
            return ""
        } else if(decimals.length > options.decimalNumberCount) {
            // With decimalNumberCount 2, "4567" becomes "45": extra digits are cut, not rounded.
            return decimals.substring(0, options.decimalNumberCount)
        }
        return decimals
    }
}
