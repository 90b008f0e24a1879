/*
 * Content card for stickers. It swaps in its own image layout and, after the shared binding, loads
 * the engagement's getImageUrl3. Cards are built only through create, which attaches a
 * ContentEngagementViewModel and stores the card width.
 */
package com.galnonix.oip.display.engagement.content;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.custom.EngagementWithMessages;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.viewmodel.engagement.content.ContentEngagementViewModel;

public class StickersCardItem extends ContentCardItem {
    public static DisplayItem create(EngagementWithMessages engagementWithMessages, int cardWidth) {
        StickersCardItem stickerCardItem = new StickersCardItem();
        stickerCardItem.setViewModel(new ContentEngagementViewModel(engagementWithMessages));
        stickerCardItem.cardWidth = cardWidth;
        return stickerCardItem;
    }

    private StickersCardItem() {
    }

    @Override
    public int getLayoutRes() {
        return 11;
    }

    @Override
    protected void initCardImage(ViewGroup viewGroup) {
        // The image view is the thumbnail inside the inflated stickers layout, not the layout
        // root.
        this.imageView = (ImageView) findOrInflate(viewGroup, AppResources.Layout2.image_view_stickers).findViewById(AppResources.Id.imageCardThumbnail);
    }

    @Override
    public void bindData(@NonNull EngagementWithMessages engagementWithMessages) {
        super.bindData(engagementWithMessages);
        // The featured flag passed to loadImage is the same flag that makes the base class show
        // the lock and not available.
        loadImage(engagementWithMessages.getImageUrl3(), engagementWithMessages.isFeatured());
    }
}
