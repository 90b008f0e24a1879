/*
 * Creates a wallet nickname: the constructor stores a non-null CreateNicknameRepoData, and
 * addParams writes four of its fields into the JsonObject, sent with code 1 and typed by Unit and
 * EmptyResponse.
 */
package app.network.request;

import android.content.Context;

import app.network.AuthenticatedRequest;
import app.nickname.data.CreateNicknameRepoData;

import com.galnonix.payment.networking.responses.EmptyResponse;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class CreateMwalletNicknameRequest extends AuthenticatedRequest<Unit, EmptyResponse> {
    public final CreateNicknameRepoData nicknameModel;

    public CreateMwalletNicknameRequest(CreateNicknameRepoData nicknameModel) {
        super("api/mobilewallet/CreateMwalletNickname", 1, EmptyResponse.class);
        Intrinsics.checkParameterIsNotNull(nicknameModel, "nicknameModel");
        this.nicknameModel = nicknameModel;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
        // Keys differ from field names (walletNumber goes out as mWalletNumber, nickname as
        // nickName), so renaming a Java field leaves the body unchanged but renaming a key does
        // not.
        jsonObject.addProperty("mWalletNumber", this.nicknameModel.walletNumber);
        jsonObject.addProperty("firstName", this.nicknameModel.firstName);
        jsonObject.addProperty("lastName", this.nicknameModel.lastName);
        jsonObject.addProperty("nickName", this.nicknameModel.nickname);
    }
}
