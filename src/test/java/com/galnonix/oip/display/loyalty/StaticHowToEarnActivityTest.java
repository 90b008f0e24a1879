/*
 * Builds the static how-to-earn screen with no server or data setup and checks its title text and
 * styling.
 */
package com.galnonix.oip.display.loyalty;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.galnonix.oip.R;
import com.galnonix.oip.SignedInUser;
import com.galnonix.oip.app.ShowcaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** How to earn on the simple home (home button "How to earn"): the fixed title, its key words upper-cased and highlighted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShowcaseApplication.class)
public class StaticHowToEarnActivityTest {
    /**
     * Resets the data layer after each test, as the other screen tests here do.
     */
    @After
    public void dropTheDataLayer() {
        SignedInUser.resetDataLayer();
    }


    @Test
    public void showsTheTitleWithItsHighlightedWords() {
        StaticHowToEarnActivity activity = Robolectric.buildActivity(StaticHowToEarnActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.howToEarnTitle);

        assertEquals("Earn POINTS Earn REWARDS with us", title.getText().toString());
        // The cast relies on the title's text being styled. The check counts every
        // ForegroundColorSpan over the whole text, and there must be exactly five.
        Spanned spans = (Spanned) title.getText();
        assertEquals(5, spans.getSpans(0, spans.length(), ForegroundColorSpan.class).length);
    }
}
