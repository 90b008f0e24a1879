/*
 * Card for promo engagements with a 1.7 aspect ratio, a play button over the image and an
 * expiration date in the footer. initCardImage and initFooter keep the views that bindData fills.
 * Taps go to the PromoEngagementViewModel's play with the host activity. bindData picks the image
 * URL and the play button's visibility from the first message of the engagement.
 */
package com.galnonix.oip.display.engagement.content.promo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.EngagementDetail;
import com.galnonix.oip.database.entity.custom.EngagementWithMessages;
import com.galnonix.oip.display.item.DisplayItem;
import com.galnonix.oip.display.base.CardViewHolder;
import com.galnonix.oip.viewmodel.engagement.content.promo.PromoEngagementViewModel;
import com.galnonix.utilitylibrary.views.IconFont;
import com.fenrania.android.core.engagements.preview.utility.ExpirationDateView;

import java.util.List;

public class PromoCardItem extends CardViewHolder<EngagementWithMessages, PromoEngagementViewModel> {
    private ExpirationDateView expirationView;
    private IconFont playButton;

    @Override
    protected float getAspectRatio() {
        return 1.7f;
    }

    @Override
    protected void initCardImage(ViewGroup viewGroup) {
        // The root of the inflated layout is itself the image view. The play button is searched
        // for in the whole viewGroup.
        this.imageView = (ImageView) findOrInflate(viewGroup, AppResources.Layout2.promo_card_image_layout);
        this.playButton = (IconFont) viewGroup.findViewById(AppResources.Id.buttonPlay);
    }

    @Override
    protected void initFooter(LinearLayout linearLayout) {
        this.expirationView = (ExpirationDateView) findOrInflate(linearLayout, AppResources.Layout2.item_card_promo_footer).findViewById(AppResources.Id.expirationDateView);
    }

    @Override
    protected void onCardClicked(@NonNull Context context) {
        // The context must be a FragmentActivity, or the cast throws ClassCastException.
        getViewModel().play((FragmentActivity) context);
    }

    @Override
    public int getLayoutRes() {
        return 9;
    }

    @Override
    public void bindData(@NonNull EngagementWithMessages engagementWithMessages) {
        this.titleView.setText(engagementWithMessages.getTitle());
        this.expirationView.setExpirationDate(engagementWithMessages.getExpirationDate());
        List<EngagementDetail> messages = engagementWithMessages.getMessages();
        // An empty list short-circuits before get(0). The play button shows only when the first
        // message has type 2, and that message's notes then become the image URL. For example,
        // with no messages the button is GONE and getImageUrl3 is loaded.
        if (messages.isEmpty() || messages.get(0).getType() != 2) {
            this.playButton.setVisibility(View.GONE);
            loadImage(engagementWithMessages.getImageUrl3(), engagementWithMessages.isFeatured());
        } else {
            this.playButton.setVisibility(View.VISIBLE);
            loadImage(messages.get(0).getNotes(), engagementWithMessages.isFeatured());
        }
        setNewDotVisible(engagementWithMessages.isNew());
    }

    public static DisplayItem create(EngagementWithMessages engagementWithMessages, int cardWidth) {
        PromoCardItem promoCardItem = new PromoCardItem();
        promoCardItem.setViewModel(new PromoEngagementViewModel(engagementWithMessages));
        // The base class reads cardWidth; create is where it is set.
        promoCardItem.cardWidth = cardWidth;
        return promoCardItem;
    }
}
