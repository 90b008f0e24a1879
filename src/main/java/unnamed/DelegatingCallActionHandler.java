/*
 * Lets callers hold one CallActionHandler before the concrete handler exists: they keep the object
 * from getInstance, and whoever owns the real handler installs it later through setDelegate. Each
 * method reads the delegate field at the moment it is called, so a swap takes effect on the very
 * next call without callers re-fetching anything.
 */
package unnamed;

import android.content.Context;

import com.galnonix.android.call.AvatarData;
import com.galnonix.android.call.AvatarUpdateListener;
import com.galnonix.android.call.CallActionHandler;
import com.galnonix.android.videocalling.ui.CallerInfo;
import com.galnonix.call.library.configuration.CallId;
import com.eldetor.pro.callstatepresenter.call.Call2;

import java.util.List;

/**
 * Forwards every CallActionHandler call to the handler given to setDelegate, without changing
 * arguments or results. Until setDelegate runs with a non-null handler, each method throws
 * NullPointerException.
 */
public class DelegatingCallActionHandler implements CallActionHandler {

    /**
     * Assigned once inside getInstance and never cleared, so every caller shares the same object
     * and therefore the same delegate.
     */
    private static DelegatingCallActionHandler instance;
    /**
     * Written only by setDelegate and read by every forwarding method.
     */
    private CallActionHandler delegate;

    /**
     * Lazily creates the single shared instance. The delegate is not set here and stays null until
     * setDelegate is called.
     */
    public static DelegatingCallActionHandler getInstance() {
        // The outer check skips the lock once the instance exists, so only the first calls pay for
        // synchronization.
        if (instance == null) {
            synchronized (DelegatingCallActionHandler.class) {
                // A second thread that also saw null outside the lock finds the instance here and
                // does not create another one.
                if (instance == null) {
                    instance = new DelegatingCallActionHandler();
                }
            }
        }

        return instance;
    }

    /**
     * The new handler applies to every later call on the shared instance. Passing null brings back
     * the state where every method throws.
     */
    public void setDelegate(CallActionHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public long getUserId(Context context, String remoteNumber) {
        // Returns exactly what the delegate returns; nothing is cached here.
        return delegate.getUserId(context, remoteNumber);
    }

    @Override
    public boolean isPhoneBookUser(long userId) {
        return delegate.isPhoneBookUser(userId);
    }

    @Override
    public void triggerRefreshForNumber(Context context, String remoteNumber) {
        delegate.triggerRefreshForNumber(context, remoteNumber);
    }

    @Override
    public String getUserNameFromCachedMap(Context context, CallId remoteNumber) {
        return delegate.getUserNameFromCachedMap(context, remoteNumber);
    }

    @Override
    public void increaseUserFrequency(Context context, String remoteNumber, long userId, boolean isIncoming) {
        delegate.increaseUserFrequency(context, remoteNumber, userId, isIncoming);
    }
    
    /**
     * The listener is handed over as is, so whether it fires, and on which thread, depends on the
     * delegate.
     */
    @Override
    public void loadUserAvatar(Context context, CallId remoteNumber, boolean notify, AvatarUpdateListener avatarLoadedListener) {
        delegate.loadUserAvatar(context, remoteNumber, notify, avatarLoadedListener);
    }

    @Override
    public AvatarData getUserAvatarSynchronously(Context context, CallId callId, boolean notify) {
        return delegate.getUserAvatarSynchronously(context, callId, notify);
    }

    /**
     * The callback likewise passes straight through, and the delegate decides when and how often
     * it reports participants.
     */
    @Override
    public void loadConferenceParticipants(Context context, List<String> callIds, ParticipantCallback callback) {
        delegate.loadConferenceParticipants(context, callIds, callback);
    }

    @Override
    public void sendMessage(Context context, CallId remoteNumber, String userName) {
        delegate.sendMessage(context, remoteNumber, userName);
    }

    @Override
    public void openUserInfo(Context context, CallId remoteNumber, String userName) {
        delegate.openUserInfo(context, remoteNumber, userName);
    }

    /**
     * All five arguments, including writeLog and simSlot, reach the delegate unchanged; nothing is
     * checked or defaulted here.
     */
    @Override
    public void sendRejectMessage(Context context, Call2 call, String actionText,
                                  boolean writeLog, int simSlot) {
        delegate.sendRejectMessage(context, call, actionText, writeLog, simSlot);
    }

    @Override
    public CallerInfo getCallInfo(Context context, Call2 call) {
        return delegate.getCallInfo(context, call);
    }

    @Override
    public void addNewCall(Context context) {
        delegate.addNewCall(context);
    }

    @Override
    public void recall(Context context, CallId remoteNumber, int inchatNumber) {
        delegate.recall(context, remoteNumber, inchatNumber);
    }

    @Override
    public boolean isSimAvailable(Context context) {
        return delegate.isSimAvailable(context);
    }

    @Override
    public void sendRecallGAEvent() {
        delegate.sendRecallGAEvent();
    }

    @Override
    public void updateCallNotification(Context context, boolean autoClose) {
        delegate.updateCallNotification(context, autoClose);
    }

    @Override
    public void authenticationFailed(Context context) {
        delegate.authenticationFailed(context);
    }

    @Override
    public void checkForRevalidation(Context context) {
        delegate.checkForRevalidation(context);
    }

    /**
     * Like the other getters, it returns whatever the delegate returns, null included.
     */
    @Override
    public String getAppName(Context context) {
        return delegate.getAppName(context);
    }
}
