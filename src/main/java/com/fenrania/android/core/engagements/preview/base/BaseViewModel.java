/*
 * Holds one observable value for a screen, creating a MutableLiveData on the first setValue or
 * postValue, so getLiveData returns null until one of those runs or a subclass installs its own
 * through setLiveData.
 */
package com.fenrania.android.core.engagements.preview.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel<Data> extends ViewModel {

    private LiveData<Data> liveData;

    @NonNull
    public Data getValue() {
        return getLiveData().getValue();
    }

    /**
     * Like LiveData's own setValue, this belongs on the main thread and notifies observers at
     * once.
     */
    public void setValue(@NonNull Data data) {
        if(liveData == null) {
            liveData = new MutableLiveData<>();
        }
        ((MutableLiveData)liveData).setValue(data);
    }

    /**
     * postValue may run on any thread; the value reaches observers later, on the main thread.
     */
    public void postValue(@Nullable Data data) {
        if(liveData == null) {
            liveData = new MutableLiveData<>();
        }
        ((MutableLiveData)liveData).postValue(data);
    }

    BaseViewModel() {
    }
    public BaseViewModel(@NonNull Data initialValue) {
        setValue(initialValue);
    }

    @NonNull
    public LiveData<Data> getLiveData() {
        return liveData;
    }

    /**
     * The LiveData under the name the app's view models use.
     */
    @NonNull
    public LiveData<Data> getData() {
        return getLiveData();
    }

    void setLiveData(@NonNull LiveData<Data> liveData) {
        this.liveData = liveData;
    }
}
