/*
 * Builds a loyalty card whose footer shows the current level, a points figure and the points left
 * until the next level. create builds the view model from the program. inflateFooter then adds the
 * footer layout and caches its views, and bindData fills those views after the base card has done
 * its own binding.
 */
package com.galnonix.oip.display.loyalty;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galnonix.oip.R;
import com.galnonix.oip.database.entity.custom.LoyaltyProgram;
import com.galnonix.oip.viewmodel.loyalty.LoyaltyDetailViewModel;

class AdvancedLoyaltyItemHolder extends BaseLoyaltyCard {

    /**
     * Used instead of a constructor: the detail view model is built from the same program and
     * click-area flag, and cardWidth is stored on the base card.
     */
    static AdvancedLoyaltyItemHolder create(LoyaltyProgram program, boolean minimizeClickArea, int cardWidth) {
        AdvancedLoyaltyItemHolder holder = new AdvancedLoyaltyItemHolder();
        holder.setViewModel(new LoyaltyDetailViewModel(program, minimizeClickArea));
        holder.cardWidth = cardWidth;
        return holder;
    }

    private ViewGroup levelContainer;
    private TextView pointsNumber;
    private TextView pointsLabel;
    private TextView nextLevelNumber;
    private TextView nextLevelLabel;

    @Override
    public int getLayoutRes() {
        return 19;
    }

    @Override
    void inflateFooter(LinearLayout footer) {
        // The footer views are looked up only here. inflateFooter must run before bindData, or
        // these fields are null.
        LayoutInflater.from(footer.getContext()).inflate(R.layout.advanced_loyalty_footer, footer, true);
        levelContainer = footer.findViewById(R.id.containerLevelCurrent);
        pointsNumber = footer.findViewById(R.id.textViewPointsAvailableNumber);
        pointsLabel = footer.findViewById(R.id.textViewPointsAvailableLabel);
        nextLevelNumber = footer.findViewById(R.id.textViewPointsUntilNextLevelNumber);
        nextLevelLabel = footer.findViewById(R.id.textViewPointsUntilNextLevelLabel);
    }

    @Override
    public void bindData(@NonNull LoyaltyProgram program) {
        // Base binding runs first. Levels are then read from the view model.
        super.bindData(program);
        bindLevels(levelContainer, getViewModel().getCurrentLevel(), program);
        // The figure shown is the program's getPointsPerUnit value. One label color from
        // getLabelColor is shared by both number texts and both labels.
        pointsNumber.setText(String.valueOf(program.getPointsPerUnit()));
        int color = getLabelColor(pointsLabel.getContext(), program);
        pointsNumber.setTextColor(color);
        pointsLabel.setTextColor(color);
        int pointsUntilNextLevel = getViewModel().getPointsUntilNextLevel();
        nextLevelNumber.setText(String.valueOf(pointsUntilNextLevel));
        nextLevelNumber.setTextColor(color);
        // Zero or a negative count picks last_level. For example, 250 shows "250" with
        // to_next_level, and 0 shows "0" with last_level.
        if (pointsUntilNextLevel > 0) {
            nextLevelLabel.setText(R.string.to_next_level);
        } else {
            nextLevelLabel.setText(R.string.last_level);
        }
        nextLevelLabel.setTextColor(color);
    }
}
