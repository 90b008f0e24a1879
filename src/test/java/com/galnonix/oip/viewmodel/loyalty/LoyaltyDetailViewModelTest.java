/*
 * Checks the level arithmetic of LoyaltyDetailViewModel. level() builds a PointOffer threshold,
 * and program() puts the user's points and those levels into a LoyaltyProgram. Each test then
 * reads the current level, the next level and the points still needed. The first case passes the
 * levels out of order, so the results have to come from the thresholds and not from list position.
 */
package com.galnonix.oip.viewmodel.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galnonix.oip.SignedInUser;
import com.galnonix.oip.app.ShowcaseApplication;
import com.galnonix.oip.database.entity.PointOffer;
import com.galnonix.oip.database.entity.custom.LoyaltyProgram;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The level maths the loyalty cards show: current level, next level and points still needed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShowcaseApplication.class)
public class LoyaltyDetailViewModelTest {
    @After
    public void dropTheDataLayer() {
        SignedInUser.resetDataLayer();
    }


    private static PointOffer level(String name, int pointsNeeded) {
        PointOffer level = new PointOffer();
        level.setName(name);
        level.setPointsNeeded(pointsNeeded);
        return level;
    }

    /**
     * The points go in as maxPoints. The levels are copied into an ArrayList because Arrays.asList
     * returns a fixed-size view of the varargs array.
     */
    private static LoyaltyProgram program(long points, PointOffer... levels) {
        LoyaltyProgram program = new LoyaltyProgram();
        program.setMaxPoints(points);
        program.setRelatedPoints(new ArrayList<>(Arrays.asList(levels)));
        return program;
    }

    @Test
    public void levelsFollowThePointsInAnyOrder() {
        // 600 points sit between Silver (500) and Gold (1000), so the current level is Silver, the
        // next is Gold and 1000 - 600 = 400 points remain.
        LoyaltyDetailViewModel between = new LoyaltyDetailViewModel(
                program(600, level("Gold", 1000), level("Bronze", 0), level("Silver", 500)), true);
        assertEquals("Silver", between.getCurrentLevel().getName());
        assertEquals("Gold", between.getNextLevel().getName());
        assertEquals(400, between.getPointsUntilNextLevel());

        // Exactly 500 points counts as reaching Silver, so the threshold is inclusive and the full
        // 1000 - 500 = 500 points remain to Gold.
        LoyaltyDetailViewModel onThreshold = new LoyaltyDetailViewModel(
                program(500, level("Bronze", 0), level("Silver", 500), level("Gold", 1000)), true);
        assertEquals("Silver", onThreshold.getCurrentLevel().getName());
        assertEquals(500, onThreshold.getPointsUntilNextLevel());
    }

    @Test
    public void beyondTheTopLevelThereIsNoNextLevel() {
        // 5000 points pass the top level, Gold at 1000, so there is no next level and the
        // remaining points read 0, not a negative number.
        LoyaltyDetailViewModel top = new LoyaltyDetailViewModel(
                program(5000, level("Bronze", 0), level("Gold", 1000)), true);
        assertEquals("Gold", top.getCurrentLevel().getName());
        assertNull(top.getNextLevel());
        assertEquals(0, top.getPointsUntilNextLevel());

        List<PointOffer> none = new ArrayList<>();
        LoyaltyProgram withoutLevels = program(10);
        withoutLevels.setRelatedPoints(none);
        LoyaltyDetailViewModel model = new LoyaltyDetailViewModel(withoutLevels, true);
        // With no levels there is no current level, and getCurrentLevel returns null.
        assertNull(model.getCurrentLevel());
    }
}
