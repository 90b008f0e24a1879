/*
 * Checks how the wallet server's answers and failures turn into UseCaseResult errors from the
 * repositories in ServiceLocator. Each test gets a fresh WalletTestSupport in setUp, which
 * tearDown stops.
 */
package app.account.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galnonix.payment.WalletTestSupport;
import com.galnonix.payment.domain.UseCaseError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.result.UseCaseResult;
import app.network.AuthenticatedRequest;

/** How the wallet's answers and failures reach the use cases. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestHandlerTest {

    private WalletTestSupport wallet;

    @Before
    public void setUp() throws Exception {
        wallet = new WalletTestSupport();
    }

    @After
    public void tearDown() {
        wallet.stop();
    }

    @Test
    public void aRefusedRequestCarriesTheServersMessage() {
        // The server refuses the reminder for an unknown user, and the result carries its message
        // text.
        UseCaseResult<?, UseCaseError> result = ServiceLocator.walletRepository.sendUsernameReminder("nobody");
        assertEquals(UseCaseResult.Status.ERROR, result.status);
        assertTrue(result.error instanceof UseCaseError.ApiError);
        assertEquals("User not found", result.error.getMessage());
    }

    @Test
    public void anExpiredTokenIsAuthenticationExpired() {
        // authToken is static and shared, so this sets the token every later request sends.
        AuthenticatedRequest.authToken = "stale";
        assertTrue(ServiceLocator.balanceRepository.getBalance().error instanceof UseCaseError.AuthenticationExpired);
    }

    @Test
    public void anUnreachableServerIsNetworkNotAvailable() {
        wallet.signInAlice();
        // Stopping after sign-in keeps a session but removes the server, so the failure comes from
        // the connection rather than authentication.
        wallet.stop();
        assertTrue(ServiceLocator.balanceRepository.getBalance().error instanceof UseCaseError.NetworkNotAvailable);
    }
}
