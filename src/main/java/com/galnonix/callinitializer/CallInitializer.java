/*
 * Wires the call library into an app through one process-wide instance. initialize stores the
 * host's CallConfiguration and CallFeatures, then hands notification, action-handler,
 * in-call-service, SIP, session and call-id settings to their singletons, connects to the server
 * and starts the global call-state observer. After that the instance is the CallFeatures the
 * library calls back into, and it passes each such call straight to the host delegate. It also
 * offers helpers that route calls, build intents and post status events. The setup steps run in a
 * fixed order because later ones read what earlier ones stored.
 */
package com.galnonix.callinitializer;

import android.content.Context;
import android.content.Intent;

import com.galnonix.android.call.CallActionHandler;
import com.galnonix.android.call.InCallActivity;
import com.galnonix.android.videocalling.listener.ConnectionCompletedListener;
import com.galnonix.api.request.SessionConfig;
import com.galnonix.call.library.configuration.CallId;
import com.galnonix.call.library.configuration.CallManager;
import com.galnonix.call.library.configuration.CallStateHolder;
import com.galnonix.call.library.configuration.CallStateSource;
import com.galnonix.call.library.configuration.ConfigurationSource;
import com.galnonix.call.library.configuration.DelegatingCallIdFactory;
import com.galnonix.call.library.configuration.DelegatingUserInfoProvider;
import com.galnonix.call.library.configuration.UserInfoProvider;
import com.galnonix.call.library.configuration.callIdImplementations.PhoneNumberCallIdFactory;
import com.galnonix.call.library.configuration.callIdImplementations.UserIdCallIdFactory;
import com.galnonix.callinitializer.callrouting.CallRouter;
import com.galnonix.callinitializer.capabilityservice.VoIpWithFallbackCapabilityService;
import com.galnonix.callinitializer.defaults.CallConfigurationProvider;
import com.galnonix.callinitializer.defaults.NoOpCallIntentProvider;
import com.galnonix.callinitializer.incallservice.InCallServiceImpl;
import com.galnonix.sip.SipClient;
import com.galnonix.sip.SipObserver;
import com.galnonix.sip.SipPreferences;
import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.dialer.InCallServiceRegistry;
import com.galnonix.utilitylibrary.sim.SimCardManager;
import com.eldetor.pro.callstatepresenter.GlobalCallStateObserver;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.notifications.CallNotificationController;
import com.eldetor.pro.callstatepresenter.notifications.CallNotificationManager;
import com.eldetor.pro.callstatepresenter.notifications.NotificationModelProvider;

import org.greenrobot.eventbus.EventBus;

import unnamed.CallCapabilityDelegate;
import unnamed.CallConfiguration;
import unnamed.CallFacade;
import unnamed.CallFeatures;
import unnamed.CallNavigator;
import unnamed.CallNotificationPresenter;
import unnamed.CallServiceDelegate;
import unnamed.DelegatingCallActionHandler;
import unnamed.CallServiceManager;
import unnamed.CameraResolutionPrefs;
import unnamed.ContactHolder;
import unnamed.DefaultCallHandler;
import unnamed.NetworkStateManager;
import unnamed.SipDelegate;

/**
 * API entry point for the call library.
 */
public class CallInitializer implements CallFeatures {

  /**
   * Created lazily by getInstance. setUpConfiguration reads settings back through getInstance(),
   * so initialize must be called on the same object that getInstance returns.
   */
  private static CallInitializer instance;

  /**
   * Host implementation that the CallFeatures overrides forward to. It stays null until initialize
   * runs, so those overrides throw NullPointerException if they are used before that.
   */
  private CallFeatures delegate;
  private CallConfiguration settings;
  /**
   * Built in setUpNotifications and used by showCallNotification; it stays null until initialize
   * runs.
   */
  private CallNotificationController notifier;

  /**
   * Double-checked creation: the outer null test skips the lock once the instance exists, and the
   * inner test stops two threads that both saw null from each creating an instance.
   */
  public static CallInitializer getInstance() {
    if (instance == null) {
      synchronized (CallInitializer.class) {
        if (instance == null) {
          instance = new CallInitializer();
        }
      }
    }
    return instance;
  }

