/*
 * Hosts the channel grid for one Category. The intent extras carry the category and an open_search
 * flag. onCreate creates an activity-scoped CategoryChannelsViewModel, then places a
 * ChannelGridFragment, which reads the same extras and gets the same view model from this
 * activity. Results with request code 1 that carry a channel are passed to that view model.
 */
package com.galnonix.oip.display.channel.grid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.analytics.OipAnalytics;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.custom.Category;
import com.galnonix.oip.display.NavigableActivity;
import com.galnonix.oip.viewmodel.CreatorViewModelFactory;
import com.galnonix.oip.viewmodel.channel.CategoryChannelsViewModel;
import com.galnonix.utilitylibrary.UiUtils;

public class ChannelGridActivity extends NavigableActivity {

    private CategoryChannelsViewModel channelViewModel;

    /**
     * Builds the same intent as start but does not launch it and sends no analytics.
     */
    public static Intent createIntent(Context context, Category category, boolean openSearchOnStart) {
        Intent starter = new Intent(context, ChannelGridActivity.class);
        starter.putExtra("category", category);
        starter.putExtra("open_search", openSearchOnStart);
        return starter;
    }

    public static void start(Context context, Category category, boolean openSearchOnStart) {
        Intent starter = new Intent(context, ChannelGridActivity.class);
        starter.putExtra("category", category);
        starter.putExtra("open_search", openSearchOnStart);
        context.startActivity(starter);

        // Only category ids -2 and -1 are tracked; any other id starts the grid without an event.
        if (category.getId() == -2) {
            OipAnalytics.getInstance().getActionTracker().trackGridMyChannels();
        } else if (category.getId() == -1) {
            OipAnalytics.getInstance().getActionTracker().trackGridNewChannels();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // A missing extra or a missing category falls back to Category.ofDefault(0).
        Category category = (bundle != null && bundle.getParcelable("category") != null) ?
                (Category) bundle.getParcelable("category") : Category.ofDefault(0);

        // A ViewModelProvider calls the factory only when no instance is stored for this activity,
        // so after recreation the original view model, and its category, is kept.
        channelViewModel  = ViewModelProviders.of(this, new CreatorViewModelFactory(() -> createViewModel(category)))
                .get(CategoryChannelsViewModel.class);
        ViewModelProviders.of(this).get(CategoryChannelsViewModel.class);

        setContentView(AppResources.Layout2.activity_holding_fragment);

        UiUtils.setStatusBarColor(ContextCompat.getColor(this, AppResources.ColorResources.status_bar_color_oip), getWindow());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(AppResources.Id.fragmentHolder, new ChannelGridFragment(), "ChannelGridActivity");
        transaction.commit();
    }

    private static CategoryChannelsViewModel createViewModel(Category category) {
        return new CategoryChannelsViewModel(category);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The channel is applied only when the request code is 1 and the result carries a non-null
        // channel extra.
        if (requestCode == 1 && data != null && data.getParcelableExtra("channel") != null) {
            Channel channel = data.getParcelableExtra("channel");
            channelViewModel.updateChannel(channel);
        }
    }
}
