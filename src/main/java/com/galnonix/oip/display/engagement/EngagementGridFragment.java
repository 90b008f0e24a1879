/*
 * Searchable grid of engagements shown by EngagementGridActivity, backed by a SearchViewModel
 * supplied through newInstance or init. The base grid asks createItemFromData for each entry. That
 * method casts the entry to TypedEngagement and maps its type code to a card item at the grid's
 * card width. The title and search hint come from the view model.
 */
package com.galnonix.oip.display.engagement;

import com.galnonix.oip.database.entity.contract.Identifiable;
import com.galnonix.oip.database.entity.custom.BaseDisplayableEngagement;
import com.galnonix.oip.database.entity.custom.EngagementWithMessages;
import com.galnonix.oip.database.entity.custom.ScheduledEngagement;
import com.galnonix.oip.database.entity.custom.TypedEngagement;
import com.galnonix.oip.display.engagement.content.RingtoneCardItem;
import com.galnonix.oip.display.engagement.content.StickersCardItem;
import com.galnonix.oip.display.engagement.content.WallpaperCardItem;
import com.galnonix.oip.display.engagement.content.promo.PromoCardItem;
import com.galnonix.oip.display.engagement.coupon.CouponCardItem;
import com.galnonix.oip.display.fragment.base.BaseVerticalGridFragment;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.viewmodel.FilterableListViewModel;
import com.galnonix.oip.viewmodel.engagement.SearchViewModel;

public class EngagementGridFragment extends BaseVerticalGridFragment {
    public static final String TAG = "EngagementGridFragment";

    @Override
    protected DisplayItem createItemFromData(Identifiable data) {
        // Every item in the list view model must be a TypedEngagement, or this cast throws.
        return createItem((TypedEngagement) data);
    }

    public static EngagementGridFragment newInstance(SearchViewModel viewModel) {
        EngagementGridFragment fragment = new EngagementGridFragment();
        fragment.init(viewModel);
        return fragment;
    }

    public void init(SearchViewModel viewModel) {
        // Called for new instances and also by EngagementGridActivity when it finds a restored
        // fragment, so that fragment receives the activity's current view model.
        setViewModel(viewModel);
    }

    protected DisplayItem createItem(TypedEngagement engagement) {
        // Type codes: 1 promo, 2 wallpaper, 3 stickers, 5 ringtone, 6 coupon
        switch (engagement.getType().getCode()) {
            case 2:
                return WallpaperCardItem.create((EngagementWithMessages) engagement, cardWidth);
            case 3:
                return StickersCardItem.create((EngagementWithMessages) engagement, cardWidth);
            case 5:
                return RingtoneCardItem.create((EngagementWithMessages) engagement, cardWidth);
            case 1:
                return PromoCardItem.create((EngagementWithMessages) engagement, cardWidth);
            case 6:
                return CouponCardItem.create((ScheduledEngagement) engagement, cardWidth, false);
            default:
                return EngagementCard.create((BaseDisplayableEngagement) engagement);
        }
    }

    @Override
    protected String getTitle() {
        return ((SearchViewModel) getViewModel()).getTitle(getContext());
    }

    @Override
    protected CharSequence getSearchHint() {
        // The view model supplies a string resource id, which is resolved here against the
        // fragment's context.
        return getString(((SearchViewModel) getViewModel()).getSearchHint());
    }

    @Override
    protected FilterableListViewModel<TypedEngagement> getListViewModel() {
        // The raw cast assumes the SearchViewModel is also a FilterableListViewModel; element
        // types are checked only by the cast in createItemFromData.
        return (FilterableListViewModel) getViewModel();
    }
}
