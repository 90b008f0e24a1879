/*
 * Base for loaders that open a resource from a Uri; DatabaseAccessor calls load, then release.
 */
package com.galnonix.database;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

abstract class UriLoader<T> {

    final Uri uri;

    UriLoader(Uri uri) {
        this.uri = uri;
    }

    @Nullable
    protected abstract T load(Context context);

    abstract void release(@Nullable T resultStream);
}
