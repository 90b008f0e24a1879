package com.galnonix.utilitylibrary;

/**
 * BitmapUtils under the name the messaging code uses.
 */
public class ImageUtils extends BitmapUtils {
}
