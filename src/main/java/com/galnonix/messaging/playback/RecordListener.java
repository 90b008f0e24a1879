/*
 * Recording callbacks: too-short notes, remaining-time ticks, and the finished file with its send
 * flag.
 */
package com.galnonix.messaging.playback;

import java.io.File;

public interface RecordListener extends ErrorListener {


    void minimumTimeNotExceeded();

    void recordTimeUpdate(final long duration);

    void recordStop(final File file, long duration, boolean sendVoiceNote);
}
