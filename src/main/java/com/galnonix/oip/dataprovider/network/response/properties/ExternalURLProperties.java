/*
 * Gson-mapped set of external links, which getSocialNetworkLinks turns into an ordered list of
 * label and URL pairs.
 */
package com.galnonix.oip.dataprovider.network.response.properties;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ExternalURLProperties {

    @SerializedName("facebook")
    @Expose
    public String facebook;

    @SerializedName("twitter")
    @Expose
    public String twitter;

    @SerializedName("youtube")
    @Expose
    public String youtube;

    @SerializedName("instagram")
    @Expose
    public String instagram;

    @SerializedName("pinterest")
    @Expose
    public String pinterest;

    @SerializedName("web")
    @Expose
    public String web;

    /**
     * The order is fixed, from facebook through web, and any link that is null or empty is
     * skipped. The result is never null but can be empty; for example, with only twitter and web
     * set it gives [(twitter.com, twitter value), (web_link, web value)].
     */
    public List<Pair<String, String>> getSocialNetworkLinks() {
        List<Pair<String, String>> links = new ArrayList<>();
        if (!TextUtils.isEmpty(facebook)) {
            links.add(new Pair<>("facebook.com", facebook));
        }
        if (!TextUtils.isEmpty(twitter)) {
            links.add(new Pair<>("twitter.com", twitter));
        }
        if (!TextUtils.isEmpty(youtube)) {
            links.add(new Pair<>("youtube.com", youtube));
        }
        if (!TextUtils.isEmpty(instagram)) {
            links.add(new Pair<>("instagram.com", instagram));
        }
        if (!TextUtils.isEmpty(pinterest)) {
            links.add(new Pair<>("pinterest.com", pinterest));
        }
        if (!TextUtils.isEmpty(web)) {
            // The web link is labelled with the key web_link rather than a domain name like the
            // others.
            links.add(new Pair<>("web_link", web));
        }
        return links;
    }
}
