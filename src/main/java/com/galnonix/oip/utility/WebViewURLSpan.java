/*
 * A link span that opens its URL in the app's WebActivity, replacing URLSpan's default click
 * handling. On click it starts WebActivity with the URL in the LINK_EXTRA extra, using the clicked
 * view's context.
 */
package com.galnonix.oip.utility;

import android.content.Intent;
import android.text.style.URLSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenrania.android.core.engagements.preview.web.WebActivity;

import org.jetbrains.annotations.NotNull;

public final class WebViewURLSpan extends URLSpan
{
    public WebViewURLSpan(String url)
    {
        super(url);
    }

    @Override
    public void onClick(@NotNull View view)
    {
        // A span with a null URL ignores clicks.
        if (this.getURL() != null)
        {
            Intent intent = new Intent(view.getContext(), WebActivity.class);
            intent.putExtra("LINK_EXTRA", this.getURL());
            // Starts the activity with no options bundle.
            ContextCompat.startActivity(view.getContext(), intent, null);
        }
    }
}
