/*
 * Places a call through an activity intent. With CALL_PHONE granted it sends ACTION_CALL, which
 * dials at once, and reports success; otherwise it opens the dialer with ACTION_DIAL and the
 * number filled in, and reports a failure result.
 */
package unnamed;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.galnonix.utilitylibrary.PermissionHelper;

public class ActionCallStrategy extends CallStrategy {
    ActionCallStrategy(CallBuilder builder) {
        super(builder);
    }

    @Override
    protected void performCall() {
        Intent intent;
        CallResult errorMessage;
        if (PermissionHelper.isPermissionGranted(builder.context, Manifest.permission.CALL_PHONE)) {
            intent = new Intent(Intent.ACTION_CALL);
            errorMessage = new SuccessCallResult();
        } else {
            intent = new Intent(Intent.ACTION_DIAL);
            // The dialer still opens in this branch, so listeners receive a failure even though
            // the user can finish the call by hand.
            errorMessage = new FailedCallResult("CALL_PHONE permission is not granted.");
        }
        intent.setData(Uri.parse("tel:" + builder.callId.getFormattedNumber(1)));
        // The builder holds the application context, which starts activities only in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.context.startActivity(intent);
        reportResult(errorMessage);
    }
}
