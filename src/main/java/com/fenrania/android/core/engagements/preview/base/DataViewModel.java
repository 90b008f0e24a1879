/*
 * Builds its LiveData through the subclass's createLiveData on first request, so getLiveData does
 * not return null and getValue answers null until a value is set.
 */
package com.fenrania.android.core.engagements.preview.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LiveData;

public abstract class DataViewModel<Data> extends BaseViewModel<Data> {

    @Override
    @VisibleForTesting
    @Nullable
    public Data getValue() {
        return super.getValue();
    }

    @Override
    @NonNull
    public LiveData<Data> getLiveData() {

        LiveData<Data> liveData = super.getLiveData();
        if( liveData == null ) {
            liveData = createLiveData();
            // Stored so that later setValue and postValue calls push into this same object that
            // observers already hold.
            setLiveData(liveData);
        }
        return liveData;
    }

    @NonNull
    /**
     * Override this method to create a new LiveData object.
     */
    protected abstract LiveData<Data> createLiveData();
}
