/*
 * Base card for content engagements that binds an EngagementWithMessages through a
 * ContentEngagementViewModel. Subclasses supply the layout id, the image slot, the image loading
 * and a static create. initFooter inflates the footer and keeps its price text and state icon,
 * which bindData fills later, so the footer must be set up before any bind. A tap hands the host
 * activity to the view model's play.
 */
package com.galnonix.oip.display.engagement.content;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.custom.EngagementWithMessages;
import com.galnonix.oip.display.base.CardViewHolder;
import com.galnonix.oip.viewmodel.engagement.content.ContentEngagementViewModel;
import com.galnonix.utilitylibrary.views.IconFont;

public abstract class ContentCardItem extends CardViewHolder<EngagementWithMessages, ContentEngagementViewModel> {
    /**
     * Null until initFooter runs.
     */
    private TextView priceView;
    private IconFont stateIcon;

    @Override
    protected void initFooter(LinearLayout linearLayout) {
        View findOrInflate = findOrInflate(linearLayout, AppResources.Layout2.list_item_card_engagement_footer);
        this.priceView = (TextView) findOrInflate.findViewById(AppResources.Id.textViewPrice);
        this.stateIcon = (IconFont) findOrInflate.findViewById(AppResources.Id.iconEngagementState);
    }

    @Override
    protected void onCardClicked(@NonNull Context context) {
        // The context must be a FragmentActivity, or the cast throws ClassCastException.
        getViewModel().play((FragmentActivity) context);
    }

    /**
     * A featured engagement always shows not available, whatever the view model says. Otherwise
     * isAvailable picks the label. For example, featured with isAvailable true gives
     * not_available.
     */
    private void updatePriceState(@NonNull EngagementWithMessages engagementWithMessages) {
        if (engagementWithMessages.isFeatured()) {
            this.priceView.setText(AppResources.StringResources.not_available);
        } else if (getViewModel().isAvailable(engagementWithMessages)) {
            this.priceView.setText(AppResources.StringResources.available);
        } else {
            this.priceView.setText(AppResources.StringResources.not_available);
        }
    }

    private void updateStateIcon(@NonNull EngagementWithMessages engagementWithMessages) {
        // The state icon is VISIBLE only when the view model reports contents, otherwise GONE.
        if (getViewModel().hasContents(engagementWithMessages)) {
            this.stateIcon.setVisibility(View.VISIBLE);
        } else {
            this.stateIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindData(@NonNull EngagementWithMessages engagementWithMessages) {
        this.titleView.setText(engagementWithMessages.getTitle());
        updatePriceState(engagementWithMessages);
        updateStateIcon(engagementWithMessages);
        // The new dot follows isNew and the lock follows isFeatured. A featured card therefore
        // shows the lock together with the not-available label.
        setNewDotVisible(engagementWithMessages.isNew());
        setLockedButtonVisible(engagementWithMessages.isFeatured());
    }
}
