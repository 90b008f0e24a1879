/*
 * Content card for ringtones. It uses a circular image slot and shows a fixed round audio icon
 * instead of an image from the engagement. Cards are built only through create, which attaches a
 * ContentEngagementViewModel and stores the card width.
 */
package com.galnonix.oip.display.engagement.content;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.custom.EngagementWithMessages;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.viewmodel.engagement.content.ContentEngagementViewModel;

public class RingtoneCardItem extends ContentCardItem {
    public static DisplayItem create(EngagementWithMessages engagementWithMessages, int cardWidth) {
        RingtoneCardItem audioCardItem = new RingtoneCardItem();
        audioCardItem.setViewModel(new ContentEngagementViewModel(engagementWithMessages));
        audioCardItem.cardWidth = cardWidth;
        return audioCardItem;
    }

    /**
     * Private, so create is the only way to get an instance with a view model.
     */
    private RingtoneCardItem() {
    }

    @Override
    public int getLayoutRes() {
        return 10;
    }

    @Override
    protected void initCardImage(ViewGroup viewGroup) {
        initCircleImage(viewGroup);
    }

    @Override
    public void bindData(@NonNull EngagementWithMessages engagementWithMessages) {
        super.bindData(engagementWithMessages);
        // Runs after the base binding, which fills the title, price, icon, dot and lock. The same
        // drawable is set for every ringtone.
        this.imageView.setImageDrawable(this.imageView.getContext().getResources().getDrawable(AppResources.Drawable2.audio_icon_round));
    }
}
