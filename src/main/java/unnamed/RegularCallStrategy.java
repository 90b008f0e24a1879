/*
 * Places an ordinary cellular call. performCall normalizes the destination and builds an
 * ACTION_CALL intent aimed at the chosen SIM and a system dialer. placeCall hands the intent to
 * TelecomManager on API 23 and later, or starts it as an activity on older versions. Both
 * constructors refuse VoIP-only configurations, and trackCall decides whether CallManager is told
 * about the outgoing call.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telecom.TelecomManager;

import com.galnonix.callinitializer.CallInitializer;
import com.galnonix.callinitializer.R;
import com.galnonix.phonenumberlibrary.PhoneNumberCache;
import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.utilitylibrary.sim.SimCardManager;
import com.eldetor.pro.callstatepresenter.call.CallManager;

import java.util.List;

public class RegularCallStrategy extends CallStrategy {

    private boolean trackCall;

    /**
     * This form always tracks the call; the factory uses it only on its VoIP-capable fallback
     * path.
     */
    RegularCallStrategy(CallBuilder builder) {
        super(builder);
        if (CallInitializer.getInstance().getSettings().isVoipOnly()){
            throw new IllegalStateException("This is VoIP only configuration.Regular calls are not permitted");
        }
        this.trackCall = true;
    }

    RegularCallStrategy(CallBuilder builder, boolean trackCall) {
        super(builder);
        if (CallInitializer.getInstance().getSettings().isVoipOnly()){
            throw new IllegalStateException("This is VoIP only configuration.Regular calls are not permitted");
        }
        this.trackCall = trackCall;
    }

    @Override
    protected void performCall() {
        // Passing true lets the network country take part in the international check.
        boolean isInternationalCall = PhoneNumberUtility.isInternationalCall(builder.context, builder.callId, true);
        // The number is formatted with format(3); normalizeNumber may then replace the configured
        // prefix with '+' for international calls.
        String phoneNumber = PhoneNumberCache.getOrParse(builder.callId.getRawNumber()).format(3);
        phoneNumber = PhoneNumberUtility.normalizeNumber(phoneNumber, isInternationalCall);

        // Any number containing "+1" loses every '+', e.g. "+15551234" becomes "15551234".
        if (phoneNumber.contains("+1")) {
            phoneNumber = phoneNumber.replace("+", "");
        }

        boolean isCallIntentValid = false;
        // Without CALL_PHONE nothing is dialed and the listener gets a FailedCallResult.
        if (PermissionHelper.isPermissionGranted(builder.context, Manifest.permission.CALL_PHONE)) {
            Intent callIntent = buildCallIntent(builder.context, phoneNumber, builder.simSlotIndex);
            isCallIntentValid = true;
            placeCall(builder.context, callIntent);
        }
        if (!isCallIntentValid) {
            CallResult errorMessage = new FailedCallResult("CALL_PHONE permission is not granted by user!");
            reportResult(errorMessage);
        }
    }

    @SuppressLint("NewApi")
    private void placeCall(Context context, Intent callIntent) {
        if (trackCall) {
            // Registration happens before the call is handed to the system.
            CallManager.getInstance().registerOutgoingCall(builder.callId);
        }
        Object telecomManager = context.getSystemService(Context.TELECOM_SERVICE);
        // TelecomManager.placeCall receives the intent's extras, so the phone account handle from
        // createBaseIntent selects the SIM; the intent's package and flags are not used on this
        // path.
        if (AndroidVersion.isAtLeastMarshmallow() && telecomManager != null) {
            ((TelecomManager) telecomManager).placeCall(callIntent.getData(), callIntent.getExtras());
        } else {
            if (!setDialerPackage(callIntent)) {
                Logger.logInfo("RegularCallStrategy", "Failed to set system dialer package.");
            }
            context.startActivity(callIntent);
        }
        // Success is reported once the request is handed off; the code does not wait for the call
        // to connect.
        reportResult(new SuccessCallResult());
        CallInitializer.getInstance().sendCellularCallGAEvent();
    }

    private static Intent buildCallIntent(Context context, String phoneNumber, int simSlotIndex) {
        // Uri.encode escapes characters such as '+' and '#' before they go into the tel: URI.
        Intent intent = createBaseIntent(context, Uri.encode(phoneNumber), simSlotIndex);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> callIntentActivities = pm.queryIntentActivities(intent, 0);
        // One activity is pinned only when several can handle the call: the first from a system
        // app wins. Apps not found when looked up are logged and skipped.
        if (callIntentActivities.size() > 1) {
            String packageName;
            ApplicationInfo appInfo;
            for (ResolveInfo info : callIntentActivities) {
                packageName = info.activityInfo.packageName;
                try {
                    appInfo = pm.getApplicationInfo(packageName, 0);
                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                        intent.setPackage(packageName);
                        return intent;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.logWarning("RegularCallStrategy", e.getMessage());
                }
            }
        }

        return intent;
    }

    private static Intent createBaseIntent(Context context, String phoneNumber, int simSlotIndex) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // On API 23 and later the SIM is chosen by a PhoneAccountHandle extra. On API 22 the slot
        // index is written under every extra name listed in sim_slot_names. Single-SIM devices get
        // no extra.
        if (SimCardManager.getInstance().supportsMultipleSims()) {
            if (AndroidVersion.isAtLeastMarshmallow()) {
                intent.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, SimCardManager.getInstance()
                        .getPhoneAccountHandle(simSlotIndex));
            } else if (AndroidVersion.isAtLeastLollipopMr1()) {
                String[] simSlotNamesArray = context.getResources().getStringArray(R.array.sim_slot_names);
                for (String simSlotName : simSlotNamesArray) {
                    intent.putExtra(simSlotName, simSlotIndex);
                }
            }
        }

        return intent;
    }

    private boolean setDialerPackage(Intent intent) {
        // Returns true after pinning the first resolving activity from a system app; false leaves
        // the intent unpinned and the call still starts.
        List<ResolveInfo> callIntentActivities = builder.context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : callIntentActivities) {
            if ((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                intent.setPackage(info.activityInfo.packageName);
                return true;
            }
        }
        return false;
    }
}
