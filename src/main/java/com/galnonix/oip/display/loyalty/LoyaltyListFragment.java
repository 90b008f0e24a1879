/*
 * Shows a channel's loyalty programs as a horizontal list row with a title and a see-more action,
 * building one card per program with the detail flag set to false.
 */
package com.galnonix.oip.display.loyalty;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.R;
import com.galnonix.oip.database.entity.custom.LoyaltyProgram;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.display.base.HorizontalListHolder;
import com.galnonix.oip.utility.ViewUtils;
import com.galnonix.oip.viewmodel.loyalty.LoyaltyGridViewModel;

import java.util.List;

public class LoyaltyListFragment extends HorizontalListHolder<List<LoyaltyProgram>, LoyaltyProgram, LoyaltyGridViewModel> {

    private int cardWidth;

    public static LoyaltyListFragment createFragment(FragmentActivity activity, int channelId) {
        LoyaltyListFragment fragment = new LoyaltyListFragment();

        // ViewModelProviders.of(activity) returns the activity-scoped instance, so every fragment
        // built from the same activity shares it and the last setChannelId call applies to all of
        // them.
        LoyaltyGridViewModel viewModel = ViewModelProviders.of(activity).get(LoyaltyGridViewModel.class);
        viewModel.setChannelId(channelId);
        fragment.setViewModel(viewModel);

        return fragment;
    }

    @Override
    public void bind(@NonNull View itemView, LifecycleOwner owner) {
        // 90% of the screen width, so 1080 px gives 972 px. A positive width is not -1, so
        // applyCardLayout in the card then replaces it with the screen width divided by 1.1.
        int itemWidth = (int) (ViewUtils.getScreenWidth(itemView.getContext()) * 0.9D);
        cardWidth = itemWidth;
        super.bind(itemView, owner);

        //set label and see more click listener
        setTitleRes(R.string.engagement_type_loyalty, getViewModel().createOpenGridListener(itemView.getContext()));
        setBottomPadding(R.dimen.channel_details_item_bottom_padding);
    }

    @Override
    protected DisplayItem createItem(@NonNull LoyaltyProgram data, int position) {
        return BaseLoyaltyCard.createCard(data, false, cardWidth);
    }

    @Override
    public int getLayoutRes() {
        return 22;
    }

}
