/*
 * Abstract base with default call handler answers: user id -1 for any number, never a phone-book
 * user, no SIM, and empty hooks for revalidation, conference participants, new calls and refresh.
 * Only updateCallNotification acts, forwarding the flag to the notification manager.
 */
package com.galnonix.callinitializer.defaults;

import android.content.Context;

import com.galnonix.android.call.CallActionHandler;
import com.eldetor.pro.callstatepresenter.notifications.CallNotificationManager;

import java.util.List;

import unnamed.ParticipantCallback;

public abstract class DefaultCallCallback implements CallActionHandler {
  @Override
  public long getUserId(Context context, String phoneNumber) {
    return -1;
  }

  @Override
  public boolean isPhoneBookUser(long userId) {
    return false;
  }

  @Override
  public void checkForRevalidation(Context context) {

  }

  @Override
  public void loadConferenceParticipants(Context context, List<String> phoneNumbers, ParticipantCallback callback) {

  }

  @Override
  public boolean isSimAvailable(Context context) {
    return false;
  }

  @Override
  public void updateCallNotification(Context context, boolean enabled) {
    CallNotificationManager.getInstance().setNotificationsEnabled(context, enabled);
  }

  @Override
  public void addNewCall(Context context) {

  }

  @Override
  public void triggerRefreshForNumber(Context context, String phoneNumber) {

  }
}
