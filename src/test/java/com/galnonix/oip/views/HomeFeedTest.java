package com.galnonix.oip.views;

import static com.galnonix.oip.ScreensTestSupport.findText;
import static com.galnonix.oip.ScreensTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnonix.oip.ScreensTestSupport;
import com.galnonix.oip.database.entity.Loyalty;
import com.galnonix.oip.database.entity.custom.Category;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity;
import com.galnonix.oip.display.channel.grid.ChannelGridActivity;
import com.galnonix.oip.display.loyalty.LoyaltyDetailsActivity;
import com.fenrania.influencer.aylenmilla.enduser.R;
import com.galnonix.oip.stub.MainApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class HomeFeedTest {
    private MainApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreensTestSupport.startSignedIn();
    }

    @After
    public void tearDown() throws Exception {
        ScreensTestSupport.reset(server);
    }

    /**
     * The SDK home host: the loyalty header, the followed channels' row and the server's new
     * channels; a card opens the channel's details.
     */
    @Test
    public void homeShowsChannelRowsAndOpensAChannel() throws Exception {
        server.addChannel("ch-jazz", "Jazz Club", true);
        server.addChannel("ch-chess", "Chess Corner", false);
        server.follow(ScreensTestSupport.userUid, "ch-chess");
        ScreensTestSupport.sync();

        OctopusHomeActivity activity = Robolectric.buildActivity(OctopusHomeActivity.class).setup().get();
        waitFor(() -> findText(activity, "Chess Corner") != null && findText(activity, "Jazz Club") != null);
        assertNotNull(activity.findViewById(R.id.textViewHello));

        ScreensTestSupport.click(ScreensTestSupport.rowOf(findText(activity, "Jazz Club")));
        Intent next = ScreensTestSupport.nextStarted(activity);
        assertEquals(ChannelDetailsActivity.class.getName(), next.getComponent().getClassName());

        // The row's title is its "see all": the channel grid of that category.
        View card = ScreensTestSupport.rowOf(findText(activity, "Chess Corner"));
        View row = ScreensTestSupport.rowOf((View) card.getParent());
        ScreensTestSupport.click(row.findViewById(R.id.titleLayout));
        Intent grid = ScreensTestSupport.nextStarted(activity);
        assertEquals(ChannelGridActivity.class.getName(), grid.getComponent().getClassName());
        Category category = grid.getParcelableExtra("category");
        assertEquals(((TextView) row.findViewById(R.id.textViewTitle)).getText().toString(), category.getName());
    }

    /** The loyalty header: the points, the level reached and the way to the next; it opens the loyalty. */
    @Test
    public void loyaltyHeaderShowsLevelProgressAndOpensTheLoyalty() throws Exception {
        server.addChannel("ch-cafe", "Cafe", false);
        server.follow(ScreensTestSupport.userUid, "ch-cafe");
        server.addBucket("pb-stars", "Stars").level("lv-1", "Bronze", 0, "Bronze!").level("lv-2", "Silver", 100, "Silver!");
        server.addCampaign("cp-stars", "ch-cafe", "Stars club", "gamification", "pb-stars");
        server.setPoints(ScreensTestSupport.userUid, "pb-stars", 40, 60);
        ScreensTestSupport.sync();

        OctopusHomeActivity activity = Robolectric.buildActivity(OctopusHomeActivity.class).setup().get();
        waitFor(() -> findText(activity, "Level Bronze") != null);
        assertEquals("40 Points", ((TextView) activity.findViewById(R.id.textViewPoints)).getText().toString());
        assertEquals("40 Points to Silver", ((TextView) activity.findViewById(R.id.textViewLevelsSubtitle)).getText().toString());
        ProgressBar progress = activity.findViewById(R.id.levelProgressBar);
        assertEquals(100, progress.getMax());
        assertEquals(60, progress.getProgress());

        ScreensTestSupport.click(activity.findViewById(R.id.home_loyalty_header_levels_summary));
        Intent next = ScreensTestSupport.nextStarted(activity);
        assertEquals(LoyaltyDetailsActivity.class.getName(), next.getComponent().getClassName());
        Loyalty loyalty = ScreensTestSupport.onWorker(() ->
                DataProvider.getInstance().getDatabase().getLoyaltyDao().getLoyaltyByUid("cp-stars"));
        assertEquals(loyalty.getId(), next.getIntExtra("extra_loyalty_id", -1));
    }
}
