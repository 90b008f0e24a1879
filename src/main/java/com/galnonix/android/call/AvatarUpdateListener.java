/*
 * Callback that receives loaded avatar data together with a flag saying whether it should be drawn
 * rounded.
 */
package com.galnonix.android.call;

public interface AvatarUpdateListener {
    void onAvatarUpdated(AvatarData avatarData, boolean useRoundedImage);
}
