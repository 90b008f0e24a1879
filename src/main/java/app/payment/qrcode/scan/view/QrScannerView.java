/*
 * Builds on the zxing CaptureManager, which drives the camera and its permission, and adds a
 * one-shot decode whose text is posted to the ScanViewModel's result LiveData. The viewModel field
 * has to be set before a code is read, or the text is dropped.
 */
package app.payment.qrcode.scan.view;

import android.app.Activity;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

/**
 * The camera scanner: the zxing capture manager (camera, permission) with one decode whose text
 * goes to the view model.
 */
public final class QrScannerView extends CaptureManager {

    public ScanViewModel viewModel;
    private final DecoratedBarcodeView barcodeView;

    public QrScannerView(Activity activity, DecoratedBarcodeView barcodeView) {
        super(activity, barcodeView);
        this.barcodeView = barcodeView;
    }

    public void startScanning() {
        // decodeSingle stops after the first code it reads, so another scan needs another
        // startScanning call.
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                if (viewModel != null) viewModel.result.postValue(result.getText());
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
    }
}
