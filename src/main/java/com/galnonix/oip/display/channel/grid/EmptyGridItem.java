/*
 * A grid cell with a layout and nothing to bind: both bind methods do nothing, so the cell only
 * takes up a slot in the grid with its layout.
 */
package com.galnonix.oip.display.channel.grid;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.galnonix.oip.display.base.ViewModelItemHolder;

public class EmptyGridItem extends ViewModelItemHolder {
    @Override
    public void bindData(@NonNull Object o) {

    }

    @Override
    public void bind(@NonNull View view, LifecycleOwner lifecycleOwner) {

    }

    @Override
    public int getLayoutRes() {
        return 26;
    }
}
