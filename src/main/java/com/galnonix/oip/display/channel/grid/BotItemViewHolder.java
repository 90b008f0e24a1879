/*
 * Shows one chat bot entry in a grid: its image, its name and an analytics button that may be
 * hidden, backed by a ChatBotItemViewModel built from the given ContentItem. bind looks up the
 * child views and wires the row tap, and bindData then fills those views, so bind must run before
 * bindData or the view fields are still null. A tap opens the bot screen and disables the row for
 * half a second so that quick repeat taps are swallowed.
 */
package com.galnonix.oip.display.channel.grid;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.custom.ContentItem;
import com.galnonix.oip.display.base.ViewModelItemHolder;
import com.galnonix.oip.utility.ViewSafeClickKt;
import com.galnonix.oip.viewmodel.chat.ChatBotItemViewModel;
import com.galnonix.utilitylibrary.views.CircleImageView;
import com.fenrania.androidgallery.utility.ImageLoader;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

public final class BotItemViewHolder extends ViewModelItemHolder<ContentItem, ChatBotItemViewModel> {

    /**
     * Time in milliseconds the root view stays disabled after a tap before it is enabled again.
     */
    private final long clickDelayMillis = 500L;
    private CircleImageView botImage;
    private TextView botName;
    private ImageView botAnalyticsButton;

    /**
     * With a null item no view model is set here, yet the click handlers and bindData both call
     * getViewModel.
     */
    public BotItemViewHolder(ContentItem contentItem) {
        if (contentItem != null){
            setViewModel(new ChatBotItemViewModel(contentItem));
        }
    }

    @Override
    public void bind(@NonNull View rootView, LifecycleOwner lifecycleOwner) {
        // Mask 1 leaves the click interval at its default value
        ViewSafeClickKt.setOnSafeClickListener(rootView, () -> {
            // Block further taps until the delay has passed
            rootView.setEnabled(false);
            ChatBotItemViewModel viewModel = getViewModel();
            Context context = rootView.getContext();
            viewModel.openBotScreen(context);
            // Enabling is posted to the view's own message queue, so the row accepts taps again
            // about 500 ms after each tap.
            rootView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    rootView.setEnabled(true);
                }
            }, clickDelayMillis);
            // The click lambda is a Kotlin function type and has to return Unit.
            return Unit.INSTANCE;
        });

        botImage = rootView.findViewById(AppResources.Id.botImageView);
        botName = rootView.findViewById(AppResources.Id.botTextView);
        botAnalyticsButton = rootView.findViewById(AppResources.Id.botAnalyticsButton);

        // Observation starts only after the three child views have been looked up.
        observeViewModel(lifecycleOwner);
    }

    @Override
    public void bindData(@NotNull ContentItem data) {
        ImageLoader.loadImageWithPlaceholderCenterCrop(botImage, data.getImageUrl(), AppResources.Drawable2.watermarked_placeholder);

        botName.setText(data.getName());

        ChatBotItemViewModel viewModel = getViewModel();
        Context context = botAnalyticsButton.getContext();

        // The check can only make the button visible; when it fails, the button keeps whatever
        // visibility the layout or an earlier bind gave it.
        if (viewModel.shouldShowPartnerAnalytics(context)) {
            botAnalyticsButton.setVisibility(View.VISIBLE);
        }

        // The view model and context are read when the tap happens rather than being captured at
        // bind time.
        ViewSafeClickKt.setOnSafeClickListener(botAnalyticsButton, () -> {
            getViewModel().openPartnerAnalytics(botAnalyticsButton.getContext());
            return Unit.INSTANCE;
        });

    }

    @Override
    public int getLayoutRes() {
        return 35;
    }
}
