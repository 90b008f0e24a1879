/*
 * Supplies ViewModels from a creator function given by the caller. Each create call runs the
 * creator again and returns the result cast to the requested type.
 */
package com.galnonix.oip.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CreatorViewModelFactory<T> implements ViewModelProvider.Factory {
    private final Function0<T> creator;

    public CreatorViewModelFactory(Function0<? extends T> creator) {
        Intrinsics.checkNotNullParameter(creator, "creator");
        this.creator = (Function0<T>) creator;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        // The requested class is only null-checked. It does not affect which instance is built.
        return (T) creator.invoke();
    }
}
