/*
 * Horizontal list section for one engagement category in a channel, the horizontal counterpart of
 * EngagementGridCardsFragment. create attaches a new EngagementItemViewModel. The base holder then
 * asks createItem for each TypedEngagement, which picks a card type by type code. bind sets the
 * category title, its click listener and the bottom padding.
 */
package com.galnonix.oip.display.engagement;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.custom.BaseDisplayableEngagement;
import com.galnonix.oip.database.entity.custom.EngagementType;
import com.galnonix.oip.database.entity.custom.EngagementWithMessages;
import com.galnonix.oip.database.entity.custom.ScheduledEngagement;
import com.galnonix.oip.database.entity.custom.TypedEngagement;
import com.galnonix.oip.display.engagement.content.RingtoneCardItem;
import com.galnonix.oip.display.engagement.content.StickersCardItem;
import com.galnonix.oip.display.engagement.content.WallpaperCardItem;
import com.galnonix.oip.display.engagement.content.promo.PromoCardItem;
import com.galnonix.oip.display.engagement.coupon.CouponCardItem;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.display.base.HorizontalListHolder;
import com.galnonix.oip.viewmodel.engagement.EngagementItemViewModel;

import java.util.List;

public class EngagementListFragment extends HorizontalListHolder<List<TypedEngagement>, TypedEngagement, EngagementItemViewModel> {

    public static EngagementListFragment create(EngagementType type, int channelId) {
        EngagementListFragment fragment = new EngagementListFragment();
        fragment.setViewModel(new EngagementItemViewModel(type, channelId));
        return fragment;
    }

    @Override
    protected DisplayItem createItem(@NonNull TypedEngagement data, int width) {
        // Type codes: 1 promo, 2 wallpaper, 3 stickers, 5 ringtone, 6 coupon; cards are created with width 0
        switch (data.getType().getCode()) {
            case 2:
                return WallpaperCardItem.create((EngagementWithMessages) data, 0);
            case 3:
                return StickersCardItem.create((EngagementWithMessages) data, 0);
            case 5:
                return RingtoneCardItem.create((EngagementWithMessages) data, 0);
            case 1:
                return PromoCardItem.create((EngagementWithMessages) data, 0);
            case 6:
                return CouponCardItem.create((ScheduledEngagement) data, 0, false);
            default:
                return EngagementCard.create((BaseDisplayableEngagement) data);
        }
    }

    @Override
    public int getLayoutRes() {
        return 14;
    }

    @Override
    public void bind(@NonNull View rootView, LifecycleOwner lifecycleOwner) {
        super.bind(rootView, lifecycleOwner);
        // The title and listener come from the view model and need the root view's Context, so
        // they are set only after super.bind.
        setTitle(((EngagementItemViewModel) getViewModel()).getCategoryTitle(rootView.getContext()),
                ((EngagementItemViewModel) getViewModel()).createClickListener(rootView.getContext()));
        setBottomPadding(AppResources.DimenResources.channel_details_item_bottom_padding);
    }
}
