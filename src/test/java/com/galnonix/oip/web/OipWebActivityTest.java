/*
 * Checks that OipWebActivity loads the link it is started with, and that its WebViewClient zooms
 * the page when the payment page finishes loading but not when other pages do. Pages are handed to
 * onPageFinished as ZoomRecordingWebView instances, whose zoom field records every zoomBy call.
 */
package com.galnonix.oip.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import com.galnonix.oip.SignedInUser;
import com.galnonix.oip.app.ShowcaseApplication;
import com.galnonix.oip.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The app's web page screen (help, licences, shop): it loads its link, and zooms only the payment page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShowcaseApplication.class)
public class OipWebActivityTest {
    @After
    public void dropTheDataLayer() {
        SignedInUser.resetDataLayer();
    }

    private static final String WEBPAY = "https://www.payments.example/webpaywls/garantizado/webpay.d";

    /** Records the zoom a page asks for. */
    static class ZoomRecordingWebView extends WebView {
        /**
         * Starts at 1 and multiplies in each factor, so a page that was never zoomed reads 1 and
         * one zoomed once by 1.6 reads 1.6.
         */
        float zoom = 1f;

        ZoomRecordingWebView(Context context) {
            super(context);
        }

        @Override
        public void zoomBy(float factor) {
            zoom *= factor;
        }
    }

    @Test
    public void loadsItsLinkAndZoomsThePaymentPage() {
        OipWebActivity activity = Robolectric.buildActivity(OipWebActivity.class,
                OipWebActivity.newIntent(RuntimeEnvironment.getApplication(), "Payment", WEBPAY + "?order=7", false)).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(WEBPAY + "?order=7", shadowOf(webView).getLastLoadedUrl());

        ZoomRecordingWebView page = new ZoomRecordingWebView(activity);
        // Calls the activity's own client directly, passing a recording view in place of the real
        // WebView so the zoom it asks for can be read.
        shadowOf(webView).getWebViewClient().onPageFinished(page, WEBPAY + "?order=7");
        assertEquals(1.6f, page.zoom, 0.001f);

        ZoomRecordingWebView other = new ZoomRecordingWebView(activity);
        // This link only contains the payment address after another host, and it gets no zoom.
        shadowOf(webView).getWebViewClient().onPageFinished(other, "https://shop.example/" + WEBPAY);
        assertEquals(1f, other.zoom, 0.001f);
    }
}
