/*
 * Drives ProfileNetworkCall and the storage requests against MainApiStubServer started on the
 * app's configured port, after a sign-in. Profile tests write through updateUserData and read back
 * through getUserData. The photo test runs the storage requests in their required order: reserve a
 * storage object, upload its bytes, confirm. It also proves that confirming before the upload is
 * refused.
 */
package com.galnonix.oip.dataprovider.network.executor;

import static com.galnonix.oip.dataprovider.DataTestSupport.call;
import static com.galnonix.oip.dataprovider.DataTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.DataTestSupport;
import com.galnonix.oip.dataprovider.DataTestSupport.ApiFailure;
import com.galnonix.oip.dataprovider.network.request.RequestConfirmUpload;
import com.galnonix.oip.dataprovider.network.request.RequestStorageObject;
import com.galnonix.oip.dataprovider.network.request.RequestUploadObject;
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty;
import com.galnonix.oip.dataprovider.network.response.ResponseStorageObject;
import com.galnonix.oip.dataprovider.network.response.ResponseUser;
import com.galnonix.android.networking.ApiAction;
import com.galnonix.oip.stub.MainApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The profile on the user-account API: read, update, and the photo upload in three steps. */
@RunWith(RobolectricTestRunner.class)
public class ProfileNetworkCallTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private MainApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = DataTestSupport.startServerOnAppPort(context);
        DataTestSupport.signIn(context, server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fetches the profile asynchronously and polls until the callback has stored a non-null
     * response.
     */
    private ResponseUser read() throws Exception {
        AtomicReference<ResponseUser> profile = new AtomicReference<>();
        new ProfileNetworkCall(context).getUserData(profile::set);
        waitFor("the profile", () -> profile.get() != null);
        return profile.get();
    }

    @Test
    public void profileReadAndUpdate() throws Exception {
        // The sign-in leaves a profile named Ann on the server, which the read must return before
        // any update.
        assertEquals("Ann", read().name);

        AtomicReference<Boolean> updated = new AtomicReference<>();
        // the profile screen's order: gender, date of birth, name, photo URL
        new ProfileNetworkCall(context).updateUserData(0, "1990-02-03", "Ann Lee", "", updated::set);
        waitFor("the update", () -> updated.get() != null);
        assertTrue(updated.get());

        // Reading back proves the server kept all three fields sent, including gender 0.
        ResponseUser profile = read();
        assertEquals("Ann Lee", profile.name);
        assertEquals("1990-02-03", profile.dateOfBirth);
        assertEquals(Integer.valueOf(0), profile.gender);
    }

    @Test
    public void photoUploadInThreeSteps() throws Exception {
        byte[] photo = {1, 2, 3, 4, 5};
        // Step one reserves a storage object, whose UUID names the file and whose URL receives the
        // bytes.
        ResponseStorageObject storage = call(context, new RequestStorageObject("me.jpg"));
        try {
            // Confirming before any bytes arrive must fail with error code 11, even though the
            // announced length of 5 matches the photo.
            call(context, new RequestConfirmUpload(storage.getUuid(), photo.length));
            fail("nothing was uploaded yet");
        } catch (ApiFailure incomplete) {
            assertEquals(11, incomplete.errorCode);
        }

        AtomicReference<Boolean> uploaded = new AtomicReference<>();
        // Step two sends the raw bytes to the reserved URL through the executor's byte-stream
        // upload; either callback sets the flag so the wait ends.
        DataProvider.getInstance().getApiExecutor().executeUploadByteStreamAsync(context,
                new RequestUploadObject(storage.getUrl(), photo), new ApiAction<ResponseEmpty>() {
                    @Override
                    public void onSuccess(ResponseEmpty response) {
                        uploaded.set(true);
                    }

                    @Override
                    public void onFailure(int code, String body) {
                        uploaded.set(false);
                    }
                });
        waitFor("the upload", () -> uploaded.get() != null);
        assertTrue(uploaded.get());
        // The server must hold exactly the five bytes sent under the reserved UUID.
        assertArrayEquals(photo, server.stored(storage.getUuid()));

        // Step three repeats the confirmation that failed earlier; it now succeeds and returns a
        // URL ending in /files/ plus the UUID.
        String url = call(context, new RequestConfirmUpload(storage.getUuid(), photo.length)).getUrl();
        assertTrue(url.endsWith("/files/" + storage.getUuid()));
    }
}
