package com.galnonix.utilitylibrary;

/**
 * BitmapUtils under the name the message sending service uses.
 */
public class ResourceUtils extends BitmapUtils {
}
