/*
 * Engagement view model whose LiveData starts empty and whose activate action shows a fixed toast.
 */
package com.fenrania.android.core.engagements.preview.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galnonix.utilitylibrary.UiUtils;

public class EngagementViewModel extends DataViewModel<EngagementModel> {

    @Override
    @NonNull
    protected LiveData<EngagementModel> createLiveData() {
        // Starts with no value, so the fragment draws nothing until a model is set.
        return new MutableLiveData<>();
    }

    public void onActivate(@NonNull Context context) {
        UiUtils.showToast(context, "Engagement activated!");
    }
}
