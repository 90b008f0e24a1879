/*
 * Holds the data for one carousel page: an image URL trimmed on construction, an optional title
 * and subtitle, and whether to show a play button. equals and hashCode use all four fields, which
 * lets ImageCarousel.setItems skip a list equal to the current one.
 */
package com.galnonix.carousel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CarouselItem {
    @Nullable
    public String title;
    @Nullable
    public String subtitle;
    @NonNull
    public String url;
    public boolean showPlayButton;

    public CarouselItem(@NonNull String url) {
        // This constructor sets the title to "" and leaves the subtitle null.
        this(url, "", false);
    }

    public CarouselItem(@NonNull String url, @Nullable String title, boolean showPlayButton) {
        // url must not be null, because trim() is called on it directly.
        this.url = url.trim();
        this.title = title;
        this.showPlayButton = showPlayButton;
    }

    public CarouselItem(@NonNull String url, @Nullable String title, @Nullable String subtitle, boolean showPlayButton) {
        this.url = url.trim();
        this.title = title;
        this.showPlayButton = showPlayButton;
        this.subtitle = subtitle;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CarouselItem item = (CarouselItem) o;
        // TextUtils.equals treats two nulls as equal, so a null title matches a null title but not
        // "".
        return showPlayButton == item.showPlayButton &&
                TextUtils.equals(url, item.url) &&
                TextUtils.equals(title, item.title) &&
                TextUtils.equals(subtitle, item.subtitle);
    }

    @Override
    public int hashCode() {
        // url is never null after construction, so it is hashed without a null check, and the
        // nullable fields hash to 0.
        int result = url.hashCode();
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (showPlayButton ? 1 : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        return result;
    }
}
