package app.account.repository;

import app.auth.repository.AuthGateway;
import app.auth.repository.AuthRepository;
import app.auth.repository.SessionStore;
import app.auth.repository.SharedPrefsSessionStore;
import app.bankaccounts.usecase.BankAccountsRepository;
import app.home.balance.BalanceRepository;
import app.home.balance.BalanceRepositoryImpl;
import app.client.payment.settings.account.changesecret.repository.ChangeSecretRepository;
import app.client.payment.settings.account.changesecret.repository.ChangeSecretRepositoryImpl;
import app.currency.usecase.CurrencyDataSource;
import app.currency.usecase.CurrencyRepository;
import app.nicknames.repository.NicknameRepositoryImpl;
import app.payment.creditcards.interactor.CreditCardsInteractor;
import app.payment.creditcards.interactor.CreditCardsInteractorImpl;
import app.payment.pending.repository.PendingPaymentsRepository;
import app.transactions.domain.TransactionHistoryRepository;
import app.transfer.repository.MoneyTransferApi;
import app.transfer.repository.MoneyTransferRepository;

/**
 * The wallet's repositories, one instance each, under the field names the use cases read. One
 * object stands behind several names: the session store is also accountRepository, and the
 * change-secret repository is also passwordRepository.
 */
public final class ServiceLocator {

    public static final ServiceLocator INSTANCE = new ServiceLocator();
    public static final ServiceLocator instance = INSTANCE;

    /** Sign-in, security code, forgotten password and username, the signed-in user. */
    public static final AuthGateway walletRepository = new AuthRepository();
    /** The wallet balance. */
    public static final BalanceRepository balanceRepository = new BalanceRepositoryImpl();
    /** Session flags, last login time, push token, unlink and close account. */
    public static final SessionStore sessionStore = new SharedPrefsSessionStore();
    public static final SessionStore accountRepository = sessionStore;
    /** Send, request, load and transfer money, and the default load method. */
    public static final MoneyTransferApi moneyTransferRepository = new MoneyTransferRepository();
    /** Available currencies and the customer's currency. */
    public static final CurrencyDataSource currencyRepository = new CurrencyRepository();
    /** Bank (ACH) accounts. */
    public static final BankAccountsRepository bankAccountsRepository = new BankAccountsRepository();
    /** Pending merchant payments. */
    public static final PendingPaymentsRepository pendingPaymentsRepository = new PendingPaymentsRepository();
    /** Nicknames. */
    public static final NicknameRepository nicknameRepository = new NicknameRepositoryImpl();
    /** PIN and password changes. */
    public static final ChangeSecretRepository changeSecretRepository = new ChangeSecretRepositoryImpl();
    public static final ChangeSecretRepository passwordRepository = changeSecretRepository;
    /** Credit cards. */
    public static final CreditCardsInteractor creditCardsRepository = new CreditCardsInteractorImpl();
    /** Transaction history. */
    public static final TransactionHistoryRepository transactionHistoryRepository = new TransactionHistoryRepository();

    private ServiceLocator() {
    }
}
