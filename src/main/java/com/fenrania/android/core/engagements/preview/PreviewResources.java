package com.fenrania.android.core.engagements.preview;

/** The preview library's resource table (R) under the name the app's content screens use. */
public final class PreviewResources {
    private PreviewResources() {
    }

    public static final class Id {
        public static final int fragmentHolder = R.id.fragmentHolder;
    }
}
