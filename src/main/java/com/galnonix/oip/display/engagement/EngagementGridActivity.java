/*
 * Full-screen grid of the engagements of one category within one channel. createIntent stores the
 * channel and category ids. onCreate reads them back, sets up an activity-scoped SearchViewModel
 * and hosts an EngagementGridFragment in the fragment holder.
 */
package com.galnonix.oip.display.engagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.display.NavigableActivity;
import com.galnonix.oip.viewmodel.engagement.SearchViewModel;

public class EngagementGridActivity extends NavigableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout2.activity_holding_fragment);
        showFragment(createViewModel());
    }

    private SearchViewModel createViewModel() {
        // -1 is the default for a missing extra, so if either id is missing the activity stops
        // with IllegalArgumentException. It must be started with an intent like the one
        // createIntent builds.
        int categoryCode = getIntent().getIntExtra("engagement_type_id", -1);
        int channelId = getIntent().getIntExtra("channel_id", -1);
        if (categoryCode == -1 || channelId == -1) {
            throw new IllegalArgumentException("For God's sake! You must provide arguments!");
        }
        // The view model is scoped to the activity, and setup runs again on every onCreate,
        // including after rotation, with the same intent values.
        SearchViewModel viewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        viewModel.setup(categoryCode, channelId);
        return viewModel;
    }

    private void showFragment(SearchViewModel viewModel) {
        // After recreation the fragment manager restores the fragment under this tag, so it only
        // gets the view model again; adding another would stack a second grid.
        EngagementGridFragment fragment = (EngagementGridFragment) getSupportFragmentManager().findFragmentByTag("EngagementGridFragment");
        if (fragment != null) {
            fragment.init(viewModel);
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(AppResources.Id.fragmentHolder, EngagementGridFragment.newInstance(viewModel), "EngagementGridFragment");
            transaction.commit();
        }
    }

    public static Intent createIntent(Context context, int channelId, int categoryId) {
        Intent intent = new Intent(context, EngagementGridActivity.class);
        intent.putExtra("channel_id", channelId);
        // categoryId is stored under engagement_type_id, which createViewModel reads back as the
        // category code.
        intent.putExtra("engagement_type_id", categoryId);
        return intent;
    }
}
