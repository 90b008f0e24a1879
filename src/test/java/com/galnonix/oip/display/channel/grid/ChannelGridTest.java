/*
 * Robolectric screen tests for the channel grid. Each test seeds the stub API server with
 * channels, tags or follows, then builds ChannelGridActivity, either from createIntent or from the
 * Intent that a home row or card click starts. It then polls with waitFor until the expected card
 * text, button state or view model size appears. Follows are checked on both sides: the server's
 * isFollowing record and the card's follow and followed buttons. Paging is read from the
 * CategoryChannelsViewModel of the fragment, which is found by its tag.
 */
package com.galnonix.oip.display.channel.grid;

import static com.galnonix.oip.ScreensTestSupport.findText;
import static com.galnonix.oip.ScreensTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.oip.ScreensTestSupport;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.custom.Category;
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity;
import com.galnonix.oip.database.entity.custom.ChannelCardData;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.viewmodel.channel.CategoryChannelsViewModel;
import com.galnonix.oip.views.OctopusHomeActivity;
import com.galnonix.oip.stub.MainApiStubServer;
import com.fenrania.influencer.aylenmilla.enduser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ChannelGridTest {
    /**
     * A fresh instance is made in setUp for every test, and the same instance goes to reset in
     * tearDown. Tests seed it before building any activity, because the screens load from it.
     */
    private MainApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreensTestSupport.startSignedIn();
    }

    @After
    public void tearDown() throws Exception {
        ScreensTestSupport.reset(server);
    }

    /** "See all" on a category row: the server's hot channels as cards; follow from a card. */
    @Test
    public void hotChannelsShownAndFollowedFromACard() throws Exception {
        server.addChannel("ch-jazz", "Jazz Club", true);
        server.addChannel("ch-chess", "Chess Corner", true);

        // A null category and false as the last argument open the plain grid; the search test
        // passes true and expects the search field already focused.
        ChannelGridActivity activity = Robolectric.buildActivity(ChannelGridActivity.class,
                ChannelGridActivity.createIntent(RuntimeEnvironment.getApplication(), null, false)).setup().get();
        // The cards load asynchronously, so the test polls until both names are on screen before
        // touching any view.
        waitFor(() -> findText(activity, "Jazz Club") != null && findText(activity, "Chess Corner") != null);

        // Climbs from the name's TextView until an ancestor holds the follow button, which finds
        // the card's root whatever depth the name sits at. The loop stops only there, so the
        // button must be in the same card.
        View card = (View) findText(activity, "Jazz Club").getParent();
        while (card.findViewById(R.id.buttonChannelFollow) == null) card = (View) card.getParent();
        ScreensTestSupport.click(card.findViewById(R.id.buttonChannelFollow));
        // Waiting on the server first proves the click reached it before the card's look is
        // checked.
        waitFor(() -> server.isFollowing(ScreensTestSupport.userUid, "ch-jazz"));
        // the card turns to followed
        waitFor(() -> {
            // The card is looked up again on every poll rather than reusing the earlier view, so
            // the check still holds if the list rebinds the item.
            View followed = (View) findText(activity, "Jazz Club").getParent();
            while (followed.findViewById(R.id.buttonChannelFollowDone) == null) followed = (View) followed.getParent();
            // Both halves must hold: a card showing both buttons, or neither, fails the wait.
            return followed.findViewById(R.id.buttonChannelFollowDone).isShown()
                    && !followed.findViewById(R.id.buttonChannelFollow).isShown();
        });
    }
    /** The drawer's search: the grid opens with the search open; the typed name goes to the server. */
    @Test
    public void searchTypedInTheGridAsksTheServer() throws Exception {
        server.addChannel("ch-jazz", "Jazz Club", true);
        server.addChannel("ch-chess", "Chess Corner", true);

        ChannelGridActivity activity = Robolectric.buildActivity(ChannelGridActivity.class,
                ChannelGridActivity.createIntent(RuntimeEnvironment.getApplication(), null, true)).setup().get();
        // The wait also needs search_src_text, the text field inside the SearchView, since the
        // test types into it next.
        waitFor(() -> findText(activity, "Jazz Club") != null && activity.findViewById(R.id.search_src_text) != null);

        TextView field = activity.findViewById(R.id.search_src_text);
        // With true passed to createIntent, the field must be visible and focused without any tap.
        assertTrue("the search opens at start", field.isShown() && field.hasFocus());
        field.setText("chess");
        // The match must appear and the non-match must be gone, so a list that only adds results
        // fails.
        waitFor(() -> findText(activity, "Chess Corner") != null && findText(activity, "Jazz Club") == null);
    }

    /** "See all" on the new channels: only channels not followed, newest first, a page at a time as the list scrolls. */
    @Test
    public void newChannelsPageAsTheListScrolls() throws Exception {
        // 23 channels that are not followed: with the 20-item page asserted below, the first page
        // holds 20 and the next page the remaining 3.
        for (int i = 1; i <= 23; i++) server.addChannel("ch-" + i, "Channel " + i, false);
        server.addChannel("ch-mine", "My Own", false);
        // ch-mine is followed, so it must never show in this grid; the loop at the end checks
        // that.
        server.follow(ScreensTestSupport.userUid, "ch-mine");
        ScreensTestSupport.sync();

        ChannelGridActivity activity = Robolectric.buildActivity(ChannelGridActivity.class,
                ChannelGridActivity.createIntent(RuntimeEnvironment.getApplication(), Category.ofDefault(-1), false)).setup().get();
        // The fragment is looked up by the tag "ChannelGridActivity", so the activity must add it
        // under exactly that tag or this line fails.
        ChannelGridFragment grid = (ChannelGridFragment) activity.getSupportFragmentManager().findFragmentByTag("ChannelGridActivity");
        waitFor(() -> findText(activity, "Channel 1") != null);
        // The view model holds exactly one page after the first load; the card for Channel 21 must
        // not exist yet.
        assertEquals(20, ((CategoryChannelsViewModel) grid.getViewModel()).getValue().size());
        assertNull(findText(activity, "Channel 21"));

        RecyclerView list = activity.findViewById(R.id.listVertical);
        // Scrolling to the last adapter position is what asks for the next page; the view model
        // must then reach 20 + 3 = 23.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> ((CategoryChannelsViewModel) grid.getViewModel()).getValue().size() == 23);
        // Position 22 is the 23rd card, zero-based. A RecyclerView only lays out the items it
        // shows, so the card must be scrolled into view before its text can be found.
        list.scrollToPosition(22);
        waitFor(() -> findText(activity, "Channel 23") != null);
        // Every loaded card, across both pages, is checked against the followed uid.
        for (ChannelCardData card : ((CategoryChannelsViewModel) grid.getViewModel()).getValue()) {
            assertNotEquals("ch-mine", card.getUid());
        }
    }

    /**
     * The home screen's tag row, titled with the tag's name, opens the grid of the followed channels
     * that carry the tag's code (the server lists a channel's tag codes between spaces); the "more
     * channels" row opens the followed channels that carry none.
     */
    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    public void homeRowsOpenTheirCategoryGrids() throws Exception {
        server.addTag("music", "Live music", 1, "topics", "Topics", 1);
        // Jazz Club carries the music code and Chess Corner carries none, so each belongs to
        // exactly one of the two rows opened below.
        server.addChannel("ch-jazz", "Jazz Club", false).addProperty("Tags", " music ");
        server.addChannel("ch-chess", "Chess Corner", false);
        server.follow(ScreensTestSupport.userUid, "ch-jazz");
        server.follow(ScreensTestSupport.userUid, "ch-chess");
        ScreensTestSupport.sync();

        // The tall screen set by this test's qualifiers lets the home list lay out both rows, so
        // findText can reach them.
        OctopusHomeActivity home = Robolectric.buildActivity(OctopusHomeActivity.class).setup().get();
        waitFor(() -> findText(home, "Live music") != null && findText(home, "More channels") != null);
        ChannelGridActivity tagGrid = openRowGrid(home, "Live music");
        waitFor(() -> findText(tagGrid, "Jazz Club") != null);
        // The title is the tag's name, not its code "music".
        assertEquals("Live music", tagGrid.getSupportActionBar().getTitle());
        assertNull(findText(tagGrid, "Chess Corner"));

        ChannelGridActivity moreGrid = openRowGrid(home, "More channels");
        waitFor(() -> findText(moreGrid, "Chess Corner") != null);
        assertNull(findText(moreGrid, "Jazz Club"));
        // Once the stored tags no longer hold the code, its channel comes back to that grid.
        ScreensTestSupport.onWorker(() -> {
            // The stored tags are cleared while moreGrid stays open; Jazz Club must then appear
            // without reopening it, so the grid has to follow changes to the stored tags.
            DataProvider.getInstance().getDatabase().getChannelTagDao().replaceAllTags(new ArrayList<>());
            // onWorker takes a step that returns a value, as other calls that return a Channel or
            // id show, so this step, which has nothing to return, gives null.
            return null;
        });
        waitFor(() -> findText(moreGrid, "Jazz Club") != null);
    }

    /**
     * Climbs from the row's title text to the view with id titleLayout and clicks it. It then
     * builds the grid from the Intent the home screen started, because Robolectric records
     * startActivity calls rather than running them. The loop stops only at that id, so the title
     * must sit inside one.
     */
    private static ChannelGridActivity openRowGrid(OctopusHomeActivity home, String rowTitle) throws Exception {
        View title = findText(home, rowTitle);
        while (title.getId() != R.id.titleLayout) title = (View) title.getParent();
        ScreensTestSupport.click(title);
        Intent next = ScreensTestSupport.nextStarted(home);
        return Robolectric.buildActivity(ChannelGridActivity.class, next).setup().get();
    }

    /** A card opens the channel's details; a follow made there shows on the card on the way back. */
    @Test
    public void followInTheDetailsShowsOnTheCard() throws Exception {
        server.addChannel("ch-jazz", "Jazz Club", true);

        ChannelGridActivity activity = Robolectric.buildActivity(ChannelGridActivity.class,
                ChannelGridActivity.createIntent(RuntimeEnvironment.getApplication(), null, false)).setup().get();
        waitFor(() -> findText(activity, "Jazz Club") != null);
        ScreensTestSupport.click(ScreensTestSupport.rowOf(findText(activity, "Jazz Club")));
        Intent next = ScreensTestSupport.nextStarted(activity);

        ChannelDetailsActivity details = Robolectric.buildActivity(ChannelDetailsActivity.class, next).setup().get();
        waitFor(() -> details.findViewById(R.id.buttonFollow) != null);
        ScreensTestSupport.click(details.findViewById(R.id.buttonFollow));
        // Both must hold: the server records the follow, and the details screen's result intent
        // carries the Channel with getHidden() true.
        waitFor(() -> server.isFollowing(ScreensTestSupport.userUid, "ch-jazz")
                && ((Channel) shadowOf(details).getResultIntent().getParcelableExtra("channel")).getHidden());
        // Robolectric does not return results by itself. receiveResult delivers the details'
        // result intent to the grid with RESULT_OK, and the card must then show the follow.
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, shadowOf(details).getResultIntent());

        waitFor(() -> {
            View card = ScreensTestSupport.rowOf(findText(activity, "Jazz Club"));
            return card.findViewById(R.id.buttonChannelFollowDone).isShown() && !card.findViewById(R.id.buttonChannelFollow).isShown();
        });
    }

    /** With the server out of reach the new channels' grid stops loading and says that nothing was found. */
    @Test
    public void unreachableServerEndsInTheEmptyMessage() throws Exception {
        // The server stops before the activity is built, so every request the grid makes fails
        // from the start.
        server.stop();

        ChannelGridActivity activity = Robolectric.buildActivity(ChannelGridActivity.class,
                ChannelGridActivity.createIntent(RuntimeEnvironment.getApplication(), Category.ofDefault(-1), false)).setup().get();
        waitFor(() -> findText(activity, "Nothing found") != null);
        // The empty message and a hidden loading bar are both required, so a grid still loading
        // behind the message fails.
        assertFalse(activity.findViewById(R.id.baseLoadingBar).isShown());
    }
}
