/*
 * An empty marker type; SipClient implements it and addCallback accepts it.
 */
package com.galnonix.sip;

public interface SipCallback
{
}
