/*
 * Applies a card-list result to CreditCardsViewModel with the same steps as RefreshResultHandler.
 * On success it builds UI models, extracts the default card, then posts the remaining list. On
 * error it returns the UiState from mapErrors. It does not post to loading.
 */
package app.payment.creditcards.ui;

import app.core.result.UseCaseResult;
import app.account.cards.CreditCardData;

import com.galnonix.payment.domain.UseCaseError;
import com.galnonix.payment.settings.account.creditcards.ui.CreditCardUiModel;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

public final class UpdateResultHandler extends Lambda<Object> implements Function1<UseCaseResult<List<CreditCardData>, List<UseCaseError>>, Object> {
    private final CreditCardsViewModel viewModel;

    public UpdateResultHandler(CreditCardsViewModel viewModel, String cardId) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(UseCaseResult<List<CreditCardData>, List<UseCaseError>> result) {
        // Any status other than SUCCESS or ERROR throws NoWhenBranchMatchedException.
        switch (result.status) {
            case SUCCESS: {
                Object value = result.value;
                // A success result without a value throws here, so no partial state is posted.
                if (value == null) {
                    throw new NullPointerException();
                }
                ArrayList<CreditCardUiModel> cardModels = CreditCardsViewModel.toUiModels(viewModel, (List) value);
                // Must come before posting models, so the default card is published only through
                // defaultCreditCard.
                CreditCardsViewModel.extractDefaultCard(viewModel, cardModels);
                viewModel.models.postValue(cardModels);
                return Unit.INSTANCE;
            }
            case ERROR: {
                Object error = result.error;
                if (error == null) {
                    throw new NullPointerException();
                }
                // The error list must be non-null. Its mapped UiState is the return value, and
                // nothing is posted.
                return CreditCardsViewModel.mapErrors(viewModel, (List) error);
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