  /**
   * setUpCallStateListener and connectServer both dereference serverDefinition, so it cannot be
   * null, and settings is dereferenced for the three getters passed to setUpConfiguration.
   */
  public void initialize(Context context,
                         final CallConfiguration settings,
                         CallFeatures delegate,
                         NotificationModelProvider notifierProvider,
                         CallActionHandler actionHandler,
                         CallNavigator eventListener,
                         final SipObserver sipObs,
                         final ServerDefinition serverDefinition) {

    SimCardManager.initialize(context);

    // Stored before any setup step because setUpConfiguration reads settings back through
    // getInstance(), and the delegates built below wrap this object.
    this.delegate = delegate;
    this.settings = settings;

    setUpNotifications(notifierProvider);
    setUpCallActionHandler(actionHandler);
    registerInCallService();
    // Must run before connectServer, which reaches the call status through the CallServiceManager
    // set up here.
    setUpCallServices(context);
    setUpEventListener(eventListener);
    setUpSip(context, sipObs);
    CallFacade.getInstance().setActions(new CallServiceDelegate(this));
    // Copies the token, user name and base URL into SessionConfig before connectServer sends the
    // same values to the server.
    setUpCallStateListener(serverDefinition);
    // Each settings getter receives the context. The voip settings become the user-info provider,
    // the call settings the configuration source and the SIM settings the call-state source,
    // matching setUpConfiguration's parameter order.
    setUpConfiguration(settings.getVoipSettings(context), settings.getCallSettings(context), settings.getSimSettings(context));

    connectServer(context, serverDefinition);

    // Started last, once notifications, SIP and configuration are in place.
    GlobalCallStateObserver.getInstance(context).startObserving();
  }

  public void initializeWithConfig(Context context,
                                   CallFeatures delegate,
                                   NotificationModelProvider notifierProvider,
                                   CallActionHandler actionHandler,
                                   UserInfoProvider configProvider,
                                   ServerDefinition serverDef) {
    // Wraps the single UserInfoProvider in a CallConfigurationProvider so it can serve as the full
    // CallConfiguration. The remaining arguments are a NoOpCallIntentProvider as navigator and a
    // null SIP observer.
    CallConfigurationProvider callConfig = new CallConfigurationProvider(configProvider);
    initialize(context, callConfig, delegate, notifierProvider, actionHandler, new NoOpCallIntentProvider(), null, serverDef);
  }

  public void registerVideoCallListener(ConnectionCompletedListener listener) {
    // Throws when CallServiceManager has no call status yet, which the message ties to not having
    // called the init method first.
    if (CallServiceManager.getInstance().getCallStatus() == null) {
      throw new RuntimeException("Call init method first");
    }
    CallServiceManager.getInstance().getCallStatus().registerCallListener(listener);
  }

  public void unregisterVideoCallListener(ConnectionCompletedListener listener) {
    if (CallServiceManager.getInstance().getCallStatus() == null) {
      throw new RuntimeException("Call init method first");
    }
    CallServiceManager.getInstance().getCallStatus().unregisterCallListener(listener);
  }

  /**
   * Sends base URL, user name, application id and token, in that order, through the call status;
   * it relies on setUpCallServices having already run.
   */
  private void connectServer(Context context, ServerDefinition serverDefinition) {
    CallServiceManager.getInstance().getCallStatus().sendCallMessage(context,
                                                             serverDefinition.getBaseServerUrl(),
                                                             serverDefinition.getUserName(),
                                                             serverDefinition.getApplicationId(),
                                                             serverDefinition.getAuthToken());
  }

  private void setUpConfiguration(UserInfoProvider userInfo,
                                  ConfigurationSource configSource,
                                  CallStateSource callSettings) {
    DelegatingUserInfoProvider.getInstance().setProvider(userInfo);
    // Written fully qualified because this CallConfiguration is the library's configuration
    // singleton, not the settings type imported for this class.
    com.galnonix.call.library.configuration.CallConfiguration.getInstance().setProvider(configSource);
    CallStateHolder.getInstance().setSource(callSettings);
    CallManager.getInstance().setHandler(new DefaultCallHandler());
    // With direct dial enabled, call ids are made from user ids; otherwise they are made from
    // phone numbers. The chosen factory decides how later createCallId calls, such as those in
    // PushMessageHandler, turn a number into a CallId.
    if (CallInitializer.getInstance().getSettings().isDirectDialEnabled()) {
      DelegatingCallIdFactory.getInstance().setFactory(new UserIdCallIdFactory());
    } else {
      DelegatingCallIdFactory.getInstance().setFactory(new PhoneNumberCallIdFactory());
    }
  }

  private void registerInCallService() {
    // On devices without telecom support, no in-call service class is registered.
    if (AndroidVersion.isTelecomSupported()) {
      InCallServiceRegistry.getInstance().setInCallServiceClass(InCallServiceImpl.class);
    }
  }

  private void setUpNotifications(NotificationModelProvider notifierProvider) {
    // Kept in the notifier field so that showCallNotification updates the same presenter the
    // notification manager holds.
    notifier = new CallNotificationPresenter(notifierProvider);
    CallNotificationManager.getInstance().setController(notifier);
  }

  private void setUpCallActionHandler(CallActionHandler actionHandler) {
    DelegatingCallActionHandler.getInstance().setDelegate(actionHandler);
  }

  private void setUpCallServices(Context context) {
    CallServiceManager.getInstance().initialize(context, new CallCapabilityDelegate(this));
    CameraResolutionPrefs.getInstance().init(context);
  }

