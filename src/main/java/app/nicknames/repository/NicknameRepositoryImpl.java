/*
 * Implements each nickname repository call by building a network request and handing it, with a
 * result mapper, to the inherited execute, which produces the UseCaseResult. Create and update
 * copy model fields into repo data objects whose constructors take the wallet number first and the
 * nickname last. Fetch and delete both return the nickname list through NicknameListMapper.
 */
package app.nicknames.repository;

import app.account.repository.ApiRequestHandler;
import app.account.repository.NicknameRepository;
import app.core.result.UseCaseResult;
import app.nickname.data.CreateNicknameRepoData;
import app.nickname.data.EditNicknameRepoData;
import app.network.request.CreateMwalletNicknameRequest;
import app.network.request.DeleteNicknameRequest;
import app.network.request.GetNicknamesRequest;
import app.network.request.UpdateMwalletNicknameRequest;
import app.nicknames.domain.NicknameData;
import app.nicknames.form.CreateNicknameModel;
import app.nicknames.form.EditNicknameModel;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.Unit;

import java.util.List;

public class NicknameRepositoryImpl extends ApiRequestHandler implements NicknameRepository {
    @Override
    public UseCaseResult<List<NicknameData>, UseCaseError> fetchAll() {
        return execute(new GetNicknamesRequest(), NicknameListMapper.INSTANCE);
    }

    @Override
    public UseCaseResult<Unit, UseCaseError> createNickname(CreateNicknameModel nicknameModel) {
        // CreateNicknameRepoData takes wallet number, first name, last name, then nickname, which
        // differs from the model's own field order.
        return execute(new CreateMwalletNicknameRequest(new CreateNicknameRepoData(nicknameModel.walletNumber, nicknameModel.firstName, nicknameModel.lastName, nicknameModel.nickname)), CreateNicknameResultMapper.INSTANCE);
    }

    @Override
    public UseCaseResult<Unit, UseCaseError> updateNickname(EditNicknameModel nicknameModel) {
        // EditNicknameRepoData takes wallet number, nickname id, first name, last name, then
        // nickname.
        return execute(new UpdateMwalletNicknameRequest(new EditNicknameRepoData(nicknameModel.walletNumber, nicknameModel.nicknameId, nicknameModel.firstName, nicknameModel.lastName, nicknameModel.nickname)), EditNicknameResultMapper.INSTANCE);
    }

    @Override
    public UseCaseResult<List<NicknameData>, UseCaseError> deleteNickname(String nicknameID) {
        // Deletes the nickname, then reloads the nickname list
        return execute(new DeleteNicknameRequest(nicknameID), unit -> execute(new GetNicknamesRequest(), NicknameListMapper.INSTANCE));
    }
}
