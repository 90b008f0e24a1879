/*
 * Runs each sign-in request through DataTestSupport.call against MainApiStubServer on the app's
 * port, then creates a device session from what it returned. The covered paths are SMS code,
 * phone-less new user, user-account SMS code, external provider token and email password. A
 * session counts as created only when the callback reports success and an auth token was saved.
 * Rejected inputs surface as ApiFailure, carrying either an error code or an HTTP status.
 */
package com.galnonix.oip.dataprovider.network.request;

import static com.galnonix.oip.dataprovider.DataTestSupport.call;
import static com.galnonix.oip.dataprovider.DataTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.galnonix.oip.dataprovider.DataTestSupport;
import com.galnonix.oip.dataprovider.DataTestSupport.ApiFailure;
import com.galnonix.oip.dataprovider.network.executor.AuthNetworkCall;
import com.galnonix.oip.dataprovider.network.response.ResponseCodeConfirmation;
import com.galnonix.oip.dataprovider.network.response.ResponseNewEndUserCreation;
import com.galnonix.oip.dataprovider.network.response.UmsResponseExternalValidation;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.stub.MainApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The sign-in screens' requests (OnboardingActivity sends them through the API executor), each
 * followed by the device session the screens then create with what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationRequestsTest {
    /**
     * One number serves both SMS flows; the server records the code it sends, and smsCodeSentTo
     * reads it back.
     */
    private static final String PHONE = "+15550123";
    private final Application context = RuntimeEnvironment.getApplication();
    private MainApiStubServer server;
    private String deviceId;

    @Before
    public void setUp() throws Exception {
        server = DataTestSupport.startServerOnAppPort(context);
        // The device id from preferences goes into every request and into the session, so all
        // calls in a test share it.
        deviceId = PreferenceUtility.getDeviceId(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns true only if the callback reported success and a non-empty auth token was saved; the
     * external id ties the session to the account just confirmed or created.
     */
    private boolean createSession(String secret, String externalId) throws Exception {
        AtomicReference<Boolean> done = new AtomicReference<>();
        new AuthNetworkCall().createDeviceSession(context, secret, externalId, deviceId, done::set);
        waitFor("the device session", () -> done.get() != null);
        return done.get() && !PreferenceUtility.getAuthTokenKey(context).isEmpty();
    }

    @Test
    public void smsCodeRequestAndConfirmation() throws Exception {
        call(context, new RequestSmsValidationCode(PHONE, deviceId));
        try {
            call(context, new RequestConfirmValidationCode(PHONE, deviceId, "wrong", "Bob"));
            fail("a wrong code is refused");
        } catch (ApiFailure refused) {
            // A wrong SMS code is refused with error code 9 and no session is attempted.
            assertEquals(9, refused.errorCode);
        }
        ResponseCodeConfirmation confirmed = call(context,
                new RequestConfirmValidationCode(PHONE, deviceId, server.smsCodeSentTo(PHONE), "Bob"));
        assertTrue(createSession(confirmed.secretKey, PHONE));
        // The name sent with the confirmation must be on the server's user record, found through
        // the end-user UID the session stored.
        assertEquals("Bob", server.user(PreferenceUtility.getEndUserUID(context)).get("PersonName").getAsString());
    }

    @Test
    public void newUserWithoutPhone() throws Exception {
        // With no phone involved, the userMdn returned at creation serves as the external id for
        // the session.
        ResponseNewEndUserCreation created = call(context, new RequestCreateNewEndUser("Carol"));
        assertTrue(createSession(created.getSecretKey(), created.userMdn));
        assertEquals(created.getEndUserUid(), PreferenceUtility.getEndUserUID(context));
    }

    @Test
    public void userAccountSmsCodeRequestAndConfirmation() throws Exception {
        call(context, new UmsRequestSmsValidationCode(PHONE, deviceId));
        ResponseCodeConfirmation confirmed = call(context,
                new UmsRequestConfirmValidationCode(PHONE, deviceId, server.smsCodeSentTo(PHONE), "Dora"));
        // The user-account service returns the user inside the confirmation, so its external id
        // and UID feed the session and the UID check.
        assertEquals("Dora", confirmed.user.personName);
        assertTrue(createSession(confirmed.secretKey, confirmed.user.externalID));
        assertEquals(confirmed.user.userUID, PreferenceUtility.getEndUserUID(context));
    }

    @Test
    public void externalSignInKnowsTheAccountAgainByProviderAndToken() throws Exception {
        UmsResponseExternalValidation google = call(context, new UmsRequestGoogleValidate("google-id-token"));
        assertNotNull(google.userSecret);
        assertTrue(createSession(google.userSecret, google.externalID));
        assertEquals(google.userUID, PreferenceUtility.getEndUserUID(context));

        // The same provider with the same token yields the same account again, while the same
        // token sent through the Facebook request yields a different one.
        assertEquals(google.userUID, call(context, new UmsRequestGoogleValidate("google-id-token")).userUID);
        assertNotEquals(google.userUID, call(context, new UmsRequestFacebookValidate("google-id-token")).userUID);
    }

    @Test
    public void passwordLogin() throws Exception {
        String uid = server.addEmailUser("eve@example.com", "s3cret", "Eve");
        try {
            call(context, new UmsRequestLoginEmail("eve@example.com", "wrong", deviceId));
            fail("a wrong password is refused");
        } catch (ApiFailure refused) {
            // A wrong password is reported through the HTTP status 401 rather than an error code.
            assertEquals(401, refused.status);
        }
        UmsResponseExternalValidation login = call(context, new UmsRequestLoginEmail("eve@example.com", "s3cret", deviceId));
        assertEquals("Eve", login.personName);
        assertTrue(createSession(login.userSecret, login.externalID));
        assertEquals(uid, PreferenceUtility.getEndUserUID(context));
    }
}
