/*
 * Applies a card-list result to CreditCardsViewModel. On success it builds UI models, pulls the
 * default card out into defaultCreditCard, and posts the rest to models and true to loading. On
 * error it passes the errors to mapErrors and posts false to loading.
 */
package app.payment.creditcards.ui;

import app.core.result.UseCaseResult;
import app.account.cards.CreditCardData;

import com.galnonix.payment.domain.UseCaseError;
import com.galnonix.payment.settings.account.creditcards.ui.CreditCardUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

public final class CardsResultObserver extends Lambda<Unit> implements Function1<UseCaseResult<List<CreditCardData>, List<UseCaseError>>, Unit> {
    private final CreditCardsViewModel viewModel;

    public CardsResultObserver(CreditCardsViewModel viewModel, String cardId) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(UseCaseResult<List<CreditCardData>, List<UseCaseError>> result) {
        // Only SUCCESS and ERROR are handled. Any other status posts nothing and still returns
        // Unit.
        switch (result.status) {
            case SUCCESS: {
                Object value = result.value;
                // A success result must carry a value, and a null value throws here before
                // anything is posted.
                if (value == null) {
                    throw new NullPointerException();
                }
                ArrayList<CreditCardUiModel> cardModels = CreditCardsViewModel.toUiModels(viewModel, (List) value);
                // Extraction must run before models is posted, so the posted list excludes the
                // default card, which appears only through defaultCreditCard.
                CreditCardsViewModel.extractDefaultCard(viewModel, cardModels);
                viewModel.models.postValue(cardModels);
                viewModel.loading.postValue(true);
                break;
            }
            case ERROR: {
                Object error = result.error;
                // An error result must carry its error list. A null list throws before loading is
                // updated.
                if (error == null) {
                    throw new NullPointerException();
                }
                CreditCardsViewModel.mapErrors(viewModel, (List) error);
                viewModel.loading.postValue(false);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
