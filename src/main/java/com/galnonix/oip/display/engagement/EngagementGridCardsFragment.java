/*
 * Vertical grid section that shows one engagement category for a channel; it is built through the
 * Companion factory with an EngagementItemViewModel. Each TypedEngagement is mapped by its type
 * code to a matching card item at the given width, and any other code gets a generic engagement
 * card. A trailing view-all item is built from view model values. bind sets the section title and
 * its click listener from the view model and applies the channel details bottom padding.
 */
package com.galnonix.oip.display.engagement;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.custom.BaseDisplayableEngagement;
import com.galnonix.oip.database.entity.custom.EngagementType;
import com.galnonix.oip.database.entity.custom.EngagementWithMessages;
import com.galnonix.oip.database.entity.custom.ScheduledEngagement;
import com.galnonix.oip.database.entity.custom.TypedEngagement;
import com.galnonix.oip.display.channel.grid.ViewAllEngagementsCardItem;
import com.galnonix.oip.display.engagement.content.RingtoneCardItem;
import com.galnonix.oip.display.engagement.content.StickersCardItem;
import com.galnonix.oip.display.engagement.content.WallpaperCardItem;
import com.galnonix.oip.display.engagement.content.promo.PromoCardItem;
import com.galnonix.oip.display.engagement.coupon.CouponCardItem;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.display.base.VerticalGridHolder;
import com.galnonix.oip.viewmodel.engagement.EngagementItemViewModel;

import java.util.List;

public final class EngagementGridCardsFragment extends VerticalGridHolder<List<TypedEngagement>, TypedEngagement, EngagementItemViewModel> {
    public static final Factory Companion = new Factory();

    @Override
    public int getLayoutRes() {
        return 28;
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Each call creates a fresh view model for the given category and channel.
         */
        public final EngagementGridCardsFragment create(EngagementType data, int channelId) {
            EngagementGridCardsFragment fragment = new EngagementGridCardsFragment();
            fragment.setViewModel(new EngagementItemViewModel(data, channelId));
            return fragment;
        }
    }

    @Override
    protected DisplayItem<?> createItem(TypedEngagement data, int itemWidth) {
        EngagementType type = data.getType();
        DisplayItem<?> item;
        // Type codes: 1 promo, 2 wallpaper, 3 stickers, 5 ringtone, 6 coupon
        switch (type.getCode()) {
            case 2:
                item = WallpaperCardItem.create((EngagementWithMessages) data, itemWidth);
                break;
            case 3:
                item = StickersCardItem.create((EngagementWithMessages) data, itemWidth);
                break;
            case 5:
                item = RingtoneCardItem.create((EngagementWithMessages) data, itemWidth);
                break;
            case 1:
                item = PromoCardItem.create((EngagementWithMessages) data, itemWidth);
                break;
            case 6:
                // Passes false for the same CouponCardItem parameter that MyRewardsCouponFragment
                // sets to true.
                item = CouponCardItem.create((ScheduledEngagement) data, itemWidth, false);
                break;
            default:
                item = EngagementCard.create((BaseDisplayableEngagement) data);
                break;
        }
        return item;
    }

    @Override
    protected DisplayItem<?> createMoreItem(int itemWidth) {
        ViewAllEngagementsCardItem.Companion factory = ViewAllEngagementsCardItem.Companion;
        int channelId = getViewModel().getLimit();
        // getCategory must not return null here, because its code is read without a check.
        EngagementType type = getViewModel().getCategory();
        return factory.create(itemWidth, channelId, type.getCode());
    }

    @Override
    public void bind(View rootView, LifecycleOwner lifecycleOwner) {
        super.bind(rootView, lifecycleOwner);
        // The title and its click listener both need a Context, so they are set after super.bind
        // has bound the root view.
        setTitle(getViewModel().getCategoryTitle(rootView.getContext()), getViewModel().createClickListener(rootView.getContext()));
        // A dimension resource id is passed, not a pixel value.
        setBottomPadding(AppResources.DimenResources.channel_details_item_bottom_padding);
    }
}
