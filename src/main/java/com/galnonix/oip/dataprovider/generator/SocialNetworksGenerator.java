/*
 * Adds social network entries for channels looked up by name; each entry holds a title, a link and
 * the owning channel's database id. generate() gives the getCocaColaChannelName() channel four
 * entries, including location_link with an empty link. The channels from getPepsiChannelName() and
 * getNikeChannelName() get three each, ten rows in all. The two extra public methods add a link
 * without a scheme or more empty-link entries, and run only when called directly. The channels
 * must already exist because each lookup result is dereferenced.
 */
package com.galnonix.oip.dataprovider.generator;

import android.content.Context;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.SocialNetwork;

public final class SocialNetworksGenerator extends AbstractGenerator {

    private final String twitter = "twitter.com";
    private final String facebook = "facebook.com";
    private final String instagram = "instagram.com";
    private final String location = "location_link";

    public SocialNetworksGenerator(Context context) {
        super(context);
    }

    @Override
    public void generate() {
        generateCocaColaSocialNetworks();
        generatePepsiSocialNetworks();
        generateNikeSocialNetworks();
    }

    private void insertChannelsSocialNetworks(String channelTagName, Channel channel, String urlLink) {
        SocialNetwork channelTag = new SocialNetwork();
        channelTag.setTitle(channelTagName);
        // The channel's database id is stored in the count field, which is what ties the entry to
        // its channel here.
        channelTag.setCount(channel.getDatabaseId());
        // The link goes into subtitle, and an empty string is stored as given.
        channelTag.setSubtitle(urlLink);

        getDb().getSocialNetworkDao().insertSocialNetwork(channelTag);
    }

    /**
     * Generates social networks for coca cola channel.
     */
    public void generateCocaColaSocialNetworks() {
        // Gets the channel from db
        Channel cocaColaChannel = getDb().getChannelDao().getChannelByName(getCocaColaChannelName());

        // Insert social networks into coca cola channel
        insertChannelsSocialNetworks(twitter, cocaColaChannel, "https://twitter.com/CocaCola");
        insertChannelsSocialNetworks(facebook, cocaColaChannel, "https://www.facebook.com/Coca-Cola");
        insertChannelsSocialNetworks(instagram, cocaColaChannel, "https://www.instagram.com/cocacola/");
        // location_link is stored with an empty link, unlike the three sites above.
        insertChannelsSocialNetworks(location, cocaColaChannel, "");
    }

    /**
     * Generates social networks for coca cola channel without http or https
     */
    public void generateSocialNetworksWithLinkWithoutHttp() {
        // Gets the channel from db
        Channel cocaColaChannel = getDb().getChannelDao().getChannelByName(getCocaColaChannelName());

        // Insert social networks into coca cola channel
        insertChannelsSocialNetworks(twitter, cocaColaChannel, "twitter.com/CocaCola");
    }

    private void generatePepsiSocialNetworks() {
        // Same pattern as above, with three sites and no location entry.
        Channel pepsiChannel = getDb().getChannelDao().getChannelByName(getPepsiChannelName());

        insertChannelsSocialNetworks(twitter, pepsiChannel, "https://twitter.com/pepsi");
        insertChannelsSocialNetworks(facebook, pepsiChannel, "https://www.facebook.com/pepsi");
        insertChannelsSocialNetworks(instagram, pepsiChannel, "https://www.instagram.com/pepsi/");
    }

    private void generateNikeSocialNetworks() {
        Channel nikeChannel = getDb().getChannelDao().getChannelByName(getNikeChannelName());

        insertChannelsSocialNetworks(twitter, nikeChannel, "https://twitter.com/nike");
        insertChannelsSocialNetworks(facebook, nikeChannel, "https://www.facebook.com/nike");
        insertChannelsSocialNetworks(instagram, nikeChannel, "https://www.instagram.com/nike/");
    }

    /**
     * Adds more social networks with empty links to coca cola channel.
     */
    public void addMoreSocialNetworks() {
        // Gets the channel from db
        Channel cocaColaChannel = getDb().getChannelDao().getChannelByName(getCocaColaChannelName());

        // Insert social networks into coca cola channel
        insertChannelsSocialNetworks("pinterest.com", cocaColaChannel, "");
        // All three extra entries use empty links; calling this after generate() gives the channel
        // seven entries.
        insertChannelsSocialNetworks("youtube.com", cocaColaChannel, "");
        insertChannelsSocialNetworks("web_link", cocaColaChannel, "");
    }
}
