/*
 * Exposes the DAO's observed list of all channel cards as this ViewModel's data. It applies no
 * filtering, and each createLiveData call asks the shared DataProvider's database for a new
 * observation.
 */
package com.galnonix.oip.viewmodel.channel;

import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LiveData;

import com.galnonix.oip.database.entity.custom.ChannelCardData;
import com.galnonix.oip.dataprovider.DataProvider;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * The ViewModel that loads the cards of all channels.
 */
public final class AllChannelsViewModel extends DataViewModel<List<ChannelCardData>> {
    @Override
    @VisibleForTesting(
            otherwise = 4
    )
    public LiveData<List<ChannelCardData>> createLiveData() {
        DataProvider instance = DataProvider.getInstance();
        // This check and the one after the query fail fast when the provider or the returned
        // LiveData is null, so observers are never handed null.
        Intrinsics.checkExpressionValueIsNotNull(instance, "DataProvider.getInstance()");
        LiveData<List<ChannelCardData>> data = instance.getDatabase().getChannelDao().observeChannelCards();
        Intrinsics.checkExpressionValueIsNotNull(data, "DataProvider.getInstance\u2026o().loadAllChannelsData()");
        return data;
    }
}
