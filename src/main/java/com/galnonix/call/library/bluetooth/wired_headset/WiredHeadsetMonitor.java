/*
 * Tracks whether a wired headset or headphones are plugged in and tells listeners when that state
 * changes. init must run before getInstance; it builds the monitor and sets the connected flag by
 * querying the AudioManager once. After that the flag changes only through setConnected.
 * setConnected ignores repeated values, so listeners hear each transition once. register and
 * unregister attach and detach a receiver for headset-plug broadcasts on a given Context.
 */
package com.galnonix.call.library.bluetooth.wired_headset;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import com.galnonix.utilitylibrary.AndroidVersion;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class WiredHeadsetMonitor {

    public interface WiredHeadsetListener{
        void onWiredHeadSetConnected();
        void onWiredHeadSetDisconnected();
    }

    /**
     * Last known plug state; setConnected compares against it to drop updates that repeat the
     * current value.
     */
    private boolean connected;

    /**
     * Wrapped in a synchronized list so adds and removes from different threads do not corrupt it.
     */
    private List<WiredHeadsetListener> listeners= Collections.synchronizedList(new LinkedList<WiredHeadsetListener>());
    private WiredHeadsetReceiver receiver=new WiredHeadsetReceiver();
    /**
     * Set by init; each init call replaces it with a new monitor, which drops the old monitor's
     * listeners.
     */
    private static WiredHeadsetMonitor instance;

    private WiredHeadsetMonitor(){

    }

    /**
     * Throws IllegalStateException until init has run at least once.
     */
    public static WiredHeadsetMonitor getInstance(){
        if(instance==null){
            throw new IllegalStateException("First init must be called");
        }
        return instance;
    }

    /**
     * Reads the current device state at creation so the flag is correct before any broadcast
     * arrives.
     */
    public static void init(AudioManager audioManager){
        instance=new WiredHeadsetMonitor();
        instance.connected=instance.isWiredHeadsetConnected(audioManager);
    }


    /**
     * For example, two calls with true in a row notify listeners once, on the first call.
     */
    public void setConnected(boolean connected){
        if(this.connected==connected){
            return;
        }
        this.connected=connected;
        notifyListeners();
    }

    /**
     * Pair with unregister on the same context; unregisterReceiver throws IllegalArgumentException
     * if the receiver is not registered.
     */
    public void register(Context context){
        IntentFilter filter=new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        context.registerReceiver(receiver, filter);
    }

    public void unregister(Context context){
        context.unregisterReceiver(receiver);
    }


    @SuppressLint("InlinedApi")
    private boolean isWiredHeadsetConnected(AudioManager audioManager) {
        // From Marshmallow on, this scans the output devices; older versions fall back to
        // isWiredHeadsetOn.
        if(AndroidVersion.isMarshmallowOrAbove()){
            // Look for a wired headset or headphones among the output devices
            AudioDeviceInfo[] audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for(AudioDeviceInfo deviceInfo : audioDevices) {
                if(deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                        || deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                    return true;
                }
            }
        }else{
            if(audioManager.isWiredHeadsetOn()){
                return true;
            }
        }
        return false;
    }

    /**
     * Calls each listener, on the caller's thread, with the callback that matches the current
     * flag.
     */
    private void notifyListeners(){
        for(WiredHeadsetListener listener:listeners){
            if(connected){
                listener.onWiredHeadSetConnected();
            }else{
                listener.onWiredHeadSetDisconnected();
            }
        }
    }

    public void addListener(WiredHeadsetListener listener) {
        listeners.add(listener);
    }

    /**
     * Removing a listener that is not in the list does nothing.
     */
    public void removeListener(WiredHeadsetListener listener){
        if(listeners.contains(listener)){
            listeners.remove(listener);
        }
    }
}
