/*
 * Opens the USSD activity when the phone account's state is forbidden for roaming; otherwise
 * delegates to the regular strategy.
 */
package unnamed;

import android.content.Intent;

import com.galnonix.call.library.configuration.CallStateHolder;
import com.galnonix.callinitializer.CallInitializer;
import com.galnonix.roaming.RoamingManager;

public class UssdCallStrategy extends CallStrategy {

    UssdCallStrategy(CallBuilder builder) {
        super(builder);
    }

    @Override
    protected void performCall() {
        // Both conditions in isStateForbidden must hold; otherwise the regular strategy runs and
        // reports its own result.
        if (isStateForbidden(builder.phoneAccountId)) {
            Intent intent = CallInitializer.getInstance().getUSSDIntent(builder.context, builder.callId.getUserId());
            builder.context.startActivity(intent);
            // Success here means the USSD activity was started.
            reportResult(new SuccessCallResult());
        } else {
            new RegularCallStrategy(builder).performCall();
        }
    }

    private boolean isStateForbidden(int subscriptionId) {
        return CallStateHolder.getInstance().hasState(subscriptionId)
                && RoamingManager.getInstance().isForbidden();
    }
}
