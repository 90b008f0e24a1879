package app.payment.qrcode.scan.view;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.galnonix.payment.money.send.ui.SendMoneyActivity;
import com.galnonix.payment.qrcode.ui.scan.ScanQRCodeActivity;

/**
 * A scanned wallet code opens Send money for that wallet number, in place of the scanner.
 */
public final class ScanResultObserver<T> implements Observer<String> {

    private final ScanQRCodeActivity activity;

    public ScanResultObserver(ScanQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String walletNumber) {
        if (walletNumber == null || walletNumber.isEmpty()) return;
        activity.startActivity(new Intent(activity, SendMoneyActivity.class)
                .putExtra(SendMoneyActivity.EXTRA_WALLET_NUMBER, walletNumber));
        activity.finish();
    }
}
