/*
 * Keeps one process-wide record of whether a Bluetooth headset is connected, and relays SCO audio
 * state to listeners. initialize stores the application context, a main-looper handler and the
 * default adapter, then requests the headset profile proxy. The service listener reads connected
 * devices from that proxy, notifies connection listeners and later registers a
 * BluetoothScoReceiver. That receiver feeds dispatchScoState, which either forwards SCO changes or
 * turns them into a headset disconnect. initialize must run before updateHeadsetState or
 * dispatchScoState, because both use the adapter and context it sets.
 */
package com.galnonix.call.library.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;

import com.galnonix.utilitylibrary.logging.Logger;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BluetoothHeadsetController {

    /**
     * Connection states and SCO states reuse the values 1 and 2, so an int is only meaningful
     * together with the listener type that receives it.
     */
    public static final int STATE_HEADSET_CONNECTED = 1;
    public static final int STATE_HEADSET_DISCONNECTED = 2;

    public static final int SCO_STATE_CONNECTED = 1;
    public static final int SCO_STATE_DISCONNECTED = 2;

    /**
     * Holds only the application context, never an activity, which is why the static singleton may
     * keep it.
     */
    private Context appContext;
    /**
     * Bound to the main looper, so the delayed SCO receiver registration runs on the main thread.
     */
    private Handler handler;
    private BluetoothAdapter adapter;
    private BluetoothScoReceiver scoReceiver;
    private BluetoothHeadset headsetProxy;

    @SuppressLint("StaticFieldLeak")
    private static volatile BluetoothHeadsetController instance;

    private volatile boolean initialized = false;

    /**
     * Becomes true only when a proxy reports connected devices, and false on
     * updateHeadsetState(STATE_HEADSET_DISCONNECTED); it gates SCO dispatch and the delayed
     * receiver registration.
     */
    private boolean headsetConnected;

    /**
     * Concurrent queues let listeners be added or removed while a dispatch loop is iterating.
     */
    private ConcurrentLinkedQueue<ScoStateListener> scoStateListeners = new ConcurrentLinkedQueue<>();

    private ConcurrentLinkedQueue<ConnectionStateListener> connectionStateListeners = new ConcurrentLinkedQueue<>();

    /**
     * Marks the headset connected and notifies listeners only when the proxy reports at least one
     * connected device. The SCO receiver is registered 2000 ms later on the main-thread handler if
     * the headset is still connected then. Only the latest headset proxy is kept open.
     */
    private BluetoothProfile.ServiceListener serviceListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.HEADSET) {
                Logger.logDebug("BluetoothHeadsetController", "Service listener proxy connected");
                BluetoothHeadset headset = (BluetoothHeadset) proxy;
                if (headsetProxy != null && headsetProxy != headset) {
                    adapter.closeProfileProxy(BluetoothProfile.HEADSET, headsetProxy);
                }
                headsetProxy = headset;
                List<BluetoothDevice> devices = headset.getConnectedDevices();
                if (!devices.isEmpty()) {
                    headsetConnected = true;
                    notifyConnectionState(BluetoothHeadsetController.STATE_HEADSET_CONNECTED);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!headsetConnected) {
                                return;
                            }
                            Logger.logDebug("BluetoothHeadsetController", "Sco is receiver is registered");
                            // registerScoReceiver does nothing if a receiver already exists, so
                            // repeated proxy connections register at most one receiver.
                            registerScoReceiver();
                        }
                    }, 2000);
                }

            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.HEADSET) {
                // Routed through updateHeadsetState so losing the proxy also clears the flag,
                // unregisters the SCO receiver and notifies listeners.
                updateHeadsetState(BluetoothHeadsetController.STATE_HEADSET_DISCONNECTED);
                Logger.logDebug("BluetoothHeadsetController", "Service listener proxy disconnected");
            }
        }
    };

    private BluetoothHeadsetController() {
    }

    /**
     * Synchronized and guarded by the flag, so only the first caller's context is used. The proxy
     * is requested only if an adapter exists, is enabled and has bonded devices; otherwise no
     * proxy is requested until updateHeadsetState(STATE_HEADSET_CONNECTED).
     */
    public synchronized void initialize(Context context) {
        if (!initialized) {
            this.appContext = context.getApplicationContext();
            handler = new Handler(appContext.getMainLooper());
            adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && adapter.isEnabled() && !adapter.getBondedDevices().isEmpty()) {
                adapter.getProfileProxy(appContext, serviceListener, BluetoothProfile.HEADSET);
            }
            initialized = true;
        }
    }

    /**
     * Double-checked locking over the volatile field creates exactly one instance, even with
     * concurrent first calls.
     */
    public static BluetoothHeadsetController getInstance() {
        if (instance == null) {
            synchronized (BluetoothHeadsetController.class) {
                if (instance == null) {
                    instance = new BluetoothHeadsetController();
                }
            }
        }
        return instance;
    }

    /**
     * Ignored while no headset is connected. An SCO disconnect can mean the audio link dropped
     * with the headset still attached, so the profile state decides. If it is STATE_CONNECTED, SCO
     * listeners get SCO_STATE_DISCONNECTED. If it is disconnected or disconnecting, a headset
     * disconnect is raised instead and SCO listeners are not told.
     */
    void dispatchScoState(int newState) {
        if (!headsetConnected) {
            return;
        }
        if (newState == SCO_STATE_DISCONNECTED) {
            int connectionState = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            if (connectionState == BluetoothProfile.STATE_DISCONNECTED
                    || connectionState == BluetoothProfile.STATE_DISCONNECTING) { // Means that the headset is actually disconnected.
                updateHeadsetState(STATE_HEADSET_DISCONNECTED);
                Logger.logDebug("BluetoothHeadsetController", "Headset is disconnected.");
                return;
            }
        }
        for (ScoStateListener listener : scoStateListeners) {
            listener.onScoStateChanged(newState);
        }
    }

    /**
     * Disconnect clears the flag before notifying, so listeners that query isHeadsetConnected
     * already see false. Connect does not set the flag itself; it only requests a proxy, and
     * onServiceConnected updates the state when the proxy arrives. Other values are ignored.
     */
    void updateHeadsetState(int newState) {
        switch (newState) {
            case STATE_HEADSET_DISCONNECTED:
                headsetConnected = false;
                unregisterScoReceiver();
                notifyConnectionState(STATE_HEADSET_DISCONNECTED);
                break;
            case STATE_HEADSET_CONNECTED:
                adapter.getProfileProxy(appContext, serviceListener, BluetoothProfile.HEADSET);
                break;
        }
    }

    private void notifyConnectionState(int stateConnected) {
        for (ConnectionStateListener listener : connectionStateListeners) {
            listener.onConnectionStateChanged(stateConnected);
        }
    }

    public boolean isHeadsetConnected() {
        return headsetConnected;
    }

    /**
     * The contains check compares with equals, so adding the same listener twice leaves one entry
     * and one callback per dispatch.
     */
    public void addScoStateListener(ScoStateListener listener) {
        if (!scoStateListeners.contains(listener)) {
            scoStateListeners.add(listener);
        }
    }

    public void removeScoStateListener(ScoStateListener listener) {
        scoStateListeners.remove(listener);
    }

    public void addConnectionStateListener(ConnectionStateListener listener) {
        if (!connectionStateListeners.contains(listener)) {
            connectionStateListeners.add(listener);
        }
    }

    public void removeConnectionStateListener(ConnectionStateListener listener) {
        connectionStateListeners.remove(listener);
    }

    /**
     * Creating the receiver only when the field is null keeps a single registration until
     * unregisterScoReceiver clears it.
     */
    private void registerScoReceiver() {
        if (scoReceiver == null) {
            scoReceiver = new BluetoothScoReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED);
            appContext.registerReceiver(scoReceiver, filter);
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * this is caught and logged rather than propagated.
     */
    private void unregisterScoReceiver() {
        try {
            if (scoReceiver != null) {
                appContext.unregisterReceiver(scoReceiver);
                scoReceiver = null;
            }
        } catch (IllegalArgumentException e) {
            Logger.logDebug("BluetoothHeadsetController", "Receiver is already unregistered");
        }
    }


    /**
     * scoState is SCO_STATE_CONNECTED or SCO_STATE_DISCONNECTED.
     */
    public interface ScoStateListener {
        void onScoStateChanged(int scoState);
    }

    /**
     * connectionState is STATE_HEADSET_CONNECTED or STATE_HEADSET_DISCONNECTED.
     */
    public interface ConnectionStateListener {
        void onConnectionStateChanged(int connectionState);
    }
}
