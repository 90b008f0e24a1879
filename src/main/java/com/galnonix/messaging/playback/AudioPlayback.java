/*
 * Playback contract implemented by AudioController and by the AudioPlayer it delegates to.
 */
package com.galnonix.messaging.playback;

public interface AudioPlayback {

    void play(long messageId, String path, int startPosition);

    void stop();

    AudioInfo getCurrentInfo();

    boolean isPlaying();

    void pause();

    void seekTo(int position);
}
