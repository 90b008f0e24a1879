/*
 * Test ApiAction that stores the success value, or the failure code and message, in volatile
 * fields and sets done last, so a thread that sees done also sees the values. await drives
 * Robolectric's main looper every 5 ms until a callback has run, and fails after 10 s.
 */
package com.galnonix.android.networking;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** Records what an ApiAction received; await() runs the main looper until it has. */
public class Outcome<T> implements ApiAction<T> {
    public volatile T response;
    public volatile Integer failureCode;
    public volatile String failureMessage;
    private volatile boolean done;

    @Override
    public void onSuccess(T response) {
        this.response = response;
        done = true;
    }

    @Override
    public void onFailure(int responseCode, String errorMessage) {
        failureCode = responseCode;
        failureMessage = errorMessage;
        done = true;
    }

    public Outcome<T> await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("no callback within 10 s");
            }
            Thread.sleep(5);
        }
        return this;
    }
}
