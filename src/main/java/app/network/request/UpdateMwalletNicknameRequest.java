/*
 * Edits an existing wallet nickname, mirroring CreateMwalletNicknameRequest. It holds an
 * EditNicknameRepoData and also writes its nicknameId under nickNameId, sent with code 1 and an
 * EmptyResponse.
 */
package app.network.request;

import android.content.Context;

import app.network.AuthenticatedRequest;
import app.nickname.data.EditNicknameRepoData;

import com.galnonix.payment.networking.responses.EmptyResponse;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class UpdateMwalletNicknameRequest extends AuthenticatedRequest<Unit, EmptyResponse> {
    public final EditNicknameRepoData nicknameModel;

    public UpdateMwalletNicknameRequest(EditNicknameRepoData nicknameModel) {
        super("api/mobilewallet/UpdateMwalletNickname", 1, EmptyResponse.class);
        Intrinsics.checkParameterIsNotNull(nicknameModel, "nicknameModel");
        this.nicknameModel = nicknameModel;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
        jsonObject.addProperty("mWalletNumber", this.nicknameModel.walletNumber);
        // nickNameId is the only key here missing from the create request; the other four keys
        // match it in name and order.
        jsonObject.addProperty("nickNameId", this.nicknameModel.nicknameId);
        jsonObject.addProperty("firstName", this.nicknameModel.firstName);
        jsonObject.addProperty("lastName", this.nicknameModel.lastName);
        jsonObject.addProperty("nickName", this.nicknameModel.nickname);
    }
}
