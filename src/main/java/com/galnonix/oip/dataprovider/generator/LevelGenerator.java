package com.galnonix.oip.dataprovider.generator;

import android.content.Context;

import com.galnonix.oip.database.entity.PointOffer;

/**
 * Generator for levels. Each level gets the same badge.
 */
public final class LevelGenerator extends AbstractGenerator {

    private final int pointsPerLevel = 10;
    private final String badgeId = "E90a";

    public LevelGenerator(Context context) {
        super(context);
    }

    @Override
    public void generate() {

    }

    /**
     * Generates levels in db.
     *
     * @param numberOfLevels        number of levels to insert
     * @param maximumNumberOfPoints maximum number of points to achieve maximum level
     */
    public void insertLevels(int numberOfLevels, int maximumNumberOfPoints) {

        // Level n needs 10 × n points, e.g. level 3 needs 30. A count of zero or less inserts
        // nothing. maximumNumberOfPoints is stored on every row and is not checked against these
        // values.
        for (int level = 1; level <= numberOfLevels; level += 1) {
            PointOffer pointOffer = new PointOffer();
            pointOffer.setName("Level " + level);
            pointOffer.setRewardText("Level " + level);
            pointOffer.setBadgeIconID(badgeId);

            pointOffer.setPointId(maximumNumberOfPoints);
            pointOffer.setNumberOfPointsNeeded(pointsPerLevel * level);

            pointOffer.setLevelAchievedMessage("Level " + level);

            pointOffer.setDisplayType(Integer.valueOf(4));

            getDb().getLevelDao().insert(pointOffer);
        }
    }
}
