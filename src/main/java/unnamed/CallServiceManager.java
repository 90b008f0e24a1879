/*
 * Routes call actions to a video calling service in two ways: mute and start-call commands go as
 * android.os.Message objects over a service connection bound to RtcCallService, while every
 * CallLauncher method is passed unchanged to the launcher given to initialize. A single shared
 * instance holds the application context, that connection and a thread-safe queue of mute
 * listeners. initialize must run before any forwarding or binding call, and the connection is
 * unbound when the service reports that it has stopped.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import androidx.annotation.NonNull;

import com.galnonix.android.videocalling.RtcCallService;
import com.galnonix.call.library.configuration.CallId;
import com.galnonix.utilitylibrary.service.ServiceConnectionBase;
import com.eldetor.pro.callstatepresenter.call.Call2;

import java.util.concurrent.ConcurrentLinkedQueue;

public class CallServiceManager implements CallLauncher, RtcCallService.StopListener {

    public interface CallMuteListener {
        void onStateChanged(boolean isMuted);
    }

    /**
     * Created in the static initializer, so getInstance never returns null, but its delegate and
     * context stay null until initialize is called.
     */
    @SuppressLint("StaticFieldLeak")
    protected static CallServiceManager instance;
    static {
        instance = new CallServiceManager();
    }

    private Context context;
    private CallLauncher callService;
    /**
     * One connection carries every outgoing message; its connect and disconnect hooks are empty,
     * so this class reacts to no connection events and only binds and unbinds explicitly.
     */
    private ServiceConnectionBase messenger = new ServiceConnectionBase() {

        @Override
        protected void onConnected() { }

        @Override
        protected void onDisconnected() {}

    };
    /**
     * A concurrent queue lets notifyListeners iterate while other threads change it, without a
     * ConcurrentModificationException.
     */
    private final ConcurrentLinkedQueue<CallMuteListener> listeners = new ConcurrentLinkedQueue<>();

    /**
     * The application context is stored rather than the caller's, because it is kept in a static
     * singleton for the life of the process.
     */
    public void initialize(Context context, CallLauncher callLauncher) {
        this.context = context.getApplicationContext();
        this.callService = callLauncher;
    }

    public static CallServiceManager getInstance() {
        return instance;
    }

    /**
     * Pairs with the bind calls in sendCallCommand and startCall; before initialize, context is
     * still null here.
     */
    @Override
    public void onStopped() {
        messenger.unbind(context);
    }

    public void notifyListeners(boolean muted){
        for (CallMuteListener listener : listeners){
            listener.onStateChanged(muted);
        }
    }

    /**
     * The message is passed to send before bind is requested, and the mute flag only picks which
     * message code goes with the CallId.
     */
    public void sendCallCommand(@NonNull CallId callId, boolean shouldBeMuted) {
        // message codes handled by RtcCallService
        Message callCommandMessage;
        if (shouldBeMuted) {
            callCommandMessage = Message.obtain(null, 31, callId);
        } else {
            callCommandMessage = Message.obtain(null, 1, callId);
        }
        messenger.send(callCommandMessage);
        messenger.bind(context, RtcCallService.class);
    }

    public void startCall(String address, String displayName, boolean videoCall, boolean isSilent) {
        RtcCallService.CallInfo info = new RtcCallService.CallInfo(address, displayName, videoCall, isSilent);
        Message call = Message.obtain(null, 2, info);
        messenger.send(call);
        messenger.bind(context, RtcCallService.class);
    }

    /**
     * Unlike the other two senders, this one does not request a bind, so it goes over whatever
     * connection already exists.
     */
    public void sendStringMessage(String message) {
        Message cmdMessage = Message.obtain(null, 3, message);
        messenger.send(cmdMessage);
    }

    /**
     * This and the methods below forward to the launcher from initialize and throw
     * NullPointerException if it was never set.
     */
    @Override
    public CallSignaling getCallStatus() {
        return callService.getCallStatus();
    }

    @Override
    public void attachCallListener(Context context, Call2 call) {
        callService.attachCallListener(context, call);
    }

    @Override
    public void placeCall(Context context, String call, Call2.CallType callType, boolean autoDispose) {
        callService.placeCall(context, call, callType, autoDispose);
    }

    @Override
    public void placeCallWithListener(Context context, String phoneNumber, Call2 listener) {
        callService.placeCallWithListener(context, phoneNumber, listener);
    }

    @Override
    public void registerCallback(IceServerCallback iceServerCallback) {
        callService.registerCallback(iceServerCallback);
    }

    @Override
    public Intent createCallIntent(Context context, boolean isIncoming, int callId) {
        return callService.createCallIntent(context, isIncoming, callId);
    }

    @Override
    public void endCall(Context context, CallId callId) {
        callService.endCall(context, callId);
    }

    @Override
    public void bindCallService(Context context) {
        callService.bindCallService(context);
    }

}
