/*
 * Renders one channel card with a title, a logo, a banner, a blurred copy of the banner used as a
 * lock overlay, and a lock icon. Companion.create is the entry point and pairs a new holder with a
 * ChannelCardViewModel for the given data. bind caches the child views, starts observing the view
 * model and makes a tap open the channel; bindData then fills the cached views, so it depends on
 * bind having run first. The lock icon and the overlay follow one visibility rule and always
 * change together.
 */
package com.galnonix.oip.display.channel.grid;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.custom.ChannelCardData;
import com.galnonix.oip.display.base.ViewModelItemHolder;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.utility.ViewSafeClickKt;
import com.galnonix.oip.viewmodel.channel.ChannelCardViewModel;
import com.galnonix.utilitylibrary.views.CircleImageView;
import com.fenrania.androidgallery.utility.ImageLoader;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

public final class ChannelCardViewHolder extends ViewModelItemHolder<ChannelCardData, ChannelCardViewModel> {

    /**
     * Static factory holder whose single instance is the Companion field; the private constructor
     * stops other instances from being made.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * The view model is set straight after construction, so a holder made this way always has
         * one before it is bound.
         */
        public final DisplayItem<?> create(ChannelCardData channelCardData) {
            ChannelCardViewHolder cardViewHolder = new ChannelCardViewHolder();
            cardViewHolder.setViewModel(new ChannelCardViewModel(channelCardData));
            return cardViewHolder;
        }
    }

    public static final Companion Companion = new Companion();

    private ImageView logoImage;
    private ImageView bannerImage;

    private TextView titleTextView;
    private ImageView lockedIcon;
    private ImageView lockedOverlay;
    /**
     * This view is looked up in bind but never written by bindData.
     */
    private CircleImageView newDotImage;
    @Override
    public int getLayoutRes() {
        return 31;
    }

    @Override
    public void bind(@NotNull View rootView, @NotNull LifecycleOwner lifecycleOwner) {
        // The context is captured once in bind, and the click lambda uses it instead of asking the
        // view at click time.
        Context context = rootView.getContext();
        this.logoImage = rootView.findViewById(AppResources.Id.imageViewLogo);
        this.newDotImage = rootView.findViewById(AppResources.Id.circleImageViewNewDot);
        this.bannerImage = rootView.findViewById(AppResources.Id.imageViewBanner);
        this.titleTextView = rootView.findViewById(AppResources.Id.textCardTitle);
        this.lockedIcon = rootView.findViewById(AppResources.Id.lockedChannelIcon);
        this.lockedOverlay = rootView.findViewById(AppResources.Id.lockedChannelOverlay);
        observeViewModel(lifecycleOwner);
        // Mask 1 leaves the click interval at its default value
        ViewSafeClickKt.setOnSafeClickListener(rootView, () -> {
            getViewModel().openChannel(context);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void bindData(@NotNull ChannelCardData data) {
        titleTextView.setText(data.getName());
        ImageLoader.loadImageWithPlaceholderCenterCrop(logoImage, data.getTitle(), AppResources.Drawable2.octopus_icon_gray);
        ImageLoader.loadImageWithPlaceholderCenterCrop(bannerImage, data.getBannerUrl(), AppResources.Drawable2.banner_placeholder);
        // The blurred banner is loaded whatever the lock state is, so visibility alone decides
        // whether it shows.
        ImageView overlay = lockedOverlay;
        ImageLoader.loadBlurImage(overlay, data.getBannerUrl());
        // The lock is shown only for locked channels without access
        if (!data.hasAccess()){
            // Trace: hasAccess false with isLocked true shows both views; hasAccess false with
            // isLocked false hides them; hasAccess true hides them whatever isLocked is.
            if(data.isLocked()){
                lockedIcon.setVisibility(View.VISIBLE);
                overlay.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the space these views take in the layout, so a
                // card is the same size whether it is locked or unlocked.
                lockedIcon.setVisibility(View.INVISIBLE);
                overlay.setVisibility(View.INVISIBLE);
            }
        }else {
            lockedIcon.setVisibility(View.INVISIBLE);
            overlay.setVisibility(View.INVISIBLE);
        }
    }
}
