/*
 * Wraps one loyalty program for display, working out the current level, the next level and the
 * points still needed from the program's point offers. The level getters read a LevelStateManager
 * that setValue creates and refreshes.
 */
package com.galnonix.oip.viewmodel.loyalty;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galnonix.oip.database.entity.PointOffer;
import com.galnonix.oip.database.entity.custom.LoyaltyProgram;
import com.galnonix.oip.dataprovider.processor.task.level.LevelStateManager;
import com.galnonix.oip.display.loyalty.LoyaltyDetailsActivity;
import com.fenrania.android.core.engagements.preview.base.BaseViewModel;

/**
 * ViewModel class that provides information to the user via introducing a loyalty program.
 */

public class LoyaltyDetailViewModel extends BaseViewModel<LoyaltyProgram> {

    private LevelStateManager levelManager;
    /**
     * Fixed at construction and only read back through getEnabled.
     */
    private final boolean enabled;

    public LoyaltyDetailViewModel(LoyaltyProgram model, boolean enabled) {
        super(model);
        this.enabled = enabled;
    }

    @Override
    public void setValue(LoyaltyProgram model) {
        // The manager is created lazily on the first value and then reused for later values.
        if (levelManager == null) {
            levelManager = new LevelStateManager();
        }
        // A model with no related points skips the calculation, so the levels from the last
        // calculated model stay in place.
        if (model.getRelatedPoints() != null && !model.getRelatedPoints().isEmpty()) {
            levelManager.calculateCurrentAndNextLevel(model.getMaxPoints(), model.getRelatedPoints());
        }
        super.setValue(model);
    }

    public PointOffer getCurrentLevel() {
        return levelManager.getCurrentLevel();
    }

    public PointOffer getNextLevel() {
        return levelManager.getNextLevel();
    }

    public int getPointsUntilNextLevel() {
        return levelManager.getPointsUntilNextLevel();
    }

    /**
     * Opens the details screen, passing the program id under "extra_loyalty_id".
     */
    public void openDetails(View v) {
        Context ctx = v.getContext();
        Intent i = new Intent(ctx, LoyaltyDetailsActivity.class);
        i.putExtra("extra_loyalty_id", getValue().getId());
        ctx.startActivity(i);
    }

    public boolean getEnabled() {
        return enabled;
    }
}
