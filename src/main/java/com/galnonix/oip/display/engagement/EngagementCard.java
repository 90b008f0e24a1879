/*
 * Shows a ContentSummary as a card. The overrides supply the footer layout and a portrait image
 * slot, and a tap only shows a "not available" toast. bindEngagement fills the image, the new dot
 * and the title. Instances come from create, which attaches an EngagementCardViewModel built from
 * the same summary, and bindData passes its Object argument on to bindEngagement.
 */
package com.galnonix.oip.display.engagement;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.custom.ContentSummary;
import com.galnonix.oip.display.base.CardViewHolder;
import com.galnonix.oip.viewmodel.engagement.EngagementCardViewModel;
import com.galnonix.utilitylibrary.UiUtils;
import com.fenrania.androidgallery.utility.ImageLoader;

public class EngagementCard extends CardViewHolder {

    @Override
    protected void initFooter(LinearLayout linearLayout) {
        findOrInflate(linearLayout, AppResources.Layout2.list_item_card_engagement_footer);
    }

    @Override
    protected void initCardImage(ViewGroup viewGroup) {
        initPortraitImage(viewGroup);
    }

    @Override
    protected void onCardClicked(@NonNull Context context) {
        UiUtils.showToast(context, AppResources.StringResources.engagement_not_available);
    }

    public void bindEngagement(@NonNull ContentSummary contentSummary) {
        // The location is used as the image URL when it is non-empty. A null or empty location
        // falls back to getImageUrl, and the gray icon is the placeholder while loading.
        ImageLoader.loadImageWithPlaceholderCenterCrop(this.imageView, TextUtils.isEmpty(contentSummary.getLocation()) ? contentSummary.getImageUrl() : contentSummary.getLocation(), AppResources.Drawable2.octopus_icon_gray);
        // The new dot here follows isActive.
        setNewDotVisible(contentSummary.isActive());
        this.titleView.setText(contentSummary.getTitle());
    }

    @Override
    public int getLayoutRes() {
        return 15;
    }

    static EngagementCard create(ContentSummary contentSummary) {
        EngagementCard engagementCard = new EngagementCard();
        // The view model wraps the same summary that bindData later receives.
        engagementCard.setViewModel(new EngagementCardViewModel(contentSummary));
        return engagementCard;
    }

    @Override
    public void bindData(@NonNull Object data) {
        // data must be a ContentSummary, otherwise the cast throws ClassCastException.
        bindEngagement((ContentSummary) data);
    }
}
