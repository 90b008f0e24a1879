/*
 * Hosts the earn-points list for one point bucket, whose uid and name arrive as intent extras.
 * onCreate builds or reuses an activity-scoped HowToEarnViewModel. It then gives that view model
 * to a fragment restored by tag, or adds a new fragment to the holder. When a result for request
 * code 1 comes back OK with should_update_data set, true is posted to the view model's refresh
 * trigger. createIntent picks between this screen and a static one.
 */
package com.galnonix.oip.display.loyalty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.display.NavigableActivity;
import com.galnonix.oip.AppResources;
import com.galnonix.oip.viewmodel.CreatorViewModelFactory;
import com.galnonix.oip.viewmodel.loyalty.HowToEarnViewModel;

public class EarnPointsActivity extends NavigableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_holding_fragment);
        showEarnPointsFragment(loadViewModel());
    }

    private HowToEarnViewModel loadViewModel() {
        String pointBucketUid = getIntent().getStringExtra("extra_point_bucket_uid");
        String pointName = getIntent().getStringExtra("extra_point_bucket_name");
        // ViewModelProviders returns the instance already stored for this activity when there is
        // one, so the factory lambda runs only on first creation. Later calls, such as from
        // onActivityResult, get that same view model.
        return ViewModelProviders.of(this, new CreatorViewModelFactory(
                () -> createViewModel(pointBucketUid, pointName))
        ).get(HowToEarnViewModel.class);
    }

    private static HowToEarnViewModel createViewModel(String pointBucketUid, String pointName) {
        return new HowToEarnViewModel(pointBucketUid, pointName);
    }

    private void showEarnPointsFragment(HowToEarnViewModel viewModel) {
        EarnPointsFragment earnPointsFragment = (EarnPointsFragment) getSupportFragmentManager()
                .findFragmentByTag(EarnPointsFragment.TAG);
        // After recreation the fragment manager's restored fragment is found by TAG and given the
        // current view model, so no second copy is added.
        if (earnPointsFragment != null) {
            earnPointsFragment.applyViewModel(viewModel);
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(AppResources.Id.fragmentHolder, EarnPointsFragment.newInstance(viewModel), EarnPointsFragment.TAG);
            ft.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null && data.getBooleanExtra("should_update_data", false)) {
                // This is the same LiveData each HowToEarnCard receives from the fragment.
                loadViewModel().getRefreshTrigger().postValue(true);
            }
        }
    }

    public static Intent createIntent(Context context, String pointBucketUid, String pointName) {
        Intent launchIntent;
        // With the simple home screen the static activity is launched without the bucket extras.
        if (PreferenceUtility.isSimpleHomeScreen(context)) {
            launchIntent = new Intent(context, StaticHowToEarnActivity.class);
        } else {
            launchIntent = new Intent(context, EarnPointsActivity.class);
            launchIntent.putExtra("extra_point_bucket_uid", pointBucketUid);
            launchIntent.putExtra("extra_point_bucket_name", pointName);
        }
        return launchIntent;
    }
}
