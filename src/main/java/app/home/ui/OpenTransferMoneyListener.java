package app.home.ui;

import android.content.Intent;
import android.view.View;

import com.galnonix.payment.home.ui.HomeInfoFragment;
import com.galnonix.payment.money.transfer.ui.TransferMoneyActivity;

/**
 * Opens the transfer money screen from the home info page.
 */
public final class OpenTransferMoneyListener implements View.OnClickListener {

    public OpenTransferMoneyListener(HomeInfoFragment fragment) {
        this.fragment = fragment;
    }

    public final HomeInfoFragment fragment;

    public final void onClick(View view) {
        Intent intent = new Intent(this.fragment.getContext(), TransferMoneyActivity.class);
        // If the activity is already on top, it is
        // reused instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.fragment.startActivity(intent);
    }
}
