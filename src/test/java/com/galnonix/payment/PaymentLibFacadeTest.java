/*
 * Checks wallet sign-in end to end against the stub server. WalletTestSupport starts a fresh stub
 * before each test and stops it afterwards. Alice signs in, and the balance repository then
 * answers with her 100.00.
 */
package com.galnonix.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.repository.ServiceLocator;
import app.core.result.UseCaseResult;

@RunWith(RobolectricTestRunner.class)
public class PaymentLibFacadeTest {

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
    public void initializedWalletSignsInAgainstTheServer() {
        wallet.signInAlice();
        UseCaseResult<String, ?> balance = ServiceLocator.balanceRepository.getBalance();
        assertEquals(UseCaseResult.Status.SUCCESS, balance.status);
        assertEquals("100.00", balance.value);
        // The support class sets the token to an empty string, so a non-empty token shows that the
        // sign-in stored one.
        assertTrue(app.network.AuthenticatedRequest.authToken.length() > 0);
    }
}
