/*
 * Turns the record list from a get-nicknames response into a success result holding NicknameData
 * objects, one per record and in the same order. The shared instance is the mapper used both for
 * fetching all nicknames and for the reload after a delete.
 */
package app.nicknames.repository;

import app.core.result.UseCaseResult;
import app.nicknames.domain.NicknameData;

import com.galnonix.payment.networking.responses.GetNicknamesResponse;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

public final class NicknameListMapper extends Lambda implements Function1 {
    public static final NicknameListMapper INSTANCE = new NicknameListMapper();

    public NicknameListMapper() {
        super(1);
    }

    public final UseCaseResult mapToResult(List<GetNicknamesResponse.NicknameRepoDataModel> nicknameList) {
        UseCaseResult.ResultFactory resultFactory = UseCaseResult.Companion;
        List<GetNicknamesResponse.NicknameRepoDataModel> nicknameList2 = nicknameList;
        // A List is always a Collection, so the initial capacity is the input size and the default
        // of 10 is not reached. An empty input gives a success holding an empty list.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(nicknameList2, 10));

        for (GetNicknamesResponse.NicknameRepoDataModel it : nicknameList2) {
            // NicknameData takes its fields in the order id, nickname, first name, last name,
            // wallet number.
            arrayList.add(new NicknameData(it.getNickNameId(), it.getNickName(), it.getFirstName(), it.getLastName(), it.getMWalletNumber()));
        }

        return resultFactory.success(arrayList);
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a List of response records; any other type fails the cast.
        return mapToResult((List) obj);
    }
}
