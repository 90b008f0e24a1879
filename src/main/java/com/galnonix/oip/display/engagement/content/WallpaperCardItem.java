/*
 * Content card for wallpapers. It uses a portrait image slot and, after the shared binding from
 * ContentCardItem, loads getImageUrl3 with the featured flag. Cards are built only through create,
 * which attaches a ContentEngagementViewModel and stores the card width.
 */
package com.galnonix.oip.display.engagement.content;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.galnonix.oip.database.entity.custom.EngagementWithMessages;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.viewmodel.engagement.content.ContentEngagementViewModel;

public class WallpaperCardItem extends ContentCardItem {
    public static DisplayItem create(EngagementWithMessages engagementWithMessages, int cardWidth) {
        WallpaperCardItem wallpaperCardItem = new WallpaperCardItem();
        wallpaperCardItem.setViewModel(new ContentEngagementViewModel(engagementWithMessages));
        wallpaperCardItem.cardWidth = cardWidth;
        return wallpaperCardItem;
    }

    private WallpaperCardItem() {
    }

    @Override
    public int getLayoutRes() {
        return 12;
    }

    @Override
    protected void initCardImage(ViewGroup viewGroup) {
        initPortraitImage(viewGroup);
    }

    @Override
    public void bindData(@NonNull EngagementWithMessages engagementWithMessages) {
        super.bindData(engagementWithMessages);
        // The image comes after super.bindData, so title, price, icon and dots are already set
        // when loading starts.
        loadImage(engagementWithMessages.getImageUrl3(), engagementWithMessages.isFeatured());
    }
}
