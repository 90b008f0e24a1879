/*
 * Supplies the loyalty header model from the database and keeps level state derived from it.
 * createLiveData maps the DAO's LiveData through calculateLevels. That step updates the shared
 * LevelStateManager from the model's end-time and transactions values, then passes the same model
 * on unchanged. Observers therefore find the level getters already matching the value they
 * receive. Every getter delegates to that one manager.
 */
package com.galnonix.oip.display.home2;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.galnonix.oip.database.entity.PointOffer;
import com.galnonix.oip.database.entity.custom.LoyaltyHeaderModel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.processor.task.level.LevelStateManager;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;

public final class LoyaltyHeaderViewModel extends DataViewModel<LoyaltyHeaderModel> {
    private LevelStateManager levelStateManager;

    public LoyaltyHeaderViewModel() {
        levelStateManager = new LevelStateManager();
    }

    @Override
    protected LiveData<LoyaltyHeaderModel> createLiveData() {
        LiveData<LoyaltyHeaderModel> loyaltyLiveData = DataProvider.getInstance().getDatabase().loyaltyHeaderDao().getLoyaltyHeader();
        return Transformations.map(loyaltyLiveData, this::calculateLevels);
    }

    private LoyaltyHeaderModel calculateLevels(@Nullable LoyaltyHeaderModel currentLoyalty) {
        // A null emission leaves the manager's previous levels in place and is passed on as null.
        if(currentLoyalty != null){
            levelStateManager.calculateCurrentAndNextLevel(currentLoyalty.getEndTime(), currentLoyalty.getTransactions());
        }
        return currentLoyalty;
    }

    public String getCurrentLevelName() {
        return levelStateManager.getCurrentLevel().getName();
    }

    public int getPointsUntilNextLevel() {
        return levelStateManager.getPointsUntilNextLevel();
    }

    /**
     * Returns null when the manager has no next level, which callers treat as the maximum level
     * being reached.
     */
    public String getNextLevelName() {
        PointOffer nextLevel = levelStateManager.getNextLevel();
        if(nextLevel != null){
            return nextLevel.getName();
        }else {
            return null;
        }
    }

    public PointOffer getNextLevel() {
        return levelStateManager.getNextLevel();
    }

    public PointOffer getCurrentLevel() {
        return levelStateManager.getCurrentLevel();
    }
}
