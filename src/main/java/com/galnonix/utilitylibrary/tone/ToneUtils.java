/*
 * Builds and plays short ToneGenerator tones. The three play methods each create a generator on
 * the voice-call stream at that stream's current volume, hand it to keepTone so only the newest
 * generator stays alive, and then start one CDMA tone, logging construction failures instead of
 * throwing them. createToneGenerator is a separate builder on the DTMF stream whose result the
 * caller owns.
 */
package com.galnonix.utilitylibrary.tone;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

import com.galnonix.utilitylibrary.logging.Logger;

public class ToneUtils extends ToneUtilsBase {
    private static ToneGenerator lastTone;

    /**
     * Synchronized so that concurrent callers do not both release the same generator, and passing
     * the generator already kept does not release it.
     */
    private static synchronized void keepTone(ToneGenerator tone) {
        if (lastTone != null && lastTone != tone) lastTone.release();
        lastTone = tone;
    }

    public static ToneGenerator createToneGenerator(final Context context, int storedToneVolume) {
        if (context != null) {
            final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            int volume;
            // The ring volume acts as a mute switch: above 0 the stored volume is used, so ring
            // level 3 with a stored volume of 80 gives 80, while ring level 0 gives a silent
            // generator.
            if (currentVolume > 0) volume = storedToneVolume;
            else volume = currentVolume;

            try {
                return new ToneGenerator(AudioManager.STREAM_DTMF,
                        volume);
            } catch (RuntimeException e) {
                Logger.logError("ToneUtils", "Tone generator failed to load. \n" + e.getMessage());
            }
        }
        // Returned when the context is null or the generator could not be built.
        return null;
    }

    public static void playBeepTone(Context context) {
        try {
            ToneGenerator tone = createVolumeToneGenerator(context, AudioManager.STREAM_VOICE_CALL);
            keepTone(tone);
            tone.startTone(ToneGenerator.TONE_CDMA_PIP);
        } catch (RuntimeException e) {
            Logger.logError("ToneUtils", e.getMessage());
        }
    }

    public static void playWarningTone(Context context) {
        try {
            ToneGenerator tone = createVolumeToneGenerator(context, AudioManager.STREAM_VOICE_CALL);
            keepTone(tone);
            tone.startTone(ToneGenerator.TONE_CDMA_ALERT_NETWORK_LITE);
        } catch (RuntimeException e) {
            Logger.logErrorDetails("ToneUtils", "Tone generator initialization error.", e);
        }
    }

    public static void playNotificationTone(Context context) {
        try {
            ToneGenerator tone = createVolumeToneGenerator(context, AudioManager.STREAM_VOICE_CALL);
            keepTone(tone);
            tone.startTone(ToneGenerator.TONE_CDMA_NETWORK_CALLWAITING);
        } catch (RuntimeException e) {
            Logger.logErrorDetails("ToneUtils", "Tone generator initialization error.", e);
        }
    }
}
