/*
 * Shows stamp progress for a program as up to five stamp views plus a status line. When the total
 * exceeds five the card switches to a compact form: every stamp but the fifth is hidden, and a
 * multiplier text shows how many were collected. getMaxPoints is the stamp total and
 * getPointsPerUnit the collected count, and the status, images and multiplier are all derived from
 * these two values. bindMultiplier must follow bindStampImages, because it re-shows the fifth view
 * that the loop has just hidden.
 */
package com.galnonix.oip.display.loyalty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galnonix.oip.R;
import com.galnonix.oip.database.entity.custom.LoyaltyProgram;
import com.galnonix.oip.viewmodel.loyalty.LoyaltyDetailViewModel;

/**
 * Loyalty card showing collected stamps.
 */
class StampsLoyaltyCard extends BaseLoyaltyCard {

    private TextView statusText;

    private LinearLayout stampsContainer;

    static StampsLoyaltyCard create(LoyaltyProgram program, boolean isDisplayingDetails, int cardWidth) {
        StampsLoyaltyCard loyaltyCard = new StampsLoyaltyCard();
        loyaltyCard.setViewModel(new LoyaltyDetailViewModel(program, isDisplayingDetails));
        loyaltyCard.cardWidth = cardWidth;
        return loyaltyCard;
    }

    @Override
    void inflateFooter(LinearLayout footerLayout) {
        LayoutInflater.from(footerLayout.getContext()).inflate(R.layout.stamps_loyalty_footer, footerLayout, true);

        statusText = footerLayout.findViewById(R.id.textViewStampStatus);
        stampsContainer = footerLayout.findViewById(R.id.stampImagesContainer);
    }

    @Override
    public void bindData(@NonNull LoyaltyProgram data) {
        super.bindData(data);

        bindStatus(data);
        bindStamps(data);
    }


    //region Stamp views methods

    private void bindStamps(LoyaltyProgram cardViewModel) {
        boolean overLimit;
        if (cardViewModel.getMaxPoints() > 5) { //more stamps than the 5 stamp views
            overLimit = true;
        } else {
            overLimit = false;
        }

        bindStampImages(overLimit, cardViewModel);
        bindMultiplier(overLimit, cardViewModel);
    }

    private void bindStampImages(boolean overLimit, LoyaltyProgram cardViewModel) {
        //at most 5 stamps are shown one by one
        for (int i = 0; i < 5; i++) {
            // Assumes the first five children of the container are stamp views. Child 4 is reused
            // as the single stamp in multiplier mode.
            View stampContainer = stampsContainer.getChildAt(i);

            // Over the limit, every view is hidden here. Otherwise only views at or past the total
            // are hidden.
            if (overLimit || cardViewModel.getMaxPoints() <= i) {
                stampContainer.setVisibility(View.GONE);
                continue;
            }

            stampContainer.setVisibility(View.VISIBLE);
            bindStamp(stampContainer, cardViewModel.getDescription(), getThemeContentColor(stampContainer.getContext(), cardViewModel));
            // Example with 4 total and 2 collected: views 0 and 1 are opaque, views 2 and 3 are
            // drawn at 0.3 alpha, and view 4 is hidden.
            if (cardViewModel.getPointsPerUnit() > i) {
                stampContainer.setAlpha(1);
            } else {
                stampContainer.setAlpha(0.3f);
            }
        }
    }

    private void bindMultiplier(boolean overLimit, LoyaltyProgram cardViewModel) {
        TextView multiplierText = stampsContainer.findViewById(R.id.textViewStampMultiplier);
        Context context = multiplierText.getContext();

        if (overLimit) {
            multiplierText.setVisibility(View.VISIBLE);

            // Capped at the total, so 12 collected out of 10 shows 10.
            long multiplier = Math.min(cardViewModel.getPointsPerUnit(), cardViewModel.getMaxPoints());
            multiplierText.setText(context.getString(R.string.stamp_multiplier_format, multiplier));
            multiplierText.setTextColor(getLabelColor(context, cardViewModel));

            //bind 5th stamp
            View stampContainer = stampsContainer.getChildAt(4);
            stampContainer.setVisibility(View.VISIBLE);
            bindStamp(stampContainer, cardViewModel.getDescription(), getThemeContentColor(context, cardViewModel));
            stampContainer.setAlpha(1);
        } else {
            multiplierText.setVisibility(View.GONE);
        }
    }

    @SuppressLint("StringFormatMatches")
    private void bindStatus(LoyaltyProgram cardViewModel) {
        Resources resources = statusText.getResources();
        // The difference is cast to int, and zero or negative means every stamp is collected. With
        // 10 total and 3 collected, 7 are left, shown with the over-limit text that also carries
        // the total of 10.
        int stampsLeft = (int) (cardViewModel.getMaxPoints() - cardViewModel.getPointsPerUnit());

        String statusMessage;
        if (stampsLeft <= 0) { //user collected all stamps
            statusMessage = resources.getString(R.string.loyalty_stamps_finished_collecting);
        } else {
            if (cardViewModel.getMaxPoints() > 5) { //show multiplier status
                statusMessage = resources.getString(R.string.stamp_status_over_the_limit, stampsLeft, cardViewModel.getTermsUrl(), cardViewModel.getMaxPoints());
            } else {
                statusMessage = resources.getString(R.string.stamp_status_under_the_limit, stampsLeft, cardViewModel.getTermsUrl());
            }
        }
        statusText.setText(statusMessage);
        statusText.setTextColor(getLabelColor(statusText.getContext(), cardViewModel));
    }

    //endregion

    @Override
    public int getLayoutRes() {
        return 24;
    }

}
