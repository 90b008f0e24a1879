/*
 * Fetches transaction history from the repository reached through ServiceLocator and returns it as
 * a UseCaseResult. A positive count trims a longer success list to the newest count entries,
 * sorted with TransactionDateComparator. Otherwise the list passes through unsorted. A failure
 * forwards the repository's error through the inherited failure method. Transaction is the value
 * type in the list.
 */
package app.transactions.domain;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

import java.util.Comparator;
import java.util.List;

public final class TransactionsUseCase extends BaseUseCase {

	/**
	 * An immutable record with field-by-field equality. Every string field is guaranteed non-null
	 * by the constructor.
	 */
	public static final class Transaction {

		/**
		 * The comparator treats larger values as newer.
		 */
		public final long date;
		public final String amount;
		public final String senderName;
		public final String senderWalletNumber;
		public final String receiverName;
		public final String receiverWalletNumber;
		public final String description;
		/**
		 * Mappers use this to choose a direction icon and also pass it through.
		 */
		public final boolean isWithdrawal;

		/**
		 * Any null string argument throws an exception naming that parameter.
		 */
		public Transaction( long date, String amount, String senderName, String senderWalletNumber, String receiverName, String receiverWalletNumber, String description, boolean isWithdrawal) {
			Intrinsics.checkParameterIsNotNull(amount, "amount");
			Intrinsics.checkParameterIsNotNull(senderName, "senderName");
			Intrinsics.checkParameterIsNotNull(senderWalletNumber, "senderWalletNumber");
			Intrinsics.checkParameterIsNotNull(receiverName, "receiverName");
			Intrinsics.checkParameterIsNotNull(receiverWalletNumber, "receiverWalletNumber");
			Intrinsics.checkParameterIsNotNull(description, "description");
			this.date = date;
			this.amount = amount;
			this.senderName = senderName;
			this.senderWalletNumber = senderWalletNumber;
			this.receiverName = receiverName;
			this.receiverWalletNumber = receiverWalletNumber;
			this.description = description;
			this.isWithdrawal = isWithdrawal;
		}

		@Override
		public boolean equals( Object other) {
			// Identical references are equal at once; otherwise the other object must be a
			// Transaction with all eight fields equal.
			if (this != other) {
				if (other instanceof TransactionsUseCase.Transaction) {
					if (this.date == ((TransactionsUseCase.Transaction) other).date && Intrinsics.areEqual(this.amount, ((TransactionsUseCase.Transaction) other).amount) && Intrinsics.areEqual(this.senderName, ((TransactionsUseCase.Transaction) other).senderName) && Intrinsics.areEqual(this.senderWalletNumber, ((TransactionsUseCase.Transaction) other).senderWalletNumber) && Intrinsics.areEqual(this.receiverName, ((TransactionsUseCase.Transaction) other).receiverName) && Intrinsics.areEqual(this.receiverWalletNumber, ((TransactionsUseCase.Transaction) other).receiverWalletNumber) && Intrinsics.areEqual(this.description, ((TransactionsUseCase.Transaction) other).description) && this.isWithdrawal == ((TransactionsUseCase.Transaction) other).isWithdrawal)
						return true;
				}
				return false;
			}
			return true;
		}

		@java.lang.Override
		public int hashCode() {
			long dateValue = date;
			String amountValue = amount;
			// The long date is folded into an int by XOR-ing its high and low halves. Each later
			// field is added after multiplying by 31, so equal objects hash alike.
			int hash1 = ((int) (dateValue ^ (dateValue >>> 32)) * 31 + (amountValue != null ? amountValue.hashCode() : 0)) * 31;
			String senderNameValue = senderName;
			int hash2 = (hash1 + (senderNameValue != null ? senderNameValue.hashCode() : 0)) * 31;
			String senderWalletValue = senderWalletNumber;
			int hash3 = (hash2 + (senderWalletValue != null ? senderWalletValue.hashCode() : 0)) * 31;
			String receiverNameValue = receiverName;
			int hash4 = (hash3 + (receiverNameValue != null ? receiverNameValue.hashCode() : 0)) * 31;
			String receiverWalletValue = receiverWalletNumber;
			int hash5 = (hash4 + (receiverWalletValue != null ? receiverWalletValue.hashCode() : 0)) * 31;
			String descriptionValue = description;
			int hash6 = (hash5 + (descriptionValue != null ? descriptionValue.hashCode() : 0)) * 31;
			boolean withdrawal = isWithdrawal;
			// A withdrawal adds 1 to the final hash.
			return hash6 + (withdrawal ? 1 : 0);
		}

		@Override
		public String toString() {
			return "Transaction(date=" + this.date + ", amount=" + this.amount + ", senderName=" + this.senderName + ", senderWalletNumber=" + this.senderWalletNumber + ", receiverName=" + this.receiverName + ", receiverWalletNumber=" + this.receiverWalletNumber + ", description=" + this.description + ", isWithdrawal=" + this.isWithdrawal + ")";
		}
	}

	@Override
	public Object execute( Object condition, Continuation continuation) {
		return fetchTransactions(((Number) condition).intValue());
	}

	public Object fetchTransactions( int count) {
		List newestFirst;
		ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
		UseCaseResult result = ServiceLocator.transactionHistoryRepository.getTransactions();
		// Ordinal 0 is handled as success with a value and 1 as failure with an error. Any other
		// ordinal throws NoWhenBranchMatchedException.
		switch (result.status.ordinal()) {
			case 0:
				// A positive count limits the result to the newest transactions
				if ((count > 0) && (result.value != null) && (((List) result.value).size() > count)) {
					List transactions = (List) result.value;
					// With count 5 and 12 transactions, the list is sorted newest first and its
					// first 5 are kept. With count -1, or 3 transactions, it is returned as is.
					Comparator comparator = new TransactionDateComparator();
					newestFirst = CollectionsKt.take(CollectionsKt.sortedWith((Iterable) transactions, comparator), count);
					return UseCaseResult.Companion.success(newestFirst);
				}
				Object value = result.value;
				// A success with a null value throws NullPointerException rather than returning
				// empty.
				if (value == null) {
					Intrinsics.throwNpe();
				}
				return UseCaseResult.Companion.success(value);
			case 1:
				Object error = result.error;
				// A failure with a null error throws NullPointerException.
				if (error == null) {
					Intrinsics.throwNpe();
				}
				return failure((UseCaseError) error);
		}
		throw new NoWhenBranchMatchedException();
	}
}
