/*
 * Holds the card screen's state: models carries the list without the default card,
 * defaultCreditCard carries that card, and loading carries a flag. refresh runs CreditCardsUseCase
 * and hands the result to RefreshResultHandler. The handlers turn CreditCardData into UI models,
 * then extract the default card, then post the list, in that order. The static bridges let those
 * handler classes reach toUiModels and mapErrors.
 */
package app.payment.creditcards.ui;

import androidx.lifecycle.MutableLiveData;

import app.currency.ScopedViewModel;
import app.core.mapping.UiState;
import app.account.cards.CreditCardData;
import app.account.cards.CreditCardsUseCase;

import com.galnonix.payment.settings.account.creditcards.ui.CreditCardUiModel;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class CreditCardsViewModel extends ScopedViewModel<List<? extends CreditCardUiModel>> {

    public MutableLiveData<CreditCardUiModel> defaultCreditCard = new MutableLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    /**
     * Static bridge so the handler classes can call the instance method with the view model they
     * hold.
     */
    public static final ArrayList<CreditCardUiModel> toUiModels(CreditCardsViewModel viewModel, List list) {
        return viewModel.toUiModels(list);
    }

    public static final UiState mapErrors(CreditCardsViewModel viewModel, List errors) {
        return viewModel.mapErrors(errors);
    }

    @Override
    public void refresh() {
        // Unit is the use case's input. RefreshResultHandler posts models and defaultCreditCard,
        // but it does not touch loading.
        executeUseCase(new CreditCardsUseCase(), Unit.INSTANCE, new RefreshResultHandler(this));
    }

    public final ArrayList<CreditCardUiModel> toUiModels(List<CreditCardData> receivedCards) {
        // The list is only pre-sized to the input count. An empty input yields an empty list.
        List<CreditCardUiModel> cardModels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(receivedCards, 10));
        for (CreditCardData it : receivedCards) {
            cardModels.add(new CreditCardUiModel(
                    it.cardId,
                    it.nickname,
                    it.cardNumber,
                    it.cardType,
                    it.cardExpires,
                    it.expired,
                    it.defaultCard
            ));
        }
        // Returns a new ArrayList so extractDefaultCard can remove an entry from it.
        return new ArrayList<>(cardModels);
    }

    // Takes the default card out of the list and publishes it on its own.
    public static final void extractDefaultCard(CreditCardsViewModel viewModel, ArrayList<CreditCardUiModel> data) {
        // Only the first card with defaultCard set is removed and posted. For [A, B(default), C],
        // data becomes [A, C] and B is posted. With no default card, defaultCreditCard keeps its
        // previous value.
        for (CreditCardUiModel model : data) {
            if (model.defaultCard) {
                // Removing during a for-each is safe only because break follows at once. Iterating
                // further would throw ConcurrentModificationException.
                data.remove(model);
                viewModel.defaultCreditCard.postValue(model);
                break;
            }
        }
    }
}
