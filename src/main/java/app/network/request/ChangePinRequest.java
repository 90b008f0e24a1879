package app.network.request;

import com.galnonix.payment.networking.responses.EmptyResponse;

import app.network.AuthenticatedRequest;

import kotlin.Unit;

public final class ChangePinRequest extends AuthenticatedRequest<Unit, EmptyResponse> {
    public ChangePinRequest(app.payment.core.settings.account.changesecret.changepin.repository.ChangePinRequest changePinModel) {
        // All pin data travels in the URL built from the model, and the body stays "{}".
        super(AppUtilsKt.buildChangePinUrl(changePinModel), 3, EmptyResponse.class);
    }
}
