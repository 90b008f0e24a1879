/*
 * View model for the nickname settings screen. refresh runs ListNicknamesUseCase through the
 * inherited executeUseCase and passes it a ResultStateHandler bound to this model. That handler
 * converts the returned NicknameData list with toViewData and posts it to models, or sends errors
 * to mapErrors through accessMapList. isLoading is a separate flag that starts false.
 */
package app.nicknames.ui;

import androidx.lifecycle.MutableLiveData;

import app.currency.ScopedViewModel;
import app.core.mapping.UiState;
import app.nicknames.domain.ListNicknamesUseCase;
import app.nicknames.domain.NicknameData;

import com.galnonix.payment.settings.nicknames.ui.NicknameSettingsViewData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class NicknameSettingsViewModel extends ScopedViewModel<List<? extends NicknameSettingsViewData>> {

    public MutableLiveData<Boolean> isLoading;

    // Gives the result handlers access to the inherited mapList.
    public static final UiState accessMapList(NicknameSettingsViewModel viewModel, List list) {
        // Calls the inherited mapErrors and returns its UiState to the handler.
        return viewModel.mapErrors(list);
    }

    public final ArrayList<NicknameSettingsViewData> toViewData(List<NicknameData> list) {
        // collectionSizeOrDefault sizes the buffer to the list's size, falling back to 10 only for
        // non-collection iterables.
        Collection<NicknameSettingsViewData> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (NicknameData it : list) {
            // The five data fields are copied one to one, and every row gets false for the final
            // flag.
            collection.add(new NicknameSettingsViewData(
                    it.nickNameId,
                    it.nickName,
                    it.firstName,
                    it.lastName,
                    it.walletNumber,
                    false
            ));
        }
        return new ArrayList<>(collection);
    }

    @Override
    public void refresh() {
        this.executeUseCase(
                new ListNicknamesUseCase(),
                Unit.INSTANCE,
                new ResultStateHandler(this)
        );
    }

    {
        // The instance initializer runs before any constructor body, so isLoading already holds
        // false by the time the model can be used.
        this.isLoading = new MutableLiveData<>(Boolean.valueOf(false));
    }
}
