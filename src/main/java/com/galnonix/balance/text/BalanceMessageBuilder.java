package com.galnonix.balance.text;

import android.content.Context;

import org.sip.library.R;

/**
 * Text the prepaid funds dialog shows while the balance for a call is checked.
 */
public class BalanceMessageBuilder {
    public String build(Context context, String number, boolean checking) {
        return checking ? context.getString(R.string.checking_funds) : null;
    }
}
