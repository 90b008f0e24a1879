package com.galnonix.oip.viewmodel.loyalty;

import androidx.lifecycle.LiveData;

import com.galnonix.oip.database.entity.custom.LoyaltyProgram;
import com.galnonix.oip.dataprovider.DataProvider;

import java.util.List;

/**
 * ViewModel class that provides a list of loyalty programs without restricting them to a channel.
 */

public class LoyaltyAllListViewModel extends LoyaltyListViewModel {

    /**
     * Drops the channel restriction, so any channelId set on the parent is ignored here.
     */
    @Override
    protected LiveData<List<LoyaltyProgram>> loadItems(String filter) {
        return DataProvider.getInstance().getDatabase().getLoyaltyDao().searchLoyalties(filter);
    }
}
