package com.galnonix.oip;

/**
 * The app SDK module's resource table (R) under the name its callers use. Only the font table is
 * here so far, for OipIconFont.
 */
public final class AppResources {
    private AppResources() {
    }

    public static final class Font {
        public static final int oip_icons = R.font.oip_icons;
    }
}
