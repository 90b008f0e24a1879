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

/**
 * Row for a chat bot with an image and a name. The analytics button is made visible only when the
 * view model allows it.
 */
public final class BotItemViewHolder extends ViewModelItemHolder<ContentItem, ChatBotItemViewModel> {

    /**
     * Time in milliseconds that the row stays disabled after a tap.
     */
    private final long clickDelayMillis = 500L;
    private CircleImageView botImage;
    private TextView botName;
    private ImageView botAnalyticsButton;

    /**
     * With a null item no view model is set here.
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
            // The row is re-enabled 500 ms later, so taps within that window do nothing.
            rootView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    rootView.setEnabled(true);
                }
            }, clickDelayMillis);
            return Unit.INSTANCE;
        });

        // bindData uses these fields without null checks, so bind must run before bindData.
        View findViewById = rootView.findViewById(AppResources.Id.botImageView);
        botImage = (CircleImageView) findViewById;
        View findViewById2 = rootView.findViewById(AppResources.Id.botTextView);
        botName = (TextView) findViewById2;
        View findViewById3 = rootView.findViewById(AppResources.Id.botAnalyticsButton);
        botAnalyticsButton = (ImageView) findViewById3;

        observeViewModel(lifecycleOwner);
    }

    @Override
    public void bindData(@NotNull ContentItem data) {
        CircleImageView circleImageView = botImage;
        ImageLoader.loadImageWithPlaceholderCenterCrop(circleImageView, data.getImageUrl(), AppResources.Drawable2.watermarked_placeholder);

        TextView textView = botName;
        textView.setText(data.getName());

        ChatBotItemViewModel viewModel = getViewModel();
        ImageView imageView = botAnalyticsButton;
        Context context = imageView.getContext();

        // This branch only ever sets VISIBLE. Otherwise the button keeps the visibility from its
        // layout or from a previous bind.
        if (viewModel.shouldShowPartnerAnalytics(context)) {
            ImageView imageView2 = botAnalyticsButton;
            imageView2.setVisibility(View.VISIBLE);
        }

        ImageView imageView3 = botAnalyticsButton;
        // Every bindData sets a new listener, which replaces the previous one on this button.
        ViewSafeClickKt.setOnSafeClickListener(imageView3, () -> {
            ChatBotItemViewModel viewModel2 = getViewModel();
            ImageView imageView4 = botAnalyticsButton;
            Context context2 = imageView4.getContext();
            viewModel2.openPartnerAnalytics(context2);
            return Unit.INSTANCE;
        });

    }

    @Override
    public int getLayoutRes() {
        return 35;
    }
}
