package com.galnonix.utilitylibrary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class LinkOpener {
    private String url;

    public LinkOpener(String url) {
        this.url = url;
    }

    private Uri parseUrl(String url) {
        return Uri.parse(getNormalizedUrl());
    }

    /**
     * An empty or null url is returned unchanged.
     */
    public String getNormalizedUrl() {
        return (!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://"))
                ? "http://" + url : url;
    }

    public void open(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(parseUrl(url));

        if (intent.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(intent);
        else
            UiUtils.showToast(context, String.format(context.getString(R.string.error_opening_link), this.url));
    }


}
