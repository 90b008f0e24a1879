package unnamed;

import com.galnonix.callinitializer.CallInitializer;
import com.galnonix.sip.SipCallback;

/**
 * The call library's SIP callback, registered with SipClient by CallInitializer.
 */
public class SipDelegate implements SipCallback {
    public SipDelegate(CallInitializer callInitializer) {
    }
}
