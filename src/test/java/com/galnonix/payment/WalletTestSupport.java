package com.galnonix.payment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.account.repository.ServiceLocator;

import com.galnonix.oip.ServerConfig;
import com.galnonix.payment.stub.WalletStubServer;

import java.util.function.BooleanSupplier;

import app.network.AuthenticatedRequest;
import lib.payment.core.storage.LocalStore;
import lib.payment.core.storage.PreferenceStore;

/**
 * Starts the wallet stub on 127.0.0.1 and the port of the wallet address the app configured (the
 * application's start has initialised the wallet with it), with two customers: alice (wallet
 * 5550001, PIN 1234, 100.00) and bob (wallet 5550002, PIN 4321, 20.00).
 */
public final class WalletTestSupport {

    public final WalletStubServer server = new WalletStubServer();
    public final Application app = RuntimeEnvironment.getApplication();

    public WalletTestSupport() throws Exception {
        server.addCustomer("alice", "secret1", "5550001", "1234", "100.00");
        server.addCustomer("bob", "secret2", "5550002", "4321", "20.00");
        // ShowcaseApplication has handed payment_server to PaymentLibFacade (through OipSdk): the
        // stub listens on the port it names
        server.start(Uri.parse(ServerConfig.instance.getPaymentServerAddress()).getPort());
        LocalStore.INSTANCE.clear();
        PreferenceStore.INSTANCE.clear();
        AuthenticatedRequest.authToken = "";
    }

    /** Signs alice in on a device that was validated before, as the sign-in screens leave it. */
    public void signInAlice() {
        server.customer("alice").deviceId = "device-1";
        LocalStore.INSTANCE.put("deviceId", "device-1");
        ServiceLocator.walletRepository.login("alice", "secret1");
    }

    /** Runs the main looper until the condition holds (use cases finish on a background thread). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) throw new AssertionError("condition not reached");
    }

    /** Lets queued posts and background work finish. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public void stop() {
        server.stop();
    }
}
