/*
 * Callbacks for audio completion, pause and position updates, plus inherited error reporting.
 */
package com.galnonix.messaging.playback;

public interface AudioListener extends ErrorListener {
    void onAudioComplete(AudioInfo info);
    void onAudioPause(AudioInfo info);
    void onAudioUpdate(AudioInfo info, boolean scrub);
}
