/*
 * Drives the connectivity receivers through Robolectric's ConnectivityManager and main Looper
 * shadows, and counts the download-messages broadcasts they send. The main Looper is idled before
 * each count because the broadcasts and the delayed recheck are processed on it. The first test
 * checks that going from offline to online is announced once by each receiver, even when the
 * change is broadcast twice. The second checks that after updateNetworkState reports a loss, a
 * restored network is announced only after more than five and at most eleven seconds of Looper
 * time.
 */
package com.galnonix.utilitylibrary.conectivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    /**
     * Broadcasts are matched by this exact action string.
     */
    static final String DOWNLOAD_MESSAGES = "com.eldetor.pro.mms.download_messages";

    /**
     * A null NetworkInfo stands for no active network, and wifi() for a connected Wi-Fi network.
     */
    static void setActiveNetwork(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    static NetworkInfo wifi() {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
    }

    static long downloadBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow keeps the whole broadcast history, so tests compare against a "before" count
        // rather than expecting zero.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> DOWNLOAD_MESSAGES.equals(i.getAction())).count();
    }

    @Test
    public void goingOnlineAsksForMessagesOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // An offline broadcast first sets a known starting state, and anything it sends is folded
        // into "before".
        setActiveNetwork(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        long before = downloadBroadcasts();

        setActiveNetwork(wifi());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The second broadcast repeats the same online state and must add nothing, which gives 2
        // in total, one for each receiver.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // Both receivers (conectivity and connection) announce the change, each once.
        assertEquals(before + 2, downloadBroadcasts());
    }

    @Test
    public void aLossIsPublishedAsPendingAndRecheckedTenSecondsLater() {
        Application app = RuntimeEnvironment.getApplication();
        setActiveNetwork(null);
        // With no active network, this call must not announce a download right away.
        NetworkChangeReceiver.updateNetworkState(app, true);
        long before = downloadBroadcasts();

        setActiveNetwork(wifi());
        // Five seconds after Wi-Fi returns nothing new has been sent, and six more seconds (eleven
        // in all) bring exactly one broadcast from the recheck.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(before, downloadBroadcasts());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(before + 1, downloadBroadcasts());
    }
}
