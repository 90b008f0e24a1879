package com.galnonix.payment.money;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.galnonix.payment.BaseActivity;
import com.galnonix.payment.R;

/**
 * A wallet screen that shows one fragment under a titled action bar with an up arrow (send,
 * request, load and transfer money, credit cards, all transactions).
 */
public abstract class MoneyActivity extends BaseActivity {

    public MoneyActivity() {
        super(R.layout.payment_container_activity);
    }

    protected abstract Fragment createFragment();

    protected abstract int getTitleId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getTitleId());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.paymentFragmentContainer, createFragment(), "MoneyFragment").commitNow();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
