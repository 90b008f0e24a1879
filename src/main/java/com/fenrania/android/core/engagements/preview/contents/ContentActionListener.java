package com.fenrania.android.core.engagements.preview.contents;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Content action listener for {@link BaseContentModel} instances.
 */
public interface ContentActionListener {

    /**
     * Called when a content action is performed.
     * @param contentModel the model associated with a performed action.
     * @param context the context calling this method.
     */
    void onContentAction(@NonNull BaseContentModel contentModel, @NonNull Context context);
}
