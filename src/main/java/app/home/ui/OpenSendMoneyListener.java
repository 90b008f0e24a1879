package app.home.ui;

import android.content.Intent;
import android.view.View;

import com.galnonix.payment.home.ui.HomeInfoFragment;
import com.galnonix.payment.money.send.ui.SendMoneyActivity;

/**
 * Opens the send money screen from the home info page.
 */
public final class OpenSendMoneyListener implements View.OnClickListener {

    public OpenSendMoneyListener(HomeInfoFragment fragment) {
        this.fragment = fragment;
    }

    public final HomeInfoFragment fragment;

    public final void onClick(View view) {
        Intent intent = new Intent(this.fragment.getContext(), SendMoneyActivity.class);
        // If the activity is already on top, it is
        // reused instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.fragment.startActivity(intent);
    }
}
