/*
 * Shows the spend-points grid for one loyalty program. The loyalty id and point uid from the
 * intent set up and filter the activity-scoped spend view model, and the fragment is added to the
 * holder only once.
 */
package com.galnonix.oip.display.loyalty;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.R;
import com.galnonix.oip.display.NavigableActivity;
import com.galnonix.oip.viewmodel.loyalty.LoyaltySpendViewModel;

public class SpendPointsActivity extends NavigableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holding_fragment);
        showSpendFragment(obtainViewModel());
    }

    private LoyaltySpendViewModel obtainViewModel() {
        // A missing loyalty id gives -1, and a missing point uid gives null, which is passed
        // straight to filterByQuery.
        int loyaltyId = getIntent().getIntExtra("extra_loyalty_id", -1);
        String pointUid = getIntent().getStringExtra("extra_point_uid");
        LoyaltySpendViewModel viewModel = ViewModelProviders.of(this).get(LoyaltySpendViewModel.class);
        viewModel.setup(loyaltyId, -1);
        viewModel.filterByQuery(pointUid);
        return viewModel;
    }

    private void showSpendFragment(LoyaltySpendViewModel viewModel) {
        // This lookup tag matches the one used when adding below, so a recreated activity reuses
        // its fragment.
        SpendPointsFragment fragment = (SpendPointsFragment) getSupportFragmentManager().findFragmentByTag("EngagementGridFragment");
        if (fragment != null) {
            fragment.init(viewModel);
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            fragment = SpendPointsFragment.newInstance(viewModel);
            transaction.add(R.id.fragmentHolder, fragment, "EngagementGridFragment");
            transaction.commit();
        }
    }

}
