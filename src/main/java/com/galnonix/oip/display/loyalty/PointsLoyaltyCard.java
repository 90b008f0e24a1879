/*
 * Loyalty card whose footer shows a single number from getPointsPerUnit and a label taken from
 * getTermsUrl. create stores the view model and width. The base bindData re-inflates the footer,
 * which sets the two text fields through inflateFooter, and the override then fills them. The
 * number uses the theme-content colour and the label uses the label colour.
 */
package com.galnonix.oip.display.loyalty;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galnonix.oip.R;
import com.galnonix.oip.database.entity.custom.LoyaltyProgram;
import com.galnonix.oip.viewmodel.loyalty.LoyaltyDetailViewModel;

/**
 * Loyalty card showing the collected points.
 */
class PointsLoyaltyCard extends BaseLoyaltyCard {

    private TextView pointsNumberText;
    private TextView pointsLabelText;

    static PointsLoyaltyCard create(LoyaltyProgram program, boolean isDisplayingDetails, int cardWidth) {
        PointsLoyaltyCard loyaltyCard = new PointsLoyaltyCard();
        loyaltyCard.setViewModel(new LoyaltyDetailViewModel(program, isDisplayingDetails));
        loyaltyCard.cardWidth = cardWidth;
        return loyaltyCard;
    }

    @Override
    void inflateFooter(LinearLayout footerLayout) {
        LayoutInflater.from(footerLayout.getContext()).inflate(R.layout.points_loyalty_footer, footerLayout, true);

        pointsNumberText = footerLayout.findViewById(R.id.textViewPointsNumber);
        pointsLabelText = footerLayout.findViewById(R.id.textViewPointsLabel);
    }

    @Override
    public void bindData(@NonNull LoyaltyProgram data) {
        super.bindData(data);

        // These fields exist only after the base call above has inflated the footer, so it must
        // stay first.
        pointsNumberText.setText(String.valueOf(data.getPointsPerUnit()));
        Context context = pointsNumberText.getContext();
        pointsNumberText.setTextColor(getThemeContentColor(context, data));

        pointsLabelText.setText(data.getTermsUrl());
        pointsLabelText.setTextColor(getLabelColor(context, data));
    }

    @Override
    public int getLayoutRes() {
        return 23;
    }
}
