/*
 * Checks ToneUtils and ToneUtilsBase against Robolectric's tone generator, audio manager and
 * vibrator shadows. The first test records, in order, the tones played by a beep and by a key-tone
 * session. The second sets the ringer mode to vibrate and expects ringOrVibrate to vibrate in a
 * pattern without playing the ringtone. It then expects stopRinging to end the vibration, and the
 * true flag to give a single fixed-length vibration instead.
 */
package com.galnonix.utilitylibrary.tone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ToneUtilsTest {

    @Test
    public void beepsAndKeyTonesArePlayed() {
        Application app = RuntimeEnvironment.getApplication();

        ToneUtils.playBeepTone(app);
        ToneSession keyTone = ToneUtilsBase.createTonePlayer(app);
        keyTone.playTone();

        // The beep plays the CDMA pip tone first, then the session plays tone type 23.
        assertEquals(java.util.Arrays.asList(ToneGenerator.TONE_CDMA_PIP, 23),
                ShadowToneGenerator.getPlayedTones().stream().map(ShadowToneGenerator.Tone::type).collect(Collectors.toList()));
    }

    @Test
    public void aSilencedPhoneOnlyVibratesInItsPattern() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        RingtonePlayer player = new RingtonePlayer(app, vibrator);

        ToneUtilsBase.ringOrVibrate(app, player, false);
        // The vibration can start after the call returns, so the pattern is polled for up to about
        // two seconds.
        for (int i = 0; i < 100 && shadowOf(vibrator).getPattern() == null; i++) {
            Thread.sleep(20);
        }

        // The pattern has no initial delay, then 900 ms of vibration, then 1000 ms of pause.
        assertArrayEquals(new long[]{0, 900, 1000}, shadowOf(vibrator).getPattern());
        assertFalse(player.isPlaying());
        ToneUtilsBase.stopRinging(player);
        assertFalse(shadowOf(vibrator).isVibrating());

        // With the flag true, a single 1000 ms vibration is expected instead of the pattern.
        ToneUtilsBase.ringOrVibrate(app, player, true);
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());
    }
}
