package com.galnonix.utilitylibrary.sound;

import com.galnonix.utilitylibrary.tone.ToneUtils;

/**
 * ToneUtils under the name the in-call screen uses.
 */
public class TonePlayer extends ToneUtils {
}
