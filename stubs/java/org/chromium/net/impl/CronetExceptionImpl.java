// Stand-in for Cronet's general request exception (see JavaCronetProvider).
package org.chromium.net.impl;

import org.chromium.net.CronetException;

public class CronetExceptionImpl extends CronetException {
    public CronetExceptionImpl(String message, Throwable cause) {
        super(message, cause);
    }
}
