package app.network.request;

import com.galnonix.payment.networking.responses.EmptyResponse;

import app.changepin.model.ChangePinModel;
import app.network.AuthenticatedRequest;

import kotlin.Unit;

public final class ChangePinRequest extends AuthenticatedRequest<Unit, EmptyResponse> {
    public ChangePinRequest(ChangePinModel changePinModel) {
        // All pin data travels in the URL built from the model, and the body stays "{}".
        super(RequestUrls.buildChangePinUrl(changePinModel), 3, EmptyResponse.class);
    }
}
