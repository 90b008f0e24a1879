/*
 * Runs the QR code use case on each refresh and posts one ScanPaymentModel per run: the code's
 * bitmap with the generated flag set on success, or the flag cleared and no bitmap otherwise.
 */
package app.payment.qrcode.scan;

import app.core.qrcode.model.QrCodeModel;
import app.core.result.UseCaseResult;
import app.currency.ScopedViewModel;
import com.galnonix.payment.qrcode.usecase.QrCodeUseCase;
import kotlin.Unit;

/** Makes the user's wallet QR code each time the page starts. */
public final class QrCodePresenter extends ScopedViewModel<ScanPaymentModel> {

    @Override
    public void refresh() {
        executeUseCase(new QrCodeUseCase(), Unit.INSTANCE, result -> {
            // Only SUCCESS reads result.value; every other status, errors included, posts the
            // placeholder.
            if (result.status == UseCaseResult.Status.SUCCESS) {
                models.postValue(new ScanPaymentModel(true, ((QrCodeModel) result.value).getQrCode()));
            } else {
                models.postValue(new ScanPaymentModel(false, null));
            }
            return Unit.INSTANCE;
        });
    }
}
