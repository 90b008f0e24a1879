/*
 * Contract for feed entries: a layout resource, one-time view binding with a lifecycle owner, and
 * data binding.
 */
package com.galnonix.oip.display.item;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

public interface DisplayItem<Data> {

    int getLayoutRes();

    void bindData(@NonNull Data data);

    void bind(@NonNull View itemView, LifecycleOwner lifecycleOwner);
}
