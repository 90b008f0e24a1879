package com.galnonix.utilitylibrary;

/**
 * AndroidVersion under the name the call and preview code use.
 */
public class VersionUtils extends AndroidVersion {
}
