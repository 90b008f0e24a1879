package com.fenrania.android.core.engagements.preview.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.fenrania.android.core.engagements.preview.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /** The in-app web page: it loads the link, and hands tel:/mailto: links to the dialer and mail apps. */
    @Test
    public void loadsLinkAndHandsTelAndMailtoOn() {
        Intent start = WebActivity.createIntent(RuntimeEnvironment.getApplication(), "Shop", "https://shop.example/");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, start).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // The shadow keeps the URL last passed to loadUrl, here the link from the start intent.
        assertEquals("https://shop.example/", shadowOf(webView).getLastLoadedUrl());

        WebPageViewModel viewModel = new WebPageViewModel();
        // A separate view model is used, so the activity's own instance plays no part in these
        // checks.
        assertTrue(viewModel.shouldHandleUrl(webView, "tel:+15550100", activity));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(viewModel.shouldHandleUrl(webView, "mailto:a@b.example", activity));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(viewModel.shouldHandleUrl(webView, "https://shop.example/cart", activity));
        // A mailto: link appearing later inside an https link is not treated as mail.
        assertFalse(viewModel.shouldHandleUrl(webView, "https://shop.example/contact?to=mailto:a@b.example", activity));
    }

    /** "Open in browser" on a link without a scheme hands the browser an http:// link. */
    @Test
    public void openInBrowserAddsTheMissingScheme() {
        Intent start = WebActivity.createIntent(RuntimeEnvironment.getApplication(), "Shop", "shop.example/deals");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, start).setup().get();
        // Performs the menu item as if the user had chosen it from the options menu.
        shadowOf(activity).clickMenuItem(R.id.action_open_in_browser);
        assertEquals("http://shop.example/deals", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** intent:// links load their web fallback, and are left alone without one. */
    @Test
    public void intentLinksUseOnlyAWebFallback() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        WebPageViewModel viewModel = new WebPageViewModel();
        // The fallback URL is percent-encoded inside the intent link, and its decoded https form
        // is what gets loaded.
        assertTrue(viewModel.shouldHandleUrl(webView,
                "intent://shop#Intent;scheme=app;S.browser_fallback_url=https%3A%2F%2Fshop.example%2F;end",
                RuntimeEnvironment.getApplication()));
        assertEquals("https://shop.example/", shadowOf(webView).getLastLoadedUrl());
        // A fallback that is not an https link is refused, so the call returns false and nothing
        // new is loaded.
        assertFalse(viewModel.shouldHandleUrl(webView,
                "intent://shop#Intent;scheme=app;S.browser_fallback_url=ftp%3A%2F%2Fx;end",
                RuntimeEnvironment.getApplication()));
    }
}
