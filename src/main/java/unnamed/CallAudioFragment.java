/*
 * Drives the in-call audio screen: caller avatar, name and number, SIM slot badge, status or
 * elapsed-time text, a VoIP network indicator and a strip for a held call, with call controls
 * handled by a child CallActionButtonsFragment. The host calls showIncomingCall, showOutgoingCall,
 * showInCall and showVoipCheckCall, which each update the VoIP indicator, record the number and
 * start time, fill the caller identity through onCallEnded, switch the layout state and forward
 * the calls to the button fragment. The volatile fields incoming, elapsedTime, callStartTime and
 * elapsedTimerGeneration are shared between the UI thread and a background timer loop started by
 * showActiveCallUi. Views are bound in onViewCreated, so every show method and controller action
 * needs that to have run first.
 */
package unnamed;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galnonix.voip.VoipController;
import com.galnonix.voip.VoipController.VoipListener;
import com.galnonix.android.call.AvatarData;
import com.galnonix.android.call.AvatarUpdateListener;
import com.galnonix.call.library.configuration.CallConfiguration;
import com.galnonix.call.library.configuration.CallId;
import com.galnonix.call.library.configuration.DelegatingCallIdFactory;
import com.galnonix.call.library.configuration.CallStateHolder;
import com.galnonix.call.library.configuration.DelegatingUserInfoProvider;
import com.galnonix.callinitializer.IconResources;
import com.galnonix.utilitylibrary.ActivityUtils;
import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.DateTimeUtility;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.FileLogger;
import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.utilitylibrary.sim.SimCardManager;
import com.galnonix.utilitylibrary.views.AvatarView;
import com.galnonix.utilitylibrary.views.CircleImageView;
import com.galnonix.utilitylibrary.views.IconFont;
import com.galnonix.utilitylibrary.views.SimCardView;
import com.eldetor.pro.callstatepresenter.CallStateManager;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.Call2.CallType;
import com.eldetor.pro.callstatepresenter.call.CallManager;
import com.eldetor.pro.callstatepresenter.call.DisconnectCause;

import java.util.concurrent.TimeUnit;

public class CallAudioFragment extends Fragment implements CallActionController, VoipListener {

    /**
     * Stores the SIM slot under the "sim_card_slot_index" argument; addActionButtonsFragment reads
     * it back and hands it to the child button fragment.
     */
    public static CallAudioFragment newInstance(int simCardSlotIndex) {
        final CallAudioFragment audioFragment = new CallAudioFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt("sim_card_slot_index", simCardSlotIndex);
        audioFragment.setArguments(arguments);
        return audioFragment;
    }

