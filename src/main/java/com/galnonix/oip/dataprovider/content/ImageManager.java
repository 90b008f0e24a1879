package com.galnonix.oip.dataprovider.content;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileOutputStream;

/**
 * Image manager is part of the content manager used for managing images.
 * This class handles storing images while all other functionality is shared
 * with {@link ContentManager}.
 */

public class ImageManager extends ContentManager<Bitmap> {

  /**
   * Highest quality setting for the compressor.
   */
  private static final int QUALITY = 100;
  private static final String IMAGE_TYPE = "image";

  public ImageManager(Context context) {
    super(context);
  }

  @Override
  protected void storeObject(Bitmap bitmap, FileOutputStream outputStream) {
    // No extension is added here, so the name given to store() decides it; the compress result is
    // ignored.
    bitmap.compress(Bitmap.CompressFormat.WEBP, QUALITY, outputStream);
  }

  @Override
  protected String getType() {
    return IMAGE_TYPE;
  }
}
