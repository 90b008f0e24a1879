/*
 * Wraps a string in a Glide ObjectKey for use as a cache signature.
 */
package com.galnonix.messaging.helpers;

import com.bumptech.glide.signature.ObjectKey;

public class CacheKeys {

	public static ObjectKey createObjectKey(String name) {
		return new ObjectKey(name);
	}
}
