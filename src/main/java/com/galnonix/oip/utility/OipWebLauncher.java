/*
 * Opens web pages, chiefly the e-commerce site, inside the app's web activity, using a URL that
 * carries tenant, partner, seller, auth token, time and language parameters. The
 * openWebPageWithOptions overloads fill in defaults one at a time: the server address, no
 * clear-top and the shop title. They end in the six-argument overload, which builds the URL with
 * buildWebUrl and starts the activity, either directly or on top of a rebuilt parent back stack.
 * isEcommerceEnabled lets callers check whether a link belongs to the e-commerce server before
 * routing it here.
 */
package com.galnonix.oip.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.core.app.TaskStackBuilder;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.ServerConfig;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.web.OipWebActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Date;

import kotlin.text.StringsKt;

public final class OipWebLauncher
{
    /**
     * Single shared instance; the private constructor keeps others from being created.
     */
    public static final OipWebLauncher INSTANCE = new OipWebLauncher();


    private OipWebLauncher()
    {
    }

    /**
     * Checks if ecommerce is enabled and the link provided matches the ecommerce server address.
     */
    public final boolean isEcommerceEnabled(@NotNull Context context, @Nullable String link)
    {
        String ecommerceServerAddress = ServerConfig.instance.getEcommerceServerAddress();
        // && binds tighter than ?:, so the method returns true only when at least one of the two
        // flags is set, the link is non-null, and the link starts with the server address,
        // compared case-sensitively.
        return (context.getResources().getBoolean(AppResources.AppBools.enable_ecommerce) || context.getResources()
                .getBoolean(AppResources.AppBools.enable_ecommerce_in_home_screen)) && link != null ? StringsKt.startsWith(link, ecommerceServerAddress, false) : false;
    }


    /**
     * Opens the e-commerce site (the default base link) for the partner and seller.
     */
    public final void openWebPageWithOptions(@NotNull Context context, @Nullable String partner, @Nullable String seller)
    {
        openWebPageWithOptions(context, partner, seller, ServerConfig.instance.getEcommerceServerAddress());
    }


    public final void openWebPageWithOptions(@NotNull Context context, @Nullable String partner, @Nullable String seller, @NotNull String baseLink)
    {
        openWebPageWithOptions(context, partner, seller, baseLink, false);
    }


    public final void openWebPageWithOptions(@NotNull Context context, @Nullable String partner, @Nullable String seller, @NotNull String baseLink,
                                             boolean clearTop)
    {
        openWebPageWithOptions(context, partner, seller, baseLink, clearTop, AppResources.StringResources.shop);
    }


    public final void openWebPageWithOptions(@NotNull Context context, @Nullable String partner, @Nullable String seller, @NotNull String baseLink,
                                             boolean clearTop, @StringRes int titleRes)
    {
        String title = context.getString(titleRes);
        // The title is resolved from the resource id, and the full URL is built before the intent
        // is created.
        Intent intent = OipWebActivity.newIntent(context, title, buildWebUrl(context, partner, seller, baseLink), false);

        if (clearTop)
        {
            // The cast means callers passing clearTop as true must pass an Activity. The parent
            // intent comes from the activity's declared parent and may be null.
            Intent parentIntent = ((Activity) context).getParentActivityIntent();

            TaskStackBuilder b = TaskStackBuilder.create(context);
            if (parentIntent != null)
            {
                b.addNextIntentWithParentStack(parentIntent);
            }
            // The parent, if any, and the web intent are started together as a new back stack.
            // Pressing back from the web page then returns to the parent rather than to the
            // caller.
            b.addNextIntentWithParentStack(intent)
                    .startActivities();
        }
        else
        {
            context.startActivity(intent);
        }
    }


    /**
     * Same result as the four-argument openWebPageWithOptions: no clear-top and the shop title.
     */
    public final void openWebPage(@NotNull Context context, @Nullable String partner, @Nullable String seller, @NotNull String baseLink)
    {
        openWebPageWithOptions(context, partner, seller, baseLink, false, AppResources.StringResources.shop);
    }


    /**
     * Appends the tenant, partner, seller, token and other query parameters to the base link.
     */
    private String buildWebUrl(@NotNull Context context, @Nullable String partner, @Nullable String seller, @NotNull String baseLink)
    {
        String tenant = PreferenceUtility.getTenantKey(context);
        String lang = context.getString(AppResources.StringResources.comment_wall_language_code);
        String token = PreferenceUtility.getAuthTokenKey(context);
        // The current time in milliseconds is appended as time=, so each built URL differs from
        // the previous one.
        long time = (new Date()).getTime();
        StringBuilder builder = new StringBuilder(baseLink);
        String qTag = "?";
        CharSequence queryStart = qTag;
        // A base link with no "?" gets "?", a base link ending in "?" gets nothing, and one with
        // an existing query gets "&". The parameters that follow are then always joined correctly.
        if (StringsKt.contains(builder, queryStart, false)) {
            if (!StringsKt.endsWith(builder, queryStart, false))
            {
                builder.append("&");
            }
        } else {
            builder.append(qTag);
        }

        // The check looks at the whole URL built so far, so a base link that already has tenant=
        // keeps its own value. Partner and seller work the same way and are also skipped when null
        // or empty.
        if (!StringsKt.contains(builder, "tenant=", false))
        {
            builder.append("tenant=").append(tenant).append("&");
        }
        if (!TextUtils.isEmpty(partner) && !StringsKt.contains(builder, "partner=", false))
        {
            builder.append("partner=").append(partner).append("&");
        }
        if (!TextUtils.isEmpty(seller) && !StringsKt.contains(builder, "seller=", false))
        {
            builder.append("seller=").append(seller).append("&");
        }
        // These four parameters are always added last and without a check. Every optional pair
        // above ends in "&", so the URL never ends in "&". With partner p1, no seller, and tenant
        // T, token K and language L, the result is
        // base?tenant=T&partner=p1&token=K&header=false&time=…&lang=L.
        builder.append("token=").append(token).append("&").append("header=").append("false").append("&").append("time=").append(time)
                .append("&").append("lang=").append(lang);

        return builder.toString();
    }

}
