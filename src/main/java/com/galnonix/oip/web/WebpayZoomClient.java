package com.galnonix.oip.web;

import android.webkit.WebView;

import com.fenrania.android.core.engagements.preview.web.WebPageViewModel;

import kotlin.text.StringsKt;

public final class WebpayZoomClient extends WebPageViewModel {
    @Override
    public void onPageLoaded(WebView view, String url) {
        // The page is zoomed by 1.6 only when the loaded url starts with the payment address.
        if (url != null && StringsKt.startsWith(url, "https://www.payments.example/webpaywls/garantizado/webpay.d", false) && view != null) {
            view.zoomBy(1.6f);
        }
    }
}
