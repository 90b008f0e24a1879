/*
 * Gives display items an optional view model whose LiveData emissions are forwarded to bindData,
 * skipping nulls.
 */
package com.galnonix.oip.display.base;

import androidx.lifecycle.LifecycleOwner;

import com.galnonix.oip.display.item.DisplayItem;
import com.fenrania.android.core.engagements.preview.base.BaseViewModel;

public abstract class ViewModelItemHolder<Data, ViewModel extends BaseViewModel<Data>> implements DisplayItem<Data> {

    private ViewModel viewModel;

    public ViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Does nothing without a view model, so setViewModel must come before bind().
     */
    protected void observeViewModel(LifecycleOwner lifecycleOwner) {
        if (getViewModel() != null) {
            getViewModel().getLiveData().observe(lifecycleOwner, this::dispatchData);
        }
    }

    /**
     * The cast to Data is unchecked, and a null emission leaves the current binding unchanged.
     */
    @SuppressWarnings("unchecked")
    private void dispatchData(Object data) {
        if (data != null) {
            bindData((Data) data);
        }
    }
}
