package com.galnonix.oip.web;

import android.webkit.WebView;

import com.fenrania.android.core.engagements.preview.web.WebPageViewModel;

import g.k.g_2;

public final class WebpayZoomClient extends WebPageViewModel {
    @Override
    public void onPageLoaded(WebView view, String url) {
        // The page is zoomed by 1.6 only when g_2.b accepts the loaded url against the payment
        // address.
        if (url != null && g_2.b(url, "https://www.payments.example/webpaywls/garantizado/webpay.d", false, 2, (Object) null) && view != null) {
            view.zoomBy(1.6f);
        }
    }
}
