/*
 * Holds no members; OipSdk's constructor creates one per SDK instance.
 */
package com.galnonix.oip;

public class SdkComponents {
}