    private AvatarView avatar;
    private AvatarView smallAvatar;
    private TextView onHoldName;
    private AvatarView onHoldAvatar;
    private FrameLayout onHoldPhotos;
    private LinearLayout onHoldLayout;
    private TextView voipIndicatorText;
    private TextView callNumberView;
    private TextView callNameView;
    private View callNameLayout;
    private TextView elapsedTimeView;
    private LinearLayout callDataWrapper;
    /**
     * Written by the show methods on the UI thread and re-read each tick by the timer thread,
     * hence volatile.
     */
    private volatile long callStartTime;
    private volatile long elapsedTime;
    /**
     * True while the incoming or calling UI is shown; the timer loop stops as soon as it sees
     * true.
     */
    private volatile boolean incoming;
    /**
     * Bumped by every startElapsedTimer call; a loop keeps running only while this still equals
     * the value it captured, so at most one loop updates the text.
     */
    private volatile int elapsedTimerGeneration;
    private View rootView;
    private String phoneNumber;
    private VoipController voipController;
    private View conferenceIcon;
    private TextView conferenceNumberView;
    private Resources resources;
    private SimCardView simCardView;
    private SimCardView onHoldSimCardView;
    /**
     * Full avatar size in pixels; photoSizeDelta is full minus small, and setPhotoScale
     * interpolates between them.
     */
    private int photoSize;
    private float photoSizeDelta;
    private IconFont voipIndicatorIcon;
    private View voipIndicatorLayout;
    private IconFont videoOnHoldIndicator;
    private CallActionButtonsFragment actionButtonsFragment;
    private TextView simCardText;
    private View simCardHolder;
    private View onHoldSimCardHolder;
    /**
     * Status bar height, added to the held-call strip's top margin in applyTopMargin.
     */
    private int topOffset;
    /**
     * Receives results of loadUserAvatar; isOnHold chooses the held-call avatar over the main
     * pair.
     */
    private AvatarUpdateListener avatarListener = new AvatarUpdateListener() {
        @Override
        public void onAvatarUpdated(AvatarData avatarData, boolean isOnHold) {
            final Activity activity = getActivity();
            // A result arriving after the fragment is detached or the activity has died is
            // dropped, because the views may no longer be usable.
            if (!ActivityUtils.isActivityAlive(activity) || !isAdded()) {
                return;
            }
            // Posted to the UI thread because the callback is not assumed to run there.
            activity.runOnUiThread(() -> applyAvatar(isOnHold, avatarData));
        }

        // The held-call avatar only gets the thumbnail, while the main path updates both the large
        // and the small avatar together.
        private void applyAvatar(boolean isOnHold, AvatarData avatarData) {
            if (isOnHold) {
                onHoldAvatar.setupSingleThumbnailAvatar(avatarData.thumbnailUri, avatarData.signature, avatarData.userName);
            } else {
                setSingleAvatar(avatarData);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(IconResources.layout.call_audio_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        addActionButtonsFragment();

        // Computed after bindViews because that is where resources is assigned; getDimension
        // yields pixels as a float.
        photoSizeDelta = resources.getDimension(IconResources.dimen.in_call_screen_photo_size)
                - resources.getDimension(IconResources.dimen.in_call_screen_photo_size_small);
    }

    /**
     * Looks up the child by its class-name tag first, so a fragment the child manager already
     * holds is reused instead of a duplicate being added into controls_holder.
     */
    private void addActionButtonsFragment() {
        final FragmentManager childFragmentManager = getChildFragmentManager();
        final FragmentTransaction transaction = childFragmentManager.beginTransaction();

        actionButtonsFragment = ((CallActionButtonsFragment) childFragmentManager.findFragmentByTag(CallActionButtonsFragment.class.getSimpleName()));
        if (actionButtonsFragment == null) {
            final Bundle arguments = getArguments();
            // Missing arguments give slot -1; present arguments without the key give 0, as
            // Bundle.getInt defaults to 0.
            final int simCardIndex = arguments != null ? arguments.getInt("sim_card_slot_index") : -1;
            actionButtonsFragment = CallActionButtonsFragment.newInstance(true, simCardIndex);
            transaction
                    .add(IconResources.id.controls_holder, actionButtonsFragment, CallActionButtonsFragment.class.getSimpleName())
                    .commit();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The controller exists only when calling is enabled; otherwise voipController stays null,
        // which showVoipIndicator guards by checking the same configuration.
        if (CallConfiguration.getInstance().isCallEnabled()) {
            voipController = new VoipController(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A running controller is stopped so it stops reporting networks to a detached fragment.
        if (voipController != null && voipController.isStarted()) {
            voipController.stop();
        }
    }

    /**
     * Besides caching views, sets resources and photoSize, which later methods read, so this must
     * run before any show method.
     */
    private void bindViews(View view) {
        resources = getContext().getResources();
        photoSize = (int) resources.getDimension(IconResources.dimen.in_call_screen_photo_size);
        this.avatar = ((AvatarView) view.findViewById(IconResources.id.person_in_call_avatar));
        this.smallAvatar = ((AvatarView) view.findViewById(IconResources.id.person_in_call_avatar_small));
        this.voipIndicatorText = (TextView) view.findViewById(IconResources.id.voip_call_indicator_text);
        this.voipIndicatorIcon = (IconFont) view.findViewById(IconResources.id.voip_call_indicator_icon);
        this.voipIndicatorLayout = view.findViewById(IconResources.id.voip_call_indicator);
        this.onHoldAvatar = ((AvatarView) view.findViewById(IconResources.id.on_hold_contact_avatar));
        this.onHoldName = ((TextView) view.findViewById(IconResources.id.on_hold_contact_name));
        this.onHoldLayout = (LinearLayout) view.findViewById(IconResources.id.on_hold_layout);
        onHoldPhotos = (FrameLayout) view.findViewById(IconResources.id.on_hold_photos);
        simCardView = (SimCardView) view.findViewById(IconResources.id.sim_card_identifier);
        simCardText = (TextView) view.findViewById(IconResources.id.sim_card_text_view);
        onHoldSimCardView = (SimCardView) view.findViewById(IconResources.id.sim_card_identifier_on_hold);
        simCardHolder = view.findViewById(IconResources.id.sim_card_identifier_holder);
        onHoldSimCardHolder = view.findViewById(IconResources.id.sim_card_identifier_on_hold_holder);

        // The SIM badges for both the main and held call are hidden on devices reporting a single
        // SIM.
        boolean isDualSim = SimCardManager.getInstance().supportsMultipleSims();
        simCardHolder.setVisibility(isDualSim ? View.VISIBLE : View.GONE);
        onHoldSimCardHolder.setVisibility(isDualSim ? View.VISIBLE : View.GONE);

        callNumberView = (TextView) view.findViewById(IconResources.id.person_in_call_number);
        callNameView = (TextView) view.findViewById(IconResources.id.call_audio_in_call_name_view);
        elapsedTimeView = ((TextView) view.findViewById(IconResources.id.elapsed_time));
        callDataWrapper = ((LinearLayout) view.findViewById(IconResources.id.call_data_wrapper));
        this.rootView = view.findViewById(IconResources.id.root_audio_fragment);
        this.conferenceIcon = view.findViewById(IconResources.id.call_audio_conference_call_people_icon);
        this.conferenceNumberView = (TextView) view.findViewById(IconResources.id.conference_call_people_number);
        this.callNameLayout = view.findViewById(IconResources.id.call_audio_in_call_name_layout);
        videoOnHoldIndicator = (IconFont) view.findViewById(IconResources.id.video_call_on_hold_indicator);
        topOffset = UiUtils.getStatusBarHeight(getResources());
    }

    /**
     * Order matters: phoneNumber must be set before onCallEnded, which builds the CallId from that
     * field.
     */
    public void showIncomingCall(Call2 call) {
        updateVoipIndicator(call);
        callStartTime = call.getStartTime();
        showIncomingUi();
        phoneNumber = call.getNumber();
        DelegatingCallActionHandler.getInstance().triggerRefreshForNumber(getContext(), phoneNumber);
        onCallEnded(call);
        actionButtonsFragment.onIncomingCall(call);
    }

    public void showOutgoingCall(Call2 dialingCall, Call2 activeCall) {
        updateVoipIndicator(dialingCall);
        phoneNumber = dialingCall.getNumber();
        callStartTime = dialingCall.getStartTime();
        // An active call that is not yet held is put on hold before the new dialing call is shown.
        if (activeCall != null && !activeCall.isHeld()) {
            activeCall.hold();
        }
        DelegatingCallActionHandler.getInstance().triggerRefreshForNumber(getContext(), phoneNumber);
        onCallEnded(dialingCall);
        showCallingUi(activeCall);
        actionButtonsFragment.onOutgoingCall(dialingCall, activeCall);
    }

    public void showInCall(Call2 activeCall, Call2 callOnHold) {
        // Falls back to the held call when nothing is active, so at least one argument must be
        // non-null or updateVoipIndicator dereferences null.
        final Call2 call = activeCall != null ? activeCall : callOnHold;
        updateVoipIndicator(call);

        phoneNumber = call.getNumber();
        callStartTime = call.getStartTime();
        onCallEnded(call);
        showActiveCallUi(activeCall, callOnHold);
        actionButtonsFragment.onInCall(activeCall, callOnHold);
    }

    public void showVoipCheckCall(Call2 callingCall, Call2 callOnHold) {
        // A background call still active is put on hold before the check call is displayed.
        if (callOnHold != null) {
            if (!callOnHold.isHeld()) {
                callOnHold.hold();
            }
        }
        updateVoipIndicator(callingCall);
        FileLogger.logMessage("CallAudioFragment", "onVoipCheckCall() called with: voipCheckCall = [" + callingCall + "], backgroundCall = [" + callOnHold + "]");
        phoneNumber = callingCall.getNumber();
        callStartTime = callingCall.getStartTime();

        onCallEnded(callingCall);
        showCallingUi(callOnHold);
        actionButtonsFragment.onVoipCheckCall(callingCall, callOnHold);
    }

    /**
     * Only resets both avatars to the call's name and notifies the buttons; texts, indicators and
     * the timer are left as they were.
     */
    public void showNoCall(Call2 call) {
        setSingleAvatar(new AvatarData(null, null, null, call.getName()));
        actionButtonsFragment.onNone(call);
    }

    private void showIncomingUi() {
        // Setting incoming ends any running timer loop within a tick, and zeroing elapsedTime
        // keeps onDisconnect from appending a stale duration.
        incoming = true;
        elapsedTime = 0L;
        callDataWrapper.setVisibility(VISIBLE);
        elapsedTimeView.setText(resources.getString(IconResources.string.in_call_screen_incoming_call));

        avatar.setVisibility(VISIBLE);
        smallAvatar.setVisibility(GONE);
    }

    /**
     * Fills the caller identity area and SIM badge. The conference branch applies only when no
     * incoming, outgoing or dialing call exists and the foreground call is a conference; it shows
     * the participant count taken from the child numbers, the conference title and group avatars.
     * Every other case shows a single caller built from the passed call and the phoneNumber field.
     */
    @SuppressLint("SetTextI18n")
    private void onCallEnded(Call2 call) {
        final CallManager callManager = CallManager.getInstance();
        final Call2 activeCall = callManager.getForegroundCall();
        final Call2 incomingCall = callManager.getIncomingCall();
        final Call2 outgoingCall = callManager.getOutgoingCall();
        final Call2 dialingCall = callManager.getDialingCall();

        int simCardIndex;
        if (incomingCall == null
                && outgoingCall == null
                && dialingCall == null
                && activeCall != null
                && activeCall.isConference()) {

            this.conferenceIcon.setVisibility(VISIBLE);
            this.conferenceNumberView.setVisibility(VISIBLE);
            int conferencePeopleCount = activeCall.getChildNumbers().size();
            conferenceNumberView.setText(Integer.toString(conferencePeopleCount));
            callNameView.setText(IconResources.string.conference_call_title);
            // The name opens the conference list only when there is at least one child number;
            // otherwise the listener is cleared.
            if (conferencePeopleCount > 0) {
                callNameLayout.setOnClickListener(this::onConferenceClick);
            } else {
                callNameLayout.setOnClickListener(null);
            }

            simCardIndex = activeCall.getSimSlot();
            callNumberView.setVisibility(GONE);
            avatar.setGroupImageAvatar(null);
            smallAvatar.setGroupImageAvatar(null);
        } else {
            callNameLayout.setOnClickListener(null);
            conferenceIcon.setVisibility(GONE);
            conferenceNumberView.setVisibility(GONE);

            String displayName = call.getDisplayName();
            simCardIndex = call.getSimSlot();
            CallId callId = DelegatingCallIdFactory.getInstance().createCallId(phoneNumber);
            boolean isPrivate = callId.isPrivateNumber();
            // Private numbers replace the display name with the private-number string, and their
            // number line is hidden below.
            if (isPrivate) {
                displayName = getString(IconResources.string.private_number);
            }

            // A placeholder with just the name is set at once; loadUserAvatar later replaces it
            // through avatarListener if a photo is found.
            setSingleAvatar(new AvatarData(null, null, null, displayName));

            DelegatingCallActionHandler.getInstance().loadUserAvatar(getContext(), callId, false, avatarListener);

            // This local shadows the field: it holds the CallId's number, while
            // increaseUserFrequency below uses the raw field.
            String phoneNumber = callId.getPhoneNumber();
            // When the name is empty or is the same number in another format
            // (PhoneNumberUtils.compare treats, say, 555-0100 and 5550100 as equal) only the name
            // line is shown, falling back to the number; otherwise name and number get separate
            // lines.
            if (PhoneNumberUtils.compare(phoneNumber, displayName) || TextUtils.isEmpty(displayName)) {
                callNumberView.setVisibility(GONE);
                callNameView.setVisibility(VISIBLE);
                callNameView.setText(TextUtils.isEmpty(displayName) ? phoneNumber : displayName);
            } else {
                callNumberView.setVisibility(isPrivate ? View.GONE : View.VISIBLE);
                callNumberView.setText(phoneNumber);
                callNameView.setText(displayName);
            }

            // In user-id configurations the number line is always hidden, overriding the choice
            // above.
            if (DelegatingUserInfoProvider.getInstance().isUserIdConfiguration()) {
                callNumberView.setVisibility(GONE);
            }

            // Frequency is raised only while a foreground call exists, using the current
            // wall-clock time.
            if (activeCall != null) {
                DelegatingCallActionHandler.getInstance().increaseUserFrequency(getContext(), this.phoneNumber, System.currentTimeMillis(), true);
            }
        }

        updateSimCard(simCardView, simCardIndex);
        // Slot 0 gets the sim_1 label and any other slot, including -1, gets sim_2.
        this.simCardText.setText(getString(simCardIndex == 0 ? IconResources.string.sim_1 : IconResources.string.sim_2));
    }

    private void onConferenceClick(View v) {
        showConferenceList();
    }

    /**
     * The badge shows a 1-based number (slot 0 shows "1") and uses the primary colour only when
     * the slot equals the one SimCardManager reports for the current CallStateHolder state.
     */
    private void updateSimCard(SimCardView simCardView, int simCardIndex) {
        simCardView.setText(String.valueOf(simCardIndex + 1));
        int primarySimCard = SimCardManager.getInstance().getSlotIndex(CallStateHolder.getInstance().getState());
        simCardView.setImageColor(getContext(), simCardIndex == primarySimCard ? IconResources.color.sim_card_primary_color : IconResources.color.sim_card_secondary_color);
    }

    private void setSingleAvatar(AvatarData avatarData) {
        avatar.setupSingleAvatar(avatarData.uri,
                avatarData.thumbnailUri,
                avatarData.signature,
                avatarData.userName,
                false);

        smallAvatar.setupSingleAvatar(avatarData.uri,
                avatarData.thumbnailUri,
                avatarData.signature,
                avatarData.userName,
                true);
    }

    private void showConferenceList() {
        final ConferenceCallFragment previousFragment = (ConferenceCallFragment) getActivity().getSupportFragmentManager().findFragmentByTag("ConferenceListFragment");
        if (previousFragment != null && previousFragment.isAdded()) {
            return;
        }
        // A found instance that is no longer added is reused rather than constructed again.
        final ConferenceCallFragment conferenceListFragment = (previousFragment != null ?
                previousFragment
                : new ConferenceCallFragment());

        // An existing list fragment is looked up in the activity's manager, where it is shown, and
        // is not shown a second time while it is still added.
        conferenceListFragment.show(getActivity().getSupportFragmentManager(), "ConferenceListFragment");
    }

    /**
     * With calling enabled the text and icon come later through onNetworkSelected once the
     * controller runs, and it is started only if not already started; otherwise a fixed VoIP label
     * without icon is shown.
     */
    private void showVoipIndicator() {
        voipIndicatorLayout.setVisibility(VISIBLE);
        if (CallConfiguration.getInstance().isCallEnabled()) {
            if (!voipController.isStarted()) {
                voipController.start(getContext());
            }
        } else {
            showVoipIndicatorText();
        }
    }

    private void showVoipIndicatorText() {
        voipIndicatorLayout.setVisibility(VISIBLE);
        voipIndicatorText.setText(IconResources.string.voip_indicator);
        voipIndicatorIcon.setVisibility(GONE);
    }

    /**
     * Value 1 selects the Wi-Fi strings and icon, 2 the mobile-data ones, and any other value
     * hides the whole indicator.
     */
    private void updateNetworkIndicator(int networkType) {
        switch (networkType) {
            case 1:
                voipIndicatorLayout.setVisibility(VISIBLE);
                voipIndicatorText.setText(IconResources.string.wifi_indicator);
                voipIndicatorIcon.setText(IconResources.string.icon_wifi);
                voipIndicatorIcon.setVisibility(VISIBLE);
                break;
            case 2:
                voipIndicatorLayout.setVisibility(VISIBLE);
                voipIndicatorText.setText(IconResources.string.data_indicator);
                voipIndicatorIcon.setText(IconResources.string.icon_mobile_data);
                voipIndicatorIcon.setVisibility(VISIBLE);
                break;
            default:
                voipIndicatorLayout.setVisibility(GONE);
                break;
        }
    }

    /**
     * Stopping the controller first ends network callbacks that could make the indicator visible
     * again.
     */
    private void hideVoipIndicator() {
        if (voipController != null && voipController.isStarted()) {
            voipController.stop();
        }

        voipIndicatorLayout.setVisibility(GONE);
    }

    private void showCallingUi(Call2 onHoldCall) {
        // Like showIncomingUi this halts the timer, but it leaves callDataWrapper and the avatar
        // visibility untouched.
        incoming = true;
        elapsedTime = 0L;
        elapsedTimeView.setText(resources.getString(IconResources.string.call_calling));

        // The held-call strip is shown only when a held call is passed; a null argument does not
        // hide an existing strip.
        if (onHoldCall != null) {
            showOnHoldCall(onHoldCall);
        }
    }

    private void showActiveCallUi(Call2 activeCall, Call2 onHoldCall) {
        incoming = false;
        callDataWrapper.setVisibility(VISIBLE);
        // Each entry to the active state starts a new timer generation, which retires any earlier
        // loop.
        startElapsedTimer();

        this.avatar.setVisibility(GONE);
        smallAvatar.setVisibility(VISIBLE);

        // The held strip appears only when both an active and a held call exist; a lone held call
        // is shown as the main call instead.
        if (activeCall != null && onHoldCall != null) {
            showOnHoldCall(onHoldCall);
        } else {
            onHoldLayout.setVisibility(GONE);
        }

        // For a non-conference active call the number line is hidden even if onCallEnded showed
        // it.
        if (activeCall != null
                && !activeCall.isConference()) {
            callNumberView.setVisibility(GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * VoipListener callback; the update is posted to the UI thread and dropped once the fragment
     * has no activity.
     */
    @SuppressLint("SwitchIntDef")
    public void onNetworkSelected(int networkType) {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateNetworkIndicator(networkType);
                }
            });
        }
    }

    /**
     * Background loop that ticks once per second until incoming is set, a newer loop is started or
     * the fragment loses its activity.
     */
    private void startElapsedTimer() {
        // Pre-increment so this loop's captured value is the newest; an older loop sees a mismatch
        // on its next check and exits.
        final int generation = ++elapsedTimerGeneration;
        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                while (generation == elapsedTimerGeneration && !incoming && getActivity() != null) {
                    final Call2 currentCall = CallManager.getInstance().getForegroundCall();
                    if (currentCall != null) {
                        // Start time is re-read each tick so switching the foreground call
                        // switches the timer's base.
                        callStartTime = currentCall.getStartTime();
                    }
                    // A zero start time is replaced with now, so the display starts near zero
                    // instead of counting from the epoch.
                    if (callStartTime == 0L) {
                        callStartTime = System.currentTimeMillis();
                    }
                    // For example a start of 10000 and a now of 75000 give 65000 ms, which
                    // DateTimeUtility formats for display.
                    elapsedTime = System.currentTimeMillis() - callStartTime;

                    // With no foreground call the elapsed value is still computed but the text is
                    // not touched.
                    if (getActivity() != null && !incoming && currentCall != null) {
                        // Read on the background thread and captured, so the posted runnable does
                        // not query the call again.
                        final boolean isReconnecting = currentCall.isReconnecting();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // After a disconnect the text set by onDisconnect is not
                                // overwritten by a late tick.
                                if (CallStateManager.getInstance().isDisconnected()) {
                                    return;
                                }
                                // Precedence is hold, then reconnecting, then the running time.
                                if (isOnHold()) {
                                    elapsedTimeView.setText(IconResources.string.on_hold);
                                } else if (isReconnecting) {
                                    elapsedTimeView.setText(IconResources.string.reconnecting);
                                } else {
                                    elapsedTimeView.setText(DateTimeUtility.formatTimeUnit(TimeUnit.MILLISECONDS, elapsedTime));
                                }
                            }
                        });
                    }
                    // The stop conditions are checked only between sleeps, so a retired loop may
                    // post one more update.
                    SystemClock.sleep(1000);
                }
            }
        });
    }

    /**
     * True only when there is no active call but a held one; with both present it returns false
     * and the time is shown.
     */
    private boolean isOnHold() {
        final Call2 activeCall = CallManager.getInstance().getActiveCall();
        final Call2 heldCall = CallManager.getInstance().getHeldCall();
        return activeCall == null && heldCall != null;
    }

    /**
     * Only VOIP_CALL shows the indicator; any other type stops the controller and hides it.
     */
    private void updateVoipIndicator(Call2 incomingCall) {
        if (incomingCall.getType() == CallType.VOIP_CALL) {
            showVoipIndicator();
        } else {
            hideVoipIndicator();
        }
    }

    public void onDisconnect(DisconnectCause cause) {
        // Ignored before views are bound or when no cause is given.
        if (elapsedTimeView != null && cause != null) {
            // Code 7 selects the busy text, with no duration.
            if (cause.getCode() == 7) {
                elapsedTimeView.setText(IconResources.string.call_ended_busy);
            } else {
                // The duration is appended only if the timer measured something; the incoming and
                // calling states reset elapsedTime to 0, so an unanswered call shows the plain
                // ended text.
                if (elapsedTime > 0) {
                    String formattedElapsedTime = DateTimeUtility.formatTimeUnit(TimeUnit.MILLISECONDS, elapsedTime);
                    elapsedTimeView.setText(getResources().getString(IconResources.string.call_ended) + " (" + formattedElapsedTime + ")");
                } else {
                    elapsedTimeView.setText(IconResources.string.call_ended);
                }
            }

            // Restores the large avatar and hides the small one, as on the incoming screen.
            callDataWrapper.setVisibility(VISIBLE);
            avatar.setVisibility(VISIBLE);
            smallAvatar.setVisibility(GONE);
        }
    }

    private void showOnHoldCall(Call2 onHoldCall) {
        if (onHoldCall == null) {
            Logger.logError("CallAudioFragment", "OnHoldUi can be displayed only with non-null background call.");
            return;
        }

        View photoView = null;
        int onHoldImageSize = (int) resources.getDimension(IconResources.dimen.on_hold_image_size);
        boolean isGroupAvatar = onHoldCall.isConference();

        // The video indicator is shown for held video calls and hidden otherwise, in both
        // branches.
        videoOnHoldIndicator.setVisibility(onHoldCall.isVideoCall() ? VISIBLE : GONE);

        if (isGroupAvatar) {
            // A held conference gets a fresh group CircleImageView each time, replacing whatever
            // the container held, including onHoldAvatar.
            onHoldPhotos.removeAllViews();
            onHoldName.setText(IconResources.string.conference_call_title);
            CircleImageView groupAvatar = new CircleImageView(getContext());
            groupAvatar.setLayoutParams(new FrameLayout.LayoutParams(onHoldImageSize, onHoldImageSize));
            groupAvatar.setImageResource(IconResources.drawable.default_group_avatar_icon);
            photoView = groupAvatar;

            onHoldPhotos.addView(photoView);
            onHoldLayout.setVisibility(VISIBLE);
        } else {
            String number = onHoldCall.getNumber();
            CallId callId = DelegatingCallIdFactory.getInstance().createCallId(number);
            String phoneNumber = callId.getFormattedNumber(0);
            long userId = DelegatingCallActionHandler.getInstance().getUserId(getContext(), phoneNumber);
            String displayName;
            // For a held video call with a phone-book user the name comes from the cached map;
            // otherwise from the call's display name.
            if (onHoldCall.isVideoCall() && DelegatingCallActionHandler.getInstance().isPhoneBookUser(userId)) {
                displayName = DelegatingCallActionHandler.getInstance().getUserNameFromCachedMap(getContext(), callId);
            } else {
                displayName = onHoldCall.getDisplayName();
            }

            final boolean isPrivate = callId.isPrivateNumber();
            // A private number always shows the private-number string; an empty name falls back to
            // the plain number.
            if (isPrivate) {
                displayName = getString(IconResources.string.private_number);
            } else if (TextUtils.isEmpty(displayName)) {
                displayName = callId.getPhoneNumber();
            }

            // AvatarListener will set avatar for this user when avatar becomes available.
            DelegatingCallActionHandler.getInstance().loadUserAvatar(getContext(), callId, true, avatarListener);
            photoView = onHoldAvatar;

            // The conference branch can detach onHoldAvatar with removeAllViews, so it is re-added
            // only when it has no parent, since adding a view that already has one throws
            // IllegalStateException.
            if (photoView.getParent() == null) {
                onHoldPhotos.removeAllViews();
                onHoldPhotos.addView(photoView);
            }

            onHoldName.setText(displayName);
        }

        onHoldLayout.setVisibility(VISIBLE);

        final int simCardIndex = onHoldCall.getSimSlot();
        updateSimCard(onHoldSimCardView, simCardIndex);
        // Must come after the strip is made visible and uses topOffset set in bindViews.
        applyTopMargin(onHoldLayout, IconResources.dimen.in_call_on_hold_top_margin);
    }

    /**
     * Skipped on versions AndroidVersion reports as legacy. Otherwise the top margin becomes
     * status bar height plus the dimension, e.g. 24 + 16 = 40 px, written into the existing layout
     * params object while the other margins are kept.
     */
    private void applyTopMargin(View view, int dimenId) {
        if (AndroidVersion.isLegacyVersion()) {
            return;
        }

        final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int topMargin = topOffset + getResources().getDimensionPixelSize(dimenId);
        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
    }

    /**
     * Fades the root view while there is no foreground call.
     */
    public void setRootAlpha(float alphaValue) {
        if (CallManager.getInstance().getForegroundCall() == null) {
            // Maps 0..1 linearly onto 0.3..1.0, e.g. 0.5 gives 0.65, so the root never fully
            // disappears.
            this.rootView.setAlpha(.3f + .7f * alphaValue);
        }
    }

    /**
     * Shrinks the caller photo towards its small size as the value grows.
     */
    public void setPhotoScale(float scaleValue) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) avatar.getLayoutParams();
        // Linear between the two sizes: with a full size of 120 px and a delta of 60, a value of
        // 0.5 gives 90 px; 0 keeps full size and 1 reaches the small size. Width and height stay
        // equal.
        params.height = (int) (photoSize - photoSizeDelta * scaleValue);
        params.width = (int) (photoSize - photoSizeDelta * scaleValue);
        avatar.setLayoutParams(params);
    }

    /**
     * These controller actions all delegate to the button fragment, which exists only after
     * onViewCreated has run.
     */
    @Override
    public void answer() {
        actionButtonsFragment.swipeAnswer();
    }

    @Override
    public void switchCalls() {
        actionButtonsFragment.switchCalls();
    }

    @Override
    public void hangUp() {
        actionButtonsFragment.endCall();
    }

    @Override
    public void reject() {
        actionButtonsFragment.swipeReject();
    }
}
