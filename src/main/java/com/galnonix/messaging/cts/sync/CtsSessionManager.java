/*
 * Holds one process-wide CtsSessionManager that owns the active MessageTransferHandler and a set
 * of end-session listeners. getController returns null until initialize runs, and each call to
 * initialize creates a fresh CtsNetworkController. CtsNetworkController calls notifyEndSession
 * after syncing a thread.
 */
package com.galnonix.messaging.cts.sync;

import com.galnonix.messaging.cts.thread3.CtsThread;
import com.galnonix.messaging.cts.message.CtsMessageData;

import java.util.concurrent.ConcurrentLinkedQueue;

public class CtsSessionManager {

    public interface SessionListener {
        void onEndSessionReceived(CtsThread thread, CtsMessageData message);
    }

    private static CtsSessionManager instance = new CtsSessionManager();
    private MessageTransferHandler controller;
    /**
     * A concurrent queue lets listeners be added or removed while notifyEndSession iterates over
     * it.
     */
    private ConcurrentLinkedQueue<SessionListener> listeners = new ConcurrentLinkedQueue<>();

    private CtsSessionManager() {

    }

    public void initialize() {
        controller = new CtsNetworkController();
    }

    public static CtsSessionManager getInstance() {
        return instance;
    }

    public MessageTransferHandler getController() {
        return controller;
    }

    public void addListener(SessionListener listener) {
        if(!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SessionListener listener) {
        if(listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void notifyEndSession(CtsThread thread, CtsMessageData message) {
        // Listeners run on the caller's thread, in the order they were added.
        for(SessionListener listener : listeners) {
            listener.onEndSessionReceived(thread, message);
        }
    }
    public boolean hasListeners(){
        return listeners.size()>0;
    }
}
