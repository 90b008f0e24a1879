/*
 * Immutable description of one download: source uri, notification title and description, an id the
 * caller uses to match callbacks, and a category that picks the destination subfolder.
 */
package com.galnonix.oip.download;

import android.net.Uri;

public class Downloadable {
    private String description;
    private int id;
    private Uri uri;
    private int category;
    private String title;

    public Downloadable(int id, Uri uri, String title, String description, int category) {
        this.id = id;
        this.uri = uri;
        this.title = title;
        this.description = description;
        this.category = category;
    }

    public int getId() {
        return this.id;
    }

    public Uri getUri() {
        return this.uri;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public int getCategory() {
        return this.category;
    }

    /**
     * Equality and hash use only id, so two items with the same id but different uris count as the
     * same download in the pending map.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (this.id != ((Downloadable) obj).id) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.id;
    }
}
