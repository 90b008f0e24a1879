/*
 * Builds and posts the ongoing call notification and the missed-call notification.
 * updateCallNotification reads the current call from CallStateManager and picks one of three
 * posting paths, all of which go through buildCallNotification. That method gets a builder from
 * NotificationBuilderFactory and fills in the title, text, icons and action buttons. The caller
 * then posts the result under the supplied id, replacing any earlier notification with that id.
 * Missed calls are handed to TaskExecutor2, and the posting step asks CallLogUtils how many new
 * missed calls exist to choose between a single-call and a summary notification.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.galnonix.android.call.InCallActivity;
import com.galnonix.call.library.configuration.DelegatingUserInfoProvider;
import com.galnonix.call.library.configuration.permissions.RequiredPermissions;
import com.galnonix.callinitializer.IconResources;
import com.galnonix.phonenumberlibrary.PhoneNumberCache;
import com.galnonix.phonenumberlibrary.country.PhoneNumberFormatter;
import com.galnonix.utilitylibrary.BitmapUtils;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.logging.FileLogger;
import com.eldetor.pro.callstatepresenter.CallStateManager;
import com.eldetor.pro.callstatepresenter.call.Call2;

public class CallNotificationUtils {

    /**
     * Posts a non-vibrating call notification with only the hang-up action; isConference only
     * switches the title to the conference label. The built notification is returned as well as
     * posted.
     */
    public static Notification notifyConferenceCall(Context context, String phoneNumber, String contactName, boolean isConference, int notificationId, Bitmap profilePicture) {
        Notification notification = buildCallNotification(context, phoneNumber, contactName, false, isConference, false, profilePicture);
        getNotificationManager(context).notify(notificationId, notification);
        return notification;
    }

    /**
     * Posts a non-vibrating notification. The isVideo argument decides whether answer and reject
     * buttons replace the hang-up button, which is why updateCallNotification passes a permission
     * result into it.
     */
    public static Notification notifyIncomingCall(Context context, String phoneNumber, String contactName, boolean isVideo, int notificationId, Bitmap profilePicture) {
        Notification notification = buildCallNotification(context, phoneNumber, contactName, isVideo, false, false, profilePicture);
        getNotificationManager(context).notify(notificationId, notification);
        return notification;
    }

    /**
     * Like notifyIncomingCall, but the builder is requested with the vibrate flag. The video flag
     * only chooses which permission set is checked. Answer and reject buttons appear only if that
     * set is fully granted; otherwise the notification offers hang-up.
     */
    private static Notification notifyCallWithVibration(Context context, String phoneNumber, String contactName, boolean isVideo, int notificationId, Bitmap profilePicture) {
        boolean hasPermission;
        if (isVideo) {
            hasPermission = PermissionHelper.hasAllPermissions(context, RequiredPermissions.instance.getCameraAndAudioPermissions());
        } else {
            hasPermission = PermissionHelper.hasAllPermissions(context, RequiredPermissions.instance.getAudioPermissions());
        }
        Notification notification = buildCallNotification(context, phoneNumber, contactName, hasPermission, false, true, profilePicture);
        getNotificationManager(context).notify(notificationId, notification);
        return notification;
    }

    /**
     * Rebuilds the notification from CallStateManager state and posts nothing once the call is
     * disconnected or when there is no current call. Incoming calls take the vibrating or plain
     * incoming path; every other state takes the conference path.
     */
    public static void updateCallNotification(Context context, boolean withVibration, int notificationId, Bitmap profilePicture) {
        if (CallStateManager.getInstance().isDisconnected()) {
            return;
        }
        Call2 call = CallStateManager.getInstance().getCurrentCall();
        if (call != null) {
            boolean isPermissionGranted;
            if (CallStateManager.getInstance().isIncoming()) {
                if (withVibration) {
                    notifyCallWithVibration(context, call.getPhoneNumber(), call.getContactName(), call.isVideo(), notificationId, profilePicture);
                } else {
                    // This branch decides video from getCallType, while the vibrating branch uses
                    // call.isVideo().
                    if (call.getCallType() == Call2.CallType.VIDEO_CALL) {
                        isPermissionGranted = PermissionHelper.hasAllPermissions(context, RequiredPermissions.instance.getCameraAndAudioPermissions());
                    } else {
                        isPermissionGranted = PermissionHelper.hasAllPermissions(context, RequiredPermissions.instance.getAudioPermissions());
                    }
                    notifyIncomingCall(context, call.getPhoneNumber(), call.getContactName(), isPermissionGranted, notificationId, profilePicture);
                }
            } else {
                // Non-incoming calls, conference or not, use this path, so they get the hang-up
                // action.
                notifyConferenceCall(context, call.getPhoneNumber(), call.getContactName(), call.isConference(), notificationId, profilePicture);
            }
        }
    }

    /**
     * A conference gets the conference title. Otherwise a non-empty contact name that differs from
     * the formatted number is the title; a name equal to the formatted number counts as no
     * contact. Without a contact, the formatted number is the title, or the private-number label
     * when formatting yields an empty result. Example: name Ann gives title Ann, with the number
     * or call state as text. A null name with a number formatted as X gives title X and no text.
     * The notification is ongoing and not auto-cancelled, so it stays until cancelNotification
     * removes it.
     */
    @VisibleForTesting
    private static Notification buildCallNotification(Context context, String phoneNumber, String contactName,
                                                      boolean isVideo, boolean isConference, boolean withVibrate, Bitmap profilePicture) {
        Intent bringToFrontIntent = new Intent(context, InCallActivity.class);
        bringToFrontIntent.setAction("bring_to_front");
        // The request code is the current time truncated to int. Each build therefore normally
        // gets a fresh PendingIntent instead of matching one created earlier with flags 0.
        PendingIntent bringToFrontPendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(),
                bringToFrontIntent, 0);

        // withVibrate is passed as the factory's incoming flag, which on Oreo and later selects
        // the high-importance incoming channel.
        NotificationCompat.Builder notificationBuilder = NotificationBuilderFactory.getInstance(context).createBuilder(context, withVibrate);

        if (AndroidVersion.supportsNotificationColor()) {
            notificationBuilder.setColor(ContextCompat.getColor(context, IconResources.color.primary_oip));
        }

        if (isConference) {
            notificationBuilder.setContentTitle(context.getString(IconResources.string.conference_call_title));
        } else {
            String formattedPHoneNumber = PhoneNumberFormatter.formatNumberDefault(context, PhoneNumberCache.getOrParse(phoneNumber), DelegatingUserInfoProvider.getInstance().getUserId());
            if (!TextUtils.isEmpty(contactName) && !TextUtils.equals(contactName, formattedPHoneNumber)) {
                //we have a contact
                notificationBuilder.setContentTitle(contactName);
                // In user-id configuration, the number is replaced by a call-state line from
                // setCallContentText.
                if (!DelegatingUserInfoProvider.getInstance().isUserIdConfiguration()) {
                    notificationBuilder.setContentText(formattedPHoneNumber);
                } else {
                    setCallContentText(context, notificationBuilder);
                }
            } else {
                if (TextUtils.isEmpty(formattedPHoneNumber)) {
                    notificationBuilder.setContentTitle(context.getString(IconResources.string.private_number));

                } else {
                    notificationBuilder.setContentTitle(formattedPHoneNumber);
                }
            }
        }
        notificationBuilder.setLargeIcon(resolveLargeIcon(context, profilePicture));
        notificationBuilder.setSmallIcon(IconResources.drawable.phone_call);
        notificationBuilder.setContentIntent(bringToFrontPendingIntent);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setAutoCancel(false);

        if (withVibrate) {
            notificationBuilder.setVibrate(new long[]{});
        }

        // This flag decides whether answer and reject are offered, not strictly whether the call
        // is video, since callers pass permission results into it.
        if (isVideo) {
            Intent answerCallIntent = new Intent(context, InCallActivity.class);
            answerCallIntent.setAction("com.galnonix.callinitializer.ACTION_ANSWER");
            // The three action intents share request code 0 but carry different actions, so
            // Android keeps them as separate PendingIntents. Only the answer intent uses
            // FLAG_UPDATE_CURRENT.
            PendingIntent answerCallPendingIntent = PendingIntent.getActivity(context, 0,
                    answerCallIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.addAction(IconResources.drawable.ic_call_notification,
                    context.getText(IconResources.string.accept), answerCallPendingIntent);

            Intent rejectCallIntent = new Intent(context, InCallActivity.class);
            rejectCallIntent.setAction("com.galnonix.callinitializer.ACTION_REJECT");
            PendingIntent rejectListenerPendingIntent = PendingIntent.getActivity(context, 0,
                    rejectCallIntent, 0);
            notificationBuilder.addAction(IconResources.drawable.ic_call_end_notification,
                    context.getText(IconResources.string.reject), rejectListenerPendingIntent);
        } else {
            Intent hangupCallIntent = new Intent(context, InCallActivity.class);
            hangupCallIntent.setAction("com.galnonix.callinitializer.ACTION_HANGUP");
            PendingIntent hangupPendingIntent = PendingIntent.getActivity(context, 0,
                    hangupCallIntent, 0);

            notificationBuilder.addAction(IconResources.drawable.ic_call_end_notification,
                    context.getText(IconResources.string.hangup), hangupPendingIntent);
        }

        return notificationBuilder.build();
    }

    /**
     * Sets an empty text when there is no current call. An incoming call shows the incoming-video
     * text for VIDEO_CALL and the generic incoming text for any other type. Any non-incoming call
     * shows the in-call text.
     */
    private static void setCallContentText(Context context, NotificationCompat.Builder notificationBuilder) {
        if (CallStateManager.getInstance().getCurrentCall() == null) {
            notificationBuilder.setContentText("");
        } else {
            if (CallStateManager.getInstance().isIncoming()) {
                //incoming call
                Call2.CallType callType = CallStateManager.getInstance().getCurrentCall().getCallType();

                int textResourceId = (callType == Call2.CallType.VIDEO_CALL ? IconResources.string.notification_incoming_video_call : IconResources.string.in_call_screen_incoming_call);
                String contentText = context.getResources().getString(textResourceId);

                notificationBuilder.setContentText(contentText);
            } else {
                notificationBuilder.setContentText(context.getResources().getString(IconResources.string.notification_in_call));
            }
        }
    }

    /**
     * A supplied picture is returned unchanged. Otherwise the default avatar drawable is converted
     * on Lollipop and later, and the phone-call drawable is decoded below that.
     */
    private static Bitmap resolveLargeIcon(Context context, Bitmap profilePicture) {
        if (profilePicture == null) {
            if (AndroidVersion.isLollipopOrLater()) {
                profilePicture = BitmapUtils.getBitmapFromDrawable(context, IconResources.drawable.all_default_avatar_icon);
            } else {
                profilePicture = BitmapFactory.decodeResource(context.getResources(), IconResources.drawable.phone_call);
            }
        }
        return profilePicture;
    }

    public static void cancelNotification(Context context, int notificationId) {
        getNotificationManager(context).cancel(notificationId);
    }

    /**
     * Defers all work to TaskExecutor2.executeSerial. The lambda captures the final arguments and
     * passes them in the different order that showMissedCallNotificationNow expects.
     */
    public static void showMissedCallNotification(final Context context, final String phoneNo, final String missedCallContactName, final Call2.CallType missedCallType, final int notificationId, final PendingIntent activePendingIntent, final Bitmap profilePicture) {
        TaskExecutor2.executeSerial(() ->
                showMissedCallNotificationNow(phoneNo, context, profilePicture, missedCallType,
                    missedCallContactName, activePendingIntent, notificationId));
    }

    /**
     * Counts new missed calls in the call log to choose the form. More than one gives a summary.
     * Any other count, including 0 when call-log permission is missing, shows the single call
     * described by the arguments.
     */
    private static void showMissedCallNotificationNow(final String phoneNo, final Context context, final Bitmap profilePicture, final Call2.CallType missedCallType, final String missedCallContactName, final PendingIntent activePendingIntent, final int notificationId) {
        FileLogger.logMessage("showNotification", "Show Notification 2 phone: " + phoneNo);
        if (context == null) {
            FileLogger.logMessage("NotificationUtility", "context is null");
            return;
        }

        FileLogger.logMessage("NotificationUtility", "After get name");

        String contactTitle;
        String distinctMissedCallCount;

        int missedCallCount = CallLogUtils.getMissedCallCount(context);

        NotificationCompat.Builder notificationBuilder = NotificationBuilderFactory.getInstance(context).createBuilder(context, false);

        // Summary form: the plural title uses the count as both quantity and argument, with the
        // video variant only when getMissedCallType returns 2. The text lists callers, for example
        // "Ann(2), Bob" for three calls.
        if (missedCallCount > 1) {
            FileLogger.logMessage("NotificationUtility", "there is more then one missed call");
            notificationBuilder.setLargeIcon(resolveLargeIcon(context, profilePicture));
            if (CallLogUtils.getMissedCallType(context) == 2) {
                contactTitle = context.getResources().getQuantityString(IconResources.plurals.missed_video_calls_notification, missedCallCount, missedCallCount);
            } else {
                contactTitle = context.getResources().getQuantityString(IconResources.plurals.missed_calls_notification, missedCallCount, missedCallCount);
            }
            notificationBuilder.setContentTitle(contactTitle);
            distinctMissedCallCount = CallLogUtils.getMissedCallNumbersText(context);
            notificationBuilder.setContentText(distinctMissedCallCount);
        } else {
            FileLogger.logMessage("NotificationUtility", "there is only one missed call");
            notificationBuilder.setLargeIcon(resolveLargeIcon(context, profilePicture));
            // Single form: the title follows the passed call type, and the text is the passed
            // contact name.
            if (missedCallType == Call2.CallType.VIDEO_CALL) {
                contactTitle = context.getResources().getString(IconResources.string.missed_video_call_notification);
            } else {
                contactTitle = context.getResources().getString(IconResources.string.missed_call_notification);
            }
            notificationBuilder.setContentTitle(contactTitle);
            notificationBuilder.setContentText(missedCallContactName);
        }

        if (AndroidVersion.supportsNotificationColor()) {
            notificationBuilder.setColor(ContextCompat.getColor(context, IconResources.color.primary_oip));
        }
        notificationBuilder.setSmallIcon(IconResources.drawable.ic_missed_call);
        // The ticker names the caller from the arguments, even in the summary form.
        notificationBuilder.setTicker(buildMissedCallTicker(context, missedCallContactName, phoneNo));
        notificationBuilder.setContentIntent(activePendingIntent);
        // Clearing the defaults turns off default sound, vibration and lights. Only the blue light
        // set next, 300 ms on and 300 ms off, is requested.
        notificationBuilder.setDefaults(0);
        notificationBuilder.setLights(Color.BLUE, 300, 300);
        // Unlike the call notification, this one is dismissed when tapped.
        notificationBuilder.setAutoCancel(true);

        FileLogger.logMessage("NotificationUtility", "Before notify, get notification manager");

        final NotificationManager notificationManager = getNotificationManager(context);

        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Builds a two-line ticker: the missed-call label, then the contact name only when it differs
     * from the formatted number, then CRLF and the formatted number. Example: name Ann gives the
     * label plus " Ann", then the number. A name equal to the formatted number gives just the
     * label, then the number.
     */
    private static CharSequence buildMissedCallTicker(Context context, String missedCallContactName, String missedCallContactPhoneNumber) {
        String phoneNumber = PhoneNumberCache.getOrParse(missedCallContactPhoneNumber).format(3);
        String messageDefaultEN = context.getResources().getString(IconResources.string.missed_call_notification);
        String tickerString;

        if (!(TextUtils.equals(missedCallContactName, phoneNumber))) {
            tickerString = messageDefaultEN + " " + missedCallContactName;
        } else {
            tickerString = messageDefaultEN;
        }

        tickerString = tickerString + "\r\n" + phoneNumber;
        return tickerString;
    }

    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
