/*
 * Supplies the loyalty programs of one channel as observable data and builds a click listener that
 * opens the grid screen for that channel.
 */
package com.galnonix.oip.viewmodel.loyalty;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.galnonix.oip.database.entity.custom.LoyaltyProgram;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.display.loyalty.LoyaltyGridActivity;
import com.galnonix.oip.utility.SafeClickListener;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;

import java.util.List;

/**
 * ViewModel class that provides a list of loyalty programs to the user.
 */

public class LoyaltyGridViewModel extends DataViewModel<List<LoyaltyProgram>> {

    /**
     * Read when the query is built, so it must be set before the data is first requested; the
     * listener reads it at click time instead.
     */
    int channelId;

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    @Override
    protected LiveData<List<LoyaltyProgram>> createLiveData() {
        // The channel query uses "%" as the search filter.
        return DataProvider.getInstance().getDatabase().getLoyaltyDao().searchLoyaltiesInChannel("%", channelId);
    }

    public SafeClickListener createOpenGridListener(final Context context) {
        return new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(context, LoyaltyGridActivity.class);
                intent.putExtra("extra_channel_id", channelId);
                context.startActivity(intent);
            }
        };
    }
}
