/*
 * Implements the secret-change contract by building a network request from the caller's data. It
 * hands that request, together with a mapper, to the execute method inherited from
 * ApiRequestHandler, and returns whatever execute produces.
 */
package app.client.payment.settings.account.changesecret.repository;

import app.core.result.UseCaseResult;
import app.account.repository.ApiRequestHandler;
import app.network.request.ChangePasswordRequest;
import app.network.request.ChangePinRequest;
import app.changepassword.model.ChangePasswordRepoModel;
import app.changepassword.usecase.ChangePasswordData;
import changepin.validation.ChangePinDataModel;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.Unit;

public final class ChangeSecretRepositoryImpl extends ApiRequestHandler implements ChangeSecretRepository {
    @Override
    public UseCaseResult<Unit, UseCaseError> changePassword(ChangePasswordData changePasswordData) {
        // Only username, old password and new password are copied into the request model. The
        // outcome is mapped by ChangePasswordSuccessMapper.INSTANCE.
        return execute(new ChangePasswordRequest(new ChangePasswordRepoModel(changePasswordData.username, changePasswordData.oldPassword, changePasswordData.newPassword)), ChangePasswordSuccessMapper.INSTANCE);
    }

    @Override
    public UseCaseResult<Unit, UseCaseError> changePin(ChangePinDataModel changePinDataModel) {
        // Only oldPin and newPin go into the request, so confirmedPin is checked locally by
        // ChangePinValidators and never sent. The inner ChangePinRequest is a different class from
        // the imported one, which is why it needs its fully qualified name.
        return execute(new ChangePinRequest(new app.payment.core.settings.account.changesecret.changepin.repository.ChangePinRequest(changePinDataModel.oldPin, changePinDataModel.newPin)), ChangePinSuccessMapper.INSTANCE);
    }
}
