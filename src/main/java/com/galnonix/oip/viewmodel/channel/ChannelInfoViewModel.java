package com.galnonix.oip.viewmodel.channel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.analytics.OipAnalytics;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.SocialNetwork;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.event.EventManager;
import com.galnonix.oip.display.channel.details.ChannelDetailsAboutScreenActivity;
import com.galnonix.oip.display.map.MapActivity;
import com.galnonix.utilitylibrary.LinkOpener;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;
import com.fenrania.android.core.engagements.preview.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The ViewModel associated with the channel information screen.
 *
 * The ViewModel can load the information items and provides contact options to
 * the DataView, used for displaying other information such as the channel phone
 * number or website address.
 *
 * There are two ways to use this ViewModel:
 * 1- {@link #setChannel(Channel)} - Show channel info items
 * 2- Without a channel set, the channel observed from the database is used.
 */
public class ChannelInfoViewModel extends DataViewModel<List<SocialNetwork>> {

    /**
     * This comes from setChannel, or, when that was not called before createLiveData, from the
     * oldest channel observed in the database.
     */
    private Channel channel;
    private String phone;

    private boolean hideAbout = false;
    private boolean hideLinks = false;

    /**
     * Sets the channel to be represented by this ViewModel.
     */
    public void setChannel(Channel channel) {
        this.channel = channel;
        // The epg id serves as the dial number until the database source reports a phone value.
        this.phone = channel.getEpgId();
    }

    /**
     * @implNote Channel info items displays channel phone number and information
     * items including custom links and the about screen.
     */
    @Override
    protected LiveData<List<SocialNetwork>> createLiveData() {
        // The source is chosen when createLiveData runs, so setChannel must be called before that
        // to take effect.
        if (channel == null) {
            // The chain runs from the oldest channel to its phone number to its info items, and
            // each outer change restarts the inner sources.
            return Transformations.switchMap(
                Transformations.switchMap(
                    DataProvider.getInstance().getDatabase().getChannelDao().observeOldestChannel(),
                    ChannelInfoViewModel.this::observeChannelPhone
                ),
                this::loadChannelItemsByQuery
            );
        }

        return Transformations.switchMap(
                DataProvider.getInstance().getDatabase().getChannelDao().observePhoneNumber(
                    channel != null ? channel.getId() : 0
                ),
                ChannelInfoViewModel.this::loadChannelItems
        );
    }

    /**
     * Loads the channel info items including the phone number and other custom links.
     */
    private LiveData loadChannelItems(String phone) {
        return buildItems(phone, channel);
    }

    /**
     * Loads the info items of the channel observed from the database.
     */
    private LiveData loadChannelItemsByQuery(String phone) {
        return buildItems(phone, channel);
    }

    /**
     * The observed channel is stored so that item building and click handling use it; a null
     * channel queries id 0.
     */
    private LiveData<String> observeChannelPhone(Channel channel) {
        this.channel = channel;
        return DataProvider.getInstance().getDatabase().getChannelDao().observePhoneNumber(
                channel != null ? channel.getId() : 0
        );
    }

    /**
     * Every change in the stored links rebuilds the whole list with the current phone.
     */
    private LiveData<List<SocialNetwork>> buildItems(String phone, Channel channel) {
        if (channel == null) {
            return new MutableLiveData<>(new ArrayList<>());
        }
        return Transformations.map(
                DataProvider.getInstance().getDatabase().channelLinkDao().observeLinks(
                        channel.getId()),
                dbItems -> ChannelInfoViewModel.this.filterItems(phone, dbItems)
        );
    }

    private List filterItems(String phone, List items) {
        return buildItemList(items, phone);
    }

    /**
     * Prepare list for display.
     *
     * @param dbItems  list of items loaded from database.
     * @param phone The channel phone.
     * @return The final list of adapter items.
     */
    private List<SocialNetwork> buildItemList(List<SocialNetwork> dbItems, String phone) {
        // The about item is inserted at index 0 after the phone item, so links [a, b] with a phone
        // give [about, phone, a, b].
        List<SocialNetwork> items = addPhoneItem(dbItems, phone);
        Resources resources = DataProvider.getInstance().getApplicationContext().getResources();
        // The about item appears only when the resource flag is true and neither hide flag is set.
        if (resources.getBoolean(AppResources.AppBools.move_about_icon_to_social_networks)
                && !hideAbout && !hideLinks) {
            items.add(0, createAboutItem());
        }

        return items;
    }

    private List<SocialNetwork> addPhoneItem(List<SocialNetwork> items, String phone) {
        // The observed number is cached for the dial intent in onItemClick.
        this.phone = phone;
        // A null or empty phone adds no phone item.
        if (!TextUtils.isEmpty(phone)) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.add(0, createPhoneItem());
        }

        return items;
    }

    private SocialNetwork createPhoneItem() {
        SocialNetwork item = new SocialNetwork();
        item.setCount(channel.getId());
        item.setSubtitle(channel.getEpgId());
        // Titles act as type keys that onItemClick matches exactly.
        item.setTitle("phone_number");

        return item;
    }

    private SocialNetwork createAboutItem() {
        SocialNetwork item = new SocialNetwork();
        item.setCount(channel.getId());
        item.setTitle("about_screen");

        return item;
    }

    /**
     * Called when an item is clicked.
     *
     * @param item       The clicked item.
     */
    public void onItemClick(Context context, SocialNetwork item) {
        // Items matching none of the keys open their subtitle as a link, and items without a
        // subtitle do nothing.
        if (TextUtils.equals(item.getTitle(), "location_link")) {
            Intent intent = MapActivity.createIntent(context, channel.getId());
            context.startActivity(intent);
        } else if (TextUtils.equals(item.getTitle(), "phone_number")) {
            // ACTION_VIEW is used rather than ACTION_CALL, so no call permission is needed.
            final Uri phoneUri = Uri.parse("tel:" + phone);
            Intent callIntent = new Intent(Intent.ACTION_VIEW, phoneUri);
            context.startActivity(callIntent);
        } else if (TextUtils.equals(item.getTitle(), "about_screen")) {
            openAboutScreen(context);
        } else if (item.getSubtitle() != null) {
            new LinkOpener(item.getSubtitle()).open(context);
        }

        // For hidden channels the click event fires for every item type, after its action.
        if (channel.getHidden()) {
            EventManager eventManager = EventManager.getInstance();
            eventManager.triggerEvent(context, eventManager.createClickOnLinkEvent(channel.getId()));
        }
    }

    private void openAboutScreen(Context context) {
        context.startActivity(ChannelDetailsAboutScreenActivity.Companion.createIntent(context, channel));
    }

    public void openWebUrl(Context context, String url) {
        // The URL is normalized before loading, and no title is passed.
        Intent intent = WebActivity.createIntent(context, null,
                new LinkOpener(url).getNormalizedUrl());
        context.startActivity(intent);
        OipAnalytics.getInstance().getActionTracker().trackChannelTermsAndConditions();
    }

    public LiveData<String> getChannelTitle() {
        LiveData<String> title = DataProvider.getInstance().getDatabase()
                .getChannelDao().observeTermsOfService(channel.getId());
        return title;
    }

    public void setHideAbout(boolean hideAbout) {
        this.hideAbout = hideAbout;
    }

    public void setHideLinks(boolean hideLinks) {
        this.hideLinks = hideLinks;
    }
}
