package com.galnonix.payment.money.send.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galnonix.payment.R;
import com.galnonix.payment.money.MoneyActivity;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Send money. A wallet number passed in EXTRA_WALLET_NUMBER (a scanned wallet code) fills the
 * account field.
 */
public final class SendMoneyActivity extends MoneyActivity {

    public static final String EXTRA_WALLET_NUMBER = "walletNumberExtra";

    @Override
    protected Fragment createFragment() {
        return new SendMoneyFragment();
    }

    @Override
    protected int getTitleId() {
        return R.string.send_money_title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String walletNumber = getIntent().getStringExtra(EXTRA_WALLET_NUMBER);
        if (walletNumber != null) {
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle state) {
                    TextInputLayout account = v.findViewById(R.id.account);
                    if (account != null && account.getEditText() != null) account.getEditText().setText(walletNumber);
                }
            }, false);
        }
        super.onCreate(savedInstanceState);
    }
}
