/*
 * Card for a ScheduledEngagement with a 1.7 landscape image, a footer with a price label and an
 * optional channel line, and taps that open the engagement through ExpiredEngagementViewModel.
 * create stores the card width and showChannel. initFooter reads showChannel, so the flag must be
 * set before the footer is built, which create does before returning. bindData fills the image,
 * new dot, title, channel text and price label.
 */
package com.galnonix.oip.display.engagement.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.custom.ScheduledEngagement;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.display.base.CardViewHolder;
import com.galnonix.oip.viewmodel.engagement.scheduled.ExpiredEngagementViewModel;
import com.fenrania.androidgallery.utility.ImageLoader;

public class CouponCardItem extends CardViewHolder<ScheduledEngagement, ExpiredEngagementViewModel> {
    private TextView channelView;
    /**
     * False unless create sets it. RewardsCard passes false, which hides the channel line.
     */
    private boolean showChannel = false;
    private TextView priceView;

    @Override
    protected float getAspectRatio() {
        return 1.7f;
    }

    @Override
    protected void initCardImage(ViewGroup viewGroup) {
        initLandscapeImage(viewGroup);
    }

    @Override
    protected void initFooter(LinearLayout linearLayout) {
        View findOrInflate = findOrInflate(linearLayout, AppResources.Layout2.list_item_card_engagement_footer);
        this.priceView = (TextView) findOrInflate.findViewById(AppResources.Id.textViewPrice);
        this.channelView = (TextView) findOrInflate.findViewById(AppResources.Id.textViewChannelName);
        // A hidden channel line is GONE, so it takes no space in the footer.
        if (this.showChannel) {
            this.channelView.setVisibility(View.VISIBLE);
        } else {
            this.channelView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCardClicked(@NonNull Context context) {
        // The view model gets the plain Context, so any context works here, unlike the cast done
        // by the content cards.
        getViewModel().openEngagement(context);
    }

    private void updatePriceState(ScheduledEngagement scheduledEngagement) {
        // Expiry wins: an expired coupon shows not available even if isAvailable is true.
        // Otherwise isAvailable picks the label.
        if (scheduledEngagement.isExpired()) {
            this.priceView.setText(AppResources.StringResources.not_available);
        } else if (scheduledEngagement.isAvailable()) {
            this.priceView.setText(AppResources.StringResources.available);
        } else {
            this.priceView.setText(AppResources.StringResources.not_available);
        }
    }

    @Override
    public int getLayoutRes() {
        return 13;
    }

    @Override
    public void bindData(@NonNull ScheduledEngagement scheduledEngagement) {
        // Subtitle4 is the image URL when non-empty. A null or empty subtitle4 falls back to
        // getImageUrl, with the gray icon as placeholder.
        ImageLoader.loadImageWithPlaceholderCenterCrop(this.imageView, TextUtils.isEmpty(scheduledEngagement.getSubtitle4()) ? scheduledEngagement.getImageUrl() : scheduledEngagement.getSubtitle4(), AppResources.Drawable2.octopus_icon_gray);
        setNewDotVisible(scheduledEngagement.isNew());
        this.titleView.setText(scheduledEngagement.getTitle());
        // The channel text is set whether or not the line is visible.
        this.channelView.setText(scheduledEngagement.getFooter());
        updatePriceState(scheduledEngagement);
        // loadImage then gets subtitle4 again, with the expired flag as its second argument.
        loadImage(scheduledEngagement.getSubtitle4(), scheduledEngagement.isExpired());
    }

    /**
     * cardWidth and showChannel are stored as given. For example, RewardsCard passes 0 and false.
     */
    public static DisplayItem create(ScheduledEngagement scheduledEngagement, int cardWidth, boolean showChannel) {
        CouponCardItem couponCardItem = new CouponCardItem();
        couponCardItem.setViewModel(new ExpiredEngagementViewModel(scheduledEngagement));
        couponCardItem.cardWidth = cardWidth;
        couponCardItem.showChannel = showChannel;
        return couponCardItem;
    }
}
