package com.galnonix.payment.money.send.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galnonix.payment.R;
import com.galnonix.payment.money.MoneyActivity;

/**
 * Send money. A wallet number passed in EXTRA_WALLET_NUMBER (a scanned wallet code) fills the
 * account field.
 */
public final class SendMoneyActivity extends MoneyActivity {

    /**
     * Callers put the wallet number under this intent extra key before starting the activity.
     */
    public static final String EXTRA_WALLET_NUMBER = "walletNumberExtra";

    @Override
    protected Fragment createFragment() {
        SendMoneyFragment fragment = new SendMoneyFragment();
        // With no extra, the fragment gets no arguments at all, so getArguments() returns null
        // there instead of a bundle without MDN_KEY.
        String walletNumber = getIntent().getStringExtra(EXTRA_WALLET_NUMBER);
        if (walletNumber != null) {
            Bundle arguments = new Bundle();
            arguments.putString(SendMoneyFragment.MDN_KEY, walletNumber);
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    @Override
    protected int getTitleId() {
        return R.string.send_money_title;
    }
}
