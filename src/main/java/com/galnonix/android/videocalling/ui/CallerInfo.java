/*
 * Mutable holder for what a call screen shows about the other party: a title, a subtitle, an
 * avatar Uri, a Glide key for the avatar and a flag for whether to show it.
 */
package com.galnonix.android.videocalling.ui;

import android.net.Uri;

import com.bumptech.glide.signature.ObjectKey;

public class CallerInfo {

    private String title;
    private String subtitle;
    private Uri avatarUri;
    private boolean showAvatar;
    /**
     * Glide signature for loading the avatar; a different key makes Glide treat the same Uri as a
     * new image.
     */
    private ObjectKey avatarKey;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Uri getAvatarUri() {
        return avatarUri;
    }

    public void setAvatarUri(Uri avatarUri) {
        this.avatarUri = avatarUri;
    }

    public ObjectKey getAvatarKey() {
        return avatarKey;
    }

    public void setAvatarKey(ObjectKey avatarKey) {
        this.avatarKey = avatarKey;
    }

    public boolean isShowAvatar() {
        return showAvatar;
    }

    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }
}
