/*
 * Mutable holder for a user's avatar: the full image URI, the thumbnail URI, a Glide cache
 * signature and the display name, all as public fields.
 */
package com.galnonix.android.call;

import android.net.Uri;

import com.bumptech.glide.signature.ObjectKey;

public class AvatarData {

    public Uri uri;
    public Uri thumbnailUri;
    public ObjectKey signature;
    public String userName;

    public AvatarData(Uri uri, Uri thumbnailUri, ObjectKey signature, String name) {
        this.uri = uri;
        this.thumbnailUri = thumbnailUri;
        this.signature = signature;
        this.userName = name;
    }
}
