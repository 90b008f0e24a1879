/*
 * Shared audio helpers for calls: ringing or vibrating for an incoming call through a
 * RingtonePlayer, setting the AudioManager mode, and building ToneGenerators whose volume follows
 * a stream's current level. createTonePlayer wraps such a generator in a ToneSession that plays
 * the supervisory ringtone, and it returns null when construction fails.
 */
package com.galnonix.utilitylibrary.tone;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnonix.utilitylibrary.logging.FileLogger;
import com.galnonix.utilitylibrary.logging.Logger;

public class ToneUtilsBase {

    public enum AudioRoute {
        Normal, InCommunication, Ringtone
    }

    public static void ringOrVibrate(@NonNull Context context, @NonNull RingtonePlayer ringtonePlayer, boolean vibrationOnly) {
        // Vibration-only mode gives a single one-second buzz. Otherwise nothing happens while the
        // ringtone is already playing, so repeated calls do not restart it.
        if (vibrationOnly) {
            ringtonePlayer.vibrate();
        } else if (!ringtonePlayer.isPlaying()) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Sound plays only in normal ringer mode, while silent and vibrate modes still get the
            // repeating vibration pattern below.
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                ringtonePlayer.startRingtone();
            }
            ringtonePlayer.startVibrationPattern();
        }
    }

    public static AudioManager getAudioManager(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The noise suppression parameter is sent each time the manager is obtained, before it is
        // returned.
        if (am != null) am.setParameters("noise_suppression=auto;");

        return am;
    }

    public static void setAudioRoute(Context context, AudioRoute route) {
        FileLogger.logMessage("ToneUtilsBase","setAudioRoute() called with: route = [" + route + "]");
        AudioManager am = getAudioManager(context);
        switch (route) {
            case Normal:
                am.setMode(AudioManager.MODE_NORMAL);
                break;
            case Ringtone:
                am.setMode(AudioManager.MODE_RINGTONE);
                break;
            case InCommunication:
                am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                break;
        }
    }

    public static void stopRinging(@NonNull RingtonePlayer ringtonePlayer) {
        ringtonePlayer.stopRingtone();
    }

    protected static ToneGenerator createVolumeToneGenerator(Context context, int stream) {
        AudioManager audioM = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxPossibleVolume = audioM.getStreamMaxVolume(stream);
        float volume;
        // Scales the stream level to the 0-100 range that ToneGenerator takes, so level 5 of a
        // maximum of 15 gives 33.33, which the int cast cuts to 33.
        volume = ((float) audioM.getStreamVolume(stream) / maxPossibleVolume) * 100;
        Logger.logDebug("ToneUtilsBase","createToneGenerator volume: " + (int) volume);
        return new ToneGenerator(stream, (int) volume);
    }

    @Nullable
    public static ToneSession createTonePlayer(Context context) {
        try {
            ToneGenerator tone = createVolumeToneGenerator(context, AudioManager.STREAM_VOICE_CALL);
            return new ToneSession(tone, ToneGenerator.TONE_SUP_RINGTONE);
        } catch (RuntimeException e) {
            Logger.logErrorDetails("ToneUtilsBase", "Tone Generator problem", e);
        }
        return null;
    }
}
