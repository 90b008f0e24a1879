/*
 * Robolectric tests that start a promo screen subclass with a parcelled promo model in its intent,
 * then check its title, its button label, the one-time tooltip and where each tap leads. promo()
 * builds a model with a two-item gallery, an action URL and a button label. show() launches
 * PromoHost with that model and then runs the main looper for 200 ms. The first test follows the
 * carousel's video page to the full-screen preview, and the more-info button to the in-app web
 * page. The second test adds a download URL, so the same button hands the model to
 * onFileDownloadStarted and starts no activity.
 */
package com.fenrania.android.core.engagements.preview.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenrania.android.core.engagements.preview.R;
import com.fenrania.android.core.engagements.preview.web.WebActivity;
import com.fenrania.androidgallery.preview.PreviewActivity;
import com.fenrania.androidgallery.preview.PreviewGalleryModel;
import com.galnonix.android.viewutil.TooltipPreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

/** Promo details: carousel, tooltip, and the more-info button to the web page or a download. */
@RunWith(RobolectricTestRunner.class)
public class PromoDetailsTest {

    /** The app's promo screen records the downloads it is handed. */
    public static class PromoHost extends PromoActivity {
        /**
         * Set only by the override below and null until then, so the download test reads it right
         * after the click.
         */
        PromoModel downloaded;

        @Override
        public void onFileDownloadStarted(@NonNull PromoModel promoModel) {
            downloaded = promoModel;
        }
    }

    private static PromoModel promo() {
        ArrayList<PreviewGalleryModel> gallery = new ArrayList<>();
        gallery.add(new PreviewGalleryModel("https://cdn.example.org/a.png", "Summer", "", "Picture", 1));
        // The second entry is the one the first test expects to open the preview at position 1,
        // and it finds that page by its visible play button.
        gallery.add(new PreviewGalleryModel("https://cdn.example.org/a.mp4", "Summer", "https://cdn.example.org/a.jpg", "Clip", 2));
        // The end date is five days ahead (86,400,000 ms is one day), counted from the current
        // clock, so the promo stays unexpired whenever the test runs.
        PromoModel promo = new PromoModel("Summer sale", "Half price on all plans", new Date(System.currentTimeMillis() + 86_400_000L * 5), gallery);
        promo.actionUrl = "https://shop.example.org/summer";
        promo.buttonText = "Shop now";
        return promo;
    }

    private static PromoHost show(PromoModel promo) {
        // Extras go into the intent before the activity is built, because the screen reads them
        // while it is being set up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromoHost.class)
                .putExtra("promo_model", promo).putExtra("promo_id", 7).putExtra("promo_selected_item_position", 1);
        org.robolectric.android.controller.ActivityController<PromoHost> controller = Robolectric.buildActivity(PromoHost.class, intent);
        // The theme is set on the not-yet-created activity because setup() inflates the layouts,
        // and Material components need a MaterialComponents theme at inflation.
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        PromoHost activity = controller.setup().visible().get();
        // Advancing the paused main looper by 200 ms runs posted and delayed work, so the pager
        // and tooltip are in place before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    @Test
    public void promoOpensItsGalleryAndItsWebPage() {
        PromoHost activity = show(promo());
        assertEquals("Summer sale", ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("Shop now", ((TextView) activity.findViewById(R.id.moreInfoButton)).getText().toString());
        // shouldShow returning false means opening the screen has already used up the tooltip's
        // single showing.
        assertFalse("the tooltip is shown once", new TooltipPreferenceStore(activity).shouldShow(PromoFragment.TOOLTIP_PROMO));

        // The video page of the carousel opens the full-screen preview at its position.
        ViewGroup pager = activity.findViewById(R.id.mediaViewPager);
        View videoPage = null;
        // Only pages the pager currently has attached are searched, and the last one with a
        // visible play button is kept.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(R.id.buttonPlay).getVisibility() == View.VISIBLE) {
                videoPage = page;
            }
        }
        assertNotNull(videoPage);
        videoPage.performClick();
        // getNextStartedActivity removes the oldest recorded start, so each call returns a
        // different intent.
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra(PreviewActivity.PREVIEW_POSITION_KEY, -1));
        ArrayList<PreviewGalleryModel> items = gallery.getParcelableArrayListExtra(PreviewActivity.PREVIEW_MODELS_KEY);
        assertEquals(2, items.size());

        activity.findViewById(R.id.moreInfoButton).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Matching the extras' string form checks that the action URL was passed on, whatever key
        // it is stored under.
        assertTrue(web.getExtras().toString().contains("https://shop.example.org/summer"));
    }

    @Test
    public void downloadPromoHandsTheFileToTheApp() {
        PromoModel promo = promo();
        promo.downloadUrl = "https://cdn.example.org/guide.pdf";
        PromoHost activity = show(promo);
        activity.findViewById(R.id.moreInfoButton).performClick();
        assertEquals("https://cdn.example.org/guide.pdf", activity.downloaded.downloadUrl);
        // Null means nothing was left to start, so the download path opened no screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
