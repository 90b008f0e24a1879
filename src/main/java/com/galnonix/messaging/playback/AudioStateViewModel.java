/*
 * Holds the current AudioInfo as LiveData. The setters change it in place and set the same object
 * again so that observers are notified. Both need a value already set.
 */
package com.galnonix.messaging.playback;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AudioStateViewModel extends ViewModel {

    private final MutableLiveData<AudioInfo> info = new MutableLiveData<>();

    public MutableLiveData<AudioInfo> getInfo() {
        return info;
    }

    public void setPosition(int position) {
        info.getValue().setPosition(position);
        info.setValue(info.getValue());
    }

    public void setState(int state) {
        info.getValue().setState(state);
        info.setValue(info.getValue());
    }

}
