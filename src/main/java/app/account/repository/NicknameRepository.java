package app.account.repository;

import com.galnonix.payment.domain.UseCaseError;

import java.util.List;

import app.core.result.UseCaseResult;
import app.nicknames.form.CreateNicknameModel;
import app.nicknames.form.EditNicknameModel;
import app.nicknames.domain.NicknameData;
import kotlin.Unit;

/**
 * The nickname repository: list, create, update, and delete (which answers with the new list).
 */
public interface NicknameRepository {

    UseCaseResult<List<NicknameData>, UseCaseError> fetchAll();

    UseCaseResult<Unit, UseCaseError> createNickname(CreateNicknameModel nicknameModel);

    UseCaseResult<Unit, UseCaseError> updateNickname(EditNicknameModel nicknameModel);

    UseCaseResult<List<NicknameData>, UseCaseError> deleteNickname(String nicknameID);
}