  private void setUpSip(Context context, SipObserver sipObserver) {
    // Registers both the host observer and a SipDelegate wrapping this instance, so SIP events
    // reach both.
    SipClient.getInstance().addObserver(sipObserver);
    SipClient.getInstance().addCallback(new SipDelegate(this));
    SipPreferences.getInstance().initPreferences(context);
  }

  private void setUpEventListener(CallNavigator eventListener) {
    CallFacade.getInstance().setNavigator(eventListener);
    CallFacade.getInstance().setActions(new CallServiceDelegate(this));
  }

  private void setUpCallStateListener(ServerDefinition def) {
    // The user name also serves as the session's client id.
    SessionConfig.getInstance().setAuthToken(def.getAuthToken());
    SessionConfig.getInstance().setClientId(def.getUserName());
    SessionConfig.getInstance().setBaseUrl(def.getBaseServerUrl());
  }

  public CallConfiguration getSettings() {
    return settings;
  }

  @Override
  public void sendCellularCallGAEvent() {
    // This override and the others below forward unchanged to the host delegate and add no logic
    // of their own.
    delegate.sendCellularCallGAEvent();
  }

  @Override
  public void sendVoIPCallGAEvent() {
    delegate.sendVoIPCallGAEvent();
  }

  @Override
  public void simChangedEvent(Context context) {
    delegate.simChangedEvent(context);
  }

  @Override
  public void handleRequiredPermissions(Context context, CallId callId, Call2.CallType callType, String[] permissions) {
    delegate.handleRequiredPermissions(context, callId, callType, permissions);
  }

  @Override
  public Intent getUSSDIntent(Context context, String code) {
    return delegate.getUSSDIntent(context, code);
  }

  @Override
  public Intent getSimCardChooserIntent(Context context, CallId callId, boolean isVideo) {
    return delegate.getSimCardChooserIntent(context, callId, isVideo);
  }

  @Override
  public boolean isRegisteredUser(Context context, String rawNumber) {
    return delegate.isRegisteredUser(context, rawNumber);
  }

  @Override
  public boolean isUserBlocked(Context context, String rawNumber) {
    return delegate.isUserBlocked(context, rawNumber);
  }

  @Override
  public void setUserDisplayName(Context context, String rawNumber, Call2 displayName) {
    delegate.setUserDisplayName(context, rawNumber, displayName);
  }

  @Override
  public void saveCall(Context context, Call2 call) {
    delegate.saveCall(context, call);
  }

  @Override
  public int sendWakeUpRequest(Context context, String userName, String awakeID, int delay) {
    return delegate.sendWakeUpRequest(context, userName, awakeID, delay);
  }

  /**
   * Only marks the SIP client as running; initialize never calls it, so the host must call it
   * itself.
   */
  public void enableSip() {
    SipClient.getInstance().setRunning(true);
  }

  public Intent createInCallIntent(Context context, boolean isVideo, int callActionType) {
    return InCallActivity.createIntent(context, isVideo, callActionType);
  }

  /**
   * Delegates to CallRouter, whose strategy is fixed the first time the router is used.
   */
  public void routeCall(Context context, CallId callId, boolean isVideo) {
    CallRouter.getInstance().routeCall(context, callId, isVideo);
  }

  public void routeCallWithSlot(Context context, CallId callId, int slotId, boolean isVideo) {
    CallRouter.getInstance().routeCallWithSlot(context, callId, slotId, isVideo);
  }

  public void postStatusEvent(String status) {
    // Posts a ContactHolder carrying the status on the default EventBus, where any subscriber
    // registered for that type receives it.
    EventBus.getDefault().post(new ContactHolder(status));
  }

  public void showCallNotification(Context context, String callId, Call2.CallType callType, boolean isOutgoingCall) {
    // Uses the presenter made during initialize; before that, notifier is null.
    notifier.updateCallNotification(context, callId, callType, isOutgoingCall);
  }

  /**
   * Builds an explicit intent for VoIpWithFallbackCapabilityService. Nothing here starts the
   * service, so the caller must do that.
   */
  public Intent createPresenceCheckIntent(Context context, CallId callId) {
    Intent intent = new Intent(context, VoIpWithFallbackCapabilityService.class);
    setPresenceCheckExtras(intent, callId);
    return intent;
  }

  private void setPresenceCheckExtras(Intent intent, CallId callId) {
    // The action string and the presenceCheckCallId key form the contract with whatever reads this
    // intent, so any change to either must be matched on the reading side.
    intent.setAction("com.galnonix.callinitializer.capabilityservice.CapabilityService.startPresenceCheck");
    intent.putExtra("presenceCheckCallId", callId);
  }

  /**
   * Reports network connectivity only, not SIP registration or call settings.
   */
  public boolean isVoIpEnabled() {
    return NetworkStateManager.getInstance().isConnected();
  }

}
