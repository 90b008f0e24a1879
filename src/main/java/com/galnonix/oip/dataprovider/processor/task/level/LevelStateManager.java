package com.galnonix.oip.dataprovider.processor.task.level;

import com.galnonix.oip.database.entity.PointOffer;

import java.util.Collections;
import java.util.List;

public class LevelStateManager {

    private PointOffer currentLevel;
    private PointOffer nextLevel;
    private int pointsUntilNextLevel;

    /**
     * Sorts pointOffers in place by quantity, so the caller's list order changes. The current
     * level is the highest offer at or below currentPoints, and the next level is the first one
     * above it. Example: quantities 100, 500 and 1000 with 600 points give current 500, next 1000,
     * and 400 points until next. Below the lowest offer there is no current level yet, and the
     * lowest one is next.
     */
    public void calculateCurrentAndNextLevel(long currentPoints, List<PointOffer> pointOffers) {
        currentLevel = null;
        nextLevel = null;
        pointsUntilNextLevel = 0;
        Collections.sort(pointOffers, (o1, o2) -> Integer.compare(o1.getQuantity(), o2.getQuantity()));

        for (int i = 0; i < pointOffers.size(); i++) {
            PointOffer pointOffer = pointOffers.get(i);
            long levelPoints = pointOffer.getQuantity();
            if (currentPoints < levelPoints) {
                pointsUntilNextLevel = (int) (levelPoints - currentPoints);
                setLevels(pointOffers, i - 1);
                break;
            }
        }

        // points beyond the highest level
        if (currentLevel == null && nextLevel == null) {
            // At the top level, nextLevel is null and pointsUntilNextLevel stays at 0.
            setLevels(pointOffers, pointOffers.size() - 1);
        }
    }

    private void setLevels(List<PointOffer> pointOffers, int currentIndex) {
        currentLevel = currentIndex >= 0 ? pointOffers.get(currentIndex) : null;

        if (currentIndex + 1 < pointOffers.size()) {
            nextLevel = pointOffers.get(currentIndex + 1);
        } else {
            nextLevel = null;
        }
    }

    public PointOffer getCurrentLevel() {
        return currentLevel;
    }

    public PointOffer getNextLevel() {
        return nextLevel;
    }

    public int getPointsUntilNextLevel() {
        return pointsUntilNextLevel;
    }
}
