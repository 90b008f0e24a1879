package com.galnonix.oip.dataprovider.content;

import android.content.Context;

import com.galnonix.utilitylibrary.logging.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Content manager handles saving of various types of data into the specified categories.
 *
 * <p>Every asset is stored with the time it was stored in its file name.</p>
 *
 * @param <T> Specifies the type of the object
 */
public abstract class ContentManager<T> {

  /**
   * Tag passed to Logger for every message this class logs.
   */
  private static final String TAG = "ContentManager";
  protected Context context;

  /**
   * Creates a new manager for the specifies type of content.
   */
  ContentManager(Context context) {
    // The application context is kept so a manager never holds on to an Activity or other
    // short-lived context.
    this.context = context.getApplicationContext();
  }

  /**
   * Stores the object into the contents folder. Gives a name to it depending on the time of its
   * run. Stores to the specified group of contents.
   *
   * @return Returns the absolute path to the stored item.
   */
  public String store(T object, String name) {

    // Each content type gets its own private app directory, named by getType(); getDir creates it
    // if it doesn't exist yet.
    File contentsDirectory = context.getDir(getType(), Context.MODE_PRIVATE);
    // Two stores of the same name in the same millisecond resolve to one file, and the second
    // overwrites the first.
    File result = new File(contentsDirectory, getFileName(name));
    FileOutputStream outputStream = null;

    try {
      outputStream = new FileOutputStream(result);
      storeObject(object, outputStream);
    } catch (FileNotFoundException e) {
      Logger.logError(TAG, "A file output stream couldn't be created!");
    } finally {

      try {
        // When the stream couldn't be opened it is still null here; both that case and a failed
        // close only log.
        outputStream.close();
      } catch (IOException | NullPointerException e) {
        Logger.logError(TAG, "A file output stream couldn't be closed!");
      }
    }

    // The absolute path is returned whether or not the object was actually written.
    return result.getAbsolutePath();
  }

  /**
   * Saves the object directly to the file output stream.
   * It is up to the implementing class to decide whether to perform compression or multiple method
   * calls or even create intermediate streams.
   */
  protected abstract void storeObject(T object, FileOutputStream outputStream);

  /**
   * Returns the type of the content managed by this content manager.
   * <p>Generally this is how content is separated.</p>
   */
  protected abstract String getType();

  /**
   * Determines the actual file name by prefixing the given name with the current time.
   */
  private String getFileName(String fileName) {
    // For example, name "a.webp" stored at 1234 ms gives "1234_a.webp".
    return System.currentTimeMillis() + "_" + fileName;
  }

  /**
   * Deletes all files of the content type managed by this content manager.
   */
  public void deleteAll() {
    File contentsDirectory = context.getDir(getType(), Context.MODE_PRIVATE);
    // Only the direct children of the type's directory are deleted; the result of each delete is
    // ignored.
    File[] children = contentsDirectory.listFiles();
    for (File file : children) {
      file.delete();
    }
  }
}
