/*
 * A switchMap function that removes the first stored tag from each emitted list, changing that
 * list in place, and returns it in a new MutableLiveData that already holds the value.
 */
package com.galnonix.oip.viewmodel.channels;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

final class TagRemovalFunction implements Function {
     final List tags;

    @Override
    public Object apply(Object input) {
        return removeFirstTag((List) input);
    }


    public final MutableLiveData removeFirstTag(List tagList) {
        // The stored list must be non-empty; remove deletes only the first element that equals the
        // stored tag.
        tagList.remove(this.tags.get(0));
        MutableLiveData liveData = new MutableLiveData();
        liveData.setValue(tagList);
        return liveData;
    }

    TagRemovalFunction(List tags) {
        this.tags = tags;

    }

}
