package com.galnonix.utilitylibrary;

/**
 * PermissionHelper under the name the in-call screen uses.
 */
public class PermissionUtility extends PermissionHelper {
}
