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

/**
 * Amount field formatted for a currency, USD by default. The watcher listens only while the field
 * has focus.
 */
public final class CurrencyEditText extends TextInputEditText {
    public CurrencyTextFormatter currencyFormatter;
    public final String defaultCurrency = "USD";
    public TextWatcher textWatcher;
    public final ArrayList<TextWatcher> textWatchers = new ArrayList<>();

    /**
     * Parses the text with the format's locale after passing it through removeGroupingSeparator
     * with the thousands separator. DecimalFormat.parse stops at the first character it can't use,
     * so trailing text is ignored.
     */
    public final BigDecimal getNumericValue() {
        CurrencyTextFormatter currencyTextFormatter = this.currencyFormatter;
        if (currencyTextFormatter != null) {
            String valueOf = String.valueOf(getText());
            Intrinsics.checkParameterIsNotNull(valueOf, "text");
            CurrencyFormat currencyFormat = currencyTextFormatter.options;
            Locale locale = currencyFormat.locale;
            String valueOf2 = String.valueOf(currencyFormat.thousandsSeparatorSymbol);
            Intrinsics.checkParameterIsNotNull(locale, "locale");
            Intrinsics.checkParameterIsNotNull(valueOf, "value");
            Intrinsics.checkParameterIsNotNull(valueOf2, "groupingSeparator");
            String removeGroupingSeparator = AppUtilsKt.removeGroupingSeparator(valueOf, valueOf2);
            // If parsing throws, obj keeps this Integer 0 and the result is BigDecimal 0.
            Object obj = 0;
            try {
                obj = DecimalFormat.getInstance(locale).parse(removeGroupingSeparator);
                if (obj == null) {
                    Intrinsics.throwNpe();
                }
            } catch (ParseException unused) {
            }
            // parse returns a Long or a Double, and its string form is handed to BigDecimal. For
            // example, Double 12.5 gives BigDecimal 12.5.
            return new BigDecimal(obj.toString());
        }
        Intrinsics.throwUninitializedPropertyAccessException("currencyFormatter");
        throw null;
    }

    @Override
    public void onFocusChanged(boolean z, int i2, Rect rect) {
        super.onFocusChanged(z, i2, rect);
        if (z) {
            attachTextWatcher();
            return;
        }
        // On focus loss all watchers are detached, so text set while unfocused is not reformatted.
        Iterator<TextWatcher> it2 = this.textWatchers.iterator();
        while (it2.hasNext()) {
            removeTextChangedListener(it2.next());
        }
    }

    public final void setDefaultCurrency(String str) {
        Intrinsics.checkParameterIsNotNull(str, "currency");
        CurrencyFormats.CurrencyFormatFactory currencyFormats = CurrencyFormats.INSTANCE;
        Intrinsics.checkParameterIsNotNull(str, "defaultCurrency");
        CurrencyFormat currencyFormat;
        // An unknown currency code does not fail: it logs a warning and uses the comma-decimal
        // style.
        if (CurrencyFormats.formats.containsKey(str)) {
            currencyFormat = currencyFormats.createFormat((DecimalStyle) CurrencyFormats.formats.get(str));
        } else {
            Logger.logWarning("CurrencyFormatFactory", "Currency " + str + " isn't found!");
            currencyFormat = currencyFormats.createFormat(DecimalStyle.DECIMAL_SEPARATOR_COMMA);
        }
        this.currencyFormatter = new CurrencyTextFormatter(currencyFormat);
        CurrencyTextFormatter currencyTextFormatter = this.currencyFormatter;
        if (currencyTextFormatter != null) {
            // The new watcher replaces the old one in attachTextWatcher. Unlike the card field,
            // the text is kept.
            this.textWatcher = new CurrencyWatcher(this, currencyTextFormatter);
            attachTextWatcher();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("currencyFormatter");
        throw null;
    }

    public final void attachTextWatcher() {
        Iterator<TextWatcher> it2 = this.textWatchers.iterator();
        while (it2.hasNext()) {
            removeTextChangedListener(it2.next());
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
        // Sets the formatter and watcher during construction, so getNumericValue has a formatter
        // from then on.
        setDefaultCurrency(this.defaultCurrency);
    }
}
