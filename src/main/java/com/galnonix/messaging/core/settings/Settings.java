/*
 * Holds notification display settings in one shared instance that NotificationHelper reads.
 * Callers assemble a Settings through Builder and pass it to copyFrom on the shared instance.
 * Until then, the instance keeps its field defaults: enabled, not visible, color -1 and icon 0.
 * Both the private constructor and copyFrom clear vibration and sound whenever enabled is false.
 */
package com.galnonix.messaging.core.settings;

import androidx.annotation.DrawableRes;

@SuppressWarnings({"PMD.BooleanGetMethodName"})
public class Settings {
    // Created eagerly when the class loads, so getInstance needs no locking and returns the same
    // object for the whole process.
    private static final Settings instance = new Settings();


    private String title;

    @DrawableRes
    private int smallIconRes;
    private boolean enabled = true;
    private boolean visible = false;
    // -1 marks "no color"; NotificationHelper skips setColor for it.
    private int color = -1;
    private boolean highlighted;
    private boolean vibrationEnabled = false;
    private boolean soundEnabled;

    private Settings() {

    }

    private Settings(String title, @DrawableRes int smallIconRes,
                      boolean enabled, boolean visible, int color, boolean highlighted,
                      boolean vibrationEnabled, boolean soundEnabled) {
        this.title = title;
        this.smallIconRes = smallIconRes;
        this.enabled = enabled;
        this.visible = visible;
        this.color = color;
        this.highlighted = highlighted;
        // Vibration and sound only apply while enabled
        this.vibrationEnabled = vibrationEnabled && enabled;
        this.soundEnabled = soundEnabled && enabled;
    }

    public static Settings getInstance() {
        return instance;
    }

    // Only writes are synchronized; the getters are not, so a reader on another thread has no
    // guarantee of seeing all fields from the same copyFrom call.
    public synchronized void copyFrom(Settings source) {
        this.title = source.getTitle();
        this.smallIconRes = source.getSmallIconRes();
        this.enabled = source.isEnabled();
        this.visible = source.isVisible();
        this.color = source.getColor();
        this.highlighted = source.isHighlighted();
        // Reads the source's raw fields and applies the enabled rule again, so a source with
        // enabled false always yields vibration and sound off.
        this.vibrationEnabled = source.vibrationEnabled && source.enabled;
        this.soundEnabled = source.soundEnabled && source.enabled;
    }

    public String getTitle() {
        return title;
    }

    @DrawableRes
    public int getSmallIconRes() {
        return smallIconRes;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getColor() {
        return color;
    }

//-------------------------------inner Classes-----------------------------------------------------

    public static class Builder {
        private String title;
        @DrawableRes
        private int smallIconRes;
        private boolean enabled = true;
        private boolean visible = false;
        /**
         * Defaults to 0, unlike the -1 "no color" default of Settings, so an instance built
         * without setColor carries 0.
         */
        private int color;
        private boolean highlighted;
        /**
         * Builder has no setter for vibration or sound, so build always passes false for both.
         */
        private boolean vibrationEnabled;
        private boolean soundEnabled;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSmallIconRes(@DrawableRes int smallIconRes) {
            this.smallIconRes = smallIconRes;
            return this;
        }

        public Builder setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        /**
         * Example: Builder with setEnabled(false) and nothing else gives enabled false, visible
         * false, vibration and sound false, icon 0 and color 0.
         */
        public Settings build() {
            return new Settings(title, smallIconRes, enabled, visible, color, highlighted,
                    vibrationEnabled, soundEnabled);
        }
    }
}
