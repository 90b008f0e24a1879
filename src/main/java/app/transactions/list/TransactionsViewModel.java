/*
 * View model for a short transaction list. It caches the last mapped list and exposes a UI-state
 * LiveData. refresh republishes the cache if it is not empty, then runs TransactionsUseCase for
 * the newest five. ViewModelResultHandler then updates the cache and models, or posts an error
 * state.
 */
package app.transactions.list;

import androidx.lifecycle.MutableLiveData;

import app.core.mapping.UiState;
import app.currency.ScopedViewModel;
import app.transactions.domain.TransactionsUseCase;

import com.galnonix.payment.transactions.ui.common.TransactionModel;

import java.util.ArrayList;
import java.util.List;

public class TransactionsViewModel extends ScopedViewModel<List<? extends TransactionModel>> {

	public final MutableLiveData<UiState> stateLiveData = new MutableLiveData<>();
	public List<TransactionModel> transactions = new ArrayList<>();

	/**
	 * A static bridge that lets the result handler call mapErrors on this view model.
	 */
	public static final UiState toUiState(TransactionsViewModel viewModel, List errors) {
		return viewModel.mapErrors(errors);
	}

	@Override
	public void refresh() {
		if (!transactions.isEmpty()) {
			// Posting a copy keeps observers from holding the mutable cache itself.
			models.postValue(new ArrayList<>(transactions));
		}
		// Count 5 makes the use case return at most the five newest transactions.
		executeUseCase(new TransactionsUseCase(), Integer.valueOf(5), new ViewModelResultHandler(this));
	}

}
