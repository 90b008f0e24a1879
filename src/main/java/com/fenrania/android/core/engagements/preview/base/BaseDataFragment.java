/*
 * Renders the value held by a view model's LiveData: setViewModel must run before the view is
 * created, after which each non-null value reaches the subclass's updateUI.
 */
package com.fenrania.android.core.engagements.preview.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseDataFragment<Data, ViewModelType extends BaseViewModel<Data>> extends Fragment {

    private ViewModelType viewModel;

    @NonNull
    public ViewModelType getViewModel() {
        return viewModel;
    }

    protected abstract void updateUI(@NonNull Data data);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Tied to the view lifecycle so updates stop when the view is destroyed, even if the
        // fragment lives on.
        getViewModel().getLiveData().observe(getViewLifecycleOwner(), (data) -> onDataChanged(data));
    }

    private void onDataChanged(Data data) {
        if( data != null ) {
            updateUI(data);
        }
    }

    public void setViewModel(@NonNull ViewModelType viewModel) {
        this.viewModel = viewModel;
    }
}
