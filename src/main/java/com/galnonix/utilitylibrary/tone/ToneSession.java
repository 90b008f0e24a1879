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
}
