package app.payment.qrcode.scan.view;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.journeyapps.barcodescanner.CaptureManager;

/**
 * The scanner screen's state: the camera manager its lifecycle drives, and the text of the last
 * scanned code.
 */
public final class ScanViewModel extends ViewModel {
    public CaptureManager qrCodeScanManager;
    public final MutableLiveData<String> result = new MutableLiveData<>();
}
