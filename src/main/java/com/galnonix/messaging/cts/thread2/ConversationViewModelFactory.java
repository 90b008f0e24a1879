/*
 * Creates ConversationViewModel instances for ViewModelProvider, passing along the context, thread
 * uid and draft text it was given.
 */
package com.galnonix.messaging.cts.thread2;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ConversationViewModelFactory implements ViewModelProvider.Factory {
    private final Context appContext;
    private final String threadId;
    private final String draftText;

    public ConversationViewModelFactory(Context applicationContext, String threadId, String draftText) {
        this.appContext = applicationContext;
        this.threadId = threadId;
        this.draftText = draftText;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Accepts ConversationViewModel or any of its supertypes. For example, requesting
        // BaseMessageViewModel.class returns a ConversationViewModel, while any unrelated class
        // throws IllegalArgumentException.
        if (!modelClass.isAssignableFrom(ConversationViewModel.class)) {
            throw new IllegalArgumentException("ViewModel Not Found");
        } else {
            return (T) (new ConversationViewModel(this.appContext, this.threadId, this.draftText));
        }
    }
}
