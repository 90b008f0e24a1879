/*
 * Sends the user name with the old and new passwords to ChangePassword under method code 1; the
 * reply carries no data.
 */
package app.network.request;

import android.content.Context;

import com.galnonix.payment.networking.responses.EmptyResponse;
import com.google.gson.JsonObject;

import app.changepassword.model.ChangePasswordRepoModel;
import app.network.AuthenticatedRequest;

import kotlin.Unit;

public final class ChangePasswordRequest extends AuthenticatedRequest<Unit, EmptyResponse> {
    public final ChangePasswordRepoModel model;

    public ChangePasswordRequest(ChangePasswordRepoModel model) {
        super("api/accounts/ChangePassword", 1, EmptyResponse.class);
        this.model = model;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        jsonObject.addProperty("userName", model.username);
        jsonObject.addProperty("oldPassword", model.oldPassword);
        jsonObject.addProperty("newPassword", model.newPassword);
    }
}
