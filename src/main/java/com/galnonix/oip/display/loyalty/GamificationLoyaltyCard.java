/*
 * Shows a loyalty program's current level, its next level and a progress bar between them, plus a
 * line with the points still needed. bindData runs the base binding first, which re-inflates the
 * footer and refreshes the container, bar and text fields through inflateFooter. Only then do
 * bindProgress and bindPointsText use those fields. Level data and remaining points come from the
 * view model, and colours follow the program's isActive flag.
 */
package com.galnonix.oip.display.loyalty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.galnonix.oip.R;
import com.galnonix.oip.database.entity.PointOffer;
import com.galnonix.oip.database.entity.custom.LoyaltyProgram;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.viewmodel.loyalty.LoyaltyDetailViewModel;
import com.galnonix.utilitylibrary.AndroidVersion;

/**
 * Loyalty card with levels and progress towards the next level.
 */
class GamificationLoyaltyCard extends BaseLoyaltyCard {

    private ViewGroup currentLevelContainer;
    private ViewGroup nextLevelContainer;

    private ProgressBar progressBar;
    private TextView statusText;

    static GamificationLoyaltyCard create(LoyaltyProgram program, boolean isDisplayingDetails, int cardWidth) {
        GamificationLoyaltyCard loyaltyCard = new GamificationLoyaltyCard();
        loyaltyCard.setViewModel(new LoyaltyDetailViewModel(program, isDisplayingDetails));
        loyaltyCard.cardWidth = cardWidth;
        return loyaltyCard;
    }

    @Override
    void inflateFooter(LinearLayout footerLayout) {
        LayoutInflater.from(footerLayout.getContext()).inflate(R.layout.gamification_loyalty_footer, footerLayout, true);

        currentLevelContainer = footerLayout.findViewById(R.id.containerLevelCurrent);
        nextLevelContainer = footerLayout.findViewById(R.id.containerLevelNext);

        progressBar = footerLayout.findViewById(R.id.progressBar);
        statusText = footerLayout.findViewById(R.id.textViewLevelStatus);
    }

    @Override
    public void bindData(@NonNull LoyaltyProgram data) {
        super.bindData(data);

        bindProgress(data);
        bindPointsText(data);
    }

    @SuppressLint("NewApi")
    private void bindProgress(LoyaltyProgram cardViewModel) {
        PointOffer currentLevel = getViewModel().getCurrentLevel();
        // The current level is used without a null check, so the view model must always supply
        // one.
        bindLevels(currentLevelContainer, currentLevel, cardViewModel);

        PointOffer nextLevel = getViewModel().getNextLevel();
        // A null next level means the top level is reached. The next-level container and the bar
        // are hidden, and bindPointsText shows the maximum-level message.
        if (nextLevel != null) {
            bindLevels(nextLevelContainer, nextLevel, cardViewModel);
            nextLevelContainer.setVisibility(View.VISIBLE);

            int pointsFromNextLevel = getViewModel().getPointsUntilNextLevel();
            // The bar spans only the gap between the two level thresholds. With current 100, next
            // 250 and 40 points left, max is 150 and progress is 150 - 40 = 110.
            int pointsDiff = nextLevel.getQuantity() - currentLevel.getQuantity();

            progressBar.setMax(pointsDiff);
            progressBar.setProgress(pointsDiff - pointsFromNextLevel);

            Context context = progressBar.getContext();
            int progressTintColor = 0;
            int progressBackTintColor = 0;
            // These are the same colour resources that getThemeContentColor and getLabelColor
            // pick, so the bar matches the badge and label text.
            if (cardViewModel.isActive()) {
                progressTintColor = ContextCompat.getColor(context, R.color.dark_loyalty_card_theme_content);
                progressBackTintColor = ContextCompat.getColor(context, R.color.dark_loyalty_card_info_label_font);
            } else {
                progressTintColor = ContextCompat.getColor(context, R.color.light_loyalty_card_theme_content);
                progressBackTintColor = ContextCompat.getColor(context, R.color.light_loyalty_card_info_label_font);
            }
            // From Lollipop on, both the track and the background take tint lists. Older versions
            // get only a colour filter on the progress drawable, which leaves the background
            // untinted.
            if (AndroidVersion.isLollipopOrLater()) {
                progressBar.setProgressTintList(ColorStateList.valueOf(progressTintColor));
                progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(progressBackTintColor));
            } else {
                progressBar.getProgressDrawable().setColorFilter(progressTintColor, PorterDuff.Mode.SRC_ATOP);
            }

            progressBar.setVisibility(View.VISIBLE);
        } else { //hide next level image and progress bar
            nextLevelContainer.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @SuppressLint("StringFormatMatches")
    private void bindPointsText(LoyaltyProgram cardViewModel) {
        Context context = statusText.getContext();
        if (getViewModel().getNextLevel() != null) {
            int points = getViewModel().getPointsUntilNextLevel();
            // On the simple home screen a fixed points word is used. Otherwise the program's
            // getTermsUrl string fills the second format argument.
            String ptsDescription = PreferenceUtility.isSimpleHomeScreen(context)
                    ? context.getString(R.string.points_no_format)
                    : cardViewModel.getTermsUrl();
            statusText.setText(context.getString(R.string.points_until_next_level, points, ptsDescription));
        } else {
            statusText.setText(R.string.maximum_level_reached);
        }

        statusText.setTextColor(getLabelColor(context, cardViewModel));
    }

    @Override
    public int getLayoutRes() {
        return 21;
    }
}
