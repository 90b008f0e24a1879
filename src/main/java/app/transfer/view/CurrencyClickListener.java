/*
 * Click handler that opens the currency picker screen from a currency fragment and asks for a
 * result, which Android delivers to that fragment's onActivityResult with the same request code.
 */
package app.transfer.view;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galnonix.payment.currency.ui.SetCurrencyActivity;
import com.galnonix.payment.money.ui.BaseCurrencyFragment;

public final class CurrencyClickListener implements View.OnClickListener {

    public CurrencyClickListener(BaseCurrencyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The fragment must be attached when clicked, or the launch fails.
        Fragment host = this.fragment;

        // 8194 is the request code for the currency selection result.
        Intent currencyActivity = new Intent(host.getContext(), SetCurrencyActivity.class);
        host.startActivityForResult(currencyActivity, 8194);
    }

    public final BaseCurrencyFragment fragment;

}
