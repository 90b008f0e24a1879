package com.galnonix.oip.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import g.f.a.a_2;
import g.f.b.k;

public final class CreatorViewModelFactory<T> implements ViewModelProvider.Factory {
    private final a_2<T> creator;

    public CreatorViewModelFactory(a_2<? extends T> creator) {
        k.b(creator, "creator");
        // The stored creator is cast unchecked so that it can be handed back as T.
        this.creator = (a_2<T>) creator;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        k.b(cls, "modelClass");
        // The requested class never chooses what is built; every call returns the creator's
        // result, cast unchecked to the caller's type.
        return (T) creator.invoke();
    }
}
