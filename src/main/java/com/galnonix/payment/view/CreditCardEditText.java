/*
 * A card-number field that reformats its text through one card-number watcher while it has focus.
 * setCreditCardFormat builds a formatter for the given format, wraps it in a CardNumberWatcher,
 * clears the text and attaches the watcher. The constructor calls it with the default format, so
 * both formatter and watcher exist before any other method runs. Gaining focus reattaches the
 * watcher and losing focus detaches every watcher in textWatchers, while getCreditCardNumber
 * passes the current text through the formatter.
 */
package com.galnonix.payment.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import app.format.card.CreditCardFormat;
import app.format.card.CreditCardFormats;
import app.format.card.CreditCardFormatter;
import app.payment.form.CardNumberWatcher;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class CreditCardEditText extends TextInputEditText {
    public CreditCardFormatter creditCardFormatter;
    public TextWatcher textWatcher;
    /**
     * Watchers this view has added itself, kept so they can be removed again on focus loss or
     * before a new watcher is attached.
     */
    public final ArrayList<TextWatcher> textWatchers = new ArrayList<>();

    public final String getCreditCardNumber() {
        CreditCardFormatter formatter = this.creditCardFormatter;
        if (formatter != null) {
            // Returns the text as rewritten by the current formatter rather than the text as
            // typed.
            return formatter.format(String.valueOf(getText()));
        }
        Intrinsics.throwUninitializedPropertyAccessException("creditCardFormatter");
        throw null;
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            attachTextWatcher();
            return;
        }
        // Without focus no watcher stays attached, so text set while the field is unfocused is not
        // reformatted.
        Iterator<TextWatcher> iterator = this.textWatchers.iterator();
        while (iterator.hasNext()) {
            removeTextChangedListener(iterator.next());
        }
    }

    public final void setCreditCardFormat(CreditCardFormat creditCardFormat) {
        Intrinsics.checkParameterIsNotNull(creditCardFormat, "format");
        this.creditCardFormatter = new CreditCardFormatter(creditCardFormat);
        CreditCardFormatter formatter = this.creditCardFormatter;
        if (formatter != null) {
            this.textWatcher = new CardNumberWatcher(formatter, this);
            Editable text = getText();
            // Text written for the previous format is cleared before the new watcher is added, so
            // the new watcher does not see the clear.
            if (text != null) {
                text.clear();
            }
            attachTextWatcher();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("creditCardFormatter");
        throw null;
    }

    /**
     * Runs on every focus gain and every format change.
     */
    public final void attachTextWatcher() {
        // Removing every earlier watcher first leaves only the current one attached, so a repeat
        // call never registers it twice.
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

    public CreditCardEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, "context");
        setCreditCardFormat(CreditCardFormats.INSTANCE.getDefaultFormat());
    }
}
