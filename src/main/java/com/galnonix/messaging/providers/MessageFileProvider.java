package com.galnonix.messaging.providers;

import androidx.core.content.FileProvider;

/**
 * A plain subclass of {@link FileProvider} for the messaging module.
 */
public class MessageFileProvider extends FileProvider {
}
