/*
 * Hosts the loyalty grid for one channel. onCreate sets the holder layout, gets the
 * activity-scoped list view model with the channel id from the intent, and shows the grid fragment
 * in the holder.
 */
package com.galnonix.oip.display.loyalty;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.R;
import com.galnonix.oip.display.NavigableActivity;
import com.galnonix.oip.viewmodel.loyalty.LoyaltyListViewModel;

public class LoyaltyGridActivity extends NavigableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holding_fragment);
        LoyaltyListViewModel viewModel = obtainViewModel();
        showGridFragment(viewModel);
    }

    private LoyaltyListViewModel obtainViewModel() {
        // Without the extra, the channel id defaults to 0.
        int channelId = getIntent().getIntExtra("extra_channel_id", 0);
        LoyaltyListViewModel viewModel = ViewModelProviders.of(this).get(LoyaltyListViewModel.class);
        viewModel.setChannelId(channelId);
        return viewModel;
    }

    private void showGridFragment(LoyaltyListViewModel viewModel) {
        LoyaltyGridFragment fragment = (LoyaltyGridFragment) getSupportFragmentManager().findFragmentByTag(LoyaltyGridFragment.TAG);
        // After recreation the fragment manager already holds the fragment under TAG, so it only
        // gets the view model again and no second copy is added.
        if (fragment != null) {
            fragment.setViewModel(viewModel);
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            fragment = (LoyaltyGridFragment) LoyaltyGridFragment.newInstance(viewModel);
            transaction.add(R.id.fragmentHolder, fragment, LoyaltyGridFragment.TAG);
            transaction.commit();
        }
    }

}
