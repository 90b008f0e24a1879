/*
 * Runs the tag discovery screens under Robolectric on a tall screen, with a signed-in stub server
 * started before each test and reset after it. Each test adds tags and channels to the server and
 * calls sync so the app picks them up. It then builds DiscoverTagsActivity and waits for text to
 * appear, because rows load asynchronously. Together the tests cover when the tab layout shows,
 * narrowing to one tag through the filter screen, following from a card, opening a tag pair's
 * grid, search, and the remembered tab.
 */
package com.galnonix.oip.display.tags;

import static com.galnonix.oip.ScreensTestSupport.findText;
import static com.galnonix.oip.ScreensTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galnonix.oip.ScreensTestSupport;
import com.galnonix.oip.display.channel.grid.ChannelGridActivity;
import com.galnonix.oip.stub.MainApiStubServer;
import com.fenrania.influencer.aylenmilla.enduser.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A 3000dp tall screen lets many rows be laid out at once, so findText can reach rows a normal
 * height would leave unbuilt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class DiscoverTagsTest {
    /**
     * A fresh stub server for each test, started signed in by setUp and handed to reset in
     * tearDown.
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

    /** The home Channels button: a row per tag with its channels (tabs only once tags are filtered). */
    @Test
    public void tagTabsListTheirChannels() throws Exception {
        // Both tags are in the "topics" group with a last argument of 1, where the tests that
        // expect tabs give their genre group 0.
        server.addTag("music", "Music", 1, "topics", "Topics", 1);
        server.addTag("games", "Games", 2, "topics", "Topics", 1);
        // A channel is linked to a tag through its "Tags" property, which holds space-separated
        // tag uids (see liveBands).
        server.addChannel("ch-jazz", "Jazz Club", true).addProperty("Tags", "music");
        server.addChannel("ch-chess", "Chess Corner", true).addProperty("Tags", "games");
        // The server's new tags and channels must reach the app before the screen is built.
        ScreensTestSupport.sync();

        DiscoverTagsActivity activity = Robolectric.buildActivity(DiscoverTagsActivity.class).setup().get();
        waitFor(() -> findText(activity, "Music") != null && findText(activity, "Jazz Club") != null
                && findText(activity, "Games") != null && findText(activity, "Chess Corner") != null);
        // With only the "topics" tags present, the tab layout stays hidden even though both rows
        // show.
        assertEquals(View.GONE, activity.getTabLayout().getVisibility());
    }
    /**
     * A tab per first-group tag (after the all-tags tab); the filter screen's choice keeps only the
     * chosen tag's page, whose rows ask the server for the tag pair.
     */
    @Test
    public void filterKeepsTheChosenTagsTab() throws Exception {
        genreAndKindTags();
        liveBands();
        ScreensTestSupport.sync();

        DiscoverTagsActivity activity = Robolectric.buildActivity(DiscoverTagsActivity.class).setup().get();
        TabLayout tabs = activity.getTabLayout();
        // Three tabs: the all-tags tab, then Pop and Rock from the genre group; Live, in the other
        // group, gets no tab.
        waitFor(() -> tabs.getTabCount() == 3 && findText(activity, "Rock Live Band") != null);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(activity.getString(R.string.all), tabs.getTabAt(0).getText().toString());
        assertEquals("Pop", tabs.getTabAt(1).getText().toString());
        assertEquals("Rock", tabs.getTabAt(2).getText().toString());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Runs the filter menu action by id instead of tapping a view.
        toolbar.getMenu().performIdentifierAction(R.id.action_filter, 0);
        Intent next = ScreensTestSupport.nextStarted(activity);
        assertEquals(FilterTagsActivity.class.getName(), next.getComponent().getClassName());
        // The filter screen is built from the exact intent the discover screen started, so it
        // receives the same extras.
        FilterTagsActivity filter = Robolectric.buildActivity(FilterTagsActivity.class, next).setup().get();
        ListView list = filter.findViewById(R.id.filterTagsList);
        // Three entries, one for each tag added by genreAndKindTags.
        waitFor(() -> list.getCount() == 3);
        View rock = findText(filter, "Rock");
        // Clicking through the ListView hands its item listener the row's real position.
        list.performItemClick(rock, list.getPositionForView(rock), 0);
        // Back: the system finishes the screen (Robolectric's back press bypasses the screen's own finish)
        filter.finish();

        TextView filtered = activity.findViewById(R.id.filterTextList);
        // After the filter, the label reads "Rock", the row pairs Rock with Live, the Pop band is
        // gone, and the tabs hide.
        waitFor(() -> "Rock".contentEquals(filtered.getText()) && findText(activity, "Rock & Live") != null
                && findText(activity, "Rock Live Band") != null && findText(activity, "Pop Live Band") == null);
        assertEquals(View.GONE, tabs.getVisibility());
    }
    /**
     * A tag pair's row, titled with both tags: a card follows its channel and turns to followed; the
     * title opens the grid of the pair's channels from the server.
     */
    @Test
    public void rowFollowsFromACardAndItsTitleOpensTheGridOfItsTagPair() throws Exception {
        genreAndKindTags();
        liveBands();
        ScreensTestSupport.sync();

        DiscoverTagsActivity activity = Robolectric.buildActivity(DiscoverTagsActivity.class).setup().get();
        // "Pop & Live" is the row titled with the Pop tag and the Live tag.
        waitFor(() -> findText(activity, "Pop & Live") != null && findText(activity, "Pop Live Band") != null);
        // cardOf climbs from the band's name to the card that holds its follow button.
        ScreensTestSupport.click(cardOf(findText(activity, "Pop Live Band")).findViewById(R.id.buttonChannelFollow));
        // Both conditions must hold: the server records the follow, and the card shows its done
        // button.
        waitFor(() -> server.isFollowing(ScreensTestSupport.userUid, "ch-pop")
                && cardOf(findText(activity, "Pop Live Band")).findViewById(R.id.buttonChannelFollowDone).isShown());

        View title = findText(activity, "Pop & Live");
        while (title.getId() != R.id.titleLayout) title = (View) title.getParent();
        ScreensTestSupport.click(title);
        Intent next = ScreensTestSupport.nextStarted(activity);

        ChannelGridActivity grid = Robolectric.buildActivity(ChannelGridActivity.class, next).setup().get();
        waitFor(() -> findText(grid, "Pop Live Band") != null);
        assertEquals("Pop & Live", grid.getSupportActionBar().getTitle());
        // The grid holds only the pair's channels, so the Rock band must be absent.
        assertNull(findText(grid, "Rock Live Band"));
    }

    /** The toolbar's search: each tag row asks the server for its channels with the typed name. */
    @Test
    public void searchTypedNarrowsEveryRow() throws Exception {
        server.addTag("music", "Music", 1, "topics", "Topics", 1);
        server.addChannel("ch-jazz", "Jazz Club", true).addProperty("Tags", "music");
        server.addChannel("ch-trio", "Jazz Trio", true).addProperty("Tags", "music");
        ScreensTestSupport.sync();

        DiscoverTagsActivity activity = Robolectric.buildActivity(DiscoverTagsActivity.class).setup().get();
        waitFor(() -> findText(activity, "Jazz Club") != null && findText(activity, "Jazz Trio") != null);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Expanding the search item brings up the search view, whose text field has the id
        // search_src_text.
        toolbar.getMenu().findItem(R.id.action_search).expandActionView();
        TextView field = activity.findViewById(R.id.search_src_text);
        field.requestFocus();
        // The lower-case "trio" still matches "Jazz Trio" and must drop "Jazz Club" from the row.
        field.setText("trio");
        waitFor(() -> findText(activity, "Jazz Trio") != null && findText(activity, "Jazz Club") == null);
    }

    /** The tab chosen last is the one shown on the next visit. */
    @Test
    public void nextVisitOpensTheTabChosenLast() throws Exception {
        genreAndKindTags();
        ScreensTestSupport.sync();

        DiscoverTagsActivity first = Robolectric.buildActivity(DiscoverTagsActivity.class).setup().get();
        waitFor(() -> first.getTabLayout().getTabCount() == 3);
        // Taps the third tab, index 2 (Rock), through its view, as a user would.
        ScreensTestSupport.click(first.getTabLayout().getTabAt(2).view);
        assertEquals(2, DiscoverTagsActivity.getViewPager(first).getCurrentItem());

        // A second, separate activity instance has to come back to index 2 from state kept outside
        // the first instance.
        DiscoverTagsActivity next = Robolectric.buildActivity(DiscoverTagsActivity.class).setup().get();
        waitFor(() -> next.getTabLayout().getTabCount() == 3 && DiscoverTagsActivity.getViewPager(next).getCurrentItem() == 2);
        assertEquals("Rock", next.getTabLayout().getTabAt(next.getTabLayout().getSelectedTabPosition()).getText().toString());
    }

    /** Two first-group tags (Pop, Rock: a tab each) and one advanced tag (Live). */
    private void genreAndKindTags() {
        server.addTag("pop", "Pop", 1, "genre", "Genre", 0);
        server.addTag("rock", "Rock", 2, "genre", "Genre", 0);
        server.addTag("live", "Live", 1, "kind", "Kind", 1);
    }

    /** A band for each genre, both live. */
    private void liveBands() {
        server.addChannel("ch-pop", "Pop Live Band", true).addProperty("Tags", "pop live");
        server.addChannel("ch-rock", "Rock Live Band", true).addProperty("Tags", "rock live");
    }

    /**
     * Climbs from a channel's name view to the nearest ancestor that contains a follow button,
     * which is taken to be its card.
     */
    private static View cardOf(View name) {
        View card = (View) name.getParent();
        while (card.findViewById(R.id.buttonChannelFollow) == null) card = (View) card.getParent();
        return card;
    }
}
