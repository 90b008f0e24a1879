/*
 * Loyalty grid used as a page inside MyRewardsActivity, so it hides its own toolbar and title.
 * init only sets the view model, and the activity calls it again to reattach the view model to a
 * restored fragment.
 */
package com.galnonix.oip.display.loyalty;

import com.galnonix.oip.viewmodel.loyalty.LoyaltyAllListViewModel;

public class MyRewardsLoyaltyFragment extends LoyaltyGridFragment {

    public static final String TAG = "MyRewardsLoyaltyFragment";

    public static MyRewardsLoyaltyFragment newInstance(LoyaltyAllListViewModel viewModel) {
        MyRewardsLoyaltyFragment loyaltyFragment = new MyRewardsLoyaltyFragment();
        loyaltyFragment.init(viewModel);
        return loyaltyFragment;
    }

    public void init(LoyaltyAllListViewModel viewModel) {
        setViewModel(viewModel);
    }
    
    @Override
    protected boolean shouldShowToolbar() {
        return false;
    }

    @Override
    protected boolean shouldShowTitle() {
        return false;
    }
}
