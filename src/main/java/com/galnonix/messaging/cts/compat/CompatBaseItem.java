/*
 * Exposes NoUsersSource under this package without adding any behavior.
 */
package com.galnonix.messaging.cts.compat;

import com.galnonix.ctsmessaging.base.callbacks.NoUsersSource;

public class CompatBaseItem extends NoUsersSource {
}
