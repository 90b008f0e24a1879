/*
 * Wraps each string, unchanged, in a UserIdToCall, so the ids are user ids rather than phone
 * numbers.
 */
package com.galnonix.call.library.configuration.callIdImplementations;

import com.galnonix.call.library.configuration.CallId;
import com.galnonix.call.library.configuration.CallIdFactory;

public class UserIdCallIdFactory implements CallIdFactory {

    @Override
    public CallId createCallId(String id) {
        return new UserIdToCall(id);
    }
}
