/*
 * Turns each string into a PhoneNumberCallId through the cached parse path, with no country code.
 */
package com.galnonix.call.library.configuration.callIdImplementations;

import com.galnonix.call.library.configuration.CallId;
import com.galnonix.call.library.configuration.CallIdFactory;

public class PhoneNumberCallIdFactory implements CallIdFactory {

    @Override
    public CallId createCallId(String id) {
        return new PhoneNumberCallId(id);
    }
}
