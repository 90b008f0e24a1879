/*
 * Contract for changing a password or a PIN. ChangePinUseCase reaches it through ServiceLocator,
 * and each call yields a UseCaseResult typed with Unit and UseCaseError.
 */
package app.client.payment.settings.account.changesecret.repository;

import app.core.result.UseCaseResult;
import app.changepassword.usecase.ChangePasswordData;
import changepin.validation.ChangePinDataModel;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.Unit;

public interface ChangeSecretRepository {
    UseCaseResult<Unit, UseCaseError> changePassword(ChangePasswordData changePasswordData);

    UseCaseResult<Unit, UseCaseError> changePin(ChangePinDataModel changePinDataModel);
}
