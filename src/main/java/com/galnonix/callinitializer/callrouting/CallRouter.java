/*
 * Places outgoing calls through one strategy picked once per process: a carrier controller when
 * user info is configured by user id or the device lacks multiple SIM support, and a SIM
 * controller otherwise. Each routing method first checks CallStateHolder. While that reports
 * active, the method raises CallInitializer's simChangedEvent instead of placing a call.
 */
package com.galnonix.callinitializer.callrouting;

import android.content.Context;

import com.galnonix.call.library.configuration.CallId;
import com.galnonix.call.library.configuration.CallStateHolder;
import com.galnonix.call.library.configuration.DelegatingUserInfoProvider;
import com.galnonix.callinitializer.CallInitializer;
import com.galnonix.utilitylibrary.sim.SimCardManager;

import unnamed.CallController;
import unnamed.CarrierCallController;
import unnamed.SimCallController;

/**
 * Determines how calls should route with the given configuration
 */
public class CallRouter {

  private static volatile CallRouter instance;

  /**
   * Assigned only in the constructor, so later configuration or SIM changes do not change it.
   */
  private CallController strategy;
  
  /**
   * Reads the user-info provider and the SIM manager, so CallInitializer.initialize should have
   * set up both before the first getInstance. A user-id configuration takes priority over SIM
   * count.
   */
  private CallRouter() {
    if (DelegatingUserInfoProvider.getInstance().isUserIdConfiguration()) {
      strategy = new CarrierCallController();
    } else if (SimCardManager.getInstance().supportsMultipleSims()) {
      strategy = new SimCallController();
    } else {
      strategy = new CarrierCallController();
    }
  }

  public static CallRouter getInstance() {
    if (instance == null) {
      synchronized (CallRouter.class) {
        if (instance == null) {
          instance = new CallRouter();
        }
      }
    }
    return instance;
  }

  public void routeCallDefault(Context context, CallId callId) {
    if (CallStateHolder.getInstance().isActive()) {
      CallInitializer.getInstance().simChangedEvent(context);
    } else {
      strategy.makeCall(context, callId);
    }
  }

  public void routeCall(Context context, CallId callId, boolean isVideo) {
    if (CallStateHolder.getInstance().isActive()) {
      CallInitializer.getInstance().simChangedEvent(context);
    } else {
      strategy.startCallWithCarrier(context, callId, isVideo);
    }
  }

  public void routeCallWithSlot(Context context, CallId callId, int slotId, boolean isVideo) {
    if (CallStateHolder.getInstance().isActive()) {
      CallInitializer.getInstance().simChangedEvent(context);
    } else {
      // slotId is passed through to the strategy without checks.
      strategy.makeCallWithSim(context, callId, slotId, isVideo);
    }
  }
}
