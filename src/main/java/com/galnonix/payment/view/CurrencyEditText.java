/*
 * An amount field that formats typed money text for a currency and parses it back into a
 * BigDecimal. setDefaultCurrency picks a CurrencyFormat for a currency code, falling back to a
 * comma-decimal style for unknown codes. It then builds a CurrencyTextFormatter and a
 * CurrencyWatcher around that format and attaches the watcher; the constructor calls it with USD
 * so both exist before use. Focus gain reattaches the watcher and focus loss detaches every
 * watcher in textWatchers. getNumericValue strips the current format's thousands separator from
 * the text and parses what is left with the locale's DecimalFormat.
 */
package com.galnonix.payment.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextWatcher;
import android.util.AttributeSet;

import app.currency.text.CurrencyFormat;
import app.currency.text.CurrencyFormats;
import app.currency.text.CurrencyTextFormatter;
import app.currency.text.DecimalStyle;
import app.network.request.AppUtilsKt;
import app.payment.form.CurrencyWatcher;

import com.galnonix.utilitylibrary.logging.Logger;
import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class CurrencyEditText extends TextInputEditText {
    public CurrencyTextFormatter currencyFormatter;
    /**
     * The code passed by the constructor; later setDefaultCurrency calls change the formatter but
     * not this field.
     */
    public final String defaultCurrency = "USD";
    public TextWatcher textWatcher;
    public final ArrayList<TextWatcher> textWatchers = new ArrayList<>();

    public final BigDecimal getNumericValue() {
        CurrencyTextFormatter currencyTextFormatter = this.currencyFormatter;
        if (currencyTextFormatter != null) {
            String text = String.valueOf(getText());
            Intrinsics.checkParameterIsNotNull(text, "text");
            CurrencyFormat currencyFormat = currencyTextFormatter.options;
            Locale locale = currencyFormat.locale;
            // The separator of the active format as a string, handed to removeGroupingSeparator
            // together with the text.
            String groupingSeparator = String.valueOf(currencyFormat.thousandsSeparatorSymbol);
            Intrinsics.checkParameterIsNotNull(locale, "locale");
            Intrinsics.checkParameterIsNotNull(text, "value");
            Intrinsics.checkParameterIsNotNull(groupingSeparator, "groupingSeparator");
            String removeGroupingSeparator = AppUtilsKt.removeGroupingSeparator(text, groupingSeparator);
            // If parsing throws, number keeps this Integer 0 and the result is BigDecimal 0.
            Object number = 0;
            try {
                // parse reads the longest number at the start of the text and ignores the rest;
                // text with no leading number, such as an empty field, throws ParseException.
                number = DecimalFormat.getInstance(locale).parse(removeGroupingSeparator);
                if (number == null) {
                    Intrinsics.throwNpe();
                }
            } catch (ParseException unused) {
            }
            // parse yields a Long for whole values and a Double otherwise, so with a '.' decimal
            // locale "1234.50" gives Double 1234.5 and the result 1234.5, while "12" gives Long
            // 12; BigDecimal also accepts the exponent form Double.toString gives for large
            // values, such as 1.0E7.
            return new BigDecimal(number.toString());
        }
        Intrinsics.throwUninitializedPropertyAccessException("currencyFormatter");
        throw null;
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            attachTextWatcher();
            return;
        }
        // On focus loss every watcher is detached, so text changes made while unfocused are not
        // reformatted.
        Iterator<TextWatcher> iterator = this.textWatchers.iterator();
        while (iterator.hasNext()) {
            removeTextChangedListener(iterator.next());
        }
    }

    public final void setDefaultCurrency(String currency) {
        Intrinsics.checkParameterIsNotNull(currency, "currency");
        CurrencyFormats.CurrencyFormatFactory currencyFormats = CurrencyFormats.INSTANCE;
        Intrinsics.checkParameterIsNotNull(currency, "defaultCurrency");
        CurrencyFormat currencyFormat;
        // Unknown codes are logged and still get a format, so the field never stays without a
        // formatter.
        if (CurrencyFormats.formats.containsKey(currency)) {
            currencyFormat = currencyFormats.createFormat(CurrencyFormats.formats.get(currency));
        } else {
            Logger.logWarning("CurrencyFormatFactory", "Currency " + currency + " isn't found!");
            currencyFormat = currencyFormats.createFormat(DecimalStyle.DECIMAL_SEPARATOR_COMMA);
        }
        this.currencyFormatter = new CurrencyTextFormatter(currencyFormat);
        CurrencyTextFormatter currencyTextFormatter = this.currencyFormatter;
        if (currencyTextFormatter != null) {
            // Unlike the card field, the current text is kept when the currency changes;
            // attachTextWatcher swaps the old watcher for this one.
            this.textWatcher = new CurrencyWatcher(this, currencyTextFormatter);
            attachTextWatcher();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("currencyFormatter");
        throw null;
    }

    public final void attachTextWatcher() {
        // Only the current watcher remains attached after this loop and the add below, even when
        // the method is called repeatedly.
        Iterator<TextWatcher> iterator = this.textWatchers.iterator();
        while (iterator.hasNext()) {
            removeTextChangedListener(iterator.next());
        }
        ArrayList<TextWatcher> arrayList = this.textWatchers;
        TextWatcher textWatcher2 = this.textWatcher;
        if (textWatcher2 != null) {
            arrayList.add(textWatcher2);
            TextWatcher textWatcher3 = this.textWatcher;
            if (textWatcher3 != null) {
                addTextChangedListener(textWatcher3);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("textWatcher");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("textWatcher");
            throw null;
        }
    }

    public CurrencyEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, "context");
        setDefaultCurrency(this.defaultCurrency);
    }
}
