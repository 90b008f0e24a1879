/*
 * Function object given to executeUseCase that turns a transactions UseCaseResult into view model
 * updates. On success, each Transaction becomes a TransactionModel with a formatted date and
 * direction icon. The owner's cache is replaced if it differs, and a copy is posted to models. On
 * failure, the errors are mapped to a UiState and posted to stateLiveData.
 */
package app.transactions.list;

import app.core.mapping.UiState;
import app.core.result.UseCaseResult;
import app.network.request.AppUtilsKt;
import app.transactions.domain.TransactionsUseCase;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.domain.UseCaseError;
import com.galnonix.payment.transactions.ui.common.TransactionModel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ViewModelResultHandler extends Lambda implements Function1 {

	public final TransactionsViewModel owner;

	public final void handleResult( UseCaseResult<? extends List<TransactionsUseCase.Transaction>, ? extends List<? extends UseCaseError>> useCaseResult) {
		// A null result is rejected with an exception.
		Intrinsics.checkParameterIsNotNull(useCaseResult, "it");
		switch (useCaseResult.status.ordinal()) {
			case 0:
				List<TransactionsUseCase.Transaction> value = useCaseResult.value;
				if (value == null) {
					Intrinsics.throwNpe();
				}
				List transactionList = (List) value;
				// The new list is presized to the source list's size.
				List list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(transactionList, 10));
				Iterator iterator = transactionList.iterator();
				while (iterator.hasNext())
				{
					TransactionsUseCase.Transaction it = (TransactionsUseCase.Transaction)iterator.next();
					// Receiver fields come before sender fields in this constructor call. A
					// withdrawal gets the red down arrow, anything else the green up arrow.
					TransactionModel model = new TransactionModel(AppUtilsKt.formatMediumDate(it.date), it.amount, it.receiverName, it.receiverWalletNumber, it.senderName, it.senderWalletNumber, it.description, it.isWithdrawal ? AppResources.drawable.ic_red_arrow_down : AppResources.drawable.ic_green_arrow_up, it.isWithdrawal);
					list.add(model);
				}
				Object item = new ArrayList<>(list);
				TransactionsViewModel transactionsViewModel = owner;
				// The cache is rewritten only when its contents differ. A copy is posted either
				// way, so observers get an update even when nothing changed.
				if (!Intrinsics.areEqual(transactionsViewModel.transactions, item)) {
					((TransactionsViewModel) owner).transactions.clear();
					((TransactionsViewModel) owner).transactions.addAll(list);
				}
				((TransactionsViewModel) owner).models.postValue(new ArrayList<>(((TransactionsViewModel) owner).transactions));
				break;
			case 1:
				TransactionsViewModel errorViewModel = owner;
				List<? extends UseCaseError> errorList = useCaseResult.error;
				// A failure with a null error list throws NullPointerException.
				if (errorList == null) {
					Intrinsics.throwNpe();
				}
				List errors = (List) errorList;
				UiState state = TransactionsViewModel.toUiState(errorViewModel, errors);
				((TransactionsViewModel) owner).stateLiveData.postValue(state);
				break;
		}
	}


	@Override
	public Object invoke( Object it) {
		// Casts the argument and returns Unit, as Function1 requires.
		handleResult((UseCaseResult<? extends List<TransactionsUseCase.Transaction>, ? extends List<? extends UseCaseError>>) it);
		return Unit.INSTANCE;
	}

	public ViewModelResultHandler( TransactionsViewModel owner) {
		// Arity 1 matches the single parameter of invoke.
		super(1);
		this.owner = owner;
	}
}
