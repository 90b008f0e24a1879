/*
 * Loads loyalty programs for the channel set through setChannelId, searched with the filter text
 * the base list class supplies, and opens the user's ID screen on request.
 */
package com.galnonix.oip.viewmodel.loyalty;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.galnonix.oip.database.entity.custom.LoyaltyProgram;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.display.qrcode.MyIdActivity;
import com.galnonix.oip.viewmodel.FilterableListViewModel;

import java.util.List;

/**
 * ViewModel class that provides a list of loyalty programs to the user.
 */

public class LoyaltyListViewModel extends FilterableListViewModel<LoyaltyProgram> {

    private int channelId;

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    @Override
    protected LiveData<List<LoyaltyProgram>> loadItems(String filter) {
        // The channel id is read on each load, so a changed channel applies to the next filter
        // query.
        return DataProvider.getInstance().getDatabase().getLoyaltyDao().searchLoyaltiesInChannel(filter, channelId);
    }

    public boolean openMyId(Context context) {
        MyIdActivity.start(context);
        // Always reports true once the ID screen has been started.
        return true;
    }
}
