package com.galnonix.utilitylibrary.tone;

import android.media.ToneGenerator;

public class ToneSession {
    private final ToneGenerator generator;
    private final int toneId;

    /**
     * Binds one generator to one fixed tone id.
     */
    ToneSession(ToneGenerator generator, int toneId) {
        this.generator = generator;
        this.toneId = toneId;
    }
    public void playTone() {
        generator.startTone(toneId);
    }

    public void stopTone() {
        // Stops whatever tone the generator is currently playing.
        generator.stopTone();
    }

    public void release() {
        // Frees the native tone generator; the session must not be used afterwards.
        generator.release();
    }
}
