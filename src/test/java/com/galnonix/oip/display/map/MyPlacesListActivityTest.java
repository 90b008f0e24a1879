/*
 * Checks the list of channels at one place. Two channels are written both to the local database
 * and to a signed-in stub server. The list screen is then opened with their uids and two
 * coordinates. The RecyclerView is laid out by hand until it shows two rows, and their titles are
 * compared as a set.
 */
package com.galnonix.oip.display.map;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.oip.R;
import com.galnonix.oip.SignedInUser;
import com.galnonix.oip.app.ShowcaseApplication;
import com.galnonix.oip.database.OctopusDatabase;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The list behind a cluster marker of My places: the channels sharing that place. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShowcaseApplication.class)
public class MyPlacesListActivityTest {
    @After
    public void dropTheDataLayer() {
        SignedInUser.resetDataLayer();
    }


    @Test
    public void listsTheChannelsAtThePlace() throws Exception {
        // Signs in against a stub server that is stopped in the finally block, even when an
        // assertion fails.
        SignedInUser env = SignedInUser.start("15555550230");
        try {
            // The nanoTime tag keeps these channel uids apart from those of other tests.
            String tag = "mall-" + System.nanoTime();
            OctopusDatabase db = DataProvider.getInstance().getDatabase();
            SignedInUser.onWorker(() -> {
                // Each uid is the tag, a dash, then the name, so the uids passed to createIntent
                // below match the local rows and stub channels exactly.
                for (String name : new String[]{"Book Shop", "Shoe Shop"}) {
                    Channel channel = new Channel();
                    channel.setUid(tag + "-" + name);
                    channel.setName(name);
                    db.getChannelDao().insertChannel(channel);
                    env.server.addChannel(tag + "-" + name, name, false);
                }
                return null;
            });

            Activity activity = Robolectric.buildActivity(MyPlacesListActivity.class, MyPlacesListActivity.createIntent(
                    RuntimeEnvironment.getApplication(),
                    new ArrayList<>(Arrays.asList(tag + "-Book Shop", tag + "-Shoe Shop")), 44.8, 20.46)).setup().get();
            RecyclerView list = activity.findViewById(R.id.listVertical);
            // Each poll measures and lays out the list at 1080 by 1920 pixels, since a
            // RecyclerView adds child views only on layout; polling stops when both rows are
            // bound.
            SignedInUser.waitFor(() -> {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return list.getChildCount() == 2;
            });

            // Titles go into a set, so the check ignores row order.
            Set<String> titles = new HashSet<>();
            for (int i = 0; i < 2; i++) {
                titles.add(((TextView) list.getChildAt(i).findViewById(R.id.textViewMyPlacesTitle)).getText().toString());
            }
            assertEquals(new HashSet<>(Arrays.asList("Book Shop", "Shoe Shop")), titles);
        } finally {
            env.server.stop();
        }
    }
}
